/*
 * Lists the signed-in user's order history received over the shared WebSocket, with each record's
 * market resolved to its coin pair from an HTTP market list. init checks the token, then registers
 * for EventBus messages and calls initData. initData builds the adapter, starts the market request
 * and sends an order_history request on the socket. Replies come back through Event on the main
 * thread. An order-history reply replaces the list, an auth-error reply starts server
 * authorisation, and a successful auth reply resends the order request. The EventBus registration
 * is removed in onDestroy.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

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
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.WebSocketOrderHistoryBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.transaction.MethodMap;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//市场
public class MarketTransactionRecodActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.listView_market_transaction_activity)
    ListView listView;
    private WebSocketOrderHistoryBean webSocketOrderHistoryBean;
    private List<WebSocketOrderHistoryBean.ResultBean.RecordsBean> list;
    private MarketTransactionRecordsAdapter adapter;
    private String token;
    private Gson mGson;
    /**
     * Set to an empty string in initView and sent as the first order-history parameter.
     */
    private String market;
    @BindView(R.id.loadError)
    LinearLayout loadError;

    @Override
    public void init() {
        // An empty token opens the login screen and closes this one, skipping the views, the
        // EventBus registration and both requests.
        if (Api.token.equals("")) {
            Api.loginIn(MarketTransactionRecodActivity.this);
            finish();
            //跳转动画
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        } else {
            initView();
            // Registered before initData sends the socket request, so the reply has a subscriber.
            EventBus.getDefault().register(this);
            initData();
        }
    }

    private void initView() {
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(getResources().getString(R.string.Transaction_Records));
        market = "";
    }


    private void initData() {
        list = new ArrayList<>();
        adapter = new MarketTransactionRecordsAdapter(this, list);
        listView.setAdapter(adapter);
        mGson = new Gson();
        token = SharedPrefsUtil.getValue(context, "token", "");
        initCoins();
        subscribOrderData();
        // list gets records only in Event; if it is still empty here, the load-error layout stays
        // visible until an order-history reply with records hides it.
        if (adapter.getCount()<=0){
            loadError.setVisibility(View.VISIBLE);
        }else{
            loadError.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        LogUtils.i(event.toString());
        try {
            JSONObject jsonObject = JSON.parseObject(event.getMessage());
            // Messages whose id matches neither of the two branches below are ignored.
            int id = jsonObject.getIntValue("id");
            // order_history matches the id passed to sendMes in subscribOrderData; server_auth is the
            // auth reply.
            if (id == MethodMap.MethodType.order_history) {
                // Error code 6: the socket isn't signed in; authorise, as the trade tab does, and
                // ask again once the auth reply says success.
                JSONObject error = jsonObject.getJSONObject("error");
                if (error != null && error.getIntValue("code") == 6) {
                    CoinTransactionDetailsFragemnt.serverAuth();
                    return;
                }
                // The message is parsed a second time with Gson into the typed bean; the list is
                // cleared first, so each reply replaces the shown records rather than extending
                // them.
                webSocketOrderHistoryBean = mGson.fromJson(event.getMessage(), WebSocketOrderHistoryBean.class);//exchange data of list
                list.clear();
                list.addAll(webSocketOrderHistoryBean.getResult().getRecords());
                adapter.notifyDataSetChanged();
                int size = list.size();
                // Example: a reply with no records leaves size at 0 and shows the load-error
                // layout.
                loadError.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
            } else if (id == MethodMap.MethodType.server_auth && jsonObject.getJSONObject("result").getString("status").equals("success")) {
                subscribOrderData();
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }

    // Each record names only its market; the market list gives that pair's coins.
    private void initCoins() {
        manager.httpPost("https://api.exchange.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // Replies other than 200 are ignored.
                if (code == 200) {
                    // Each market group holds a list of pairs; every pair's name is passed to
                    // adapter.setMarket with its stock and money names, and one notify after the
                    // loops redraws the rows already shown.
                    for (CoinMarketBean.DataBean main : mGson.fromJson(Response, CoinMarketBean.class).getData()) {
                        for (CoinMarketBean.DataBean.ListBean m : main.getList()) {
                            adapter.setMarket(m.getName(), m.getStock(), m.getMoney());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.i(error);
            }
        });
    }

    //交易记录
    private void subscribOrderData() {
        // The parameters are positional, market first and then the four numbers as listed; Event
        // recognises the reply by the order_history request id.
        JSONArray params = new JSONArray();
        params.add(market);
        params.add(0);
        params.add(0);
        params.add(0);
        params.add(100);
        // Also called from Event after a successful auth reply, which resends the same request
        // unchanged.
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_history, params);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_market_transaction_recod;
    }

    /**
     * Finishes without overriding the transition animation, unlike the back handling in
     * DetailsActivity.
     */
    @OnClick(R.id.finish_img)
    public void onViewClicked(View view) {
        //finish out
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because an activity closed at the token check never registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
