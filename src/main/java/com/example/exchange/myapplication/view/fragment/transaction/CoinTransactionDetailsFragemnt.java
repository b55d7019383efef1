/*
 * Runs the trading screen for one market pair written as "stock/money". An HTTP market list
 * supplies a default pair, four child pages (buy, sell, current orders, records) are built under
 * tabs, and the shared websocket client is subscribed to that pair. Websocket replies and pushes
 * come back through the EventBus handler, which parses the JSON, keeps a cached order book and
 * hands the data to the child pages. The pair lives in the static title so other code can change
 * it; onResume and the market callback compare it with curTitle and either build the pages or
 * switch them through changeMarket, which needs the pages built first.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.CashDrawBean;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.WebSocketDepthBean;
import com.example.exchange.myapplication.model.bean.WebSocketOrderHistoryBean;
import com.example.exchange.myapplication.model.bean.WebSocketPendingOrderBean;
import com.example.exchange.myapplication.view.activity.mine.Detail.MarketTransactionRecodFragment;
import com.example.exchange.myapplication.view.activity.transaction.ChangeCoinActivity;
import com.example.exchange.myapplication.view.activity.transaction.CoinTransactionDetailsKLineActivity;
import com.example.exchange.myapplication.view.activity.transaction.MarketTransactionRecodsActivity;
import com.example.exchange.myapplication.view.activity.transaction.MethodMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinTransactionDetailsFragemnt extends BaseFragment {
    @BindView(R.id.activity_coin_transaction_details)
    LinearLayout activityCoinTransactionDetails;
    @BindView(R.id.iv_add_to_self_toolbar)
    ImageView ivAddToSelf;
    @BindView(R.id.iv_k_line_toolbar)
    ImageView ivKLine;
    @BindView(R.id.iv_more_record_toolbar)
    ImageView ivMoreRecord;

    private double mMarketPrice;

    /**
     * Whether the current pair is a favourite. checkLove sets it from the favourites set, and
     * setLoveOrNot flips it to choose between the add and the delete request.
     */
    private boolean ifLove = false;

    // A copy of the stored favourites: the preferences' own set, changed in place, would compare
    // equal when put back and not be saved.
    private Set<String> list;
    /**
     * Pair key used in every websocket request: stock and money joined with no separator, so title
     * "ABC/XYZ" gives "ABCXYZ".
     */
    private String market;
    /**
     * Pair to show. It must hold a "/" because initData and changeMarket split on it and read
     * index 1. Being static, any code can set it; the change is applied once it differs from
     * curTitle.
     */
    public static String title = "";
    /**
     * Pair the screen last took on. onResume compares title against it to notice a new choice, and
     * the title row hands it to the pair picker.
     */
    public static String curTitle = "";
    /**
     * Base half of the pair; the sell page receives it as its asset type.
     */
    private String stock;
    /**
     * Quote half of the pair; the buy page receives it as its asset type.
     */
    private String money;
    /**
     * Host activity cast in init; only used to hide the soft keyboard when the page changes.
     */
    private MainActivity activity;
    @BindView(R.id.finish_img)
    ImageButton ibBack;

    /**
     * Pages and tab labels are filled by initData in matching order, so index i of one list
     * belongs with index i of the other.
     */
    private List<Fragment> pagerData;
    private List<String> tabData;
    @BindView(R.id.view_title)
    TextView tvTitle;
    @BindView(R.id.viewpager_activity_coin_transaction_detail)
    ViewPager viewPager;
    @BindView(R.id.tab_layout_activity_coin_transaction_details)
    XTabLayout tabLayout;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    /**
     * Child pages created in initData. changeMarket and Event call into them directly, so neither
     * may run before initData.
     */
    BuyTransactionDetailsFragment buyFragment;
    SellTransactionDetailsFragment sellFragment;
    CoinCurrentDelegateFragment currentDelegateFragment;
    MarketTransactionRecodFragment marketTransactionRecodFragment;

    /**
     * Last market list reply, parsed before its status code is checked.
     */
    private CoinMarketBean coinMarketBean;
    private CashDrawBean bean;
    @BindView(R.id.view_titles)
    TextView viewTitles;
    /**
     * Set once the websocket accepts server_auth. An order_query reply with error code 6 clears it
     * and, if a token exists, sends a new auth.
     */
    public boolean isLogin = false;
    private WebSocketDepthBean.ResultBean webSocketDepthBean;
    private Gson mGson;
    /**
     * Cached order book sides. Each level is a list of strings: item 0 is parsed as a double by
     * the sorters, and an update whose item 1 is "0" drops the level. A depth.update snapshot
     * replaces them and later deltas are merged in, so deltas need a snapshot to have arrived
     * first.
     */
    ArrayList<List<String>> asks;
    ArrayList<List<String>> bids;
    private WebSocketPendingOrderBean webSocketPendingOrderBean;
    private WebSocketOrderHistoryBean webSocketOrderHistoryBean;
    private ServiceConnection serviceConnection;
    /**
     * "0" lets the market callback build the pages; "1" tells it they exist and only changeMarket
     * is needed. onResume sets it according to whether buyFragment exists.
     */
    private String isfrist = "0";

    /**
     * Casts the host to MainActivity, so hosting this fragment anywhere else fails here with a
     * ClassCastException.
     */
    @Override
    public void init() {
        ivMoreRecord.setVisibility(View.GONE);
        activity = (MainActivity) getActivity();
        initView();
    }




    /**
     * Everything that needs a pair waits for the market list: the pages and subscriptions are only
     * built inside this callback.
     */
    private void initView() {
        manager.httpPost("https://api.exchange.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                coinMarketBean = gson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    // The default pair is the first entry of group 0. When group 0's list is
                    // empty, the first entry of group 1 is used, so group 1 must then exist and be
                    // non-empty.
                    if (coinMarketBean.getData().get(0).getList().size() == 0) {
                        curTitle = coinMarketBean.getData().get(1).getList().get(0).getStock() + "/" +
                                coinMarketBean.getData().get(1).getList().get(0).getMoney();
                        BTCFragment.exchangeRateCny = coinMarketBean.getData().get(1).getList().get(0).getExchange_rate_cny();
                    } else {
                        curTitle = coinMarketBean.getData().get(0).getList().get(0).getStock() + "/" +
                                coinMarketBean.getData().get(0).getList().get(0).getMoney();
                        BTCFragment.exchangeRateCny = coinMarketBean.getData().get(0).getList().get(0).getExchange_rate_cny();
                    }
                    // Decision table: with no pages yet, an empty title adopts the default pair
                    // and builds, and a preset title is kept, built and then switched. With pages
                    // present, a set title only switches; an empty title adopts the default and
                    // builds.
                    if (isfrist.equals("0")) {
                        if (title.equals("")) {
                            title = curTitle;
                            viewTitles.setText(title);
                            initData();
                            initAdapter();
                        } else {
                            // The preset title wins over the default, so curTitle is aligned with
                            // it before the pages are built.
                            curTitle = title;
                            initData();
                            initAdapter();
                            viewTitles.setText(title);
                            changeMarket();
                        }

                    } else {
                        if (!title.equals("")) {
                            viewTitles.setText(title);
                            changeMarket();
                        } else {
                            title = curTitle;
                            viewTitles.setText(title);
                            initData();
                            initAdapter();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }
        });
        // Buy and sell pages may leave the soft keyboard open, so it is hidden on every tab
        // change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hideIputKeyboard(activity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a non-empty title that differs from curTitle counts as a new choice, for example
        // one stored through setData.
        if (StringUtils.isTrimEmpty(title)) {
        } else {
            if (title.equals(curTitle)) {
            } else {
                curTitle = title;
                viewTitles.setText(title);
                // With pages present, the switch happens now. Otherwise isfrist "0" lets a pending
                // market callback build the pages with the new title.
                if (buyFragment != null) {
                    changeMarket();
                    isfrist = "1";
                } else {
                    isfrist = "0";
                }
            }
        }
        // Re-authenticates on each resume until an auth reply succeeds, but only when a token is
        // present.
        if (!isLogin) {
            if (!StringUtils.isTrimEmpty(Api.token)) {
                serverAuth();
            }
        }
    }


    /**
     * 授权
     */
    public static void serverAuth() {
        JSONArray params = new JSONArray();
        // The auth request is server_auth, and its reply is handled by that case in Event.
        params.add(Api.token + "|android");
        params.add("android");
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.server_auth, params);
    }

    /**
     * Order matters: the old market's channels are dropped before title is read again, the new
     * market is subscribed, and then each child page gets its new fields before its own
     * changeMarket runs. Example: "ABC/XYZ" gives the buy page asset XYZ, the sell page asset ABC,
     * and market "ABCXYZ" for all four pages.
     */
    public void changeMarket() {
        unsubscribDepthData();
        // Reloads a fresh copy of the favourites so checkLove below sees the stored state.
        list = new HashSet<String>(SPUtils.getInstance().getStringSet("love", new HashSet<String>()));
        String[] markets = title.split("/");
        stock = markets[0];
        money = markets[1];
        market = stock + money;
        subscribDepthData();
        buyFragment.assetType = money;
        buyFragment.market = stock + money;
        buyFragment.changeMarket();
        sellFragment.assetType = stock;
        sellFragment.market = stock + money;
        sellFragment.changeMarket();
        currentDelegateFragment.market = stock + money;
        currentDelegateFragment.stock = stock;
        currentDelegateFragment.money = money;
        currentDelegateFragment.changeMarket();
        marketTransactionRecodFragment.market = stock + money;
        marketTransactionRecodFragment.stock = stock;
        marketTransactionRecodFragment.money = money;
        marketTransactionRecodFragment.changeMarket();
        checkLove();
        // Order channels are only requested after authentication; otherwise the server_auth reply
        // calls getOrder.
        if (isLogin) {
            getOrder();
        }
    }

    /**
     * Subscribes to order pushes and queries open and past orders for the current market. Event
     * routes the replies by their id to the current-order and record pages.
     */
    public void getOrder() {
        //获取当前委托
        JSONArray marketParams = new JSONArray();
        marketParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_subscribe, marketParams);
        // The same array is extended after the order_subscribe send, so the order_query request
        // carries market, 0, 50.
        marketParams.add(0);
        marketParams.add(50);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_query, marketParams);
        //获取历史委托
        JSONArray orderParams = new JSONArray();
        orderParams.add(market);
        orderParams.add(0);
        orderParams.add(0);
        orderParams.add(0);
        orderParams.add(100);
        orderParams.add(0);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_history, orderParams);
    }

    /**
     * Only stores the pair and its label. The pages switch on the next onResume, because title
     * then differs from curTitle.
     */
    public void setData(String s) {
        title = s;
        viewTitles.setText(title);
    }

    /**
     * Builds the screen state for the current title. Registration comes first so websocket replies
     * sent from here on reach Event, and the four pages are created in the same order as the tab
     * labels.
     */
    private void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // The auth sent by onResume before this registration had no listener for its reply.
            if (!isLogin && !StringUtils.isTrimEmpty(Api.token)) {
                serverAuth();
            }
        }
        mGson = new Gson();
        // A copy, for the reason given at the field; checkLove below reads it.
        list = new HashSet<String>(SPUtils.getInstance().getStringSet("love", new HashSet<String>()));
        String[] markets = title.split("/");
        stock = markets[0];
        money = markets[1];
        market = stock + money;
        subscribDepthData();
        tabData = new ArrayList<>();
        pagerData = new ArrayList<>();
        tabData.clear();
        pagerData.clear();
        tabData.add(getString(R.string.Buy));
        tabData.add(getString(R.string.Sell));
        tabData.add(getString(R.string.current_commission));
        tabData.add(getString(R.string.Transaction_Records));
        buyFragment = new BuyTransactionDetailsFragment();
        buyFragment.assetType = money;
        buyFragment.market = stock + money;
        pagerData.add(buyFragment);
        sellFragment = new SellTransactionDetailsFragment();
        sellFragment.assetType = stock;
        sellFragment.market = stock + money;
        pagerData.add(sellFragment);
        currentDelegateFragment = new CoinCurrentDelegateFragment();
        currentDelegateFragment.market = stock + money;
        currentDelegateFragment.stock = stock;
        currentDelegateFragment.money = money;
        pagerData.add(currentDelegateFragment);
        marketTransactionRecodFragment = new MarketTransactionRecodFragment();
        marketTransactionRecodFragment.market = stock + money;
        marketTransactionRecodFragment.stock = stock;
        marketTransactionRecodFragment.money = money;
        pagerData.add(marketTransactionRecodFragment);
        // Requires list, stock and money set above, since it reads all three.
        checkLove();
        clickListener();
    }

    //订阅行情
    private void subscribDepthData() {
        JSONArray depthParams = new JSONArray();
        depthParams.add(market);
        depthParams.add(10);
        depthParams.add("0");
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.depth_subscribe, depthParams);
        JSONArray depthPar = new JSONArray();
        depthPar.add(market);
        depthPar.add(10);
        depthPar.add("0");
        JSONArray dealsParams = new JSONArray();
        dealsParams.add(market);
        dealsParams.add(10);
        dealsParams.add(10);
        JSONArray tradeParams = new JSONArray();
        tradeParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.deals_subscribe, tradeParams);
        JSONArray detailParams = new JSONArray();
        detailParams.add(market);
        JSONArray tickerParams = new JSONArray();
        tickerParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.price_subscribe, tickerParams);
    }

    //取消订阅数据
    private void unsubscribDepthData() {
        JSONArray params = new JSONArray();
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.depth_unsubscribe, params);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.deals_unsubscribe, params);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_unsubscribe, params);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.price_unsubscribe, params);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.today_unsubscribe, params);
    }

    /**
     * Runs on the main thread, so it can touch the child pages directly. Replies are matched by
     * their numeric id; pushes are then matched by their method name. Any exception from parsing
     * or from a child page is only logged by the catch at the end, so one bad message does not
     * stop later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        LogUtils.i(messageEvent.toString());
        try {
            JSONObject json = JSON.parseObject(messageEvent.getMessage());
            Integer id = json.getInteger("id");
            if (id != null) {
                switch (id) {
                    case MethodMap.MethodType.order_query:
                        String error = json.getString("error");
                        // Even with an error present, the reply is still parsed and passed to the
                        // current-order page below.
                        if (error != null) {
                            Integer error_code = json.getJSONObject("error").getInteger("code");
                            if (error_code == 6) {
                                isLogin = false;
                                if (!StringUtils.isTrimEmpty(Api.token)) {
                                    serverAuth();
                                }
                            }
                        }
                        webSocketPendingOrderBean = mGson.fromJson(messageEvent.getMessage(), WebSocketPendingOrderBean.class);
                        currentDelegateFragment.processData(webSocketPendingOrderBean);
                        break;
                    case MethodMap.MethodType.order_history:
                        webSocketOrderHistoryBean = mGson.fromJson(messageEvent.getMessage(), WebSocketOrderHistoryBean.class);
                        marketTransactionRecodFragment.processData(webSocketOrderHistoryBean);
                        break;
                    case MethodMap.MethodType.server_auth:
                        JSONObject auth = json.getJSONObject("result");
                        String status = auth.getString("status");
                        // getOrder does not check isLogin, so sending the order requests before
                        // setting the flag makes no difference.
                        if (status.equals("success")) {
                            getOrder();
                            isLogin = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            switch (json.getString("method")) {
                case "deals.update":
                    // The message is parsed again just to read params; sell and buy receive the
                    // same array object.
                    JSONArray deals_list = JSON.parseObject(messageEvent.getMessage()).getJSONArray("params");
                    sellFragment.onDealsQuery(deals_list);
                    buyFragment.onDealsQuery(deals_list);
                    break;
                case "order.update":
                    // params holds [type, order record]. The type is passed on unchanged, and the
                    // record is read from item 1 as a JSON string.
                    Integer order_type = json.getJSONArray("params").getInteger(0);
                    WebSocketPendingOrderBean.ResultBean.RecordsBean record = mGson.fromJson(json.getJSONArray("params").getString(1), WebSocketPendingOrderBean.ResultBean.RecordsBean.class);
                    // Order type 3 also refreshes order history, using the same parameters as the
                    // order_history request in getOrder.
                    if (order_type == 3) {
                        JSONArray orderParams = new JSONArray();
                        orderParams.add(market);
                        orderParams.add(0);
                        orderParams.add(0);
                        orderParams.add(0);
                        orderParams.add(100);
                        orderParams.add(0);
                        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.order_history, orderParams);
                    }
                    currentDelegateFragment.processUpdateData(order_type, record);
                    break;
                case "price.update":
                    JSONArray priceParams = json.getJSONArray("params");
                    // Item 1 of params is passed as a string to both trade pages.
                    buyFragment.setPrice(priceParams.get(1).toString());
                    sellFragment.setPrice(priceParams.get(1).toString());
                    break;
                case "depth.update":
                    JSONArray tempParams = json.getJSONArray("params");
                    // params[0] true marks a full snapshot: it replaces both cached sides, which
                    // are sorted and passed untrimmed to both pages.
                    if (tempParams.getBoolean(0)) {
                        webSocketDepthBean = mGson.fromJson(tempParams.getJSONObject(1).toJSONString(), WebSocketDepthBean.ResultBean.class);
                        asks = webSocketDepthBean.getAsks();
                        bids = webSocketDepthBean.getBids();
                        Collections.sort(asks, new AsksSortByPrice());
                        Collections.sort(bids, new BidsSortByPrice());
                        sellFragment.onDepthQuery(asks, bids);
                        buyFragment.onDepthQuery(asks, bids);
                        sellFragment.processData(asks, bids);
                        buyFragment.processData(asks, bids);
                    } else {
                        webSocketDepthBean = mGson.fromJson(tempParams.getJSONObject(1).toJSONString(), WebSocketDepthBean.ResultBean.class);
                        if (webSocketDepthBean.getAsks() != null) {
                            for (List<String> stringList : webSocketDepthBean.getAsks()) {
                                boolean flag = false;
                                // Iterates over a copy because matching entries are removed from
                                // asks inside the loop.
                                for (List<String> stringList2 : new ArrayList<>(asks)) {
                                    if (stringList2.get(0).equals(stringList.get(0))) {
                                        flag = true;
                                        asks.remove(stringList2);
                                        if (!stringList.get(1).equals("0")) {
                                            asks.add(stringList);
                                        }
                                    }
                                }
                                //如果不是缓存数据,就添加这一条数据
                                if (!flag) {
                                    asks.add(stringList);
                                }
                            }
                            Collections.sort(asks, new AsksSortByPrice());
                        }
                        if (webSocketDepthBean.getBids() != null) {
                            for (List<String> stringList : webSocketDepthBean.getBids()) {
                                boolean flag = false;
                                for (List<String> stringList2 : new ArrayList<>(bids)) {
                                    if (stringList2.get(0).equals(stringList.get(0))) {
                                        flag = true;
                                        bids.remove(stringList2);
                                        if (!stringList.get(1).equals("0")) {
                                            bids.add(stringList);
                                        }
                                    }
                                }
                                //如果不是缓存数据,就添加这一条数据
                                if (!flag) {
                                    bids.add(stringList);
                                }
                            }
                            Collections.sort(bids, new BidsSortByPrice());
                        }
                        // Both sides are sorted highest price first. The last 10 asks are
                        // therefore the lowest, and the first 10 bids the highest. Example: with
                        // 12 asks, indices 2 to 11 are kept, still high to low.
                        ArrayList<List<String>> asks_new = new ArrayList<>();
                        ArrayList<List<String>> bids_new = new ArrayList<>();
                        if (asks.size() > 10) {
                            for (int j = asks.size() - 10; j < asks.size(); j++) {
                                asks_new.add(asks.get(j));
                            }
                        } else {
                            // With 10 levels or fewer, the cached list itself is passed, not a
                            // copy.
                            asks_new = asks;
                        }
                        if (bids.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                bids_new.add(bids.get(i));
                            }
                        } else {
                            bids_new = bids;
                        }
                        // processData gets the trimmed lists, while onDepthQuery gets the full
                        // cached lists.
                        sellFragment.processData(asks_new, bids_new);
                        buyFragment.processData(asks_new, bids_new);
                        sellFragment.onDepthQuery(asks, bids);
                        buyFragment.onDepthQuery(asks, bids);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }

    /**
     * Sorts levels highest price first, parsing item 0 of each as a double. A non-numeric price
     * throws a NumberFormatException, which Event logs.
     */
    class BidsSortByPrice implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            List<String> s1 = (List<String>) object1;
            List<String> s2 = (List<String>) object2;
            if (Double.parseDouble(s1.get(0)) > Double.parseDouble(s2.get(0))) {
                return -1;
            } else {
                return 1;
            }

        }
    }

    /**
     * Same descending order as BidsSortByPrice, which is why Event takes the ask window from the
     * end of the list.
     */
    class AsksSortByPrice implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            List<String> s1 = (List<String>) object1;
            List<String> s2 = (List<String>) object2;
            if (Double.parseDouble(s1.get(0)) > Double.parseDouble(s2.get(0))) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    private void clickListener() {
        // Opens the pair picker with the current pair. A negative request code means no result is
        // delivered to this fragment, so a new pair can only come back by another path, such as
        // the static title that onResume checks.
        titleLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChangeCoinActivity.class);
                i.putExtra("coin_title", curTitle);
                startActivityForResult(i, -1);
            }
        });
    }

    private void initAdapter() {
        // Both lists are passed as references; the adapter reads tab count and titles from tabData
        // and pages from pagerData.
        CoinTransactionDetailsFragemnt.MyFragmentPagerAdapter adapter = new CoinTransactionDetailsFragemnt.MyFragmentPagerAdapter(getChildFragmentManager(), tabData, pagerData);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With four pages, a limit of 4 keeps every page's view alive. Event pushes data into all
        // pages, not only the visible one.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_coin_transaction_details;
    }

    @OnClick({R.id.iv_add_to_self_toolbar, R.id.iv_k_line_toolbar, R.id.iv_more_record_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_to_self_toolbar:
                // Without a login token, the favourite toggle is replaced by the login flow.
                if (Api.token.equals("")) {
                    Api.loginIn(getActivity());
                } else {
                    setLoveOrNot(stock, money);
                }
                break;
            case R.id.iv_k_line_toolbar:
                Intent intent = new Intent(getActivity(), CoinTransactionDetailsKLineActivity.class);
                intent.putExtra("toKLineActivityTitle", title);
                startActivity(intent);
                break;
            case R.id.iv_more_record_toolbar:
                View popView = View.inflate(getActivity(), R.layout.popup_record, null);
                Button btn_transaction_records = (Button) popView.findViewById(R.id.btn_transaction_records_popup_record);
                Button btn_cancel = (Button) popView.findViewById(R.id.btn_cancel_popup_record);
                final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                // The popup is anchored to a newly inflated copy of this screen's layout, then
                // shown at the bottom.
                View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_coin_transaction_details, null);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                // Dims the host window while the popup is open; the dismiss listener restores full
                // opacity on every way of closing it.
                final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.5f;
                getActivity().getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1f;
                        getActivity().getWindow().setAttributes(params);
                    }
                });
                btn_transaction_records.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MarketTransactionRecodsActivity.class);
                        intent.putExtra("toMarketTransactionRecordsActivity", title);
                        ActivityUtils.startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    public void hideIputKeyboard(final Context context) {
        // The context must be an Activity because it is cast. The keyboard is only hidden when
        // some view has focus, since the window token comes from that view.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    /**
     * 点击更新交易对喜欢和不喜欢
     *
     * @param stock
     * @param money
     */
    private void setLoveOrNot(final String stock, final String money) {
        // The local set and ifLove change at once, before the server answers. On a non-200 reply
        // or a failure, only a toast is shown: the icon and in-memory set stay toggled, and the
        // stored set is not written.
        if (list.contains(stock + "/" + money)) {
            list.remove(stock + "/" + money);
        } else {
            list.add(stock + "/" + money);
        }
        ifLove = !ifLove;
        // Which request is sent depends on the flipped ifLove, not on set membership, so checkLove
        // must have set ifLove to match the set. Example: a pair not in the set with ifLove false
        // is added, ifLove becomes true, and trade-add is sent.
        if (ifLove) {
            ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_sel);
            manager.httpPost("https://api.exchange.example/api/trade/trade-add", Api.getAddTrade(stock, money), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    bean = gson.fromJson(Response, CashDrawBean.class);
                    if (code != 200) {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the change is repeated, a no-op for a set, and the whole set
                        // is saved under "love".
                        list.add(stock + "/" + money);
                        SPUtils.getInstance().put("love", list);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_nor);
            manager.httpPost("https://api.exchange.example/api/trade/trade-delete", Api.getDeleteTrade(stock, money), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    bean = gson.fromJson(Response, CashDrawBean.class);
                    if (code != 200) {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        list.remove(stock + "/" + money);
                        SPUtils.getInstance().put("love", list);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 每次初始化或者切换,查看当前交易对是否被收藏
     */
    private void checkLove() {
        // Does nothing before initData or changeMarket has loaded the set. Without a token, the
        // stored favourites are emptied and the icon is reset; otherwise ifLove and the icon
        // follow membership of "stock/money".
        if (list != null) {
            if (Api.token.equals("")) {
                ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_nor);
                list.clear();
                SPUtils.getInstance().put("love", list);
            } else {
                if (list.contains(stock + "/" + money)) {
                    ifLove = true;
                    ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_sel);
                } else {
                    ifLove = false;
                    ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_nor);
                }
            }
        }
    }

    /**
     * Unregisters before the base teardown, so no more websocket events reach the child pages held
     * here.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Serves the pages built in initData. Because the count comes from the tab list, the two lists
     * must be the same length.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<String> tab_datas;
        private List<Fragment> pager_datas;

        public MyFragmentPagerAdapter(FragmentManager fm, List<String> tab_datas,
                                      List<Fragment> pager_datas) {
            super(fm);
            this.tab_datas = tab_datas;
            this.pager_datas = pager_datas;
        }

        @Override
        public int getCount() {
            return tab_datas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pager_datas.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_datas.get(position);
        }
    }

}
