/*
 * Runs the detail screen for one trading pair: a web-hosted chart, the live price and 24-hour
 * figures, the order book and the latest trades. Live data comes from websocket messages that
 * reach Event through EventBus. init registers for events first. initView then splits the intent
 * title "BASE/QUOTE" into the two symbols and loads the chart. initData builds the adapters and
 * sends the subscriptions. Event stores the merged book in the asks and bids fields and keeps the
 * trade list that the adapters read in place. The favourite icon keeps a "love" string set in
 * preferences in step with server add and delete calls, and the back, buy and sell handlers finish
 * with result codes that carry the title.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.TransactionDepthAdapter;
import com.example.exchange.myapplication.adapter.TransactionDetailsFragmentAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.ListViewForScroll;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.CashDrawBean;
import com.example.exchange.myapplication.model.bean.GetTransactionAssetBean;
import com.example.exchange.myapplication.model.bean.WebSocketDepthBean;
import com.example.exchange.myapplication.model.bean.WebSocketPriceBean;
import com.example.exchange.myapplication.model.bean.WebSocketTodayMarketBean;
import com.example.exchange.myapplication.model.bean.WebSocketTransactionsBean;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinTransactionDetailsKLineActivity extends BaseActivity {


    @BindView(R.id.activity_coin_transaction_details_kline)
    LinearLayout activityCoinTransactionDetailsKline;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.finish_img)
    ImageButton ibBack;
    @BindView(R.id.view_title)
    TextView tvTitle;
    @BindView(R.id.tv_chinese_price_kline_activity)
    TextView tvChinesePrice;
    @BindView(R.id.tv_price_kline_activity)
    TextView tvPrice;
    @BindView(R.id.tv_24h_highest_price_kline_activity)
    TextView tv24hHighestPrice;
    @BindView(R.id.tv_24h_lowest_price_kline_activity)
    TextView tv24hLowestPrice;
    @BindView(R.id.tv_up_or_down_percent_kline_activity)
    TextView tvUpOrDownPercent;
    @BindView(R.id.tv_24h_lowest_price_text_kline_activity)
    TextView tv24hLowestPriceTextKlineActivity;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.iv_more_record_toolbar)
    ImageView ivMoreRecord;
    @BindView(R.id.iv_add_to_self_toolbar)
    ImageView ivAddToSelf;
    @BindView(R.id.iv_k_line_toolbar)
    ImageView ivKLine;
    /**
     * The "BASE/QUOTE" text taken from the "toKLineActivityTitle" extra; it is shown as the title,
     * used as the key in the "love" set, and returned in every result intent.
     */
    String title;

    /**
     * The two symbols joined with no separator, e.g. "BTC/USDT" gives "BTCUSDT"; it is the first
     * parameter of every subscription and is set only when the title contains a slash.
     */
    private String market;
    private WebSocketDepthBean.ResultBean webSocketDepthBean;
    private List<WebSocketTransactionsBean.ResultBean> list;
    private CashDrawBean bean;
    private CombinedData combinedData;
    private CandleData candleData;
    private List<CandleEntry> candleEntries = new ArrayList<>();
    /**
     * Mirrors whether the title is a favourite; checkLove can set it at start, and setLoveOrNot
     * flips it before the server answers.
     */
    private boolean ifLove = false;
    /**
     * Set by each today.update and used by price.update as the base of the change percent; it
     * stays 0.0 until the first today.update arrives.
     */
    double openPrice = 0.0;

    private ArrayList<String> xVals;
    private MainActivity activity;
    private String strUPOrDownPercent;

    @BindView(R.id.tv_price)
    TextView tvmPrice;

    @BindView(R.id.tv_purchase_quantity)
    TextView tvPurchaseQuantity;
    @BindView(R.id.tv_selling_quantity)
    TextView tvSellingQuantity;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_new_amount)
    TextView tvNewAmount;
    @BindView(R.id.listView_latest_transaction_fragment_buy_transaction_details)
    ListViewForScroll listView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private TransactionDetailsFragmentAdapter adapter;

    @BindView(R.id.pankouContainer)
    LinearLayout mPankouContainer;
    @BindView(R.id.dl_list_buy)
    ListViewForScroll mDlListViewBuy;
    @BindView(R.id.dl_list_sell)
    ListViewForScroll mDlListViewSell;
    private TransactionDepthAdapter mAdapterDepthBuy;
    /**
     * Rows shown by the buy-side depth adapter, each a two-string list stored as [amount, price];
     * the adapter holds this object, so it is cleared and refilled, never replaced.
     */
    private ArrayList<List<String>> mListDepthBuy;
    private TransactionDepthAdapter mAdapterDepthSell;
    /**
     * Sell-side rows, kept as [price, amount] exactly as they arrive in the asks list.
     */
    private ArrayList<List<String>> mListDepthSell;
    @BindView(R.id.mTextNewOrder)
    TextView mTextNewOrder;
    @BindView(R.id.mTextPankou)
    TextView mTextPankou;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_pan)
    LinearLayout llPan;
    private Gson mGson;
    private String token;
    private WebSocketPriceBean priceBean;
    private WebSocketTodayMarketBean todayMarketBean;
    private int colorText;
    private int colorMa5;
    private int colorMa10;
    private int colorMa20;
    private int colorLine;
    private int colorHomeBg;
    private GetTransactionAssetBean transactionAssetBean;
    private double mMarketPrice;
    private double mAvailableBalance;
    private int todayId;
    private int priceId;
    private int joinId;
    private int depthId;
    /**
     * The title split on "/": index 0 is the base symbol and index 1 the quote symbol, used for
     * labels, the chart query and the CNY lookup key.
     */
    private String[] markets;
    MyWebSocketClient client;


    @Override
    public void init() {
        // Registering before initData sends the subscriptions means the replies to them can reach
        // Event.
        EventBus.getDefault().register(context);
        initView();
        initData();
    }


    private void initView() {
        // Colours the status bar white on API 23 and above; setStatusBarColor only takes effect
        // with the draws-system-bar-backgrounds flag added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
        }
        ibBack.setVisibility(View.VISIBLE);
        ivMoreRecord.setVisibility(View.GONE);
        ivKLine.setVisibility(View.GONE);
        // The other two toolbar icons are hidden, so the favourite icon is pinned to the right
        // edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddToSelf.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivAddToSelf.setLayoutParams(params);
        title = getIntent().getStringExtra("toKLineActivityTitle");
        tvTitle.setText(title);
        // The length check guards only market and the chart; the labels below read markets[1]
        // directly, so the title must contain a slash.
        markets = title.split("/");
        if (markets != null & markets.length > 1) {
            market = markets[0] + markets[1];
            initChart();
        }
        // For a title "ETH/USDT", price headers read "...(USDT)" and quantity headers read
        // "...(ETH)".
        tvmPrice.setText(getResources().getString(R.string.Price) + "(" + markets[1] + ")");
        tvPurchaseQuantity.setText(getResources().getString(R.string.purchase_quantity) + "\t" + getResources().getString(R.string.shuliang) + "(" + markets[0] + ")");
        tvSellingQuantity.setText(getResources().getString(R.string.shuliang) + "(" + markets[0] + ")" + "\t" + getResources().getString(R.string.selling_quantity));
        tvNewPrice.setText(getResources().getString(R.string.Price) + "(" + markets[1] + ")");
        tvNewAmount.setText(getResources().getString(R.string.shuliang) + "(" + markets[0] + ")");
    }


    /**
     * Runs after initView because the subscriptions it sends need market to be set.
     */
    private void initData() {
        //盘口
        mListDepthBuy = initList(10);
        mAdapterDepthBuy = new TransactionDepthAdapter(context, mListDepthBuy, false);
        mDlListViewBuy.setAdapter(mAdapterDepthBuy);

        mListDepthSell = initList(10);
        mAdapterDepthSell = new TransactionDepthAdapter(context, mListDepthSell, true);
        mDlListViewSell.setAdapter(mAdapterDepthSell);
        //列表
        list = new ArrayList<WebSocketTransactionsBean.ResultBean>();
        adapter = new TransactionDetailsFragmentAdapter(context,list);
        listView.setAdapter(adapter);
        scroll.smoothScrollTo(0,20);
        mGson = new Gson();
        token = SharedPrefsUtil.getValue(context, "token", "");
        // checkLove runs here, after initView has set title, because it looks the title up in the
        // stored set.
        subscribDepthData();
        checkLove();
    }


    /**
     * Builds num placeholder rows of ["--", "--"] so both depth lists show ten empty lines before
     * the first depth message.
     */
    private ArrayList initList(int num) {
        ArrayList<List<String>> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            List<String> item = new ArrayList<>();
            item.add("--");
            item.add("--");
            list.add(item);
        }
        return list;
    }

    /**
     * Sends four subscriptions for this market through the shared socket client; their updates
     * come back as MessageEvents handled by Event.
     */
    private void subscribDepthData() {
        //订阅深度
        JSONArray params = new JSONArray();
        params.add(market);
        params.add(10);
        params.add("0");
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.depth_subscribe, params);

        JSONArray dealsParams = new JSONArray();
        dealsParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.deals_subscribe, dealsParams);

        JSONArray todayParams = new JSONArray();
        todayParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.today_subscribe, todayParams);

        JSONArray priceParams = new JSONArray();
        priceParams.add(market);
        MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.price_subscribe, todayParams);


    }

    /**
     * 添加事件执行监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Each incoming message is logged before it is parsed.
        LogUtils.i(messageEvent.toString());

        // Any parse error, missing field or unknown state is caught and logged, and the message is
        // dropped, so the screen keeps its previous values.
        try {
            JSONObject json = JSON.parseObject(messageEvent.getMessage());
            String method = json.getString("method");
            // The dispatch keys on the JSON "method" field; methods not listed here are ignored.
            switch (method) {
                case "depth.update":
                    final JSONArray tempParams = json.getJSONArray("params");
                    // A true first parameter marks a full snapshot that replaces asks and bids;
                    // false marks a set of changes merged into the lists the last snapshot filled.
                    if (tempParams.getBoolean(0)) {

                        webSocketDepthBean = mGson.fromJson(tempParams.getJSONObject(1).toJSONString(), WebSocketDepthBean.ResultBean.class);
                        asks = webSocketDepthBean.getAsks();
                        bids = webSocketDepthBean.getBids();
                        // Asks are kept sorted by rising price and bids by falling price.
                        Collections.sort(asks, new AsksSortByPrice());
                        Collections.sort(bids, new BidsSortByPrice());
                        processData(asks, bids);
                        processData(asks, bids);
                    } else {

                        webSocketDepthBean = mGson.fromJson(tempParams.getJSONObject(1).toJSONString(), WebSocketDepthBean.ResultBean.class);
                        if (webSocketDepthBean.getAsks() != null) {
                            // Each level is [price, amount] and is matched to an existing level by
                            // its exact price string, so "101" and "101.0" count as different
                            // levels.
                            for (List<String> item : webSocketDepthBean.getAsks()) {
                                boolean flag = false;
                                for (List<String> item2 : asks) {
                                    if (item2.get(0).equals(item.get(0))) {
                                        flag = true;
                                        // The break right after remove stops the for-each from
                                        // advancing over the list it has just changed.
                                        asks.remove(item2);
                                        // An amount of "0" deletes the level, and any other amount
                                        // replaces it; e.g. ["101","0"] removes the 101 level and
                                        // ["101","5"] resets it to 5.
                                        if (!item.get(1).equals("0")) {
                                            asks.add(item);
                                        }
                                        break;
                                    }
                                }
                                // A price not already in the book is appended here and placed by
                                // the sort that follows.
                                if (!flag) {
                                    asks.add(item);
                                }
                            }
                            Collections.sort(asks, new AsksSortByPrice());
                        }
                        if (webSocketDepthBean.getBids() != null) {
                            for (List<String> item : webSocketDepthBean.getBids()) {
                                boolean flag = false;
                                for (List<String> item2 : bids) {
                                    if (item2.get(0).equals(item.get(0))) {
                                        flag = true;
                                        bids.remove(item2);
                                        if (!item.get(1).equals("0")) {
                                            bids.add(item);
                                        }
                                        break;
                                    }
                                }
                                if (!flag) {
                                    bids.add(item);
                                }
                            }
                            Collections.sort(bids, new BidsSortByPrice());
                        }
                        ArrayList<List<String>> asks_new = new ArrayList<>();
                        ArrayList<List<String>> bids_new = new ArrayList<>();
                        // Only a window of each book is handed to the display; bids are sorted
                        // highest first, so their first ten are the best bids.
                        if (asks.size() > 10) {
                            for (int i = asks.size() - 10; i < asks.size() - 1; i++) {
                                asks_new.add(asks.get(i));
                            }
                        } else {
                            // With ten or fewer levels the full list object itself is handed on,
                            // not a copy.
                            asks_new = asks;
                        }
                        if (bids.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                bids_new.add(bids.get(i));
                            }
                        } else {
                            bids_new = bids;
                        }
                        processData(asks_new, bids_new);
                        processData(asks_new, bids_new);
                    }
                    break;
                case "deals.update":
                    final JSONArray tempParamsDeals = json.getJSONArray("params");
                    // The second parameter holds an array of trades, which is parsed as a typed
                    // list through the TypeToken.
                    String tempDeals = tempParamsDeals.getJSONArray(1).toJSONString();
                    List<WebSocketTransactionsBean.ResultBean> deals = mGson.fromJson(tempDeals, new TypeToken<List<WebSocketTransactionsBean.ResultBean>>() {
                    }.getType());
                    // New trades are put at the front, so the newest appear first.
                    list.addAll(0, deals);

                    // The list is capped at 20; e.g. 18 held plus 5 new gives 23, so the 5 new
                    // trades and the 15 newest old ones are kept.
                    if (list.size() > 20) {
                        List<WebSocketTransactionsBean.ResultBean> tmp = new ArrayList<>();
                        for (int j = 0; j < 20; j++) {
                            tmp.add(list.get(j));
                        }
                        // It is cleared and refilled, not reassigned, because the adapter holds
                        // this same list object.
                        list.clear();
                        list.addAll(0, tmp);
                    }


                    adapter.notifyDataSetChanged();
                    break;
                case "today.update":

                    // The CNY figure is BTCFragment.usdRateCny times a per-base value stored under
                    // "USDT_list_Money_" plus the base symbol; e.g. a rate of 7.0 and a stored
                    // "2.5" give 17.5 before formatting, and a missing key gives 0.
                    String valueCNY = SharedPrefsUtil.getValue(context, "USDT_list_Money_" + markets[0], "0");
                    double pc = Double.parseDouble(valueCNY);



                    final JSONArray tempParamsUpdate = json.getJSONArray("params");
                    JSONObject tempUpdateJson = tempParamsUpdate.getJSONObject(1);
                    // Saved in the field so that later price.update messages can compute the
                    // change against it.
                    openPrice = tempUpdateJson.getDouble("open");
                    double lowPrice = tempUpdateJson.getDouble("low");
                    double highPrice = tempUpdateJson.getDouble("high");

                    tvChinesePrice.setText("≈" + MathPoint.Point(String.valueOf(BTCFragment.usdRateCny * pc)) + "CNY");
                    tv24hHighestPrice.setText(MathPoint.Point(String.valueOf(highPrice)));
                    tv24hLowestPrice.setText(MathPoint.Point(String.valueOf(lowPrice)));
                    break;
                case "price.update":


                    String valueCNY2 = SharedPrefsUtil.getValue(context, "USDT_list_Money_" + markets[0], "0");
                    double pc2 = Double.parseDouble(valueCNY2);

                    final JSONArray tempParamsPrice = json.getJSONArray("params");
                    // The second parameter is the last price; going through toString lets it parse
                    // whether it arrives as a string or a number.
                    mMarketPrice = Double.parseDouble(tempParamsPrice.get(1).toString());
                    tvPrice.setText(MathPoint.Point(String.valueOf(mMarketPrice)));
                    // Change percent = (last - open) / open * 100; e.g. open 100 and last 103 give
                    // 3%.
                    tvUpOrDownPercent.setText(MathPoint.Point(String.valueOf((mMarketPrice - openPrice) / openPrice * 100)) + "%");
                    // An unchanged price counts as up and is shown in green.
                    if (mMarketPrice >= openPrice) {

                        tvPrice.setTextColor(getResources().getColor(R.color.new_green));
                        tvUpOrDownPercent.setTextColor(getResources().getColor(R.color.new_green));
                    } else {

                        tvPrice.setTextColor(getResources().getColor(R.color.new_red));
                        tvUpOrDownPercent.setTextColor(getResources().getColor(R.color.new_red));
                    }

                    tvChinesePrice.setText("≈" + MathPoint.Point(String.valueOf(BTCFragment.usdRateCny * pc2)) + "CNY");

                    break;
            }
        } catch (Exception e) {
            LogUtils.i(e.toString());
        }
    }

    /**
     * The full merged book is held here between depth messages; both lists stay null until the
     * first snapshot arrives.
     */
    ArrayList<List<String>> asks, bids;

    /**
     * Rebuilds both depth lists in place and notifies their adapters.
     */
    public void processData(ArrayList<List<String>> asks, ArrayList<List<String>> bids) {
        mListDepthBuy.clear();
        for (int i = 0; i < bids.size(); i++) {

            // Each bid is copied into a new row with its two values swapped, so ["100","3"]
            // becomes ["3","100"] for the buy adapter.
            List<String> item = bids.get(i);
            List<String> row = new ArrayList<>();
            row.add(item.get(1));
            row.add(item.get(0));
            mListDepthBuy.add(i, row);
        }
        mAdapterDepthBuy.notifyDataSetChanged();

        mListDepthSell.clear();
        // Ask rows are added as they are, sharing the same row objects as the book.
        mListDepthSell.addAll(asks);
        mAdapterDepthSell.notifyDataSetChanged();
    }

    /**
     * Enables JavaScript and DOM storage for the chart page and fits it to the screen width.
     */
    private void initChart() {
        // 设置结合使用
        web.getSettings().setUseWideViewPort(true);
        // 支持Js
        web.getSettings().setJavaScriptEnabled(true);
        //开启DOM缓存功能
        web.getSettings().setDomStorageEnabled(true);
        // 缩放至屏幕大小
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A plain WebViewClient keeps page navigation inside this WebView and does not pass it to
        // an external browser.
        web.setWebViewClient(new WebViewClient());
        // The query carries the base and quote symbols from the title.
        web.loadUrl("https://exchange.example//chartinglibrary/mobile_white.html?stock=" + markets[0] + "&money=" + markets[1] + "&theme=Dark");
    }


    /**
     * Of the bound views, only the favourite icon has a case here.
     */
    @OnClick({R.id.finish_img, R.id.iv_more_record_toolbar, R.id.iv_add_to_self_toolbar, R.id.iv_k_line_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_to_self_toolbar:
                // An empty Api.token means the user is not logged in: the login flow opens and the
                // favourite state is left unchanged.
                if (Api.token.equals("")) {
                    Api.loginIn(context);
                    return;
                }
                setLoveOrNot(title, markets[0], markets[1]);
                break;
        }
    }

    /**
     * Flips the flag and icon at once, then posts an add or a delete; the preference set is
     * written only when the server answers 200.
     */
    private void setLoveOrNot(final String title, String stock, String money) {
        // A copy: the preferences' own set, changed in place, would compare equal and not be saved.
        Set<String> lists = new HashSet<String>(SPUtils.getInstance().getStringSet("love", new HashSet<String>()));
        // The local copy is toggled here, and the callback adds or removes the title again; since
        // a set ignores duplicates, the stored set ends up holding the title after a successful
        // add and not holding it after a successful delete.
        if (lists.contains(title)) {
            lists.remove(title);
        } else {
            lists.add(title);
        }
        // The choice between add and delete follows the flipped flag, not whether the set held the
        // title.
        ifLove = !ifLove;
        if (ifLove) {
            ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_sel);

            manager.httpPost("https://exchange.example/api/trade/trade-add", Api.getAddTrade(stock, money), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    // The body is parsed before the code check so that its message can be shown as
                    // a toast when the code is not 200.
                    bean = gson.fromJson(Response, CashDrawBean.class);
                    if (code != 200) {
                        Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        lists.add(title);
                        SPUtils.getInstance().put("love", lists);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_nor);

            manager.httpPost("https://exchange.example/api/trade/trade-delete", Api.getDeleteTrade(stock, money), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    bean = gson.fromJson(Response, CashDrawBean.class);
                    if (code != 200) {
                        Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        lists.remove(title);
                        SPUtils.getInstance().put("love", lists);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }

            });

        }

    }

    /**
     * Only ever sets the selected state; ifLove starts false, so a title missing from the set
     * keeps the default icon.
     */
    private void checkLove() {
        Set<String> list = SPUtils.getInstance().getStringSet("love", new HashSet<String>());
        if (list != null) {
            if (list.contains(title)) {
                ifLove = true;
                ivAddToSelf.setImageResource(R.drawable.ico_tianjiazixuan_sel);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_coin_transaction_details_kline;
    }

    @OnClick({R.id.finish_img})
    public void onViewClicked() {

        onBackPressed();

    }

    /**
     * Orders rows by the price at index 0, parsed as a double, from low to high, so "99.5" comes
     * before "101".
     */
    class AsksSortByPrice implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            List<String> s1 = (List<String>) o1;
            List<String> s2 = (List<String>) o2;

            if (Double.parseDouble(s1.get(0)) > Double.parseDouble(s2.get(0))) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * The same price comparison in reverse, so the highest bid comes first.
     */
    class BidsSortByPrice implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            List<String> s1 = (List<String>) o1;
            List<String> s2 = (List<String>) o2;

            if (Double.parseDouble(s1.get(0)) > Double.parseDouble(s2.get(0))) {
                return -1;
            } else {
                return 1;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The isRegistered check guards the unregister call, and unregistering stops events from
        // reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().unregister(context);
        }
        super.onDestroy();
    }

    /**
     * Returns result code 222 with the title, which lets the caller tell a back press apart from
     * buy or sell.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("title", title);
        setResult(222, intent);
        finish();

        super.onBackPressed();

    }

    /**
     * Shows the trade list and its header, hides the depth container, and highlights this tab;
     * panKou does the reverse.
     */
    @OnClick(R.id.mTextNewOrder)
    public void newOrder(View v) {
        mPankouContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mTextNewOrder.setTextColor(resources.getColor(R.color.new_blue));
        mTextPankou.setTextColor(resources.getColor(R.color.link_text_bg));
        llNew.setVisibility(View.VISIBLE);
        llPan.setVisibility(View.GONE);
    }

    @OnClick(R.id.mTextPankou)
    public void panKou(View v) {
        mPankouContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        mTextPankou.setTextColor(resources.getColor(R.color.new_blue));
        mTextNewOrder.setTextColor(resources.getColor(R.color.link_text_bg));
        llNew.setVisibility(View.GONE);
        llPan.setVisibility(View.VISIBLE);
    }

    /**
     * Buy and sell both finish with result code 111 and the title, so the caller gets the same
     * result from either button.
     */
    @OnClick(R.id.buy)
    public void BUY(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        setResult(111, intent);
        finish();
    }

    @OnClick(R.id.sell)
    public void SELL(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        setResult(111, intent);
        finish();
    }
}
