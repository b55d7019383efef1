/*
 * Binds SettingActivity's watch-mode image and text views from the layout and nulls both on
 * unbind. No click listener is set, so any change to these two views comes from the activity's own
 * code.
 */
package com.example.exchange.myapplication.view.activity.mine.Setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ivWatchMode = Utils.findRequiredViewAsType(source, R.id.iv_watch_mode, "field 'ivWatchMode'", ImageView.class);
    target.tvWatchMode = Utils.findRequiredViewAsType(source, R.id.tv_watch_mode, "field 'tvWatchMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null.
    this.target = null;

    target.ivWatchMode = null;
    target.tvWatchMode = null;
  }
}
