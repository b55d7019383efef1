/*
 * Shows one side of an order-book depth list. Each entry is a list of strings whose index 0 is the
 * price and index 1 the quantity, and both are formatted by MathPoint.Point. The red flag, fixed
 * at construction, colours every row the same way. With red, the price is red and the quantity
 * gray; without it, the price is gray and the quantity green.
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
 * Description ：深度买或卖详情的adapter
 */

public class TransactionDepthAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<List<String>> list;
    /**
     * Held as a field but overwritten on every getView call, so it refers to the row being bound
     * only during that call.
     */
    private TransactionDetailsFragmentAdapterViewHolder holder;
private boolean red=false;

    public TransactionDepthAdapter(Context context, ArrayList<List<String>> list,boolean red) {
        this.context = context;
        this.list = list;
        this.red=red;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
            convertView = View.inflate(context, R.layout.item_transaction_depth_fragment_list, null);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_transaction_details_fragment_list);
            holder.tvQuantity = convertView.findViewById(R.id.tv_quantity_transaction_details_fragment_list);
            convertView.setTag(holder);
        } else {
            holder = (TransactionDetailsFragmentAdapterViewHolder) convertView.getTag();
        }
        // Each entry needs at least two elements; a shorter list throws IndexOutOfBoundsException
        // at the get calls below.
        List<String> temp = list.get(position);
        holder.tvPrice.setText(MathPoint.Point(temp.get(0)));
        if(red){
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.new_red));
            holder.tvQuantity.setTextColor(context.getResources().getColor(R.color.gray_light));
        }else{
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.gray_light));
            holder.tvQuantity.setTextColor(context.getResources().getColor(R.color.new_green));
        }
        holder.tvQuantity.setText(MathPoint.Point(temp.get(1)));
        return convertView;
    }

    public class TransactionDetailsFragmentAdapterViewHolder {
        TextView tvPrice;
        TextView tvQuantity;
    }

}
