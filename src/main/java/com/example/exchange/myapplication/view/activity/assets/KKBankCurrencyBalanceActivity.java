/*
 * Shows the balance breakdown for one currency, named by the "Currency" intent extra. onCreate
 * finds the views and wires the buttons, then initData posts a balance request. Its callback takes
 * the first entry of the response list, fills the two header totals and the amounts array, and
 * sets a new MyAdapter so each of the six grid cells pairs a label in mTitleStes with the amount
 * at the same index. Pull-to-refresh calls initData again, load-more is switched off, and the two
 * buttons open the withdrawal and receive screens for the same currency.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.EveryoneExchangeBalanceBean;
import com.example.exchange.myapplication.model.bean.ExchangeBalanceBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 数字资产总览
 */

public class KKBankCurrencyBalanceActivity extends BaseActivity {
    private ImageButton bt_back;
    private TextView mV_title;
    private ImageView iv_sign;
    private TextView tv_total_amount_title;
    private TextView tv_total_amount;
    private TextView tv_Total_amount_available;
    private Button bt_Cash_withdrawal;
    private Button bt_recharge;
    /**
     * Grid labels. Index i pairs with amounts[i], so both arrays must keep the same six entries in
     * the same order.
     */
    private String[] mTitleStes;
    private SmartRefreshLayout smart;
    /**
     * Holds the last parsed balance response, replaced by each callback before its status code is
     * checked.
     */
    private EveryoneExchangeBalanceBean everyoneExchangeBalanceBean;
    private ExchangeBalanceBean.DataBean dataBean;
    /**
     * Amount strings for the grid, each with Currency appended. It stays null until the first
     * successful response that has a list entry, which is also the first time an adapter is set.
     */
    private String[] amounts;
    private GridView gv_coin;
    private String available;
    private TextView tv_KKbank_Available_amount;
    private TextView tv_Exchange_frozen_amount;
    private TextView tv_Amount_in_charge;
    private TextView tv_Amount_withdrawn;
    private TextView tv_OTC_frozen_amount;
    /**
     * Currency code from the intent. It is sent with the balance request, appended to every
     * displayed amount and passed on to both button targets.
     */
    private String Currency;
    private String icon;
    private String addr = "";
    /**
     * Request helper taken once from RequestFactory when the activity is constructed; initData
     * posts through it on every load and refresh.
     */
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below can only find views once the content view is set, so they stay
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        bt_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        tv_total_amount_title = (TextView) findViewById(R.id.tv_total_amount_title);
        tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);
        tv_Total_amount_available = (TextView) findViewById(R.id.tv_Total_amount_available);
        bt_Cash_withdrawal = (Button) findViewById(R.id.bt_Cash_withdrawal);
        bt_recharge = (Button) findViewById(R.id.bt_recharge);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        gv_coin = (GridView) findViewById(R.id.gv_coin);
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.tab_zichan);
        // The extras are read before initData runs because the request needs Currency.
        Currency = getIntent().getStringExtra("Currency");
        icon = getIntent().getStringExtra("icon");
        addr = getIntent().getStringExtra("addr");
        available = getIntent().getStringExtra("available");
        initData();
        bt_Cash_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal screen for this currency. No result is awaited, so this
                // screen keeps its old balances until it is refreshed.
                Intent i = new Intent(getApplicationContext(), CashWithdrawalOrRechargeActivity.class);
                i.putExtra("Currency", Currency);
                startActivity(i);
            }
        });
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReceivableActivity reads this "Currency" extra as the coin name for its address
                // request.
                Intent i = new Intent(getApplicationContext(), ReceivableActivity.class);
                i.putExtra("Currency", Currency);
                startActivity(i);
            }
        });
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting a second refresh listener replaces the one above. A pull now reloads through
        // this listener, which calls initData only while the layout reports that it is refreshing.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()) {
                    initData();
                }
            }
        });
        // Clearing the load-more listener and marking loading as finished turn off pull-up
        // loading, since the grid always has six cells.
        smart.setOnLoadmoreListener(null);
        smart.setLoadmoreFinished(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_kkbank_currency_balance;
    }

    /**
     * Rebuilds the labels and sends one balance request; the callback updates the header, the grid
     * and the refresh indicator. mTitleStes is rebuilt on every call, and the current adapter
     * reads it too.
     */
    private void initData() {
            // The label order fixes the grid order. For example, index 2 (OTC frozen) shows
            // entry.getOct_freeze() and index 4 (in charge) shows entry.getTop_up_freeze().
            mTitleStes = new String[]{getString(R.string.KKbank_Available_amount), getString(R.string.Balance_available), getString(R.string.OTC_frozen_amount)
                , getString(R.string.Exchange_frozen_amount), getString(R.string.Amount_in_charge), getString(R.string.Amount_withdrawning)};
            // Posts to the balance endpoint with parameters built from Currency. Nothing on screen
            // changes until the callback runs.
            reqequestManager.httpPost("https://ex2.exchange.example/api/exchange/balance",
                    Api.getExchangeBalance(Currency),

                    new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {

                            // The body is parsed before the code is checked. Any code other than
                            // 200 leaves the screen untouched and only closes the refresh indicator.
                            Gson gson = new Gson();
                            everyoneExchangeBalanceBean = gson.fromJson(Response, EveryoneExchangeBalanceBean.class);
                            if (code == 200) {
                                // Only the first list entry is displayed. Any further entries are
                                // ignored; no data, an empty list or a null entry shows nothing.
                                if (everyoneExchangeBalanceBean.getData() != null && everyoneExchangeBalanceBean.getData().getList() != null
                                        && !everyoneExchangeBalanceBean.getData().getList().isEmpty() && everyoneExchangeBalanceBean.getData().getList().get(0) != null) {
                                    // The currency icon comes from the same first entry. Glide
                                    // loads it into the header image, tied to this activity's
                                    // lifecycle.
                                    Glide.with(KKBankCurrencyBalanceActivity.this).load(everyoneExchangeBalanceBean.getData().getList().get(0).getIcon()).into(iv_sign);
                                    EveryoneExchangeBalanceBean.DataBean.ListBean entry = everyoneExchangeBalanceBean.getData().getList().get(0);
                                    // Example: with Currency "BTC" and a bank balance of 1.5, cell
                                    // 0 reads "1.5BTC", with no separator between the value and
                                    // the code.
                                    amounts = new String[]{entry.getBank_balance() + Currency
                                            , entry.getExchange_available() + Currency
                                            , entry.getOct_freeze() + Currency
                                            , entry.getExchange_freeze() + Currency
                                            , entry.getTop_up_freeze() + Currency
                                            , entry.getWithdraw_freeze() + Currency};
                                    // The header totals come from the response, not from the
                                    // "available" intent extra.
                                    tv_total_amount.setText(entry.getTotal_amount() + Currency);
                                    tv_Total_amount_available.setText(entry.getAvailable() + Currency);
                                    // A new adapter is set on every successful response, after
                                    // amounts is assigned, so the grid picks up the new values.
                                    gv_coin.setAdapter(new MyAdapter());
                                    // Each path through onSuccess closes the refresh indicator, so
                                    // a pull that gets a response never leaves it spinning.
                                    smart.finishRefresh();
                                }
                                else {
                                    smart.finishRefresh();
                                }
                            } else {
                                smart.finishRefresh();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failure only shows a toast, prefixed with the class name and the
                            // stack position of this call; the grid and totals keep their previous
                            // values.
                            Toast.makeText(context, KKBankCurrencyBalanceActivity.class.getSimpleName() + new Throwable().getStackTrace()[0].getLineNumber() + ":" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }


    /**
     * One cell per label. getView reads amounts[i], so amounts must have at least as many entries
     * as mTitleStes.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTitleStes.length;
        }

        @Override
        public Object getItem(int position) {
            return mTitleStes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new cell from item_grigview and fills it by index, so position
            // i shows mTitleStes[i] above amounts[i].
            View cell = View.inflate(getApplicationContext(), R.layout.item_grigview, null);
            TextView tv_title = (TextView) cell.findViewById(R.id.tv_title);
            TextView tv_amount = (TextView) cell.findViewById(R.id.tv_amount);
            LinearLayout rl= (LinearLayout) cell.findViewById(R.id.rl);
            tv_title.setText(mTitleStes[i]);
            tv_amount.setText(amounts[i]);
            // Every cell gets the same background drawable; only the two texts vary by position.
            rl.setBackground(getResources().getDrawable(R.drawable.bg_currency_write));

            return cell;
        }

    }
}
