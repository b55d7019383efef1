/*
 * Renders open-order records: buy/sell label and background, market, remaining/total amount,
 * price, total value and creation time. A tap on a row's cancel view goes to the
 * AdapterItemOnClickListaner set through setLis, with the view and its position. setMarket
 * supplies the stock and money suffixes used in every row, so it should be called before the list
 * is shown; until then those texts read "null".
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.AdapterItemOnClickListaner;
import com.example.exchange.myapplication.model.bean.WebSocketPendingOrderBean;
import com.example.exchange.myapplication.utils.MathPoint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 当前委托界面的adapter
 */
public class CurrentDelegateFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<WebSocketPendingOrderBean.ResultBean.RecordsBean> list;

    public CurrentDelegateFragmentAdapter(Context context, List<WebSocketPendingOrderBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;

    }

    public AdapterItemOnClickListaner getLis() {
        return lis;
    }

    public void setLis(AdapterItemOnClickListaner lis) {
        this.lis = lis;
    }

    private AdapterItemOnClickListaner lis;

    private String money;
    private String stock;

    /**
     * Both strings are appended to the amount, price and total texts as units; changing them
     * affects rows only when they are next bound.
     */
    public void setMarket(String mystock, String mymoney) {
        this.money = mymoney;
        this.stock = mystock;

    }

    /**
     * Always six fixed decimals in the default locale, e.g. 2500.25 becomes "2500.250000", before
     * MathPoint.Point trims it for display.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.000000").format(num);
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

    private CurrentDelegateFragmentAdapterViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows look up their views once and keep them in the tag; recycled rows reuse that
        // holder, so every view is set again below.
        if (convertView == null) {
            holder = new CurrentDelegateFragmentAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_current_delegation, null);

            holder.tvBuyOrSell = convertView.findViewById(R.id.tv_buy_or_sell_current_delegation_list);
            holder.tvMarket = convertView.findViewById(R.id.tv_market_current_delegation_list);
            holder.tvAmount = convertView.findViewById(R.id.tv_amount_current_delegation_list);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_current_delegation_list);
            holder.tvAmountPrice = convertView.findViewById(R.id.tv_amount_price_current_delegation_list);
            holder.tvCancel = convertView.findViewById(R.id.tv_cancel_current_delegation_list);
            holder.tvTime = convertView.findViewById(R.id.tv_time_current_delegation_list);
            convertView.setTag(holder);
        } else {
            holder = (CurrentDelegateFragmentAdapterViewHolder) convertView.getTag();
        }

        // Only side 1 counts as a sell; any other value is drawn as a buy.
        if (list.get(position).getSide() == 1) { //卖
            holder.tvBuyOrSell.setText(context.getResources().getString(R.string.sells));
            // The inner LOLLIPOP check is the one that decides, since setBackground with
            // context.getDrawable runs only on API 21+; on older devices the background of a
            // recycled row is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { /// 4.1  //16 ，jelly_bean
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21, lollipop
                    holder.tvBuyOrSell.setBackground(context.getDrawable(R.drawable.shape_current_delegation_sell));

                }

            }
        } else { //买
            holder.tvBuyOrSell.setText(context.getResources().getString(R.string.buys));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { /// 4.1
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //21
                    holder.tvBuyOrSell.setBackground(context.getDrawable(R.drawable.shape_current_delegation_buy));

                }

            }

        }

        holder.tvMarket.setText(stock);
        //详细信息
        String strAmount = list.get(position).getAmount();
        // Amount, left and price are parsed without a guard, so a null or non-numeric value throws
        // here and the row is not bound.
        double amount = Double.parseDouble(strAmount);

        double left = Double.parseDouble(list.get(position).getLeft());
        // left is shown as a double, so "3" appears as "3.0", while the total amount is shown as
        // the raw string, e.g. "3.0/5 BTC" when stock is "BTC".
        holder.tvAmount.setText(left + "/" + strAmount + " " + stock);
        String strPrice = list.get(position).getPrice();
        double price = Double.parseDouble(strPrice);
        holder.tvPrice.setText(MathPoint.Point(strPrice) + " " + money);
        // Total value is amount × price, e.g. 2.5 × 1000.1 = 2500.25.
        double amountPrice = amount*price;
        holder.tvAmountPrice.setText(MathPoint.Point(doubleToString(amountPrice)) + " " + money);
        // The cast applies to getMtime before the multiplication, so fractional seconds are
        // dropped: 12.9 becomes 12000 ms.
        long time = (long) list.get(position).getMtime() * 1000;
        // Formatted in the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        holder.tvTime.setText(simpleDateFormat.format(date));


        // A tap on cancel is forwarded only when a listener is set, with this row's position,
        // which the caller maps back to its own list.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lis != null) {
                    lis.onClick(v, position);
                }
            }
        });

        return convertView;
    }

    //itemviewholder
    public static class CurrentDelegateFragmentAdapterViewHolder {
        TextView tvBuyOrSell;
        TextView tvMarket;
        TextView tvAmount; //数量
        TextView tvPrice; //价格
        TextView tvAmountPrice; //合计
        TextView tvCancel; //取消
        TextView tvTime;

    }

}
