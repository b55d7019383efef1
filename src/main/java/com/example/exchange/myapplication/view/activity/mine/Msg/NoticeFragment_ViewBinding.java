/*
 * Binds NoticeFragment's list, pull-to-refresh and empty-state views from a root view, and clears
 * them on unbind.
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

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  /**
   * There is no one-argument constructor here, since a fragment has no window. The caller must
   * pass the fragment's inflated view as source, and the fields hold views only after that view
   * exists.
   */
  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_nohas = Utils.findRequiredViewAsType(source, R.id.tv_nohas, "field 'tv_nohas'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    // The refresh container and its header are bound as separate fields. No refresh or click
    // listener is set here, so the fragment has to attach its own.
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ClassicsHeader.class);
    target.rl_onhas = Utils.findRequiredViewAsType(source, R.id.rl_onhas, "field 'rl_onhas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_nohas = null;
    target.mList = null;
    target.smart = null;
    target.refresh = null;
    target.rl_onhas = null;
  }
}
