/*
 * Wires the K-line activity's views and click handlers to the activity's fields and methods, and
 * later undoes that wiring. The constructor looks up each required view under `source`, casts it
 * to the declared type and stores it in a field of `target`. For clickable views it also keeps the
 * `View` in a private field and attaches a `DebouncingOnClickListener` that forwards the click to
 * a method on `target`. `unbind` nulls every assigned field and detaches every listener, and it
 * may run only once per binding instance.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.ListViewForScroll;

public class CoinTransactionDetailsKLineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null by `unbind`; a null value is how `unbind` detects
   * a second call.
   */
  private CoinTransactionDetailsKLineActivity target;

  /**
   * These private `View` fields keep the clickable views so `unbind` can remove their listeners;
   * for the buy and sell buttons they are the only reference, since no `target` field is assigned
   * for them.
   */
  private View viewFinishImg;

  private View viewIvMoreRecord;

  private View viewIvKLine;

  private View viewIvAddToSelf;

  private View viewMTextNewOrder;

  private View viewMTextPankou;

  private View viewBtnBuyBuyTransactionFragment;

  private View viewBtnSellSellTransactionFragment;

  @UiThread
  public CoinTransactionDetailsKLineActivity_ViewBinding(
      CoinTransactionDetailsKLineActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinTransactionDetailsKLineActivity_ViewBinding(
      final CoinTransactionDetailsKLineActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that `findRequiredView` raises when the id
    // is missing; it names every field and method that depends on this view.
    view = Utils.findRequiredView(source, R.id.finish_img,
        "field 'ibBack', method 'onViewClicked', and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.finish_img, "field 'ibBack'", ImageButton.class);
    viewFinishImg = view;
    // The debouncing listener from the binding library drops rapid repeated clicks before they
    // reach `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run, in this order, for one click: first `onViewClicked(View)`, then the
        // no-argument `onViewClicked()`.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // `findRequiredViewAsType` does the lookup and the cast in one step; it is used where no
    // listener needs the raw `View`.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_record_toolbar, "field 'ivMoreRecord' and method 'onViewClicked'");
    target.ivMoreRecord = Utils.castView(view, R.id.iv_more_record_toolbar, "field 'ivMoreRecord'", ImageView.class);
    viewIvMoreRecord = view;
    // All three toolbar icons forward to the same `onViewClicked(View)`, so that method must tell
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_k_line_toolbar, "field 'ivKLine' and method 'onViewClicked'");
    target.ivKLine = Utils.castView(view, R.id.iv_k_line_toolbar, "field 'ivKLine'", ImageView.class);
    viewIvKLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_to_self_toolbar, "field 'ivAddToSelf' and method 'onViewClicked'");
    target.ivAddToSelf = Utils.castView(view, R.id.iv_add_to_self_toolbar, "field 'ivAddToSelf'", ImageView.class);
    viewIvAddToSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_kline_activity, "field 'tvPrice'", TextView.class);
    target.tvChinesePrice = Utils.findRequiredViewAsType(source, R.id.tv_chinese_price_kline_activity, "field 'tvChinesePrice'", TextView.class);
    target.tvUpOrDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_up_or_down_percent_kline_activity, "field 'tvUpOrDownPercent'", TextView.class);
    target.tv24hHighestPrice = Utils.findRequiredViewAsType(source, R.id.tv_24h_highest_price_kline_activity, "field 'tv24hHighestPrice'", TextView.class);
    target.tv24hLowestPrice = Utils.findRequiredViewAsType(source, R.id.tv_24h_lowest_price_kline_activity, "field 'tv24hLowestPrice'", TextView.class);
    // This text view is bound both as a field and as a click source, which calls `newOrder`.
    view = Utils.findRequiredView(source, R.id.mTextNewOrder, "field 'mTextNewOrder' and method 'newOrder'");
    target.mTextNewOrder = Utils.castView(view, R.id.mTextNewOrder, "field 'mTextNewOrder'", TextView.class);
    viewMTextNewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOrder(p0);
      }
    });
    // This text view is bound as a field and its clicks call `panKou`.
    view = Utils.findRequiredView(source, R.id.mTextPankou, "field 'mTextPankou' and method 'panKou'");
    target.mTextPankou = Utils.castView(view, R.id.mTextPankou, "field 'mTextPankou'", TextView.class);
    viewMTextPankou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.panKou(p0);
      }
    });
    target.mPankouContainer = Utils.findRequiredViewAsType(source, R.id.pankouContainer, "field 'mPankouContainer'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_latest_transaction_fragment_buy_transaction_details, "field 'listView'", ListViewForScroll.class);
    target.mDlListViewSell = Utils.findRequiredViewAsType(source, R.id.dl_list_sell, "field 'mDlListViewSell'", ListViewForScroll.class);
    target.mDlListViewBuy = Utils.findRequiredViewAsType(source, R.id.dl_list_buy, "field 'mDlListViewBuy'", ListViewForScroll.class);
    target.tv24hLowestPriceTextKlineActivity = Utils.findRequiredViewAsType(source, R.id.tv_24h_lowest_price_text_kline_activity, "field 'tv24hLowestPriceTextKlineActivity'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.activityCoinTransactionDetailsKline = Utils.findRequiredViewAsType(source, R.id.activity_coin_transaction_details_kline, "field 'activityCoinTransactionDetailsKline'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.tvmPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvmPrice'", TextView.class);
    target.tvPurchaseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_purchase_quantity, "field 'tvPurchaseQuantity'", TextView.class);
    target.tvSellingQuantity = Utils.findRequiredViewAsType(source, R.id.tv_selling_quantity, "field 'tvSellingQuantity'", TextView.class);
    target.llPan = Utils.findRequiredViewAsType(source, R.id.ll_pan, "field 'llPan'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvNewAmount = Utils.findRequiredViewAsType(source, R.id.tv_new_amount, "field 'tvNewAmount'", TextView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    // Only the click method is bound here, so a missing button still fails at bind time even
    // though no field holds it.
    view = Utils.findRequiredView(source, R.id.btn_buy_buy_transaction_fragment, "method 'BUY'");
    viewBtnBuyBuyTransactionFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BUY(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell_sell_transaction_fragment, "method 'SELL'");
    viewBtnSellSellTransactionFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SELL(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinTransactionDetailsKLineActivity target = this.target;
    // A second `unbind` throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views that are no longer in use.
    target.ibBack = null;
    target.tvTitle = null;
    target.ivMoreRecord = null;
    target.ivKLine = null;
    target.ivAddToSelf = null;
    target.tvPrice = null;
    target.tvChinesePrice = null;
    target.tvUpOrDownPercent = null;
    target.tv24hHighestPrice = null;
    target.tv24hLowestPrice = null;
    target.mTextNewOrder = null;
    target.mTextPankou = null;
    target.mPankouContainer = null;
    target.listView = null;
    target.mDlListViewSell = null;
    target.mDlListViewBuy = null;
    target.tv24hLowestPriceTextKlineActivity = null;
    target.web = null;
    target.activityCoinTransactionDetailsKline = null;
    target.scroll = null;
    target.tvmPrice = null;
    target.tvPurchaseQuantity = null;
    target.tvSellingQuantity = null;
    target.llPan = null;
    target.tvTime = null;
    target.tvNewPrice = null;
    target.tvNewAmount = null;
    target.llNew = null;

    // Each listener is removed before its view reference is dropped; the listeners hold `target`,
    // so leaving them attached would keep the activity reachable from the views.
    viewFinishImg.setOnClickListener(null);
    viewFinishImg = null;
    viewIvMoreRecord.setOnClickListener(null);
    viewIvMoreRecord = null;
    viewIvKLine.setOnClickListener(null);
    viewIvKLine = null;
    viewIvAddToSelf.setOnClickListener(null);
    viewIvAddToSelf = null;
    viewMTextNewOrder.setOnClickListener(null);
    viewMTextNewOrder = null;
    viewMTextPankou.setOnClickListener(null);
    viewMTextPankou = null;
    viewBtnBuyBuyTransactionFragment.setOnClickListener(null);
    viewBtnBuyBuyTransactionFragment = null;
    viewBtnSellSellTransactionFragment.setOnClickListener(null);
    viewBtnSellSellTransactionFragment = null;
  }
}
