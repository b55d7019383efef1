/*
 * Builds the coin trading screen as a tabbed pager. The first tab holds favourites read from the
 * "love" preference set, and each later tab holds the markets of one group from the market
 * request. initData creates the lists and a MyPagerAdapter, links the tabs to the pager, then
 * posts the request. On a 200 reply the favourites page is added and the adapter notified, then
 * the group pages are appended, and a message to myHandler triggers a second notify. onDestroy
 * unregisters from EventBus if registered and cancels timer.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.MyPagerAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.TradeBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class CoinTransactionActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    /**
     * The adapter is built over the same tab_datas and pager_datas lists that the request callback
     * fills later, so it must be notified after each change.
     */
    MyPagerAdapter adapter;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    public void init() {
        initView();
        initData();
    }

    private List<String> tab_datas;
    private List<Fragment> pager_datas;

    private IRequestManager reqequestManager;
    private CoinMarketBean coinMarketBean;
    private TradeBean tradeBean;
    private Gson mGson;

    private void initData() {
        tab_datas = new ArrayList<>();
        pager_datas = new ArrayList<>();
        reqequestManager = RequestFactory.getReqequestManager();
        mGson = new Gson();
        //////添加对应的pager的view进list，同时给TabLayout设置tab上显示的文字
        adapter = new MyPagerAdapter(this, tab_datas, pager_datas);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);//此方法就是让tablayout和viewpager联动
        reqequestManager.httpPost("https://exchange-server.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // The reply is parsed before the code check, so a non-200 body still overwrites
                // coinMarketBean, but no pages are added.
                coinMarketBean = mGson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    // The favourites tab is added first, so page 0 is always favourites and the
                    // market groups start at index 1.
                    tab_datas.add(getString(R.string.zixuan));
                    BTCFragment selfFragment = new BTCFragment();
                    Bundle bundle1 = new Bundle();
                    // Favourites are wrapped in a DataBean under the same "detailList" key as the
                    // market pages, so every BTCFragment receives the same kind of argument.
                    bundle1.putSerializable("detailList", getLoveData());
                    selfFragment.setArguments(bundle1);
                    pager_datas.add(selfFragment);
                    adapter.notifyDataSetChanged();
                    for (CoinMarketBean.DataBean dataBean : coinMarketBean.getData()) {
                        tab_datas.add(dataBean.getMain());
                        BTCFragment btcFragment = new BTCFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("detailList", dataBean);
                        btcFragment.setArguments(bundle);
                        pager_datas.add(btcFragment);
                    }
                    // The second refresh is posted through myHandler. The no-argument Handler
                    // binds to the Looper of the thread that built this activity, so
                    // notifyDataSetChanged runs there whichever thread calls onSuccess.
                    myHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }
        });

    }

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 triggers a refresh, and every message still goes to the base handler.
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns each "love" entry into a ListBean by splitting on "/". For example, "ETH/BTC" gives
     * stock ETH, money BTC, name ETHBTC, and a fixed min_amount of "0.001". An entry with no "/"
     * leaves temp with one element, so temp[1] throws ArrayIndexOutOfBoundsException. An empty set
     * gives a DataBean with an empty list, and the order follows the set's iteration order.
     */
    private CoinMarketBean.DataBean getLoveData() {
        CoinMarketBean.DataBean dataBean = new CoinMarketBean.DataBean();
        Set<String> lovelist = SPUtils.getInstance().getStringSet("love",new HashSet<String>());
        List<CoinMarketBean.DataBean.ListBean> list = new ArrayList<>();
        for (String s : lovelist) {
            String[] temp=s.split("/");
            CoinMarketBean.DataBean.ListBean item = new CoinMarketBean.DataBean.ListBean();
            item.setMin_amount("0.001");
            item.setName(temp[0]+temp[1]);
            item.setMoney(temp[1]);
            item.setStock(temp[0]);
            list.add(item);
        }
        dataBean.setList(list);
        return dataBean;
    }

    /**
     * 订阅所有市场信息
     */
    private void subscribMarketData() {
        // Collects every market name across all groups into one array and sends a single
        // today_subscribe message. It needs coinMarketBean, which is only set once the market
        // reply has arrived.
        JSONArray marketNames = new JSONArray();
        for (CoinMarketBean.DataBean dataBean : coinMarketBean.getData()) {
            for (CoinMarketBean.DataBean.ListBean listBean : dataBean.getList()) {
                marketNames.add(listBean.getName());
            }
        }
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.today_subscribe, marketNames);
    }

    /**
     * The title is set from a string resource, and the back button hidden by default in the shared
     * header is shown.
     */
    private void initView() {
        viewTitle.setText(R.string.bbtransaction);
        finishImg.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cointransaction;
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        this.finish();
    }

    Timer timer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check lets onDestroy run the same way whether or not this activity ever
        // registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // timer is only cancelled when it was assigned.
        if(timer!=null){
            timer.cancel();
        }
    }
}
