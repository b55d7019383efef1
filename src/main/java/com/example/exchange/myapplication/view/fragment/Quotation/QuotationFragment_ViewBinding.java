/*
 * Binds QuotationFragment's frame layout, pager and tab strip from the fragment's root view and
 * clears them in unbind. There is no click binding, so unbind only nulls fields.
 */
package com.example.exchange.myapplication.view.fragment.Quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.androidkun.xtablayout.XTabLayout;

public class QuotationFragment_ViewBinding implements Unbinder {
  private QuotationFragment target;

  /**
   * Only this root-view constructor exists; the caller passes the fragment's inflated view, and
   * each id must be inside it.
   */
  @UiThread
  public QuotationFragment_ViewBinding(QuotationFragment target, View source) {
    this.target = target;

    target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_activity = null;
    target.pager = null;
    target.tab = null;
  }
}
