/*
 * Lists one side of an order-book depth. Each entry is a list of strings with a price first and a
 * quantity second, both formatted by MathPoint.Point. The red flag given at construction colours
 * every price red or green, so one instance serves one side.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.utils.MathPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 深度的Adapter
 */
public class BuyOrSellTransactionDepthAdapter extends BaseAdapter {
    private Context context;                //上下文
    /**
     * Each inner list needs at least two elements, index 0 price and index 1 quantity; a shorter
     * one throws in getView.
     */
    private ArrayList<List<String>> list;
    /**
     * Shared field overwritten by every getView call; it only refers to the row being bound at
     * that moment.
     */
    private BuyOrSellTransactionDepthAdapter.TransactionDetailsFragmentAdapterViewHolder holder;
    /**
     * True paints prices with new_red, false with new_green; nothing changes it after
     * construction.
     */
    private boolean red=false;


    public BuyOrSellTransactionDepthAdapter(Context context, ArrayList<List<String>> list, boolean red) {
        this.context = context;
        this.list = list;
        this.red=red;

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
            holder = new BuyOrSellTransactionDepthAdapter.TransactionDetailsFragmentAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_transaction_depth_fragment_list_buyorsell, null);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_transaction_details_fragment_list);
            holder.tvQuantity = convertView.findViewById(R.id.tv_quantity_transaction_details_fragment_list);

            convertView.setTag(holder);
        } else {

            holder = (BuyOrSellTransactionDepthAdapter.TransactionDetailsFragmentAdapterViewHolder) convertView.getTag();
        }
        List<String > temp=list.get(position);

        // For example, the entry ["6520.1", "0.35"] shows the formatted price and quantity of that
        // level.
        holder.tvPrice.setText(MathPoint.Point(temp.get(0)));
        // The colour is set on every bind, not only on inflate, so recycled rows always match this
        // adapter's side.
        if (red){
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.new_red));
        }else{
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.new_green));
        }

        holder.tvQuantity.setText(MathPoint.Point(temp.get(1)));

        //返回convertView
        return convertView;
    }

    //减少findviewById的次数
    public class TransactionDetailsFragmentAdapterViewHolder {
        TextView tvPrice; //买入或卖出价
        TextView tvQuantity;  //数量
    }


}
