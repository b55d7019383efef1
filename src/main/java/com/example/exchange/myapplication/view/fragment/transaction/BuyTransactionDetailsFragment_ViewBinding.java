/*
 * Attaches the buy-order screen's views to BuyTransactionDetailsFragment's fields and routes taps
 * to the fragment's handlers. The constructor looks up each id in the root view, failing
 * immediately if a view is missing or mistyped. It installs debounced listeners: the four
 * percentage labels call dlChangePercent, the buy button calls dlBuy and dl_buy_charge calls
 * dlCharge. The clickable views are kept here as well, so unbind can detach their listeners after
 * nulling the fragment's fields. After unbind the fragment must not touch any bound field.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.ListViewForScroll;
import com.github.mikephil.charting.charts.LineChart;

public class BuyTransactionDetailsFragment_ViewBinding implements Unbinder {
    private BuyTransactionDetailsFragment target;

    /**
     * Kept only so unbind can remove the click listeners; once the fragment fields are nulled
     * these are the remaining references to the clickable views.
     */
    private View viewTv25Percent;
    private View viewTv50Percent;
    private View viewTv75Percent;
    private View viewTv100Percent;
    private View viewBtnBuy;
    private View viewBuyCharge;

    /**
     * Must run on the UI thread, and source must be the inflated layout containing every id below;
     * target is final because the anonymous listeners capture it.
     */
    @UiThread
    public BuyTransactionDetailsFragment_ViewBinding(final BuyTransactionDetailsFragment target, View source) {
        this.target = target;

        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available_fragment_buy_transaction_details, "field 'tvAvailable'", TextView.class);
        target.mDlListViewSell = Utils.findRequiredViewAsType(source, R.id.dl_list_sell, "field 'mDlListViewSell'", ListView.class);
        target.mDlListViewBuy = Utils.findRequiredViewAsType(source, R.id.dl_list_buy, "field 'mDlListViewBuy'", ListView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_latest_transaction_fragment_buy_transaction_details, "field 'listView'", ListViewForScroll.class);
        target.etLimitUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_limit_unit_price_buy_transaction_fragment, "field 'etLimitUnitPrice'", EditText.class);
        target.ivPriceDown = Utils.findRequiredViewAsType(source, R.id.iv_price_down_buy_transaction_fragment, "field 'ivPriceDown'", ImageView.class);
        target.ivPriceUp = Utils.findRequiredViewAsType(source, R.id.iv_price_up_buy_transaction_fragment, "field 'ivPriceUp'", ImageView.class);
        target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation_buy_transaction_fragment, "field 'tvValuation'", TextView.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity_buy_transaction_fragment, "field 'etQuantity'", EditText.class);
        target.ivQuantityDown = Utils.findRequiredViewAsType(source, R.id.iv_quantity_down_buy_transaction_fragment, "field 'ivQuantityDown'", ImageView.class);
        target.ivQuantityUp = Utils.findRequiredViewAsType(source, R.id.iv_quantity_up_buy_transaction_fragment, "field 'ivQuantityUp'", ImageView.class);
        // findRequiredView plus castView is used where the same view also gets a listener; the
        // description names both the field and the handler in the error raised if the id is
        // absent.
        View view = Utils.findRequiredView(source, R.id.tv_25_percent_buy_transaction_fragment, "field 'tv25Percent' and method 'dlChangePercent'");
        target.tv25Percent = Utils.castView(view, R.id.tv_25_percent_buy_transaction_fragment, "field 'tv25Percent'", TextView.class);
        viewTv25Percent = view;
        // DebouncingOnClickListener ignores further taps on any debounced view until the main
        // thread runs the re-enable it posts, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four percentage views share dlChangePercent, and the handler can tell them
                // apart only by the view it receives.
                target.dlChangePercent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_50_percent_buy_transaction_fragment, "field 'tv50Percent' and method 'dlChangePercent'");
        target.tv50Percent = Utils.castView(view, R.id.tv_50_percent_buy_transaction_fragment, "field 'tv50Percent'", TextView.class);
        viewTv50Percent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dlChangePercent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_75_percent_buy_transaction_fragment, "field 'tv75Percent' and method 'dlChangePercent'");
        target.tv75Percent = Utils.castView(view, R.id.tv_75_percent_buy_transaction_fragment, "field 'tv75Percent'", TextView.class);
        viewTv75Percent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dlChangePercent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_100_percent_buy_transaction_fragment, "field 'tv100Percent' and method 'dlChangePercent'");
        target.tv100Percent = Utils.castView(view, R.id.tv_100_percent_buy_transaction_fragment, "field 'tv100Percent'", TextView.class);
        viewTv100Percent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dlChangePercent(p0);
            }
        });
        target.tvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover_buy_transaction_fragment, "field 'tvTurnover'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy_buy_transaction_fragment, "field 'btnBuy' and method 'dlBuy'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy_buy_transaction_fragment, "field 'btnBuy'", Button.class);
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dlBuy(p0);
            }
        });
        target.mTvCurentPrice = Utils.findRequiredViewAsType(source, R.id.tv_center_price_buy_transaction_fragment, "field 'mTvCurentPrice'", TextView.class);
        target.mLineChartGreen = Utils.findRequiredViewAsType(source, R.id.LineChartGreen, "field 'mLineChartGreen'", LineChart.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        // dl_buy_charge has a click handler but no field, so viewBuyCharge is the only reference
        // to it held here.
        view = Utils.findRequiredView(source, R.id.dl_buy_charge, "method 'dlCharge'");
        viewBuyCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dlCharge(p0);
            }
        });
    }

    /**
     * On a second call target is already null and the IllegalStateException stops it before any
     * field is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        BuyTransactionDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvailable = null;
        target.mDlListViewSell = null;
        target.mDlListViewBuy = null;
        target.listView = null;
        target.etLimitUnitPrice = null;
        target.ivPriceDown = null;
        target.ivPriceUp = null;
        target.tvValuation = null;
        target.etQuantity = null;
        target.ivQuantityDown = null;
        target.ivQuantityUp = null;
        target.tv25Percent = null;
        target.tv50Percent = null;
        target.tv75Percent = null;
        target.tv100Percent = null;
        target.tvTurnover = null;
        target.btnBuy = null;
        target.mTvCurentPrice = null;
        target.mLineChartGreen = null;
        target.scroll = null;

        // Removing the listeners releases the target they captured, so a view that outlives the
        // binding cannot call into the fragment.
        viewTv25Percent.setOnClickListener(null);
        viewTv25Percent = null;
        viewTv50Percent.setOnClickListener(null);
        viewTv50Percent = null;
        viewTv75Percent.setOnClickListener(null);
        viewTv75Percent = null;
        viewTv100Percent.setOnClickListener(null);
        viewTv100Percent = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewBuyCharge.setOnClickListener(null);
        viewBuyCharge = null;
    }
}
