/*
 * Fills the four @BindView fields of ScAlreadyFragment from a root view and clears them on unbind.
 * The constructor finds each view by id and casts it to the field's type. unbind drops the stored
 * fragment before clearing the fields, so a repeat call finds null and throws.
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

public class ScAlreadyFragment_ViewBinding implements Unbinder {
  private ScAlreadyFragment target;

  @UiThread
  public ScAlreadyFragment_ViewBinding(ScAlreadyFragment target, View source) {
    this.target = target;

    // The lookup throws, naming the field text, if source has no view with the id or the view is
    // of another type. Every one of the four ids must be in the layout.
    target.wujilu = Utils.findRequiredViewAsType(source, R.id.wujilu, "field 'wujilu'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.mList, "field 'lv_history'", ListView.class);
    target.activity_deal_re_cord = Utils.findRequiredViewAsType(source, R.id.activity_deal_re_cord, "field 'activity_deal_re_cord'", LinearLayout.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScAlreadyFragment target = this.target;
    // A second unbind is an error; nulling the fields stops the fragment from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wujilu = null;
    target.lv_history = null;
    target.activity_deal_re_cord = null;
    target.smart = null;
  }
}
