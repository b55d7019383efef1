/*
 * Binds the fragment's annotated view fields. The constructor looks up each view by its id in
 * source and assigns it to the matching AssetsFragment field. Utils.findRequiredViewAsType throws
 * if a view is missing or has the wrong type, and the quoted field name appears in that error.
 * unbind sets every bound field back to null.
 */
package com.example.exchange.myapplication.view.fragment.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetsFragment_ViewBinding implements Unbinder {
  private AssetsFragment target;

  /**
   * Must run on the UI thread and after the layout is inflated, because every lookup goes through
   * source.
   */
  @UiThread
  public AssetsFragment_ViewBinding(AssetsFragment target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'bt_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.bt_Details = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'bt_Details'", TextView.class);
    target.tv_kk_assets = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'tv_kk_assets'", TextView.class);
    target.lv_coin_balance = Utils.findRequiredViewAsType(source, R.id.lv_coin_balance, "field 'lv_coin_balance'", MyListView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsFragment target = this.target;
    // A second call to unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.bt_back = null;
    target.mV_title = null;
    target.bt_Details = null;
    target.tv_kk_assets = null;
    target.lv_coin_balance = null;
    target.smart = null;
    target.scroll = null;
  }
}
