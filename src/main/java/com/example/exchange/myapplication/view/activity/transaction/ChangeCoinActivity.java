/*
 * Shows a tabbed pager of coin markets, one tab per market group. init reads the "coin_title"
 * extra and sets up the header, then initData creates empty tab and page lists, gives them to a
 * TransactionPagerAdapter kept in the static TransactionFragment.adapter field, and posts a market
 * request. When the reply comes back with code 200, initViewPagerData appends one label and one
 * ChooseFragment per group to those lists and notifies the adapter, so the pager fills in after
 * the network round trip.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.TransactionPagerAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.TradeBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.fragment.transaction.ChooseFragment;
import com.example.exchange.myapplication.view.fragment.transaction.TransactionFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChangeCoinActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.activity_change_coin)
    LinearLayout activityChangeCoin;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    private Set<String> list;
    @Override
    public void init() {
        // The title is null when the starting intent carries no "coin_title" extra.
        title = getIntent().getStringExtra("coin_title");
        initView();
        initData();
    }

    public String title;
    private List<String> tab_datas;
    private List<Fragment> pager_datas;

    private IRequestManager reqequestManager;
    private CoinMarketBean coinMarketBean;
    private TradeBean tradeBean;
    private Gson mGson;
    private CoinMarketBean.DataBean loveData;

    private void initData() {
        //////添加对应的pager的view进list，同时给TabLayout设置tab上显示的文字

        tab_datas = new ArrayList<>();
        pager_datas = new ArrayList<>();
        reqequestManager = RequestFactory.getReqequestManager();
        mGson = new Gson();
        // The adapter is stored in a static field on TransactionFragment, so any code reading that
        // field sees this pager's adapter. It must exist before setAdapter and before the response
        // handler notifies it.
        TransactionFragment.adapter = new TransactionPagerAdapter(getSupportFragmentManager(), tab_datas, pager_datas);
        pager.setAdapter(TransactionFragment.adapter);
        tab.setupWithViewPager(pager);//此方法就是让tablayout和viewpager联动
        reqequestManager.httpPost("https://exchange-server.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // The body is parsed before the status check, so coinMarketBean is replaced even
                // on a non-200 reply, but pages are only built on 200.
                coinMarketBean = mGson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    initViewPagerData();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }
        });

    }

    private void initView() {
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(getString(R.string.sc));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_coin;
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        this.finish();
    }

    private void initViewPagerData() {
        // Labels and fragments are appended in step, so tab_datas index i labels pager_datas index
        // i. For example, groups whose main values are "BTC" and "USDT" give the tabs [BTC, USDT]
        // and two ChooseFragments, each holding its own group's list.
        tab_datas.clear();
        for (CoinMarketBean.DataBean dataBean : coinMarketBean.getData()) {
            tab_datas.add(dataBean.getMain());
            ChooseFragment chooseFragment = new ChooseFragment();
            chooseFragment.setDataList(dataBean.getList());
            pager_datas.add(chooseFragment);
        }
        // The notify goes through the static field, which is the same adapter that was set on this
        // pager in initData.
        TransactionFragment.adapter.notifyDataSetChanged();
    }
}
