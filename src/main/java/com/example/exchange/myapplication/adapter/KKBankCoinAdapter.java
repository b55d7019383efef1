/*
 * Lists coin balances from ExchangeBalanceBean.DataBean.ListBean, each row with the coin icon,
 * name and available balance, a balance area, and recharge and transfer-out buttons. Binding a row
 * also writes that coin's available balance into shared preferences under the coin name followed
 * by "available". Each of the three tap targets first checks Api.token. When the token is empty it
 * calls Api.loginIn and stops; otherwise it passes the row's bean to its own callback, which is
 * set through one of three setter methods.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.model.bean.ExchangeBalanceBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

import java.util.List;

public class KKBankCoinAdapter extends BaseAdapter {

    private int i;
    private int value = 1;
    /**
     * These hold the name and balance of the row bound most recently, not of any row that was
     * tapped.
     */
    private String Currency = "", available = "";
    private Activity context;
    private List<ExchangeBalanceBean.DataBean.ListBean> iDatas;

    public KKBankCoinAdapter(Activity activity, List<ExchangeBalanceBean.DataBean.ListBean> dataBeans) {
        context = activity;
        iDatas = dataBeans;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null.
        return iDatas.size();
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
            view = View.inflate(context, R.layout.item_list_coin_balance, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //初始化ui
        holder.iv_sign = (ImageView) view.findViewById(R.id.iv_sign);
        holder.tv_kk_balance = (TextView) view.findViewById(R.id.tv_kk_balance);
        holder.tv_currency = (TextView) view.findViewById(R.id.tv_currency);
        holder.bt_kkbank_recharge = (Button) view.findViewById(R.id.bt_kkbank_recharge);
        holder.bt_kkbank_transfer_out = (Button) view.findViewById(R.id.bt_kkbank_transfer_out);
        holder.rk_balance = view.findViewById(R.id.rk_balance);
        holder.mRl_all = (RelativeLayout) view.findViewById(R.id.mRl_all);


        Glide.with(context).load(iDatas.get(i).getIcon()).into(holder.iv_sign);
        holder.tv_currency.setText(iDatas.get(i).getName());
        // The balance and coin name are joined with no separator, so an available of 1.5 and a
        // name of ABC show as 1.5ABC.
        holder.tv_kk_balance.setText(iDatas.get(i).getAvailable() + iDatas.get(i).getName());
        Currency = iDatas.get(i).getName();
        available = iDatas.get(i).getAvailable();
        // This runs on every bind, including rebinding while scrolling, so a key such as
        // ABCavailable holds the balance from the latest bind of that coin.
        SharedPrefsUtil.putValue(context, iDatas.get(i).getName() + "available", iDatas.get(i).getAvailable());
        // A tap with an empty token goes to login instead of the callback. Otherwise the bean for
        // the captured position goes to click, which must already be set.
        holder.rk_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")) {
                    Api.loginIn(context);
                    return;
                }
                click.Click(iDatas.get(i));

            }
        });
        // The transfer-out button uses the same login check, then calls the callback set through
        // getBt_kkbank_transfer_outClickPst.
        holder.bt_kkbank_transfer_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")) {
                    Api.loginIn(context);
                    return;
                }
                bt_kkbank_transfer_outclick.Bt_kkbank_transfer_out_OnClick(iDatas.get(i));
            }
        });
//充币！
        holder.bt_kkbank_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")) {
                    Api.loginIn(context);
                    return;
                }
                // The recharge callback comes from getBt_kkbank_recharge_OnClickPst and gets the
                // same bean as the other two targets.
                bt_kkbank_recharge_onClick.Bt_kkbank_recharge_OnClick(iDatas.get(i));

            }
        });
        return view;
    }

    /**
     * Each setter fills its own callback field, and a repeat call replaces the earlier listener of
     * that kind.
     */
    public void getClickPst(final OnClick click) {
        this.click = click;
    }

    public void getBt_kkbank_transfer_outClickPst(final Bt_kkbank_transfer_out_OnClick click) {
        this.bt_kkbank_transfer_outclick = click;
    }

    public void getBt_kkbank_recharge_OnClickPst(final Bt_kkbank_recharge_OnClick click) {
        this.bt_kkbank_recharge_onClick = click;
    }

    public interface OnClick {
        void Click(ExchangeBalanceBean.DataBean.ListBean listBean);
    }

    private OnClick click;

    public interface Bt_kkbank_transfer_out_OnClick {
        void Bt_kkbank_transfer_out_OnClick(ExchangeBalanceBean.DataBean.ListBean listBean);
    }

    private Bt_kkbank_transfer_out_OnClick bt_kkbank_transfer_outclick;

    //充币
    public interface Bt_kkbank_recharge_OnClick {
        void Bt_kkbank_recharge_OnClick(ExchangeBalanceBean.DataBean.ListBean listBean);
    }

    private Bt_kkbank_recharge_OnClick bt_kkbank_recharge_onClick;

    public class ViewHolder {
        public ImageView iv_sign;
        public TextView tv_kk_balance;
        public TextView tv_currency;

        public Button bt_kkbank_transfer_out;
        public Button bt_kkbank_recharge;
        public RelativeLayout rk_balance;
        public RelativeLayout mRl_all;
    }
}
