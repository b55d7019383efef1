/*
 * Shows trade records received over a WebSocket as rows of deal money, deal amount, price, side
 * and time. Each amount is formatted by MathPoint.Point and followed by a coin name. Coin names
 * come from a per-market map filled by the three-argument setMarket. When a record's market has no
 * entry, they fall back to the one pair set by the two-argument setMarket. View lookups happen
 * only when a row is inflated, and later binds fetch the holder from the view's tag.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.WebSocketOrderHistoryBean;
import com.example.exchange.myapplication.utils.MathPoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketTransactionRecordsAdapter extends BaseAdapter {
    // 填充数据的list
    private List<WebSocketOrderHistoryBean.ResultBean.RecordsBean> list;
    // 上下文
    private Context context;
    /**
     * This field is shared by every getView call and only means something within the current call.
     */
    private MarketTransactionRecordsAdapterViewHolder holder;
    //计价货币与交易货币名称
    private String money;
    /**
     * stock and money are the fallback names, used for records whose market has no entry in coins.
     */
    private String stock;
    // 各市场的交易货币与计价货币, for a list of all markets
    private Map<String, String[]> coins = new HashMap<>();

    /**
     * 构造器
     */
    public MarketTransactionRecordsAdapter(Context context, List<WebSocketOrderHistoryBean.ResultBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The argument order is stock first, then money, while the fields are assigned the other way
     * round.
     */
    public void setMarket(String mystock, String mymoney) {
        this.money = mymoney;
        this.stock = mystock;
    }

    /** The coins of one market, shown on the rows of that market. */
    public void setMarket(String market, String mystock, String mymoney) {
        // A later call for the same market overwrites the pair. Index 0 is the stock name and
        // index 1 the money name, as getView reads them.
        coins.put(market, new String[]{mystock, mymoney});
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Unlike the other adapters, this returns the real record, and the position serves as its
        // id.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The findViewById lookups run only once per inflated row, since the recycled holder
        // already points at the same views.
        if (convertView == null) {
            holder = new MarketTransactionRecordsAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_transaction_records, null);
            holder.tvVolume = convertView.findViewById(R.id.tv_volume_transaction_records_item);//成交量
            holder.tvNumber = convertView.findViewById(R.id.tv_transaction_number_transaction_records_item);//成交数量
            holder.tvPrice = convertView.findViewById(R.id.tv_transaction_price_transaction_records_item);//价格
            holder.tvBuyOrSell = convertView.findViewById(R.id.tv_buy_or_sell_color_transaction_records_item);//买卖 颜色
            holder.tvBuOrSellText = convertView.findViewById(R.id.tv_buy_or_sell_text_transaction_records_item);//买卖 文字
            holder.tvTime = convertView.findViewById(R.id.tv_time_transaction_records_item);//时间
            convertView.setTag(holder);
        } else {
            holder = (MarketTransactionRecordsAdapterViewHolder) convertView.getTag();
        }
        // For example, after setMarket("AB", "A", "B"), a record of market AB shows money and
        // price with B and the deal amount with A. A market with no entry uses stock and money,
        // which are null if the two-argument setMarket was never called.
        String[] pair = coins.get(list.get(position).getMarket());
        String rowStock = pair != null ? pair[0] : stock;
        String rowMoney = pair != null ? pair[1] : money;
        holder.tvVolume.setText(MathPoint.Point(list.get(position).getDeal_money()) + " " + rowMoney);
        holder.tvNumber.setText(MathPoint.Point(list.get(position).getDeal_stock()) + " " + rowStock);
        holder.tvPrice.setText(MathPoint.Point(list.get(position).getPrice()) + " " + rowMoney);
        //买卖 根据side判定
        if (list.get(position).getSide() == 1) {
            holder.tvBuOrSellText.setText(context.getResources().getString(R.string.Sell));
            // Together the checks require API 21 or later, where Context.getDrawable exists. Below
            // that the background keeps whatever the recycled view last had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.tvBuyOrSell.setBackground(context.getDrawable(R.drawable.backups_sell));
            }
        } else {
            holder.tvBuOrSellText.setText(context.getResources().getString(R.string.Buy));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.tvBuyOrSell.setBackground(context.getDrawable(R.drawable.backups_buy));
            }
        }
        long timest;
        // The cast applies before the multiplication, so ctime, which is in seconds, becomes a
        // long and the milliseconds are computed in long arithmetic. Any fractional seconds are
        // dropped.
        timest = (long) list.get(position).getCtime() * 1000;
        // A new formatter is built for each row and uses the device's default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(timest);
        holder.tvTime.setText(sdf.format(d1));

        return convertView;
    }

    public static class MarketTransactionRecordsAdapterViewHolder {
        TextView tvVolume;
        TextView tvNumber;
        TextView tvPrice;
        TextView tvBuyOrSell;
        TextView tvBuOrSellText;
        TextView tvTime;
    }

}
