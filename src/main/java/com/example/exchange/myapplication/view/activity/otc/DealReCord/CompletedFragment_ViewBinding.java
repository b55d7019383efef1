/*
 * Fills CompletedFragment's four view fields from the views with matching ids under source and
 * clears them again in unbind. Each lookup must find a view of the field's type, or binding fails
 * at once. Because unbind nulls target before the fields, a second call throws
 * IllegalStateException.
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

public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  @UiThread
  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    target.wujilu = Utils.findRequiredViewAsType(source, R.id.wujilu, "field 'wujilu'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.mList, "field 'lv_history'", ListView.class);
    target.activity_deal_re_cord = Utils.findRequiredViewAsType(source, R.id.activity_deal_re_cord, "field 'activity_deal_re_cord'", LinearLayout.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wujilu = null;
    target.lv_history = null;
    target.activity_deal_re_cord = null;
    target.smart = null;
  }
}
