/*
 * Shows one row per WithdrawGetAddressBean.DataBean in the item_contact layout, with the icon
 * loaded by Glide, the title and the coin symbol. Rows are recycled through a ViewHolder kept in
 * the view's tag. A tap on a row's rl_all container hands that row's bean to the OnClick listener
 * set through getClickPst. The listener is read when the tap happens, so it has to be set before
 * the list can be tapped.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.WithdrawGetAddressBean;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.HasTintAdressActivity;

import java.util.List;

public class HasTintAdressAdapter extends BaseAdapter {


    private List<WithdrawGetAddressBean.DataBean> datas1;
    private Context context;

    /**
     * The activity is the Context used to inflate rows and for Glide. The list is held by
     * reference, so later edits by the caller are what getCount and getView read.
     */
    public HasTintAdressAdapter(HasTintAdressActivity activity, List<WithdrawGetAddressBean.DataBean> datas) {
        context = activity;
        datas1 = datas;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the constructor needs a non-null list.
        return datas1.size();
    }

    @Override
    public Object getItem(int i) {
        // Outside code gets a bean only through the OnClick callback, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when the ListView offers none to reuse, and its holder rides in
        // the tag so a recycled row gets the same holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_contact, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //初始化ui
        holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
        holder.tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        holder.mRl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        holder.coin_symbol = (TextView) view.findViewById(R.id.coin_symbol);

        // Position i picks the bean, and Glide loads its icon URL into iv_head asynchronously
        // while the texts are set at once.
        Glide.with(context).load(datas1.get(i).getIcon()).into(holder.iv_head);
        holder.tv_contact.setText(datas1.get(i).getTitle());
        holder.coin_symbol.setText(datas1.get(i).getCoin_symbol());
        // Each bind attaches a fresh listener that captures this call's i, so a recycled row
        // reports the bean of its current position, not its old one.
        holder.mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.Click(datas1.get(i));
            }
        });
        return view;
    }

    /**
     * One callback serves every row; calling this again replaces the earlier one.
     */
    public void getClickPst(final OnClick click) {
        this.click = click;
    }

    public interface OnClick {
        void Click(WithdrawGetAddressBean.DataBean dataBean);
    }

    private OnClick click;

    public class ViewHolder {
        public ImageView iv_head;
        public TextView tv_contact, coin_symbol;
        public RelativeLayout mRl_all;
    }
}
