/*
 * Builds a market quotation screen whose first tab lists the user's favourite trading pairs and
 * whose other tabs each list the pairs of one market from the market request. init registers with
 * EventBus and starts that request. Its reply builds the tabs and per-market row lists, sends
 * every pair name as a today subscription over the shared WebSocket client and, when a token is
 * set, fetches the favourites. Favourite rows reuse a market tab's row object where the pair name
 * matches. Each today.update event then rewrites the price and change of the matching rows and
 * refreshes the pager.
 */
package com.example.exchange.myapplication.view.fragment.Quotation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.TransactionPagerAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.AdvertBean;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.model.bean.BannerBean;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.GetVersionBean;
import com.example.exchange.myapplication.model.bean.TradeBean;
import com.example.exchange.myapplication.view.activity.transaction.MethodMap;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationFragment extends BaseFragment {

    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab)
    XTabLayout tab;

    /**
     * Tab titles: the favourites title first, then the main name of each market in reply order.
     */
    private List<String> TabData;
    /**
     * Pages of the pager; page 0 is the favourites BTCFragment and page i+1 shows market i, which
     * getLove and Event rely on when they cast pages to BTCFragment.
     */
    private List<Fragment> PagerData;
    private TransactionPagerAdapter adapter;

    private List<GetVersionBean.DataBean> VersionBeanData;
    private List<AdvertBean.DataBean> AdvertData;
    private GetVersionBean getVersionBean;
    private CoinMarketBean coinMarketBean;
    private TradeBean tradeBean;
    private AdvertBean advertBean;
    private BannerBean bannerBean;
    private CoinMarketBean newcoinMarketBean;
    private View view;
    private List<String> BannerData;
    /**
     * Favourite pairs as "stock/money" strings, rebuilt on each favourites reply; being a set, a
     * pair listed twice is kept once.
     */
    private Set<String> list = new HashSet<>();

    private int value = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_quotation;
    }

    /**
     * Turns "stock/money" strings into market rows, e.g. ETH/BTC gives name ETHBTC, stock ETH and
     * money BTC, each with a fixed minimum amount of 0.001. Rows follow the set's iteration order,
     * and a string without "/" throws ArrayIndexOutOfBoundsException.
     */
    private CoinMarketBean.DataBean getLoveData(Set<String> lovelist) {
        CoinMarketBean.DataBean dataBean = new CoinMarketBean.DataBean();
        List<CoinMarketBean.DataBean.ListBean> list = new ArrayList<>();
        for (String loveName : lovelist) {
            String[] temp = loveName.split("/");
            CoinMarketBean.DataBean.ListBean item = new CoinMarketBean.DataBean.ListBean();
            item.setMin_amount("0.001");
            item.setName(temp[0] + temp[1]);
            item.setMoney(temp[1]);
            item.setStock(temp[0]);
            list.add(item);
        }
        dataBean.setList(list);
        return dataBean;
    }

    /**
     * Refreshes the pager adapter when a message with what 1 arrives; any other message only gets
     * the default handling.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void init() {
        // Registering only when not yet registered stops a repeated init from making EventBus
        // throw for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The lists must exist before initData, because the adapter is built from TabData and
        // PagerData.
        initObject();
        initData();
        if (value == 0) {
            value = 1;
        }
    }

    private void initObject() {
        TabData = new ArrayList<>();
        PagerData = new ArrayList<>();
        BannerData = new ArrayList<>();
        VersionBeanData = new ArrayList<>();
        AdvertData = new ArrayList<>();
    }

    private void initData() {
        adapter = new TransactionPagerAdapter(getChildFragmentManager(), TabData, PagerData);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the favourites page, so selecting it fetches the favourites again.
                if (position == 0) {
                    // Favourites need a login token, and the pages must already exist because
                    // getLove writes into the first page.
                    if (!Api.token.equals("") && PagerData.size() > 0) {
                        getLove();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getCoinMarket网络请求操作
        manager.httpPost("https://ex2.exchange-host.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // The reply is parsed into two separate objects before the status is checked;
                // initViewPagerData reads coinMarketBean.
                coinMarketBean = gson.fromJson(Response, CoinMarketBean.class);
                newcoinMarketBean = gson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    initViewPagerData();// 初始化行情数据

                    // Favourites are fetched only after the pages exist, since getLove fills page
                    // 0.
                    if (!Api.token.equals("")) {
                        getLove();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }
        });

    }

    private void getLove() {
        manager.httpPost("https://ex2.exchange-host.example/api/trade/trade-find", Api.getQuertTrade(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Log.e("TAG", Response);
                tradeBean = gson.fromJson(Response, TradeBean.class);
                // Both collections are emptied before the status check, so a reply with a code
                // other than 200 leaves no favourites, and that empty set is still saved and
                // shown.
                list.clear();
                lovelist.clear();
                if (code == 200) {
                    // Each trade entry becomes "stock/money", e.g. stock ETH and money BTC give
                    // ETH/BTC.
                    for (int i = 0; i < tradeBean.getData().size(); i++) {
                        list.add(tradeBean.getData().get(i).getStock() + "/" + tradeBean.getData().get(i).getMoney());
                        lovelist.add(tradeBean.getData().get(i).getStock() + "/" + tradeBean.getData().get(i).getMoney());
                    }
                }

                // Saved to shared preferences under the key love as a string set.
                SPUtils.getInstance().put("love", list);
                BTCFragment first = (BTCFragment) PagerData.get(0);
                LovedataBeanList.clear();
                LovesubscribeArray.clear();
                // LovesubscribeArray and LovedataBeanList are filled in the same loop, so position
                // k of one matches position k of the other, which Event depends on.
                for (CoinMarketBean.DataBean.ListBean listBean : getLoveData(list).getList()) {
                    LovesubscribeArray.add(listBean.getName());
                    BTCFragmentDataBean fragmentDataBean = new BTCFragmentDataBean(listBean.getName(), "", "", 0, listBean);
                    // Searches each market's name list for the pair. In the first market that
                    // holds it, that market's row object is used instead of a blank one, so both
                    // tabs share one row, and the search stops. A pair found in no market keeps
                    // the blank row with empty prices.
                    for (int i = 0; i < subscribeArray.size(); i++) {
                        int index = subscribeArray.get(i).indexOf(listBean.getName());
                        if (index < 0) {
                            continue;
                        }
                        if (dataBeanList.get(i).get(index) != null) {
                            fragmentDataBean = dataBeanList.get(i).get(index);
                        }
                        break;
                    }
                    LovedataBeanList.add(fragmentDataBean);
                }
                first.setDataList(LovedataBeanList);
            }

            @Override
            public void onFailure(String error) {
                // Shows the failure text, prefixed with the class name and the source position
                // where the Throwable is created.
                Toast.makeText(getActivity(), "QuotationFragment" + new Throwable().getStackTrace()[0].getLineNumber() + ":" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    Handler mHandler = new Handler();

    // 初始化交易RecylerView数据
    private void initViewPagerData() {
        // Name and row lists are emptied so the rebuild starts from the new reply.
        TabData.clear();
        AllsubscribeArray.clear();
        dataBeanList.clear();
        subscribeArray.clear();
        // i counts markets and indexes the per-market entries of subscribeArray and dataBeanList.
        int i = 0;
        TabData.add(getString(R.string.zixuan));
        BTCFragment fragment = new BTCFragment();
        PagerData.add(fragment);
        for (CoinMarketBean.DataBean dataBean : coinMarketBean.getData()) {
            TabData.add(dataBean.getMain());
            BTCFragment btcFragment = new BTCFragment();
            for (CoinMarketBean.DataBean.ListBean listBean : dataBean.getList()) {
                // A new list is appended for each pair, but the pair's name and row go into entry
                // i, the current market's list, so entry i gathers every pair of market i.
                subscribeArray.add(new JSONArray());
                subscribeArray.get(i).add(listBean.getName());
                AllsubscribeArray.add(listBean.getName());
                BTCFragmentDataBean fragmentDataBean = new BTCFragmentDataBean(listBean.getName(), "", "", 0, listBean);
                dataBeanList.add(new ArrayList<>());
                dataBeanList.get(i).add(fragmentDataBean);
            }
            // Market i's row list goes to its page, which becomes page i+1 after the favourites
            // page.
            btcFragment.setDataList(dataBeanList.get(i));
            PagerData.add(btcFragment);
            i++;
        }
        adapter.notifyDataSetChanged();
        // Subscription is sent only after AllsubscribeArray holds every pair of every market.
        subscribMarketData();
    }

    private Intent intent;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 注册行情订阅权限
    public void subscribMarketData() {
        // Tries after 20 ms, then every 3000 ms through mHandler until the shared WebSocket client
        // reports open, and then sends the today subscription for all pairs once.
        Runnable subscribeTask = new Runnable() {
            @Override
            public void run() {
                if (MyWebSocketClient.getInstance().isOpen()) {
                    MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.today_subscribe, AllsubscribeArray);
                } else {
                    mHandler.postDelayed(this, 3000);
                }
            }
        };
        mHandler.postDelayed(subscribeTask, 20);
    }

    private List<String> lovelist = new ArrayList<>();
    /**
     * Pair names of the favourites page, in the same order as LovedataBeanList.
     */
    JSONArray LovesubscribeArray = new JSONArray();
    /**
     * Every pair name of every market, sent in the subscription.
     */
    JSONArray AllsubscribeArray = new JSONArray();
    /**
     * Per-market name lists; entry i holds market i's pairs in the same order as dataBeanList
     * entry i.
     */
    List<JSONArray> subscribeArray = new ArrayList<>();

    private List<List<BTCFragmentDataBean>> dataBeanList = new ArrayList<>();
    private List<BTCFragmentDataBean> LovedataBeanList = new ArrayList<>();

    /**
     * Runs on the main thread for each EventBus MessageEvent and handles only method today.update,
     * where params[0] is the pair name and params[1] an object with last and open. A parse error,
     * a missing field or a missing method (a switch on null) throws, and the exception is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        LogUtils.i(messageEvent.toString());
        try {
            JSONObject json = JSON.parseObject(messageEvent.getMessage());
            switch (json.getString("method")) {
                case "today.update":
                    JSONArray tempParams = json.getJSONArray("params");
                    JSONObject tempJson;
                    BTCFragmentDataBean tempBean;
                    int index;
                    // A favourite is updated here, and below in its market tab too, because the
                    // pair name is searched for in both lists.
                    if ((index = LovesubscribeArray.indexOf(tempParams.getString(0))) >= 0) {
                        tempJson = tempParams.getJSONObject(1);
                        tempBean = LovedataBeanList.get(index);
                        double price = tempJson.getDouble("last");
                        double openPrice = tempJson.getDouble("open");
                        tempBean.setChinesePrice(price + "");
                        tempBean.setPrice(price + "");
                        // Change is a fraction of the open price, e.g. last 110 and open 100 give
                        // (110 - 100) / 100 = 0.1; an open of 0 gives Infinity or NaN rather than
                        // an exception.
                        tempBean.setUpsOrDowns((price - openPrice) / openPrice);
                        LovedataBeanList.set(index, tempBean);
                        BTCFragment loveFragment = (BTCFragment) PagerData.get(0);
                        loveFragment.setDataList(LovedataBeanList);
                        adapter.notifyDataSetChanged();
                    }
                    // a favourite pair is also updated in its own market tab
                    for (int i = 0; i < subscribeArray.size(); i++) {
                        // Only the first market that lists the pair is updated, and its page sits
                        // at i+1, after the favourites page.
                        if ((index = subscribeArray.get(i).indexOf(tempParams.getString(0))) >= 0) {
                            tempJson = tempParams.getJSONObject(1);
                            tempBean = dataBeanList.get(i).get(index);
                            double price = tempJson.getDouble("last");
                            double openPrice = tempJson.getDouble("open");
                            tempBean.setChinesePrice(price + "");
                            tempBean.setPrice(price + "");
                            tempBean.setUpsOrDowns((price - openPrice) / openPrice);
                            dataBeanList.get(i).set(index, tempBean);
                            BTCFragment marketFragment = (BTCFragment) PagerData.get(i + 1);
                            marketFragment.setDataList(dataBeanList.get(i));
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }

    }

    /**
     * Each time the fragment is shown again among sibling fragments, the favourites are fetched
     * again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // As when the favourites page is selected: the reply fills the first page, so it is asked
        // for only once the market reply has made the pages.
        if (!hidden && PagerData.size() > 0) {
            getLove();
            Log.e("Quo", "可见");
        }
    }

}
