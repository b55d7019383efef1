/*
 * Connects BuyActivity's view fields and click handling to its inflated layout, and later releases
 * them again. The constructor looks up each id under a root view, casts it to the field's widget
 * type and stores it straight into the activity's fields. Ten of those views also get a click
 * listener that forwards the tapped view to BuyActivity.onViewClicked, which has to tell them
 * apart by id. Those ten views are also held in this object's own fields, so unbind can detach
 * their listeners after the activity's fields are nulled. unbind works once per binding and leaves
 * every bound activity field null.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.ListViewForScrollShare;
import com.example.exchange.myapplication.custom.MyListView;

/**
 * Implements Butter Knife's Unbinder, so whoever creates the binding keeps this object and calls
 * unbind when the activity's views are to be released.
 */
public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect that the
   * bindings were already cleared.
   */
  private BuyActivity target;

  /**
   * Holds the clickable finish_img view apart from target.finishImg, because unbind nulls the
   * activity's fields before it removes listeners and needs these references to reach the views;
   * the nine other View fields below do the same for their ids.
   */
  private View finishImgView;

  private View orderView;

  private View traderView;

  private View countNumberView;

  private View manyView;

  private View buyerView;

  private View phoneView;

  private View cancelOrderView;

  private View payAlreadyView;

  private View sendToView;

  /**
   * Binds against the window's decor view, so any id anywhere in the activity's content can be
   * found; the activity's layout has to be set first or the required lookups fail.
   */
  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view takes several steps: find the raw View once, cast it into the activity
    // field, then reuse that same View for the stored reference and the listener, so all three
    // point at one object.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    finishImgView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has processed the previous one, so a quick double tap reaches onViewClicked
    // once; the clicked view is passed on unchanged so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and only the activity field
    // keeps them, since there is no listener to remove later.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.coinIcon = Utils.findRequiredViewAsType(source, R.id.coin_icon, "field 'coinIcon'", ImageView.class);
    target.coinCount = Utils.findRequiredViewAsType(source, R.id.coin_count, "field 'coinCount'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.rateValue = Utils.findRequiredViewAsType(source, R.id.rate_value, "field 'rateValue'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'totalValue'", TextView.class);
    target.absent = Utils.findRequiredViewAsType(source, R.id.absent, "field 'absent'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
    target.payText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'payText'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.payMode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'payMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onViewClicked'");
    target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataTime = Utils.findRequiredViewAsType(source, R.id.data_time, "field 'dataTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trader, "field 'trader' and method 'onViewClicked'");
    target.trader = Utils.castView(view, R.id.trader, "field 'trader'", TextView.class);
    traderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apps = Utils.findRequiredViewAsType(source, R.id.apps, "field 'apps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count_number, "field 'countNumber' and method 'onViewClicked'");
    target.countNumber = Utils.castView(view, R.id.count_number, "field 'countNumber'", TextView.class);
    countNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.many, "field 'many' and method 'onViewClicked'");
    target.many = Utils.castView(view, R.id.many, "field 'many'", LinearLayout.class);
    manyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id here is buyer while the activity field is buyers; the description string names the
    // field, and the stored reference buyerView follows the id.
    view = Utils.findRequiredView(source, R.id.buyer, "field 'buyers' and method 'onViewClicked'");
    target.buyers = Utils.castView(view, R.id.buyer, "field 'buyers'", LinearLayout.class);
    buyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_already, "field 'payAlready' and method 'onViewClicked'");
    target.payAlready = Utils.castView(view, R.id.pay_already, "field 'payAlready'", TextView.class);
    payAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notPay = Utils.findRequiredViewAsType(source, R.id.not_pay, "field 'notPay'", TextView.class);
    target.lists = Utils.findRequiredViewAsType(source, R.id.lists, "field 'lists'", LinearLayout.class);
    target.pay_or_info = Utils.findRequiredViewAsType(source, R.id.pay_or_info, "field 'pay_or_info'", TextView.class);
    target.buyers_text = Utils.findRequiredViewAsType(source, R.id.buyers_text, "field 'buyers_text'", TextView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.myList, "field 'myList'", MyListView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    target.sellerPhone = Utils.findRequiredViewAsType(source, R.id.seller_phone, "field 'sellerPhone'", TextView.class);
    target.sellers = Utils.findRequiredViewAsType(source, R.id.sellers, "field 'sellers'", LinearLayout.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
    target.phones = Utils.findRequiredViewAsType(source, R.id.phones, "field 'phones'", TextView.class);
    target.buy_person = Utils.findRequiredViewAsType(source, R.id.buy_person, "field 'buy_person'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListViewForScrollShare.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    // sendTo is the last clickable view; the EditText msg bound just above gets no listener here.
    view = Utils.findRequiredView(source, R.id.send_to, "field 'sendTo' and method 'onViewClicked'");
    target.sendTo = Utils.castView(view, R.id.send_to, "field 'sendTo'", TextView.class);
    sendToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.mlinear = Utils.findRequiredViewAsType(source, R.id.mlinear, "field 'mlinear'", LinearLayout.class);
    target.payZh = Utils.findRequiredViewAsType(source, R.id.pay_zh, "field 'payZh'", LinearLayout.class);
    target.card_type = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'card_type'", LinearLayout.class);
    target.payUser = Utils.findRequiredViewAsType(source, R.id.pay_user, "field 'payUser'", LinearLayout.class);
    target.card_text = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'card_text'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.sett = Utils.findRequiredViewAsType(source, R.id.sett, "field 'sett'", TextView.class);
    target.ewmLp = Utils.findRequiredViewAsType(source, R.id.ewm_lp, "field 'ewmLp'", RelativeLayout.class);
    target.ewmImg = Utils.findRequiredViewAsType(source, R.id.ewm_img, "field 'ewmImg'", ImageView.class);
  }

  /**
   * Reverses the constructor: it takes the target, nulls this.target so a second call fails fast,
   * clears every activity field the constructor set, then detaches the ten listeners, which hold
   * the activity through their captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    // A second unbind on the same object throws IllegalStateException instead of reaching the
    // listener fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared through the local copy of target, because this.target is
    // already null at this point.
    target.finishImg = null;
    target.viewTitle = null;
    target.notice = null;
    target.buy = null;
    target.coinIcon = null;
    target.coinCount = null;
    target.rate = null;
    target.rateValue = null;
    target.price = null;
    target.priceValue = null;
    target.total = null;
    target.totalValue = null;
    target.absent = null;
    target.payment = null;
    target.payText = null;
    target.copy = null;
    target.payMode = null;
    target.order = null;
    target.dataTime = null;
    target.trader = null;
    target.apps = null;
    target.countNumber = null;
    target.many = null;
    target.buyers = null;
    target.phone = null;
    target.cancelOrder = null;
    target.payAlready = null;
    target.notPay = null;
    target.lists = null;
    target.pay_or_info = null;
    target.buyers_text = null;
    target.myList = null;
    target.sellerName = null;
    target.sellerPhone = null;
    target.sellers = null;
    target.userTitle = null;
    target.phones = null;
    target.buy_person = null;
    target.mList = null;
    target.msg = null;
    target.sendTo = null;
    target.scroll = null;
    target.mlinear = null;
    target.payZh = null;
    target.card_type = null;
    target.payUser = null;
    target.card_text = null;
    target.userName = null;
    target.payType = null;
    target.sett = null;
    target.ewmLp = null;
    target.ewmImg = null;

    // Listener removal comes after the field clearing because it goes through this object's own
    // references, each of which stays valid until it is set to null right after its listener is
    // removed.
    finishImgView.setOnClickListener(null);
    finishImgView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    traderView.setOnClickListener(null);
    traderView = null;
    countNumberView.setOnClickListener(null);
    countNumberView = null;
    manyView.setOnClickListener(null);
    manyView = null;
    buyerView.setOnClickListener(null);
    buyerView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    payAlreadyView.setOnClickListener(null);
    payAlreadyView = null;
    sendToView.setOnClickListener(null);
    sendToView = null;
  }
}
