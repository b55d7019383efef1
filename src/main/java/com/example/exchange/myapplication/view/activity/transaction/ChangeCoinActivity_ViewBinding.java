/*
 * Fills ChangeCoinActivity's view fields from its layout, including the tab strip and pager, and
 * sends clicks on the close button to onViewClicked. unbind nulls every field set here and
 * detaches the listener, so it must be called at most once; the target field doubles as the "still
 * bound" flag.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.androidkun.xtablayout.XTabLayout;

public class ChangeCoinActivity_ViewBinding implements Unbinder {
  private ChangeCoinActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other views need no handle because
   * nothing is attached to them.
   */
  private View viewFinishImg;

  @UiThread
  public ChangeCoinActivity_ViewBinding(ChangeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCoinActivity_ViewBinding(final ChangeCoinActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the click binding, so the listener lands on the same
    // view instance stored in finishImg.
    View view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    viewFinishImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.activityChangeCoin = Utils.findRequiredViewAsType(source, R.id.activity_change_coin, "field 'activityChangeCoin'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCoinActivity target = this.target;
    // The target is read and cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.llTop = null;
    target.activityChangeCoin = null;
    target.tab = null;
    target.pager = null;

    viewFinishImg.setOnClickListener(null);
    viewFinishImg = null;
  }
}
