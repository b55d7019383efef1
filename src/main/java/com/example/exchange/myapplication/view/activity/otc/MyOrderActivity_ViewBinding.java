/*
 * Connects MyOrderActivity to its layout. It finds each view by id, stores it in the activity
 * field of the same role, and gives eight of the views click listeners. Each listener passes the
 * clicked view to onViewClicked, which tells the views apart by id. unbind reverses this: it nulls
 * every field and removes the listeners, and it may run only once.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private MyOrderActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the activity fields are
   * nulled.
   */
  private View finishImgView;
  private View coinChangeView;
  private View buyView;
  private View sellView;
  private View zhifubaoView;
  private View weixinView;
  private View listsView;
  private View buySubmitView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the root for lookups, so every id below must be present in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // The string describes the field and method for the error raised when the id is missing from
    // the layout, so a missing view fails here at bind time rather than later when the field is
    // used.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageView.class);
    finishImgView = view;
    // DebouncingOnClickListener holds back rapid repeat clicks, so a quick double tap on submit
    // does not reach onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_change, "field 'coinChange' and method 'onViewClicked'");
    target.coinChange = Utils.castView(view, R.id.coin_change, "field 'coinChange'", TextView.class);
    coinChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here for unbind.
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell, "field 'sell' and method 'onViewClicked'");
    target.sell = Utils.castView(view, R.id.sell, "field 'sell'", TextView.class);
    sellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coinIcon = Utils.findRequiredViewAsType(source, R.id.coin_icon, "field 'coinIcon'", ImageView.class);
    target.coinNames = Utils.findRequiredViewAsType(source, R.id.coin_names, "field 'coinNames'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.danjia = Utils.findRequiredViewAsType(source, R.id.danjia, "field 'danjia'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", EditText.class);
    target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", EditText.class);
    target.transLinear = Utils.findRequiredViewAsType(source, R.id.trans_linear, "field 'transLinear'", LinearLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.tatalPrice = Utils.findRequiredViewAsType(source, R.id.tatal_price, "field 'tatalPrice'", EditText.class);
    target.selectMode = Utils.findRequiredViewAsType(source, R.id.select_mode, "field 'selectMode'", TextView.class);
    target.zhifubaoSelect = Utils.findRequiredViewAsType(source, R.id.zhifubao_select, "field 'zhifubaoSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onViewClicked'");
    target.zhifubao = Utils.castView(view, R.id.zhifubao, "field 'zhifubao'", LinearLayout.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weixinSelect = Utils.findRequiredViewAsType(source, R.id.weixin_select, "field 'weixinSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onViewClicked'");
    target.weixin = Utils.castView(view, R.id.weixin, "field 'weixin'", LinearLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yinhangkaSelect = Utils.findRequiredViewAsType(source, R.id.yinhangka_select, "field 'yinhangkaSelect'", ImageView.class);
    // yinhangka is bound with no listener; the bank-card toggle is reached through the lists view
    // below.
    target.yinhangka = Utils.findRequiredViewAsType(source, R.id.yinhangka, "field 'yinhangka'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lists, "field 'lists' and method 'onViewClicked'");
    target.lists = Utils.castView(view, R.id.lists, "field 'lists'", LinearLayout.class);
    listsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isRelease = Utils.findRequiredViewAsType(source, R.id.is_release, "field 'isRelease'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buy_submit, "field 'buySubmit' and method 'onViewClicked'");
    target.buySubmit = Utils.castView(view, R.id.buy_submit, "field 'buySubmit'", TextView.class);
    buySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrolls and mParentView are bound last; mParentView is the anchor coinChange uses to place
    // the popup.
    target.scrolls = Utils.findRequiredViewAsType(source, R.id.scrolls, "field 'scrolls'", ScrollView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.mParentView, "field 'mParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second call throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding holds no
    // reference to the activity.
    this.target = null;

    // Every bound field is nulled, including the views without listeners, so the activity keeps no
    // view references after unbinding.
    target.finishImg = null;
    target.coinChange = null;
    target.titles = null;
    target.buy = null;
    target.sell = null;
    target.coinIcon = null;
    target.coinNames = null;
    target.linear = null;
    target.danjia = null;
    target.count = null;
    target.shuliang = null;
    target.min = null;
    target.max = null;
    target.transLinear = null;
    target.beizhu = null;
    target.tatalPrice = null;
    target.selectMode = null;
    target.zhifubaoSelect = null;
    target.zhifubao = null;
    target.weixinSelect = null;
    target.weixin = null;
    target.yinhangkaSelect = null;
    target.yinhangka = null;
    target.lists = null;
    target.isRelease = null;
    target.buySubmit = null;
    target.scrolls = null;
    target.mParentView = null;

    // Removing each listener stops the views from holding callbacks that point back into the
    // activity, and clicks arriving after unbind no longer reach onViewClicked.
    finishImgView.setOnClickListener(null);
    finishImgView = null;
    coinChangeView.setOnClickListener(null);
    coinChangeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    sellView.setOnClickListener(null);
    sellView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    listsView.setOnClickListener(null);
    listsView = null;
    buySubmitView.setOnClickListener(null);
    buySubmitView = null;
  }
}
