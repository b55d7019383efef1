/*
 * Shows the trading screen as tabs. initData sets up a pager adapter and requests the coin market
 * list. When a token is present, it also fetches the user's trades to build a set of favourite
 * "stock/money" pairs, which is saved under "love". initViewPagerData then refills the tab titles
 * and pages, with a favourites page from getLoveData first and one page per market entry after it.
 * init relies on the @BindView fields already being set, because initView and initData use the
 * bound title, tab and pager.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.TransactionPagerAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.TradeBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TransactionFragment extends BaseFragment {
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Static, so every instance shares one adapter, and each call to initData replaces it for all
     * readers.
     */
    public static TransactionPagerAdapter adapter;
    private List<String> tab_datas;
    private List<Fragment> pager_datas;
    private Gson mGson;
    private IRequestManager reqequestManager;


    private CoinMarketBean coinMarketBean;
    private CoinMarketBean.DataBean loveData;
    /**
     * Favourite pairs held as "stock/money" strings. It is a set, so a pair that was traded more
     * than once appears only once.
     */
    private Set<String> lists;
    private TradeBean tradeBean;


    @Override
    public void init() {
        initView();
        initData();
    }

    private void initData() {
        tab_datas = new ArrayList<>();
        pager_datas = new ArrayList<>();
        lists = new HashSet<>();
        reqequestManager = RequestFactory.getReqequestManager();
        mGson = new Gson();
        adapter = new TransactionPagerAdapter(getChildFragmentManager(), tab_datas, pager_datas);
        // The pages start empty; tabs appear only after a successful market response fills the
        // lists and notifies the adapter.
        pager.setAdapter(adapter);

        tab.setupWithViewPager(pager);
        reqequestManager.httpPost("https://api.exchange.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                coinMarketBean = mGson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    // With an empty token the trade lookup is skipped and the set is cleared, so
                    // the favourites page gets an empty list. A market reply with any code other
                    // than 200 leaves the tabs empty.
                    if (Api.token.equals("")) {
                        lists.clear();
                        loveData = getLoveData();
                        initViewPagerData(loveData);
                    } else {
                        reqequestManager.httpPost("https://api.exchange.example/api/trade/trade-find", Api.getQuertTrade(), new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                tradeBean = gson.fromJson(Response, TradeBean.class);
                                if (code == 200) {
                                    // A trade with stock "X" and money "Y" adds "X/Y"; duplicates
                                    // collapse in the set.
                                    for (int i = 0; i < tradeBean.getData().size(); i++) {
                                        lists.add(tradeBean.getData().get(i).getStock() + "/" + tradeBean.getData().get(i).getMoney());
                                    }
                                }
                                // The set is stored even when the reply code is not 200, in which
                                // case it is stored unchanged.
                                SPUtils.getInstance().put("love", lists);
                                initViewPagerData(loveData);
                                loveData = getLoveData();
                                initViewPagerData(loveData);
                            }

                            @Override
                            public void onFailure(String error) {
                                toast(error);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }
        });
    }

    private void initViewPagerData(CoinMarketBean.DataBean loveData) {
        // Both lists are cleared and refilled in step, one title per page, so index i of tab_datas
        // labels page i. For example, two market entries give three tabs: favourites, then the two
        // entries in the order getData returns them.
        tab_datas.clear();
        pager_datas.clear();
        tab_datas.add(getString(R.string.zixuan));
        BTCFragment selfFragment = new BTCFragment();
        Bundle bundle1 = new Bundle();
        // The favourites page is built from the current contents of lists through getLoveData.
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
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_transaction;
    }

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 refreshes the adapter; other messages go straight to the default
            // handling.
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    // Builds the favourites tab data from the saved "stock/money" pairs
    private CoinMarketBean.DataBean getLoveData() {
        CoinMarketBean.DataBean dataBean = new CoinMarketBean.DataBean();
        List<CoinMarketBean.DataBean.ListBean> list = new ArrayList<>();
        Iterator<String> iterator = lists.iterator();
        while (iterator.hasNext()) {
            // An entry "X/Y" gives stock X, money Y and name "XY". An entry with no slash leaves
            // temps with one element, so temps[1] throws.
            String[] temps = iterator.next().split("/");
            CoinMarketBean.DataBean.ListBean item = new CoinMarketBean.DataBean.ListBean();
            // Every favourite gets the same minimum amount, because the set stores no per-pair
            // value.
            item.setMin_amount("0.001");
            item.setName(temps[0] + temps[1]);
            item.setMoney(temps[1]);
            item.setStock(temps[0]);
            list.add(item);
        }
        dataBean.setList(list);
        return dataBean;
    }

    private void initView() {
        viewTitle.setText(R.string.bbtransaction);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
