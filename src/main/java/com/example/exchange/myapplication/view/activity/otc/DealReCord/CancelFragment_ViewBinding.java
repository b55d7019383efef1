/*
 * Binds CancelFragment's four view fields from a layout and clears them on unbind. The constructor
 * looks up each id under source and casts the view to the field's type. A missing view or a wrong
 * type fails right away instead of leaving a null field. unbind works once: it drops target before
 * nulling the fields, so a second call throws IllegalStateException.
 */
package com.example.exchange.myapplication.view.activity.otc.DealReCord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CancelFragment_ViewBinding implements Unbinder {
  private CancelFragment target;

  @UiThread
  public CancelFragment_ViewBinding(CancelFragment target, View source) {
    this.target = target;

    target.wujilu = Utils.findRequiredViewAsType(source, R.id.wujilu, "field 'wujilu'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.mList, "field 'lv_history'", ListView.class);
    target.activity_deal_re_cord = Utils.findRequiredViewAsType(source, R.id.activity_deal_re_cord, "field 'activity_deal_re_cord'", LinearLayout.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wujilu = null;
    target.lv_history = null;
    target.activity_deal_re_cord = null;
    target.smart = null;
  }
}
