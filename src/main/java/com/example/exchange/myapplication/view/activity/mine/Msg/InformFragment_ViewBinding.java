/*
 * Finds the six views InformFragment uses, including the refresh header and the
 * SmartRefreshLayout, under the given root view and stores them in the fragment's fields; unbind
 * nulls them all. Each lookup throws if its id is missing or the view has another type, and the
 * message names the field. The fragment's init calls methods on smart, so binding must finish
 * before init runs.
 */
package com.example.exchange.myapplication.view.activity.mine.Msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class InformFragment_ViewBinding implements Unbinder {
  private InformFragment target;

  @UiThread
  public InformFragment_ViewBinding(InformFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ClassicsHeader.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_nohas=Utils.findRequiredViewAsType(source,R.id.tv_nohas,"field 'tv_nohas'",TextView.class);
    target.rl_onhas=Utils.findRequiredViewAsType(source,R.id.rl_onhas,"field 'rl_onhas'",RelativeLayout.class);
    target.smart=Utils.findRequiredViewAsType(source,R.id.smart,"field 'smart'",SmartRefreshLayout.class);
}

  @Override
  @CallSuper
  public void unbind() {
    InformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws at the check above instead of clearing
    // fields again.
    this.target = null;

    target.refresh = null;
    target.mList = null;
    target.iv = null;
    target.tv_nohas=null;
    target.rl_onhas=null;
    target.smart=null;
  }
}
