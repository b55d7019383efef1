/*
 * Shows the trade records of one market, taken from an intent extra shaped like "BASE/QUOTE". When
 * `Api.token` is empty it opens login and finishes. Otherwise it registers on `EventBus`, sets up
 * the list and sends an `order_history` request over the shared websocket client. Replies arrive
 * as `MessageEvent`s, and those whose JSON `id` equals `order_history` replace the list contents.
 * Pull-to-refresh resends the same request, load-more is disabled, and a placeholder view appears
 * whenever the adapter is empty.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.MarketTransactionRecordsAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.model.bean.WebSocketOrderHistoryBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 市场交易记录
 */

public class MarketTransactionRecodsActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.listView_market_transaction_activity)
    ListView listView;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    @BindView(R.id.smart)
    SmartRefreshLayout SmartR;
    private MarketTransactionRecordsAdapter adapter;
    /**
     * The adapter is given this same list, so replies clear and refill it in place and then notify
     * the adapter.
     */
    private List<WebSocketOrderHistoryBean.ResultBean.RecordsBean> list;
    private Gson mGson;
    private WebSocketOrderHistoryBean webSocketOrderHistoryBean;
    private String token;
    /**
     * The pair without its slash, for example "BTC/USDT" becomes "BTCUSDT"; it is the first
     * request parameter.
     */
    private String market;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_market_transaction_recods;
    }

    @Override
    public void init() {
        // An empty token sends the user to login and finishes without registering on the bus,
        // which is why `onDestroy` checks registration.
        if (Api.token.equals("")) {
            Api.loginIn(context);
            finish();
        } else {
            // Registration comes before `initData`, which sends the request, so the reply event
            // has a subscriber.
            EventBus.getDefault().register(context);
            initView();
            initData();
            refresh();
        }
    }

    private void initView() {
        finishImg.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("toMarketTransactionRecordsActivity");
        viewTitle.setText(title + getResources().getString(R.string.Transaction_Records));
        // The extra must be non-null and contain a slash with text on both sides; otherwise this
        // line or the index below throws.
        String[] s = title.split("/");
        market = s[0] + s[1];
    }

    private void refresh() {
        SmartR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The request is resent only while the layout reports a refresh in progress; the
                // reply handler ends that refresh.
                if (refreshlayout.isRefreshing()) {
                    subscribOrderData();
                }
            }
        });
    }

    private void initData() {

        // Load-more is turned off, so the list shows only what a single request returns.
        SmartR.setOnLoadmoreListener(null);
        SmartR.setEnableLoadmore(false);
        list = new ArrayList<>();
        adapter = new MarketTransactionRecordsAdapter(context, list);
        String[] pair = getIntent().getStringExtra("toMarketTransactionRecordsActivity").split("/");
        adapter.setMarket(pair[0], pair[1]);
        listView.setAdapter(adapter);

        mGson = new Gson();
        token = SharedPrefsUtil.getValue(context, "token", "");
        // The list is still empty at this point, so `hasData` shows the placeholder until a reply
        // arrives.
        subscribOrderData();
        hasData();
    }

    private void hasData() {
        if (adapter.getCount() <= 0) {
            loadError.setVisibility(View.VISIBLE);
        } else {
            loadError.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        LogUtils.i(messageEvent.toString());
        try {
            JSONObject jsonObject = JSON.parseObject(messageEvent.getMessage());
            // The bus also carries other websocket replies; they are told apart by the request id
            // echoed in `id` and ignored here.
            if (jsonObject.getIntValue("id") == MethodMap.MethodType.order_history) {
                webSocketOrderHistoryBean = mGson.fromJson(messageEvent.getMessage(), WebSocketOrderHistoryBean.class);
                list.clear();
                list.addAll(webSocketOrderHistoryBean.getResult().getRecords());
                adapter.notifyDataSetChanged();
                SmartR.finishRefresh();
                hasData();
            }
        } catch (Exception e) {
            // A parse or null failure still ends the refresh, so the spinner does not keep
            // running, and shows the list as it now is (cleared by an error reply).
            LogUtils.i(e.toString());
            SmartR.finishRefresh();
            adapter.notifyDataSetChanged();
            hasData();
        }
    }


    private void subscribOrderData() {
        // The parameters are the market name followed by four fixed numbers, in the order the
        // server's `order.history` method takes them.
        JSONArray params = new JSONArray();
        params.add(market);
        params.add(0);
        params.add(0);
        params.add(0);
        params.add(100);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_history, params);
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because `init` may have finished without registering.
        if (EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().unregister(context);
        }
    }
}
