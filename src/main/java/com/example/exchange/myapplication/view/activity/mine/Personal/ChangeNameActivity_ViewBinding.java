/*
 * Binds ChangeNameActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument one looks
 * up each id in the given root, and Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type, naming the field in the message. unbind drops the target before nulling
 * every bound field, so a second call throws IllegalStateException.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then reads null here as proof that the bindings were already
   * cleared.
   */
  private ChangeNameActivity target;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.mEt_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEt_name'", EditText.class);
    target.mBt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'mBt_ok'", Button.class);
    target.activityChangeName = Utils.findRequiredViewAsType(source, R.id.activity_change_name, "field 'activityChangeName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.mEt_name = null;
    target.mBt_ok = null;
    target.activityChangeName = null;
  }
}
