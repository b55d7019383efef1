/*
 * Binds deposit records to rows of item_details_recharge, each showing the coin symbol, the amount
 * followed by that symbol, and the creation time. Row views are recycled through a ViewHolder kept
 * in each view's tag. A tap on a row passes that row's record to the OnClick registered through
 * getClickPst, if one has been registered.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.DetailsRechargeBean;

import java.util.List;

//充值adapter
public class DetailsRechargeAdapter extends BaseAdapter {
    /**
     * Lists deposits with the coin, the amount with its symbol and the time. A tap on a row hands
     * the record to the listener set through getClickPst.
     */
    private Activity context;
    /**
     * The caller's list is stored by reference, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private List<DetailsRechargeBean.DataBeanX.DataBean> datas;
    /**
     * Stays null until getClickPst is called; taps are ignored while it is null.
     */
    private DetailsRechargeAdapter.OnClick click;

    public DetailsRechargeAdapter(FragmentActivity context, List<DetailsRechargeBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position in that case.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_details_recharge, null);
            holder.tv_currency = (TextView) convertView.findViewById(R.id.tv_currency);
            holder.tv_currency_money = (TextView) convertView.findViewById(R.id.tv_currency_money);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record is read fresh on every bind, so a recycled row shows the data for its current
        // position.
        DetailsRechargeBean.DataBeanX.DataBean data = datas.get(position);
        holder.tv_currency.setText(data.getCoin_symbol());
        // The amount and the symbol are joined with no space between them, e.g. value_dec "0.5"
        // and coin_symbol "BTC" show as "0.5BTC".
        holder.tv_currency_money.setText(data.getValue_dec() + data.getCoin_symbol());
        holder.tv_date.setText(data.getCreated_at());
        // A new listener is set on every bind, so a recycled row reports the position it shows
        // now, not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click is read when the tap happens, so a listener registered after the rows were
                // drawn still takes effect.
                if (click != null) {
                    click.Click(datas.get(position));
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_currency, tv_currency_money, tv_date;//币种，金额，时间
    }

    public interface OnClick {
        public void Click(DetailsRechargeBean.DataBeanX.DataBean dataBean);
    }

    public void getClickPst(DetailsRechargeAdapter.OnClick click) {
        this.click = click;
    }
}
