/*
 * Shows the current market's order-history records in a list, or a login prompt when there is no
 * token, with an empty-state panel when the user is logged in but there are no records. init
 * builds the list, the adapter and Gson, and then hasData picks which panel is visible.
 * processData replaces the records from a WebSocketOrderHistoryBean and runs hasData again. The
 * static market, money and stock fields are shared by every instance and must be set before
 * setMarket or changeMarket, so that the adapter gets the current pair. changeMarket and
 * processData assume init has run, because list and adapter are created there.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.MarketTransactionRecordsAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.model.bean.WebSocketOrderHistoryBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MarketTransactionRecodFragment extends BaseFragment{
    @BindView(R.id.listView_market_transaction_activity)
    ListView listView;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.rl_have)
    RelativeLayout rl_have;
    @BindView(R.id.load_text)
    TextView load_text;

    private String token;
    private MarketTransactionRecordsAdapter adapter;
    private List<WebSocketOrderHistoryBean.ResultBean.RecordsBean> list;
    private Gson mGson;
    public static String market;
    public static String money;
    public static String stock;

    public MarketTransactionRecodFragment() {
    }

    @Override
    public void init() {
        initData();
        hasData();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter =new MarketTransactionRecordsAdapter(getContext(),list);
        listView.setAdapter(adapter);
        mGson = new Gson();
        setMarket();
    }

    public void changeMarket(){
        if (list.size()>0){
            list.clear();
        }
        list.clear();
        // Emptying and notifying before hasData means the load-error panel shows right away, until
        // processData delivers records for the new market.
        adapter.notifyDataSetChanged();
        hasData();
        setMarket();
    }

    public void setMarket() {
        adapter.setMarket(stock,money);
    }

    public void hasData() {
        // An empty Api.token hides the records area, and tapping load_text calls Api.loginIn.
        if (Api.token.equals("")){
            ll_login.setVisibility(View.VISIBLE);
            rl_have.setVisibility(View.GONE);
            load_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Api.loginIn(getActivity());
                }
            });

        }else {
            rl_have.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            // A count of zero shows loadError as the empty state; any record hides it.
            if (adapter.getCount()<=0){
                loadError.setVisibility(View.VISIBLE);
            }else {
                loadError.setVisibility(View.GONE);
            }
        }
    }

    public void processData(WebSocketOrderHistoryBean orderHistoryBean) {
        list.clear();
        // Records replace the old ones instead of being appended, so a repeated push never
        // duplicates rows.
        list.addAll(orderHistoryBean.getResult().getRecords());
        adapter.notifyDataSetChanged();
        hasData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_market_transaction_recod;
    }
}
