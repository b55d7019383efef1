/*
 * Connects MyDealActivity's annotated view fields to its layout and later detaches them. The
 * constructor finds each id under a root view and casts it into the matching activity field. It
 * also gives the finish, release, buy and sell views a listener that forwards to onViewClicked.
 * Those four views are kept here as well, so unbind can remove their listeners after it has nulled
 * the activity's fields.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDealActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null to detect that the bindings were
   * already cleared.
   */
  private MyDealActivity target;

  /**
   * The clickable finish view, held here because target.finishImg is nulled before its listener is
   * removed; releaseView, buyView and sellView below serve the same purpose.
   */
  private View finishImgView;

  private View releaseView;

  private View buyView;

  private View sellView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  @UiThread
  public MyDealActivity_ViewBinding(MyDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong widget type throws IllegalStateException with the quoted description,
   * which stops the binding partway through.
   */
  @UiThread
  public MyDealActivity_ViewBinding(final MyDealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageView.class);
    finishImgView = view;
    // Repeated quick clicks are debounced before they reach onViewClicked, which switches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'onViewClicked'");
    target.release = Utils.castView(view, R.id.release, "field 'release'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.loadError = Utils.findRequiredViewAsType(source, R.id.loadError, "field 'loadError'", LinearLayout.class);
    target.releaseSelect = Utils.findRequiredViewAsType(source, R.id.release_select, "field 'releaseSelect'", RelativeLayout.class);
    target.activityMyDeal = Utils.findRequiredViewAsType(source, R.id.activity_my_deal, "field 'activityMyDeal'", LinearLayout.class);
    // The id is smart while the field is SmartR; the description string names the field.
    target.SmartR = Utils.findRequiredViewAsType(source, R.id.smart, "field 'SmartR'", SmartRefreshLayout.class);
  }

  /**
   * A second call throws because target is already null; otherwise all ten activity fields are
   * cleared first, then each of the four listeners is removed and its reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.titles = null;
    target.release = null;
    target.buy = null;
    target.sell = null;
    target.mList = null;
    target.loadError = null;
    target.releaseSelect = null;
    target.activityMyDeal = null;
    target.SmartR = null;

    finishImgView.setOnClickListener(null);
    finishImgView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    sellView.setOnClickListener(null);
    sellView = null;
  }
}
