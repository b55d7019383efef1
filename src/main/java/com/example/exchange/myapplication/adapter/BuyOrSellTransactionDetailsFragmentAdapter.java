/*
 * Lists recent trades: each ResultBean becomes a row with its time as HH:mm:ss, its price and its
 * amount. The price is red for sells and green for every other type. The adapter keeps the
 * caller's list reference, so changes to that list appear once the caller notifies the adapter.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.WebSocketTransactionsBean;
import com.example.exchange.myapplication.utils.MathPoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 买入卖出列表的Adapter
 */
public class BuyOrSellTransactionDetailsFragmentAdapter extends BaseAdapter {
    private Context context;                //上下文
    private List<WebSocketTransactionsBean.ResultBean> list;
    /**
     * Reused field that points at whichever row was bound last.
     */
    private TransactionDetailsFragmentAdapterViewHolder holder;

    public BuyOrSellTransactionDetailsFragmentAdapter(Context context, List<WebSocketTransactionsBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用convertView
        if (convertView == null) {
            holder = new TransactionDetailsFragmentAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_transaction_details_fragment_list_sell_buy, null);
            holder.tvtime = convertView.findViewById(R.id.tv_time_transaction_details_fragment_list);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_transaction_details_fragment_list);
            holder.tvQuantity = convertView.findViewById(R.id.tv_quantity_transaction_details_fragment_list);

            convertView.setTag(holder);
        } else {

            holder = (TransactionDetailsFragmentAdapterViewHolder) convertView.getTag();
        }
        //处理时间戳
        long time= (long) list.get(position).getTime()*1000L;
        // A new formatter is made for each row and uses the device's default time zone, so the
        // same trade shows different clock times in different zones.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH:mm:ss");
        Date date=new Date(time);
        holder.tvtime.setText(simpleDateFormat.format(date));

        holder.tvPrice.setText(MathPoint.Point( list.get(position).getPrice()));
        // Only the exact string "sell" gives red; "buy" or any other value, including a different
        // case, gives green. A null type throws NullPointerException here.
        if (list.get(position).getType().equals("sell")){
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.new_red));
        }else{
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.new_green));
        }

        // The amount goes through the same MathPoint.Point formatting as the price, so both
        // columns share one number style.
        holder.tvQuantity.setText(MathPoint.Point( list.get(position).getAmount()));

        //返回convertView
        return convertView;
    }

    //减少findviewById的次数
    public class TransactionDetailsFragmentAdapterViewHolder {
        TextView tvtime;   //成交时间
        TextView tvPrice; //买入或卖出价
        TextView tvQuantity;  //数量
    }
}
