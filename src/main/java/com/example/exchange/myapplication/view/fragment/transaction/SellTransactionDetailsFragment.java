/*
 * Runs the sell side of a trading screen. The user enters a limit price and a quantity, sees a
 * yuan valuation and the turnover, and confirms a limit sell order that is posted with the current
 * token. The double fields price and quantity are kept in step with the two edit fields by text
 * watchers, step buttons and click(), so any setText on those fields re-runs the watchers. Callers
 * push order-book rows, deal history and depth data in through processData, onDealsQuery and
 * onDepthQuery, and setPrice fills the price from the top bid. The available balance is fetched
 * over HTTP on init, on changeMarket and after each order reply.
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
import com.example.exchange.myapplication.model.bean.WebSocketTransactionsBean;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.activity.assets.ReceivableActivity;
import com.github.mikephil.charting.charts.LineChart;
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

public class SellTransactionDetailsFragment extends BaseFragment {

    @BindView(R.id.et_limit_unit_price_buy_transaction_fragment)
    EditText etLimitUnitPrice;
    @BindView(R.id.et_quantity_buy_transaction_fragment)
    EditText etQuantity;
    @BindView(R.id.iv_price_down_buy_transaction_fragment)
    ImageView ivPriceDown;
    @BindView(R.id.iv_price_up_buy_transaction_fragment)
    ImageView ivPriceUp;
    @BindView(R.id.iv_quantity_down_buy_transaction_fragment)
    ImageView ivQuantityDown;
    @BindView(R.id.iv_quantity_up_buy_transaction_fragment)
    ImageView ivQuantityUp;
    @BindView(R.id.tv_25_percent_buy_transaction_fragment)
    TextView tv25Percent;
    @BindView(R.id.tv_50_percent_buy_transaction_fragment)
    TextView tv50Percent;
    @BindView(R.id.tv_75_percent_buy_transaction_fragment)
    TextView tv75Percent;
    @BindView(R.id.tv_100_percent_buy_transaction_fragment)
    TextView tv100Percent;
    @BindView(R.id.tv_turnover_buy_transaction_fragment)
    TextView tvTurnover;
    @BindView(R.id.tv_valuation_buy_transaction_fragment)
    TextView tvValuation;
    @BindView(R.id.listView_latest_transaction_fragment_buy_transaction_details)
    ListViewForScroll listView;
    @BindView(R.id.tv_available_fragment_buy_transaction_details)
    TextView tvAvailable;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Feeds the recent-deals list from the list field below.
     */
    private BuyOrSellTransactionDetailsFragmentAdapter adapter;
    private FragmentActivity activity;
    /**
     * Recent deals, newest first, capped at 20 by onDealsQuery; the adapter holds this same
     * instance, so it is changed in place and never reassigned.
     */
    private List<WebSocketTransactionsBean.ResultBean> list;

    /**
     * Limit price parsed from the price field; 0 when the field is empty, a lone "." or contains
     * "-".
     */
    private double price;
    private double quantity;
    /**
     * Price times BTCFragment.exchangeRateCny, shown with a yuan sign.
     */
    private double valuation;
    /**
     * Price times quantity, shown in tvTurnover.
     */
    private double turnover;
    /**
     * Static, so every instance of this fragment shares it; sent as the market of each limit
     * order.
     */
    public static String market;
    /**
     * Static and shared; used as the unit suffix of the balance label, in the balance request and
     * as the Currency extra for ReceivableActivity.
     */
    public static String assetType;

    //当前价格
    @BindView(R.id.tv_center_price_buy_transaction_fragment)
    TextView mTvCurentPrice;

    @BindView(R.id.dl_list_buy)
    ListView mDlListViewBuy;
    private BuyOrSellTransactionDepthAdapter mAdapterDepthBuy;
    /**
     * Bid rows for the buy depth list, each a [price, amount] pair of strings; starts as ten "--"
     * rows and is replaced in place by processData.
     */
    private ArrayList<List<String>> mListDepthBuy;

    //深度卖出列表
    @BindView(R.id.dl_list_sell)
    ListView mDlListViewSell;
    private BuyOrSellTransactionDepthAdapter mAdapterDepthSell;
    /**
     * Ask rows for the sell depth list; processData pads them at the top to ten rows.
     */
    private ArrayList<List<String>> mListDepthSell;
    private IRequestManager reqequestManager;
    /**
     * Message handler for this fragment; a message whose what is 1 opens the same order
     * confirmation as the sell button.
     */
    private Handler myHander;
    private GetTransactionAssetBean transactionAssetBean;
    /**
     * Balance of assetType available to sell; 0 without a token or until a balance reply arrives,
     * and the base of the percent buttons.
     */
    private double mAvailableBalance;
    private Gson mGson;
    /**
     * Three-decimal formatter for every number written to the screen.
     */
    private DecimalFormat df;
    private boolean mPriceFlag = false;
    /**
     * Fallback price for the percent buttons when the price field is empty or unparseable.
     */
    private double mMarketPrice;

    @BindView(R.id.LineChartGreen)
    LineChart mLineChartGreen;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sell_transaction_details;
    }

    /**
     * Empties the deals list in place so the adapter shows nothing until new deals arrive, then
     * re-fetches the balance for the current assetType.
     */
    public void changeMarket() {
        list.clear();
        adapter.notifyDataSetChanged();
        getUserBalance();
    }

    @Override
    public void init() {
        // Lists and adapters are created first so processData, onDealsQuery and the balance reply
        // always find them in place.
        activity = getActivity();
        mGson = new Gson();
        // Locale.US keeps "." as the decimal separator, so text this formatter writes into the
        // edit fields can be read back by Double.parseDouble in the watchers.
        df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

        list = new ArrayList<WebSocketTransactionsBean.ResultBean>();
        adapter = new BuyOrSellTransactionDetailsFragmentAdapter(activity, list);
        listView.setAdapter(adapter);

        //初始化深度列表
        mListDepthBuy = initList(10);
        mAdapterDepthBuy = new BuyOrSellTransactionDepthAdapter(activity, mListDepthBuy, false);
        mDlListViewBuy.setAdapter(mAdapterDepthBuy);

        mListDepthSell = initList(10);
        mAdapterDepthSell = new BuyOrSellTransactionDepthAdapter(activity, mListDepthSell, true);
        mDlListViewSell.setAdapter(mAdapterDepthSell);

        reqequestManager = RequestFactory.getReqequestManager();

        getUserBalance();
        initDepthLineChart();
        myHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    startLimitorder();
                }
            }
        };
        click();
        listener();
        // Starts the screen scrolled to the top.
        scroll.smoothScrollTo(0, 0);
        mPriceFlag = false;
        // The runnable is posted once after 1000 ms; onDestroy removes it if it is still pending.
        mBalanceHandler.postDelayed(mBalancerunnable, 1000);
    }


    /**
     * Adds the two text watchers; after this, every edit or setText on the price or quantity field
     * recomputes the derived labels.
     */
    private void listener() {
        etLimitUnitPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String priceText = s.toString().trim();
                // Empty text, a lone "." or text with "-" counts as a price of 0. Any other text
                // goes straight to Double.parseDouble, so it must be a parseable number. The
                // valuation is price times BTCFragment.exchangeRateCny, formatted to three decimals before
                // MathPoint.Point.
                if (priceText.equals("") || priceText.contains("-") || priceText.equals(".")) {
                    price = 0.0;
                    valuation = BTCFragment.exchangeRateCny * price;
                    tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));
                } else {
                    price = Double.parseDouble(priceText);
                    valuation = BTCFragment.exchangeRateCny * price;
                    tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));
                }
                // The turnover follows the new price for the quantity already entered.
                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the price field: empty, "." or text with "-" counts as 0. For example "2.5"
        // at a price of 4 gives turnover 10.0, shown as "10.000" before MathPoint.Point.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String quantityText = s.toString().trim();
                if (quantityText.equals("") || quantityText.contains("-") || quantityText.equals(".")) {
                    quantity = 0.0;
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

    /*
     * 价格选择事件
     * */
    private void click() {
        // Recomputes price, valuation, quantity and turnover from the field text, then sets the
        // four step listeners; calling it again replaces those listeners, since a view keeps only
        // one click listener.
        String priceText = etLimitUnitPrice.getText().toString().trim();
        String quantityText = etQuantity.getText().toString().trim();
        if (priceText.equals("") || priceText.contains("-") || priceText.equals(".")) {
            price = 0.0;
            valuation = BTCFragment.exchangeRateCny * price;
            tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));
        } else {
            price = Double.parseDouble(priceText);
            valuation = BTCFragment.exchangeRateCny * price;
            tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));

        }
        if (quantityText.equals("") || quantityText.contains("-") || quantityText.equals(".")) {
            quantity = 0.0;
            turnover = price * quantity;
            tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
        } else {
            quantity = Double.parseDouble(quantityText);
            turnover = price * quantity;
            tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
        }


        // Price step down; no lower bound is checked here, the watcher turns text with "-" into 0.
        ivPriceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps from the last parsed price, for example 1.0 becomes 0.9 and is formatted
                // as "0.900" before MathPoint.Point.
                price = price - 0.1;

                // setText fires the price watcher, which reparses the written text and overwrites
                // price, valuation and turnover before the lines below run, so they work on the
                // reparsed price.
                etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(df.format(price))));
                valuation = BTCFragment.exchangeRateCny * price;
                tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));
                turnover = price * quantity;
                // The price watcher has already set the turnover label; it is set again here only
                // for a positive product.
                if (turnover > 0) {
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
                }
            }
        });
        ivPriceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                price = price + 0.1;
                etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(df.format(price))));
                valuation = BTCFragment.exchangeRateCny * price;
                tvValuation.setText("\u00A5" + MathPoint.Point(String.valueOf(df.format(valuation))));
                turnover = price * quantity;
                if (turnover > 0) {
                    tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
                }
            }
        });
        ivQuantityDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity = quantity - 0.1;
                // The quantity watcher runs inside setText, so the turnover line below uses whatever
                // quantity that watcher parsed. A negative step leaves quantity at 0.
                etQuantity.setText(MathPoint.Point(String.valueOf(df.format(quantity))));
                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
            }
        });
        ivQuantityUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From an empty field, quantity 0 becomes 0.1 and is written as "0.100"; the
                // watcher reparses it before the turnover below.
                quantity = quantity + 0.1;
                etQuantity.setText(MathPoint.Point(String.valueOf(df.format(quantity))));
                turnover = price * quantity;
                tvTurnover.setText(MathPoint.Point(String.valueOf(df.format(turnover))));
            }
        });
    }

    /**
     * Without a token the balance is 0 and no request is made; otherwise it asks for the assetType
     * balance and updates the label only on a usable reply. Failures are ignored and the old
     * balance stays.
     */
    private void getUserBalance() {
        if (Api.token.equals("")) {
            mAvailableBalance = 0;
            tvAvailable.setText("0" + assetType);
            return;
        }
        reqequestManager.httpPost("https://exchange.example/api/exchange/balance", Api.getTransactionAsset(assetType), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // The body is parsed before the status check, so a reply that is not valid JSON
                // makes Gson throw here.
                transactionAssetBean = mGson.fromJson(Response, GetTransactionAssetBean.class);
                if (code != 200 || transactionAssetBean == null)
                    return;
                List<GetTransactionAssetBean.DataBean.ListBean> data = transactionAssetBean.getData().getList();
                // An empty list leaves the previous balance and label unchanged.
                if (data.size() == 0) {
                    return;
                }
                // Only the first entry counts, and its available text must parse as a double.
                mAvailableBalance = Double.parseDouble(data.get(0).getAvailable());
                tvAvailable.setText(MathPoint.Point(data.get(0).getAvailable()) + assetType);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    //深度列表占位数据，未获取到数据时显示 --
    private ArrayList initList(int num) {
        // Each row is a [price, amount] pair, both "--", which setSellPrice treats as no price.
        ArrayList<List<String>> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            List<String> row = new ArrayList<String>();
            row.add("--");
            row.add("--");
            list.add(row);
        }
        return list;
    }

    /**
     * 初始化深度线图表
     */
    private void initDepthLineChart() {
        // Sets only the look and gestures of the depth chart; its data is set by onDepthQuery.
        mLineChartGreen.setDrawGridBackground(false);
        // no description text
        mLineChartGreen.setDescription("");
        mLineChartGreen.setNoDataTextDescription("");

        // enable touch gestures
        mLineChartGreen.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChartGreen.setDragEnabled(true);
        mLineChartGreen.setScaleEnabled(true);

        mLineChartGreen.setPinchZoom(true);

        //右侧y轴隐藏
        mLineChartGreen.getAxisRight().setEnabled(false);
        mLineChartGreen.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //隐藏网格线
        mLineChartGreen.getXAxis().setDrawGridLines(false);
        mLineChartGreen.getAxisLeft().setDrawGridLines(false);
        mLineChartGreen.getAxisRight().setDrawGridLines(false);

        //隐藏左下角表明标签
        mLineChartGreen.getLegend().setEnabled(false);

        // No padding, so the plotted area fills the view.
        mLineChartGreen.setPadding(0, 0, 0, 0);

        mLineChartGreen.setClipToPadding(true);

    }

    /**
     * 整理深度数据
     *
     * @param asks
     * @param bids
     */
    public void processData(ArrayList<List<String>> asks, ArrayList<List<String>> bids) {
        // Bids replace the buy list as given, with no padding, so fewer than ten bids leave a
        // shorter list.
        mListDepthBuy.clear();
        mListDepthBuy.addAll(bids);
        mAdapterDepthBuy.notifyDataSetChanged();

        mListDepthSell.clear();
        // Fewer than ten asks are padded above with blank rows, so the asks sit at the bottom; for
        // example 7 asks get 3 blank rows first. Ten or more are added unchanged.
        if (asks.size() < 10) {
            // One row instance is added for every padding slot.
            List<String> blank = new ArrayList<>(Arrays.asList("", ""));
            for (int i = 0; i < 10 - asks.size(); i++) {
                mListDepthSell.add(blank);
            }
        }
        mListDepthSell.addAll(asks);
        mAdapterDepthSell.notifyDataSetChanged();
    }

    /**
     * 自动设置价格
     *
     * @param index
     */
    public void setSellPrice(int index) {
        // Reads the price of a row in the buy (bid) list, since a sell is priced against bids.
        // After processData with no bids that list is empty, which, like the "--" placeholder
        // rows from initList, clears the field instead.
        String tempPrice = mListDepthBuy.isEmpty() ? "--" : "" + mListDepthBuy.get(index).get(0);
        // "--" comes from the placeholder rows or the empty-list case above.
        if (tempPrice.equals("--")) {
            etLimitUnitPrice.setText("");
        } else {
            etLimitUnitPrice.setText(MathPoint.Point(tempPrice));
        }
        // Re-reads both fields so price, valuation and turnover follow the new text.
        click();
    }

    public void setPrice(String mPrice) {
        // Takes row 0 of the bid list as the limit price, then shows the given value as the
        // current price.
        setSellPrice(0);
        mTvCurentPrice.setText(MathPoint.Point(String.valueOf(mPrice)));
    }

    /**
     * 成交历史刷新
     *
     * @param result
     */
    public void onDealsQuery(JSONArray result) {
        //更新成交历史
        // Element 1 of the result must be the array of deals.
        String tempDeals = result.getJSONArray(1).toJSONString();
        // The TypeToken keeps the element type so Gson builds ResultBean objects, not maps.
        List<WebSocketTransactionsBean.ResultBean> tempL = mGson.fromJson(tempDeals, new TypeToken<List<WebSocketTransactionsBean.ResultBean>>() {
        }.getType());

        // New deals go in front of the old ones.
        list.addAll(0, tempL);
        // Keeps the first 20; for example 15 old plus 10 new gives 25, so the 10 new and the 5
        // oldest are kept minus the last 5, leaving 10 new and 10 old.
        if (list.size() > 20) {
            List<WebSocketTransactionsBean.ResultBean> tmp = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                tmp.add(list.get(i));
            }
            list.clear();
            list.addAll(0, tmp);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 深度图刷新
     *
     * @param asks
     * @param bids
     */
    public void onDepthQuery(ArrayList<List<String>> asks, ArrayList<List<String>> bids) {
        // Builds one shared list of x labels, bids first then asks, and plots cumulative amounts
        // as a green bid line and a red ask line.
        ArrayList<String> mPrice = new ArrayList<>();
        ArrayList<Float> buyvolume = new ArrayList<>();
        ArrayList<Float> sellVolume = new ArrayList<>();
        // Bids are walked from last to first, but each value still sums rows 0 to i. For bids
        // [[10,1],[9,2]] the labels are 9 then 10 with values 3 then 1.
        for (int i = bids.size() - 1; i >= 0; i--) {
            List<String> row = bids.get(i);
            mPrice.add(row.get(0));
            buyvolume.add(calculate(bids, i));
        }
        // Asks keep their order; for [[11,0.5],[12,1.5]] the labels 11 and 12 get 0.5 and 2.0.
        for (int i = 0; i < asks.size(); i++) {
            List<String> row = asks.get(i);
            mPrice.add(row.get(0));
            sellVolume.add(calculate(asks, i));
        }
        ArrayList<Entry> greenEntries = new ArrayList<>();
        for (int i = 0; i < buyvolume.size(); ++i) {
            // Each entry takes its cumulative amount as value and its position as x index,
            // matching the label at that index.
            greenEntries.add(new Entry(buyvolume.get(i), i));
        }
        ArrayList<Entry> redEntries = new ArrayList<>();
        for (int i = 0; i < sellVolume.size(); ++i) {
            // Red entries start after the green ones, so with two bids the first ask lands at x
            // index 2.
            redEntries.add(new Entry(sellVolume.get(i), buyvolume.size() + i));
        }

        LineDataSet greenSet = generateLineDataSet(greenEntries, Color.GREEN, "green");
        LineDataSet redSet = generateLineDataSet(redEntries, Color.RED, "red");
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(greenSet);
        dataSets.add(redSet);

        // The price strings become the x-axis labels for both lines.
        LineData data = new LineData(mPrice, dataSets);
        mLineChartGreen.setData(data);
        mLineChartGreen.invalidate();
    }

    /**
     * Running total of the amount column from row 0 through index, so each call rescans the list
     * from the start.
     */
    private float calculate(ArrayList<List<String>> list, int index) {
        float result = 0;
        for (int i = 0; i <= index; i++) {
            List<String> row = list.get(i);
            // A non-numeric amount throws NumberFormatException; each row is summed as a double
            // but kept in a float.
            result += Double.parseDouble(row.get(1));
        }
        return result;
    }

    /**
     * Builds a filled, stepped line without circles or value labels.
     */
    private LineDataSet generateLineDataSet(List<Entry> entries, int color, String label) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCubic(true);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setDrawFilled(true);

        set.setMode(LineDataSet.Mode.STEPPED);
        // The label picks the fill: "red" uses fade_red, any other label fade_green.
        if (StringUtils.equals(label, "red"))
            set.setFillDrawable(getResources().getDrawable(R.drawable.fade_red));
        else
            set.setFillDrawable(getResources().getDrawable(R.drawable.fade_green));
        return set;
    }

    @OnClick(R.id.dl_charge)
    public void dlCharge(View view) {
        // Without a token it opens login instead; otherwise it opens ReceivableActivity for the
        // current assetType.
        if (Api.token.equals("")) {
            Api.loginIn(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), ReceivableActivity.class);
        intent.putExtra("Currency", assetType);
        startActivity(intent);
    }

    @OnClick({R.id.tv_100_percent_buy_transaction_fragment, R.id.tv_75_percent_buy_transaction_fragment, R.id.tv_50_percent_buy_transaction_fragment, R.id.tv_25_percent_buy_transaction_fragment})
    public void dlChangePercent(View view) {
        // An empty price field is filled with mMarketPrice and the fields are recomputed before
        // the percent is used.
        if (StringUtils.isTrimEmpty(etLimitUnitPrice.getText().toString())) {
            etLimitUnitPrice.setText(MathPoint.Point(String.valueOf(mMarketPrice)));
            click();
        }
        double mUserCustomPrice;
        try {
            // Any text that fails to parse falls back to mMarketPrice.
            mUserCustomPrice = Double.parseDouble(etLimitUnitPrice.getText().toString());
        } catch (Exception e) {
            mUserCustomPrice = mMarketPrice;
        }
        switch (view.getId()) {

            case R.id.tv_100_percent_buy_transaction_fragment: {

                // Balance over price, rounded to four decimals; for example 8 at price 3 gives
                // 2.6667.
                double amount = (double) Math.round(mAvailableBalance / mUserCustomPrice * 10000) / 10000;
                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                // The quantity is the balance itself; setText fires the quantity watcher and
                // click() then sets the turnover label again to price times quantity.
                etQuantity.setText(MathPoint.Point(String.valueOf(mAvailableBalance)));
                click();
                break;
            }
            case R.id.tv_75_percent_buy_transaction_fragment: {
                // For example 8 × 0.75 / 3 = 2.0 and the quantity is 6.0.
                double amount = (double) Math.round(mAvailableBalance * 0.75 / mUserCustomPrice * 10000) / 10000;

                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(mAvailableBalance * 0.75)));
                click();
                break;
            }
            case R.id.tv_50_percent_buy_transaction_fragment: {
                double amount = (double) Math.round(mAvailableBalance * 0.5 / mUserCustomPrice * 10000) / 10000;
                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(mAvailableBalance * 0.5)));
                click();
                break;
            }
            case R.id.tv_25_percent_buy_transaction_fragment: {
                // For example 8 × 0.25 / 3 ≈ 0.66667, rounded to 0.6667, and the quantity is 2.0.
                double amount = (double) Math.round(mAvailableBalance * 0.25 / mUserCustomPrice * 10000) / 10000;
                tvTurnover.setText(MathPoint.Point(String.valueOf(amount)));
                etQuantity.setText(MathPoint.Point(String.valueOf(mAvailableBalance * 0.25)));
                click();
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.dl_sell)
    public void dlSell(View view) {
        // Without a token it opens login; otherwise it goes to the confirmation step.
        if (Api.token.equals("")) {
            Api.loginIn(getActivity());
            return;
        }
        startLimitorder();
    }

    private void startLimitorder() {
        // Both texts are sent exactly as typed, not reparsed, once both are non-blank.
        final String tempAmout = etQuantity.getText().toString();
        final String tempPrice = etLimitUnitPrice.getText().toString();
        if (StringUtils.isTrimEmpty(tempAmout) || StringUtils.isTrimEmpty(tempPrice)) {
            toast(getString(R.string.Market_limitorder_empty));
            return;
        }

        // The message shows the price then the amount; onFirst places the order, onSecond only
        // closes the dialog.
        StyledDialog.buildIosAlert(getString(R.string.tips), "确定要以" + tempPrice + "的价格卖掉" + tempAmout + "个吗", new MyDialogListener() {
            @Override
            public void onFirst() {
                limitOrder(market, "1", tempAmout, tempPrice);    //1代表卖出
            }

            @Override
            public void onSecond() {

            }
        }).setActivity(getActivity()).show();
    }

    /**
     * Posts the order with the token; the price value goes under the key "pride".
     */
    private void limitOrder(String market, String side, String amount, String pride) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", Api.token);
        map.put("market", market);
        map.put("side", side);
        map.put("amount", amount);
        map.put("pride", pride);
        reqequestManager.httpPost("https://exchange.example/api/exchange/order-limit", map, new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {
                // The reply message is shown whatever it says, then the balance is fetched again
                // so the label follows the order. Failures are ignored.
                JSONObject json = JSON.parseObject(Response);
                toast(json.getString("message"));
                getUserBalance();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Posted once from init with a 1000 ms delay.
     */
    Runnable mBalancerunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Handler mBalanceHandler = new Handler();

    @Override
    public void onDestroy() {
        // Removes the pending post before the fragment is destroyed, so it cannot run afterwards.
        mBalanceHandler.removeCallbacks(mBalancerunnable);
        super.onDestroy();
    }
}
