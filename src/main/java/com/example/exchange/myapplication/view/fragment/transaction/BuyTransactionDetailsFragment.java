/*
 * Runs a limit-buy form for one market. It keeps the price and quantity fields mirrored into a CNY
 * valuation and a turnover figure, fills the quantity from a share of the available balance, and
 * sends the order after a confirmation dialog. The static assetType and market decide which
 * balance is fetched and which market the order goes to. Public push methods (processData,
 * onDealsQuery, onDepthQuery, setPrice) refresh the two depth lists, the latest-deals list and a
 * stepped cumulative depth chart. init must run before any of them, since it creates the lists,
 * adapters, request manager and chart settings they use.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.BuyOrSellTransactionDepthAdapter;
import com.example.exchange.myapplication.adapter.BuyOrSellTransactionDetailsFragmentAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.ListViewForScroll;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.GetTransactionAssetBean;
import com.example.exchange.myapplication.model.bean.WebSocketDepthBean;
import com.example.exchange.myapplication.model.bean.WebSocketTransactionsBean;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.activity.assets.ReceivableActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 交易-购买
 */
public class BuyTransactionDetailsFragment extends BaseFragment {

    /**
     * Shows the available balance followed by assetType. It reads "0" plus assetType when no token
     * is set.
     */
    @BindView(R.id.tv_available_fragment_buy_transaction_details)
    TextView tvAvailable;
    /**
     * Static, so one value is shared by every instance. It is not assigned in this class. Its
     * value when getUserBalance or dlCharge runs decides which asset is queried or passed on.
     */
    public static String assetType;
    /**
     * Static market id, sent as the "market" field of each limit order.
     */
    public static String market;
    private GetTransactionAssetBean transactionAssetBean;
    private Gson mGson;
    private BuyOrSellTransactionDetailsFragmentAdapter adapter;
    /**
     * Latest deals, newest first, at most 20 rows after each onDealsQuery. The adapter holds this
     * same list instance, so it is only ever cleared and refilled, never replaced.
     */
    private List<WebSocketTransactionsBean.ResultBean> list;
    private boolean mPriceFlag = false;

    @BindView(R.id.tv_valuation_buy_transaction_fragment)
    TextView tvValuation;
    @BindView(R.id.btn_buy_buy_transaction_fragment)
    Button btnBuy;
    @BindView(R.id.et_limit_unit_price_buy_transaction_fragment)
    EditText etLimitUnitPrice;
    @BindView(R.id.et_quantity_buy_transaction_fragment)
    EditText etQuantity;

    @BindView(R.id.tv_turnover_buy_transaction_fragment)
    TextView tvTurnover;
    @BindView(R.id.tv_center_price_buy_transaction_fragment)
    TextView mTvCurentPrice;

    @BindView(R.id.iv_price_up_buy_transaction_fragment)
    ImageView ivPriceUp;
    @BindView(R.id.iv_price_down_buy_transaction_fragment)
    ImageView ivPriceDown;
    @BindView(R.id.iv_quantity_up_buy_transaction_fragment)
    ImageView ivQuantityUp;
    @BindView(R.id.iv_quantity_down_buy_transaction_fragment)
    ImageView ivQuantityDown;
    @BindView(R.id.tv_25_percent_buy_transaction_fragment)
    TextView tv25Percent;
    @BindView(R.id.tv_50_percent_buy_transaction_fragment)
    TextView tv50Percent;
    @BindView(R.id.tv_75_percent_buy_transaction_fragment)
    TextView tv75Percent;
    @BindView(R.id.tv_100_percent_buy_transaction_fragment)
    TextView tv100Percent;

    @BindView(R.id.scroll)
    ScrollView scroll;

    @BindView(R.id.listView_latest_transaction_fragment_buy_transaction_details)
    ListViewForScroll listView;
    private FragmentActivity activity;
    /**
     * Cached numeric values of the price and quantity fields. The step buttons change them
     * directly, and the text watchers overwrite them whenever the field text changes.
     */
    private double price, quantity;
    private double valuation, turnover;//估值  成交额
    /**
     * Fallback price for the percentage buttons, used when the price field is blank or cannot be
     * parsed.
     */
    private double mMarketPrice;//市场价格
    /**
     * Base for the percentage buttons. It is taken from the first balance row returned, and set to
     * 0 when no token is set.
     */
    private double mAvailableBalance;//可用余额
    private DecimalFormat df;
    private IRequestManager reqequestManager;


