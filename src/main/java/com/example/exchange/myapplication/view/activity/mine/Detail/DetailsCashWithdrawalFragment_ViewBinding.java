/*
 * Connects the withdrawal fragment's view fields to the views in its inflated layout and clears
 * them again on unbind. The constructor finds each field's view by id in source and casts it to
 * the declared type. unbind nulls the same five fields and drops its target, so a second call
 * fails.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DetailsCashWithdrawalFragment_ViewBinding implements Unbinder {
  private DetailsCashWithdrawalFragment target;

  @UiThread
  public DetailsCashWithdrawalFragment_ViewBinding(DetailsCashWithdrawalFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view has another type,
    // so a layout mismatch shows up at binding time rather than at first use.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ClassicsHeader.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.lv_cash_withdrawal = Utils.findRequiredViewAsType(source, R.id.lv_cash_withdrawal, "field 'lv_cash_withdrawal'", ListView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.fragmentDetailsCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.fragment_details_cash_withdrawal, "field 'fragmentDetailsCashWithdrawal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsCashWithdrawalFragment target = this.target;
    // The target is cleared before the fields, so a repeat unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.linear = null;
    target.lv_cash_withdrawal = null;
    target.smart = null;
    target.fragmentDetailsCashWithdrawal = null;
  }
}
