/*
 * Connects the deposit fragment's view fields to the views in its inflated layout and clears them
 * on unbind. The constructor finds each of the five views by id in source and casts it to the
 * field's type. unbind nulls those fields and drops the target.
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

public class DetailsRechargeFragment_ViewBinding implements Unbinder {
  private DetailsRechargeFragment target;

  @UiThread
  public DetailsRechargeFragment_ViewBinding(DetailsRechargeFragment target, View source) {
    this.target = target;

    // An id missing from source, or bound to a view of another type, makes findRequiredViewAsType
    // throw here instead of leaving a null field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ClassicsHeader.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.lv_recharge = Utils.findRequiredViewAsType(source, R.id.lv_recharge, "field 'lv_recharge'", ListView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.activityDetailsRechargeFramage = Utils.findRequiredViewAsType(source, R.id.activity_details_recharge_framage, "field 'activityDetailsRechargeFramage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsRechargeFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeat call fails with this
    // exception rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.linear = null;
    target.lv_recharge = null;
    target.smart = null;
    target.activityDetailsRechargeFramage = null;
  }
}