    private WebSocketDepthBean.ResultBean webSocketDepthBean;

    @BindView(R.id.dl_list_buy)
    ListView mDlListViewBuy;
    @BindView(R.id.dl_list_sell)
    ListView mDlListViewSell;
    private BuyOrSellTransactionDepthAdapter mAdapterDepthBuy;
    private BuyOrSellTransactionDepthAdapter mAdapterDepthSell;
    /**
     * Each depth row is a two-element list of price and amount strings. A "--" row is an initList
     * placeholder, and setBuyPrice treats it as "no price".
     */
    private ArrayList<List<String>> mListDepthBuy;
    private ArrayList<List<String>> mListDepthSell;
    @BindView(R.id.LineChartGreen)
    LineChart mLineChartGreen;
    private Handler myHander;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_buy_transaction_details;
    }

    /**
     * Empties the deals list and re-fetches the balance. getUserBalance reads the static
     * assetType, so that field must already hold the new asset when this is called.
     */
    public void changeMarket() {
        list.clear();
        adapter.notifyDataSetChanged();
        getUserBalance();
    }

    @Override
    public void init() {
        // Three decimals with DecimalFormat's default half-even rounding, so 1.5 gives "1.500",
        // always with a "." point, as MathPoint.Point parses the text.
        df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
        activity = getActivity();
        list = new ArrayList<>();
        adapter = new BuyOrSellTransactionDetailsFragmentAdapter(activity, list);
        listView.setAdapter(adapter);

        //深度列表
        mListDepthBuy = initList(10);
        mAdapterDepthBuy = new BuyOrSellTransactionDepthAdapter(activity, mListDepthBuy, false);
        mDlListViewBuy.setAdapter(mAdapterDepthBuy);

        mListDepthSell = initList(10);
        mAdapterDepthSell = new BuyOrSellTransactionDepthAdapter(activity, mListDepthSell, true);
        mDlListViewSell.setAdapter(mAdapterDepthSell);

        // The request manager is created before getUserBalance, which uses it to post the balance
        // request.
        reqequestManager = RequestFactory.getReqequestManager();
        mGson = new Gson();

        getUserBalance();

        initDepthLineChart();
        // Runs startLimitorder for a message whose what is 1. Other message codes are ignored.
        myHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    startLimitorder();
                }

            }
        };
        // The price field is cleared before listener() attaches the watchers, so no watcher runs
        // here. click() then reads both fields to seed price, quantity, valuation and turnover.
        etLimitUnitPrice.setText("");

        click();
        //输入框监听
        listener();
        scroll.smoothScrollTo(0, 0);

        mPriceFlag = false;
        // Posts mBalancerunnable once, one second from now. onDestroy removes it if it is still
        // pending.
        mBalanceHandler.postDelayed(mBalancerunnable, 1000);
    }


    //输入监听
    private void listener() {
        // Each watcher reparses only its own field and combines it with the other field's cached
        // value. Any setText from the step buttons, setBuyPrice or the percentage buttons runs
        // these watchers before the caller's next line.
        etLimitUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String priceText = s.toString().trim();
                // Empty text, a lone ".", or any text containing "-", counts as price 0. Valuation
                // is exchangeRateCny times price with three decimals: 6.8 × 2.5 gives "17.000" before
                // MathPoint.Point.
                if (priceText.equals("") || priceText.contains("-") || priceText.equals(".")) {
                    price = 0;
                    valuation = BTCFragment.exchangeRateCny * price;
                    tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));
                } else {
                    price = Double.parseDouble(priceText);
                    valuation = BTCFragment.exchangeRateCny * price;
                    tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));

                }
                // The turnover follows the new price for the quantity already entered.
                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String quantityText = s.toString().trim();
                // The quantity follows the same rule, empty, "." or "-" meaning 0. Turnover is
                // price times quantity: 2.5 × 4 gives "10.000".
                if (quantityText.equals("") || quantityText.contains("-") || quantityText.equals(".")) {
                    quantity = 0;
                    turnover = price * quantity;
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
                } else {
                    quantity = Double.parseDouble(quantityText);
                    turnover = price * quantity;
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //点击
    private void click() {

        // Re-reads both fields into price and quantity, refreshes the valuation and turnover
        // labels, then binds the four step buttons. setOnClickListener replaces any earlier
        // listener, so the repeated calls from setBuyPrice and dlChangePercent leave one listener
        // per button.
        String priceText = etLimitUnitPrice.getText().toString().trim();
        String quantityText = etQuantity.getText().toString().trim();

        // Same parsing rule as the watchers: empty, "." or any "-" gives 0.
        if (priceText.equals("") || priceText.contains("-") || priceText.equals(".")) {
            price = 0;
            valuation = BTCFragment.exchangeRateCny * price;
            tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));
        } else {
            price = Double.parseDouble(priceText);
            valuation = BTCFragment.exchangeRateCny * price;
            tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));
        }

        if (quantityText.equals("") || quantityText.contains("-") || quantityText.equals(".")) {
            quantity = 0;
            turnover = price * quantity;
            tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
        } else {
            quantity = Double.parseDouble(quantityText);
            turnover = price * quantity;
            tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));

        }
        ivPriceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the price down by 0.1. For example, 2.5 becomes 2.4 and the field is set
                // to the formatted "2.400". That setText runs the price watcher, which reparses
                // the text into price. If the text keeps a minus sign (price 0.05 stepping to
                // "-0.050"), the watcher resets price to 0 before the lines below use it.
                price -= 00.1;
                etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(df.format(price))));

                // Recomputed after the watcher has run, so it uses the price parsed back from the
                // field text.
                valuation = BTCFragment.exchangeRateCny * price;
                tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));

                turnover = price * quantity;
                // The price watcher has already set the turnover text; it is set again here only
                // when the product is positive.
                if (turnover > 0) {
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
                }
            }
        });
        ivPriceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the price up by 0.1. As with the down button, the watcher reparses the
                // field, so price ends up as the formatted value shown.
                price += 00.1;
                etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(df.format(price))));

                valuation = BTCFragment.exchangeRateCny * price;
                tvValuation.setText("¥" + MathPoint.Point(String.valueOf(df.format(valuation))));

                turnover = price * quantity;
                if (turnover > 0) {
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
                }
            }
        });
        ivQuantityDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the quantity down by 0.1 through the same field-and-watcher path. Unlike
                // the price buttons, the turnover label is always rewritten here, including when
                // the result is 0.
                quantity -= 00.1;
                etQuantity.setText(MathPoint.Point(String.valueOf(df.format(quantity))));

                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));

            }
        });
        ivQuantityUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the quantity up by 0.1. The quantity watcher reparses the field before
                // turnover is recomputed below.
                quantity += 00.1;
                etQuantity.setText(MathPoint.Point(String.valueOf(df.format(quantity))));

                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
            }
        });

    }

    //获取用户的可用余额
    private void getUserBalance() {
        // An empty token means no login: the label shows zero and no request is made.
        if (Api.token.equals("")) {
            mAvailableBalance = 0;
            tvAvailable.setText("0" + assetType);
            return;
        }
        // The request body comes from Api.getTransactionAsset(assetType), so the current static
        // asset decides which balance is returned.
        reqequestManager.httpPost("https://api.exchange.example/api/exchange/balance", Api.getTransactionAsset(assetType), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String data) {

                // The body is parsed before the code is checked. For any code other than 200,
                // neither the balance field nor the label changes.
                transactionAssetBean = mGson.fromJson(data, GetTransactionAssetBean.class);

                if (code == 200) {
                    // Only the first row is used. An empty list returns early, keeping the
                    // previous balance and label. Failures are ignored, with the same result.
                    List<GetTransactionAssetBean.DataBean.ListBean> list = transactionAssetBean.getData().getList();

                    if (list.size() == 0) {
                        return;
                    }

                    mAvailableBalance = Double.parseDouble(list.get(0).getAvailable());
                    tvAvailable.setText(MathPoint.Point(list.get(0).getAvailable()) + assetType);
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    //初始化深度数据
    private ArrayList initList(int num) {
        // Builds num rows, each a separate list of two "--" strings, so both depth lists start at
        // exactly ten placeholder rows.
        ArrayList<List<String>> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            List<String> row = new ArrayList<>();
            row.add("--");
            row.add("--");

            list.add(row);

        }
        return list;
    }

    //初始化深度图表属性
    private void initDepthLineChart() {
        // Runs once from init. onDepthQuery supplies and redraws the data.
        mLineChartGreen.setDrawGridBackground(false);
        //隐藏线上的文字说明
        mLineChartGreen.setDescription("");
        mLineChartGreen.setNoDataTextDescription("");
        //允许触摸
        mLineChartGreen.setTouchEnabled(true);
        //允许拖动
        mLineChartGreen.setDragEnabled(true);
        //允许缩放
        mLineChartGreen.setScaleEnabled(true);
        mLineChartGreen.setPinchZoom(true);
        //隐藏右边的y轴
        mLineChartGreen.getAxisRight().setEnabled(false);
        //x轴显示在底部
        XAxis xAxis = mLineChartGreen.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示x轴的分割线
        xAxis.setDrawGridLines(false);
        //设置x轴的y轴上不显示分割线
        mLineChartGreen.getAxisLeft().setDrawGridLines(false);
        mLineChartGreen.getAxisRight().setDrawGridLines(false);
        //隐藏图例，图例是指示x，y轴表示什么意思
        Legend legend = mLineChartGreen.getLegend();
        legend.setEnabled(false);
        //设置显示区域的padding
        mLineChartGreen.setPadding(0, 0, 0, 0);
        mLineChartGreen.setClipToPadding(true);
    }

    public void processData(ArrayList<List<String>> asks, ArrayList<List<String>> bids) {
        // The buy list is replaced by the pushed bids with no padding, so its length follows the
        // push.
        mListDepthBuy.clear();
        mListDepthBuy.addAll(bids);
        mAdapterDepthBuy.notifyDataSetChanged();

        mListDepthSell.clear();

        // With fewer than ten asks, blank rows are added first to fill the sell list to ten. For
        // example, 7 asks give 3 blank rows followed by the 7 asks. With ten or more asks, no
        // padding is added. All padding rows share one list instance, which is not modified here.
        if (asks.size() < 10) {
            List<String> blank = new ArrayList<>(Arrays.asList("", ""));
            int need = 10 - asks.size();
            for (int i = 0; i < need; i++) {
                mListDepthSell.add(blank);
            }
        }
        mListDepthSell.addAll(asks);

        mAdapterDepthSell.notifyDataSetChanged();
    }

    //把卖盘深度条目的价格设置到买入价格输入框
    public void setBuyPrice(int index) {
        // The sell list always has at least ten rows (ten from initList, and at least ten after
        // processData), so index 9 is in range for setPrice. The row's price column is read as
        // text.
        String tempPrice = "" + mListDepthSell.get(index).get(0);
        // A "--" placeholder clears the field. Any other value, including a blank padding row, is
        // passed through MathPoint.Point. Either setText runs the price watcher.
        if (tempPrice.equals("--")) {
            etLimitUnitPrice.setText("");
        } else {
            etLimitUnitPrice.setText(MathPoint.Point(tempPrice));
        }
        // Resyncs price, quantity and both labels from the new field text and rebinds the step
        // buttons.
        click();
    }


    private Handler mBalanceHandler = new Handler();
    Runnable mBalancerunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    //接受市场通用联动回调
    public void setPrice(String latestPrice) {
        // The limit-price field is filled from sell depth row 9, not from latestPrice. latestPrice
        // only goes to the centre price label.
        setBuyPrice(9);
        mTvCurentPrice.setText(MathPoint.Point(String.valueOf(latestPrice)));
    }

    @Override
    public void onDestroy() {
        // Removes the pending runnable so it cannot fire after the fragment is destroyed.
        mBalanceHandler.removeCallbacks(mBalancerunnable);
        super.onDestroy();
    }

    //接受websocket推送的最新成交记录
    public void onDealsQuery(JSONArray paramarrays){
        // Element 1 of the pushed array must be the deals array, which is parsed into transaction
        // beans with Gson.
        String tempDeals = paramarrays.getJSONArray(1).toJSONString();
        List<WebSocketTransactionsBean.ResultBean> tempL = mGson.fromJson(tempDeals, new TypeToken<List<WebSocketTransactionsBean.ResultBean>>(){}.getType());
        // New deals go in front, keeping the newest first. For example, 15 held plus 8 new makes
        // 23 rows, and the trim below keeps the 8 new ones and the 12 newest old ones.
        list.addAll(0, tempL);
        if (list.size() > 20) {
            // The first 20 rows are copied out, then the shared list is refilled in place, so the
            // adapter keeps the same list instance.
            List<WebSocketTransactionsBean.ResultBean> tmp = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                tmp.add(list.get(i));
            }

            list.clear();
            list.addAll(0, tmp);

        }
        adapter.notifyDataSetChanged();
    }

    //接受深度图表推送
    public void onDepthQuery(ArrayList<List<String>> mAsksDepth, ArrayList<List<String>> mBidsDepth){
        // Builds a two-sided cumulative depth curve. For bid amounts [1,2,3] and ask amounts
        // [4,5], the labels become bid3, bid2, bid1, ask1, ask2. Green gets the values 6, 3, 1 at
        // x 0 to 2, and red gets 4, 9 at x 3 to 4. Totals therefore shrink toward the middle from
        // the bid side and grow away from it on the ask side.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<String> mPrice = new ArrayList<String>();
        ArrayList<Float> sellVolume = new ArrayList<Float>();
        ArrayList<Float> buyvolume = new ArrayList<Float>();
        // Bids are read from the last row to the first, so x position 0 holds the total of all
        // bids.
        for (int i = mBidsDepth.size()-1; i >= 0; i--) {
            List<String> row = mBidsDepth.get(i);
            mPrice.add(row.get(0));
            buyvolume.add(calculate(mBidsDepth,i));
        }
        for (int i = 0; i < mAsksDepth.size(); i++) {
            List<String> row = mAsksDepth.get(i);
            mPrice.add(row.get(0));
            sellVolume.add(calculate(mAsksDepth,i));
        }
        for (int i = 0; i < buyvolume.size(); i++) {
            yVals1.add(new Entry(buyvolume.get(i), i));
        }
        for (int i = 0; i < sellVolume.size(); i++) {
            // Red entries are offset by the number of bid points, so both curves share one x-axis
            // label list.
            yVals2.add(new Entry(sellVolume.get(i), buyvolume.size()+i));
        }

        LineDataSet set1 = generateLineDataSet(yVals1,Color.GREEN,"green");
        LineDataSet set2 = generateLineDataSet(yVals2,Color.RED,"red");
        List<ILineDataSet> list = new ArrayList<>();
        list.add(set1);
        list.add(set2);
        LineData data = new LineData(mPrice, list);
        mLineChartGreen.setData(data);
        mLineChartGreen.invalidate();



    }
    //累计前 index+1 档的数量
    private float calculate(ArrayList<List<String>> list, int index) {
        // Sums column 1 of rows 0 to index, parsing each amount as a double. The running total is
        // a float, so each amount is narrowed as it is added.
        float result = 0;
        for (int i = 0; i <= index; i++) {
            List<String> row = list.get(i);
            result += Double.parseDouble(row.get(1));
        }
        return result;

    }

    private LineDataSet generateLineDataSet(List<Entry> list, int color, String label) {
        // Builds one filled, stepped series without points or value labels.
        LineDataSet lineDataSet = new LineDataSet(list, label);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f);
        // 设置曲线为圆滑的线
        lineDataSet.setDrawCubic(true);
        // 不绘制数据点圆圈
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        //设置被选中时的线
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setMode(LineDataSet.Mode.STEPPED);
        // Only the exact label "red" gets the red fill. Any other label gets the green fill.
        if(StringUtils.equals(label,"red")) {
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.fade_red));

        }else{
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.fade_green));

        }
        return lineDataSet;
    }

    //充币
    @OnClick(R.id.bt_charge)
    public void dlCharge(View view) {
        // With no token, the login flow starts and the receive screen is not opened.
        if (Api.token.equals("")) {
            Api.loginIn(getActivity());
            return;
        }
        // Opens the receive screen with assetType as the "Currency" extra.
        Intent intent = new Intent(getActivity(), ReceivableActivity.class);
        intent.putExtra("Currency", assetType);
        startActivity(intent);
    }



    //市价委托百分比计算
    @OnClick({R.id.tv_100_percent_buy_transaction_fragment, R.id.tv_50_percent_buy_transaction_fragment, R.id.tv_75_percent_buy_transaction_fragment, R.id.tv_25_percent_buy_transaction_fragment})
    public void dlChangePercent(View view) {
        // A blank price field is filled with mMarketPrice first, and click() resyncs price and the
        // labels from it.
        if (StringUtils.isTrimEmpty(etLimitUnitPrice.getText().toString())) {
            etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(mMarketPrice)));
            click();
        }
        double mUserCustomPrice;
        try {
            // Parses the untrimmed field text. Any parse failure falls back to mMarketPrice.
            mUserCustomPrice = Double.parseDouble(etLimitUnitPrice.getText().toString());
        } catch (Exception e) {
            mUserCustomPrice = mMarketPrice;
        }
        double amount;
        switch (view.getId()) {
            case R.id.tv_25_percent_buy_transaction_fragment:
                // Quantity is the balance share divided by price, rounded to four decimals. For
                // example, a balance of 100 at price 3 gives 25 / 3 = 8.33333…, and
                // Math.round(83333.33) / 10000.0 = 8.3333.
                amount = java.lang.Math.round(mAvailableBalance * 0.25 / mUserCustomPrice * 10000) / 10000.0;

                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                // The quantity field receives that quantity. Its watcher and the following click()
                // then recompute turnover from the fields, after the text set above.
                etQuantity.setText(MathPoint.Point(String.valueOf(amount)));
                click();
                break;
            case R.id.tv_50_percent_buy_transaction_fragment:
                amount = java.lang.Math.round(mAvailableBalance * 0.5 / mUserCustomPrice * 10000) / 10000.0;

                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(amount)));
                click();
                break;
            case R.id.tv_75_percent_buy_transaction_fragment:
                amount = java.lang.Math.round(mAvailableBalance * 0.75 / mUserCustomPrice * 10000) / 10000.0;
                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(amount)));
                click();
                break;

            case R.id.tv_100_percent_buy_transaction_fragment:
                // Uses the whole balance. A balance of 100 at price 2.5 gives 40.0.
                amount = java.lang.Math.round(mAvailableBalance / mUserCustomPrice * 10000) / 10000.0;
                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(amount)));
                click();
                break;
        }

    }

    @OnClick(R.id.b_buy)
    public void dlBuy(View view) {
        // With no token, the login flow starts instead of the order dialog.
        if (Api.token.equals("")) {
            Api.loginIn(getActivity());
            return;
        }
        startLimitorder();
    }

    private void startLimitorder() {
        // The raw field texts are captured as finals for the dialog callback, so the order sends
        // what was shown in the prompt, even if the fields change while the dialog is open. Only
        // the blank check trims them.
        final String tempAmout = etQuantity.getText().toString();
        final String tempPrice = etLimitUnitPrice.getText().toString();
        if (StringUtils.isTrimEmpty(tempAmout) || StringUtils.isTrimEmpty(tempPrice)) {
            toast(getString(R.string.Market_limitorder_empty));
            return;
        }
        String tips = "确定要以" + tempPrice + "的价格买入" + tempAmout + "个吗";
        //"2"代表买入
        StyledDialog.buildIosAlert(getString(R.string.tips), tips, new MyDialogListener() {
            @Override
            public void onFirst() {
                limitOrder(market, "2", tempAmout, tempPrice);

            }

            @Override
            public void onSecond() {

            }
        }).setActivity(getActivity()).show();
    }

    private void limitOrder(String market, String side, String amount, String pride) {
        // Sends the untouched field strings as form values together with the current token.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", Api.token);
        map.put("market", market);
        map.put("side", side);
        map.put("amount", amount);
        map.put("pride", pride);
        reqequestManager.httpPost("https://api.exchange.example/api/exchange/order-limit", map, new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // The response's message field is shown whatever the code, and the balance is then
                // re-fetched so the available label follows the order.
                JSONObject json = JSON.parseObject(Response);
                toast(json.getString("message"));
                getUserBalance();
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

}
