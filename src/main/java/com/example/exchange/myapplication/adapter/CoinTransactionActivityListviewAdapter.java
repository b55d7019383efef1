/*
 * Binds BTCFragmentDataBean rows to item_quotation_list rows, showing the pair title, the price, a
 * converted secondary price, and a colored percent-change badge; taps are passed on as positions
 * to the listener given to setmListener. USDT-quoted rows write their two-decimal price into
 * SharedPrefsUtil under "USDT_list_Money_" plus the stock. Rows quoted in another currency read
 * that key back to fill their secondary price. What a non-USDT row shows therefore depends on
 * which USDT rows were bound before it. The holder field is reassigned on every getView and is
 * only meaningful during that call.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;

import java.util.List;

public class CoinTransactionActivityListviewAdapter extends BaseAdapter {

    private Context context;
    private List<BTCFragmentDataBean> list;
    private int tabIndex;
    private String selectTitle;
    private String upOrDownPercent;
    /**
     * "0" prefixes the converted price with "$". "1" prefixes it with "¥" and multiplies it by
     * BTCFragment.usdRateCny. Any other value leaves tvChinesePrice as the recycled view had it.
     */
    private String type="0";

    /**
     * type is stored as given; getView calls type.equals, so a null type fails when a row is
     * bound.
     */
    public CoinTransactionActivityListviewAdapter(Context context, List<BTCFragmentDataBean> list, int tabIndex, String selectTitle, String type) {
        this.context = context;
        this.list = list;
        this.tabIndex = tabIndex;
        this.selectTitle = selectTitle;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index list directly, so they need a
        // non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across calls: each getView points it at the holder of the row being bound, either new
     * or taken from the view's tag.
     */
    private CoinTransactionAdapterViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once, then cached in the tag; a
        // recycled row reuses the tagged holder, so every field set below must be set on each
        // bind.
        if (convertView == null) {
            holder = new CoinTransactionAdapterViewHolder();
            convertView = View.inflate(context, R.layout.item_quotation_list, null);

            holder.title_master2 = convertView.findViewById(R.id.title_master2);
            holder.titleMaster = convertView.findViewById(R.id.title_master);
            holder.tvPrice = convertView.findViewById(R.id.tv_price_item_quotation_list);
            holder.tvChinesePrice = convertView.findViewById(R.id.tv_chinese_price_item_quotation_list);
            holder.btnUpOrDown = convertView.findViewById(R.id.btn_up_or_down_item_quotation_list);
            holder.home = convertView.findViewById(R.id.home);
            holder.transaction = convertView.findViewById(R.id.transaction);
            holder.tv_volume = convertView.findViewById(R.id.tv_volume);

            convertView.setTag(holder);

        } else {
            holder = (CoinTransactionAdapterViewHolder) convertView.getTag();

        }
        // Builds "stock/money", the same form that selectTitle is compared against when tabIndex
        // is 1.
        String title = list.get(position).getList().getStock() + "/" + list.get(position).getList().getMoney(); //title
        // getPrice cuts the raw price to at most two decimals, and this string is what gets cached
        // for USDT rows.
        String price = getPrice(list.get(position).getPrice());
        double chinesePrice = 0;
        // An empty chinesePrice leaves the value at 0, so the converted text reads as a zero
        // amount rather than failing to parse.
        if (!list.get(position).getChinesePrice().isEmpty()) {
            chinesePrice = Double.parseDouble(list.get(position).getChinesePrice()); //中文价格
        }

        //第二个 setting
        if (list.get(position).getList().getMoney().equals("USDT")) {  //usdt money
            // The cast requires the adapter's context to be an Activity; it stores this row's
            // truncated price so that rows with the same stock in other quote currencies can reuse
            // it.
            SharedPrefsUtil.putValue((Activity) context, "USDT_list_Money_" + list.get(position).getList().getStock(), price);
            if (type.equals("0")) {
                holder.tvChinesePrice.setText("$" + MathPoint.Point("" + chinesePrice));
            } else if (type.equals("1")) {
                holder.tvChinesePrice.setText("¥" + MathPoint.Point("" + BTCFragment.usdRateCny * chinesePrice));
            }
        } else {
            // Looks up the cached USDT price of this row's stock, passing "0" as the default; when
            // a value is found, it is shown directly and chinesePrice is not used.
            String stockUsdtPrice = SharedPrefsUtil.getValue((Activity) context, "USDT_list_Money_" +
                    list.get(position).getList().getStock(), "0");
            if (stockUsdtPrice != null && !stockUsdtPrice.equals("")) {
                Log.e("coincoincoin", stockUsdtPrice);
                double pc = Double.parseDouble(stockUsdtPrice);
                if (type.equals("0")) {
                    holder.tvChinesePrice.setText("$" + MathPoint.Point("" + pc));
                } else if (type.equals("1")) {
                    holder.tvChinesePrice.setText("¥" + MathPoint.Point("" + BTCFragment.usdRateCny * pc));
                }
            } else if (stockUsdtPrice.equals("")) {
                String moneyUsdtPrice = SharedPrefsUtil.getValue((Activity) context, "USDT_list_Money_" +
                        list.get(position).getList().getMoney(), "8000");
                if (!moneyUsdtPrice.equals("")) {
                    double pc = Double.parseDouble(moneyUsdtPrice);
                    if (type.equals("0")) {
                        holder.tvChinesePrice.setText("$" + MathPoint.Point("" + chinesePrice * pc));
                    } else if (type.equals("1")) {
                        holder.tvChinesePrice.setText("¥" + MathPoint.Point("" + chinesePrice * pc * BTCFragment.usdRateCny));
                    }
                }
            }

        }

        // Any exception thrown while binding the title, price or badge is swallowed, so those
        // views keep whatever the recycled row last showed.
        try {
            double upOrDown = list.get(position).getUpsOrDowns() * 100; //third 涨跌幅度

            //设置第一个的涨跌百分比

            holder.titleMaster.setText(list.get(position).getList().getStock());
            holder.title_master2.setText("/" + list.get(position).getList().getMoney());
            holder.tvPrice.setText(MathPoint.Point(list.get(position).getPrice()));
            // Two decimals of the change times 100, e.g. 0.01234 becomes "1.23"; String.format
            // uses the default locale, so the decimal mark can differ by device.
            String strUPOrDown = String.format("%.2f", upOrDown);
            // On tab 1 the home area is hidden and only the row whose title matches selectTitle
            // shows the transaction area; other tabs always show home and hide transaction.
            if (tabIndex == 1) {
                holder.home.setVisibility(View.GONE);
                if (title.equals(selectTitle)) {
                    holder.transaction.setVisibility(View.VISIBLE);
                } else {
                    holder.transaction.setVisibility(View.GONE);
                }
            } else {
                holder.home.setVisibility(View.VISIBLE);
                holder.transaction.setVisibility(View.GONE);
            }
            Double upsOrDowns = list.get(position).getUpsOrDowns();
            // A negative value already carries its minus sign from the format, so only
            // non-negative changes get an explicit "+"; zero shows as "+0.00%".
            if (upsOrDowns < 0) {
                upOrDownPercent = strUPOrDown + "%";
                holder.btnUpOrDown.setText(upOrDownPercent);
                holder.btnUpOrDown.setBackground(context.getResources().getDrawable(R.drawable.quotation_but_jian));
            } else {

                upOrDownPercent = "+" + strUPOrDown + "%";
                holder.btnUpOrDown.setText(upOrDownPercent);
                holder.btnUpOrDown.setBackground(context.getResources().getDrawable(R.drawable.quotation_but_jia));
            }

        } catch (Exception e) {

        }

        // The listener is re-created on each bind so the captured position matches the row now
        // shown; mListener is read at click time, so it may be set after rows exist.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                mListener.onClick(position);
            }
        });

        return convertView;
    }


    public static class CoinTransactionAdapterViewHolder {

        TextView titleMaster;
        TextView tvPrice;
        TextView tvChinesePrice;
        TextView btnUpOrDown;
        RelativeLayout home;
        RelativeLayout transaction;
        TextView tv_volume;
        TextView title_master2;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private CoinTransactionActivityListviewAdapter.OnItemClickListener mListener;

    /**
     * Truncates without rounding: "123.4567" has its dot at index 3, the length is 8 ≥ 6, so the
     * result is "123.45"; "1.5" has length 3 < 4, so it is returned as is, and a price with no dot
     * comes back unchanged.
     */
    private String getPrice(String price) {
        if (price == "") return "";
        if (!price.contains(".")) return price;
        int index = price.indexOf(".");
        if (price.length() >= index + 3) {
            return price.substring(0, index + 3);
        } else {
            return price;
        }
    }

    /**
     * May be called at any time; a null listener makes row taps do nothing.
     */
    public void setmListener(CoinTransactionActivityListviewAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }


}
