/*
 * Shows the home page asset list: each row gets a coin's icon, unit, balance and money value, and
 * a tap hands that row's bean to the listener set through getClickPst. While rows are drawn, it
 * also writes each coin's address and balance into shared preferences keyed by coin symbol. Those
 * values are therefore saved only for rows that have actually been displayed.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.MainBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

import java.util.List;

/**
 * 首页
 * 资产列表Adapter
 */
public class AssetListAdapter extends BaseAdapter {

    private Activity context;
    private List<MainBean.DataBean.ListBean> datas;

    public AssetListAdapter(FragmentActivity activity, List<MainBean.DataBean.ListBean> dataBeanList) {
        this.context= activity;
        this.datas = dataBeanList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getItemId return fixed values, so callers get
        // row data only through the click callback.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The holder is attached before its views are found; the lookups below run on every
            // call, for new and recycled rows alike.
            view = View.inflate(context,R.layout.item_asset_list,null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.counts = (TextView) view.findViewById(R.id.counts);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.linear = (LinearLayout) view.findViewById(R.id.linear);

        holder.name.setText(datas.get(i).getUnit());
        holder.counts.setText(datas.get(i).getBalance());
        // The money value gets an approximate-yuan prefix, e.g. getMoney "12.5" is shown as
        // "≈￥12.5".
        holder.price.setText("≈￥"+datas.get(i).getMoney());

        Glide.with(context).load(datas.get(i).getIcon()).into(holder.icon);
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the index captured when this view was last bound, so a recycled row reports
                // the item it currently shows.
                click.Click(datas.get(i));
            }
        });
        // Keys are the coin symbol plus a suffix, e.g. symbol "BTC" writes "BTCaddr" and
        // "BTCwalletcounts"; each redraw overwrites them with the current list values.
        SharedPrefsUtil.putValue(context,datas.get(i).getCoin_symbol()+"addr",datas.get(i).getAddr());
        SharedPrefsUtil.putValue(context,datas.get(i).getCoin_symbol()+"walletcounts",datas.get(i).getBalance());

        return view;
    }

    public class ViewHolder{
        private ImageView icon;
        private TextView name;
        private TextView counts;
        private TextView price;
        private LinearLayout linear;

    }

    //点击
    private  OnClick click;
    public  interface OnClick{
        void Click(MainBean.DataBean.ListBean statistics);
    }
    /**
     * Replaces any earlier listener; later taps on every row go to the new one.
     */
    public  void getClickPst(OnClick click){
        this.click = click;
    }

}
