/*
 * Connects SellActivity's view fields and click handlers to its layout and undoes that on unbind.
 * The constructor finds each required id and casts the view to the field's type. For five views
 * (finish_img, zhifubao, weixin, yinhangka, sell_submit) it also installs a debouncing listener
 * that passes the clicked view to target.onViewClicked, which must tell them apart. Those five
 * views are kept in this object's own fields, so unbind can still reach them and remove their
 * listeners after the target's fields are nulled. unbind works only once.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SellActivity_ViewBinding implements Unbinder {
  private SellActivity target;

  /**
   * Stored here, and not read back from target, so unbind can still reach the view after
   * target.finishImg has been set to null.
   */
  private View finishImgView;

  private View zhifubaoView;

  private View weixinView;

  private View yinhangkaView;

  private View sellSubmitView;

  @UiThread
  public SellActivity_ViewBinding(SellActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellActivity_ViewBinding(final SellActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView followed by castView, rather than a single typed lookup, because the
    // untyped view is also needed for the saved field and the listener.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    finishImgView = view;
    // The debouncing listener drops a click that arrives in rapid succession after another, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceLinear = Utils.findRequiredViewAsType(source, R.id.price_linear, "field 'priceLinear'", LinearLayout.class);
    target.userCoinIcon = Utils.findRequiredViewAsType(source, R.id.user_coin_icon, "field 'userCoinIcon'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.quotaLinear = Utils.findRequiredViewAsType(source, R.id.quota_linear, "field 'quotaLinear'", LinearLayout.class);
    // Bound as an EditText, unlike the neighboring TextView fields, so its text can be edited on
    // screen.
    target.counts = Utils.findRequiredViewAsType(source, R.id.counts, "field 'counts'", EditText.class);
    target.priceMoney = Utils.findRequiredViewAsType(source, R.id.price_money, "field 'priceMoney'", TextView.class);
    target.transLinear = Utils.findRequiredViewAsType(source, R.id.trans_linear, "field 'transLinear'", LinearLayout.class);
    target.selectMode = Utils.findRequiredViewAsType(source, R.id.select_mode, "field 'selectMode'", TextView.class);
    target.zhifubaoSelect = Utils.findRequiredViewAsType(source, R.id.zhifubao_select, "field 'zhifubaoSelect'", ImageView.class);
    // zhifubao, weixin and yinhangka each get their own listener, but all three call the same
    // onViewClicked. The handler receives the clicked view as p0 to tell them apart.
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
    view = Utils.findRequiredView(source, R.id.yinhangka, "field 'yinhangka' and method 'onViewClicked'");
    target.yinhangka = Utils.castView(view, R.id.yinhangka, "field 'yinhangka'", LinearLayout.class);
    yinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lists = Utils.findRequiredViewAsType(source, R.id.lists, "field 'lists'", LinearLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", LinearLayout.class);
    target.isRelease = Utils.findRequiredViewAsType(source, R.id.is_release, "field 'isRelease'", RelativeLayout.class);
    target.activitySell = Utils.findRequiredViewAsType(source, R.id.activity_sell, "field 'activitySell'", LinearLayout.class);
    // The cast accepts a TextView or any subclass of it at that id.
    view = Utils.findRequiredView(source, R.id.sell_submit, "field 'sellSubmit' and method 'onViewClicked'");
    target.sellSubmit = Utils.castView(view, R.id.sell_submit, "field 'sellSubmit'", TextView.class);
    sellSubmitView = view;
    // All five listeners capture target, which is why unbind must detach them as well as null the
    // fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared before the views are touched. A second unbind then
    // finds null and throws IllegalStateException.
    SellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.userImg = null;
    target.userName = null;
    target.price = null;
    target.priceLinear = null;
    target.userCoinIcon = null;
    target.iv_icon = null;
    target.rate = null;
    target.quotaLinear = null;
    target.counts = null;
    target.priceMoney = null;
    target.transLinear = null;
    target.selectMode = null;
    target.zhifubaoSelect = null;
    target.zhifubao = null;
    target.weixinSelect = null;
    target.weixin = null;
    target.yinhangkaSelect = null;
    target.yinhangka = null;
    target.lists = null;
    target.total = null;
    target.isRelease = null;
    target.activitySell = null;
    target.sellSubmit = null;
    target.totalPrice = null;

    // Listeners are removed after the fields are nulled, because each one still holds target.
    // Leaving them attached would keep the activity reachable from these views.
    finishImgView.setOnClickListener(null);
    finishImgView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    yinhangkaView.setOnClickListener(null);
    yinhangkaView = null;
    sellSubmitView.setOnClickListener(null);
    sellSubmitView = null;
  }
}
