/*
 * Lists the latest trades from WebSocketTransactionsBean results, one row per trade. Each row
 * shows the trade time as HH:mm:ss, the price and amount formatted by MathPoint.Point, and a side
 * label. The label and its colour come from the trade type: "sell" gets the pay_out text in red,
 * and any other type gets pay_in in green.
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
 * Description ：最新成交
 */

public class TransactionDetailsFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<WebSocketTransactionsBean.ResultBean> list;
    /**
     * Held as a field but replaced on every getView call, so it is only valid for the row
     * currently being bound.
     */
    private TransactionDetailsFragmentAdapterViewHolder holder;

    public TransactionDetailsFragmentAdapter(Context context, List<WebSocketTransactionsBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new TransactionDetailsFragmentAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_transaction_details_fragment_list, null);
            holder.tvtime = convertView.findViewById(R.id.tv_time_transaction_details_fragment_list);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_transaction_details_fragment_list);
            holder.tvQuantity = convertView.findViewById(R.id.tv_quantity_transaction_details_fragment_list);
            holder.tv_side=convertView.findViewById(R.id.tv_side);
            convertView.setTag(holder);
        } else {
            holder = (TransactionDetailsFragmentAdapterViewHolder) convertView.getTag();
        }

        // The trade time is in seconds and Date wants milliseconds. The cast to long comes before
        // the multiply, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms instead of
        // overflowing int arithmetic.
        long time = (long) list.get(position).getTime() * 1000L;
        // HH gives a 24-hour clock in the device's default time zone; a new formatter is built for
        // each row bound.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(time);
        holder.tvtime.setText(simpleDateFormat.format(date));

        holder.tvPrice.setText(MathPoint.Point(list.get(position).getPrice()));
        // Only the exact string "sell" counts as a sell; every other value, including unexpected
        // ones, falls into the buy branch, and a null type throws NullPointerException.
        if(list.get(position).getType().equals("sell")){
            holder.tv_side.setText(context.getResources().getString(R.string.pay_out));
            holder.tv_side.setTextColor(context.getResources().getColor(R.color.new_red));
        }else{
            holder.tv_side.setText(context.getResources().getString(R.string.pay_in));
            holder.tv_side.setTextColor(context.getResources().getColor(R.color.new_green));
        }
        holder.tvQuantity.setText(MathPoint.Point(list.get(position).getAmount()));
        return convertView;
    }

    public class TransactionDetailsFragmentAdapterViewHolder {
        TextView tvPrice;
        TextView tvQuantity;
        TextView tvtime;
        TextView tv_side;
    }

}
