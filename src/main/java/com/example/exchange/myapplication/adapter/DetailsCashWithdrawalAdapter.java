/*
 * Shows withdrawal log entries in item_transaction_cash: coin symbol, amount followed by symbol,
 * creation time, and either a status text or a revoke button. Only status "1" shows the button;
 * statuses "2" to "5" hide it and show a status string. Tapping the button hands the whole entry
 * to the OnClick passed to getClickPst.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.BankApplyLogBean;

import java.util.List;

//提现adapter
public class DetailsCashWithdrawalAdapter extends  BaseAdapter {
    private Activity context;
    private List<BankApplyLogBean.DataBeanX.DataBean> datas;

    /**
     * The FragmentActivity is kept as the inflation context for every row.
     */
    public DetailsCashWithdrawalAdapter(FragmentActivity activity, List<BankApplyLogBean.DataBeanX.DataBean> datas) {
        this.context=activity;
        this.datas=datas;
    }

    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; the revoke callback receives the bean directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public int listViewcount=0;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            //当没有缓存的时候，就需要新建一个布局，然后才去填充数据
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_transaction_cash, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The holder is created empty, so all five views are looked up on each bind.
        holder.tv_currency = (TextView) convertView.findViewById(R.id.tv_currency);
        holder.tv_currency_money = (TextView) convertView.findViewById(R.id.tv_currency_money);
        holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tx_status = (TextView) convertView.findViewById(R.id.tv_money);
        holder.bt_revoke_apply = (Button) convertView.findViewById(R.id.bt_revoke_apply);
        holder.tv_currency.setText(datas.get(position).getCoin_symbol());
        // Amount and symbol are joined with no space, e.g. "0.5" and "BTC" give "0.5BTC".
        holder.tv_currency_money.setText(datas.get(position).getValue_dec()+datas.get(position).getCoin_symbol());
        holder.tv_date.setText(datas.get(position).getCreated_at());

        //status提现状态（1待审核2已审核通过3未通过4已撤销5待定
        if ("1".equals(datas.get(position).getStatus())){
            holder.tx_status.setVisibility(View.GONE);
            holder.bt_revoke_apply.setVisibility(View.VISIBLE);
        }else if ("2".equals(datas.get(position).getStatus())){//状态赋值+收起撤销按钮
            holder.tx_status.setText(R.string.Audited_and_approved);//已审核通过
            holder.tx_status.setVisibility(View.VISIBLE);
            holder.bt_revoke_apply.setVisibility(View.GONE);
        }else if ("3".equals(datas.get(position).getStatus())){
            holder.tx_status.setText(R.string.Not_adopted);//未通过
            holder.tx_status.setVisibility(View.VISIBLE);
            holder.bt_revoke_apply.setVisibility(View.GONE);
        }else if ("4".equals(datas.get(position).getStatus())){
            holder.tx_status.setText(R.string.Loss_of_cash_withdrawal);//已撤销
            holder.tx_status.setVisibility(View.VISIBLE);
            holder.bt_revoke_apply.setVisibility(View.GONE);
        }else if ("5".equals(datas.get(position).getStatus())){
            holder.tx_status.setText(R.string.To_be_determined);//待定
            holder.tx_status.setVisibility(View.VISIBLE);
            holder.bt_revoke_apply.setVisibility(View.GONE);
        }

        // The listener is attached to every row but only reachable when the button is visible;
        // click is called without a null check, so getClickPst must be called first.
        holder.bt_revoke_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.Click(datas.get(position));
            }
        });



        return convertView;
    }

    //自定义一个ViewHolder类
    public  class ViewHolder {
        private TextView tv_currency,tv_currency_money,tv_date,tx_status;//币种，提现金额，时间，状态
        private Button bt_revoke_apply;//撤销申请
    }


    private DetailsCashWithdrawalAdapter.OnClick click;
    public interface OnClick{
        public void  Click(BankApplyLogBean.DataBeanX.DataBean transactionBean);
    }
    public void getClickPst(DetailsCashWithdrawalAdapter.OnClick click){
        this.click=click;
    }
}
