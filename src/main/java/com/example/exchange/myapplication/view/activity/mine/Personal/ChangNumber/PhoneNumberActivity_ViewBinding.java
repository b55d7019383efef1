/*
 * Binds eight views from the phone-number layout into the fields of a PhoneNumberActivity, and
 * clears them again when unbind is called. The lookups run in the constructor, so every field is
 * set before the activity uses it. unbind nulls the same eight fields, and it can succeed only
 * once per binding.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; setting it to null afterwards is how a repeated unbind is detected.
   */
  private PhoneNumberActivity target;

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target) {
    // Searches from the window's decor view, so this constructor must run after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mChang_number = Utils.findRequiredViewAsType(source, R.id.chang_number, "field 'mChang_number'", Button.class);
    target.mTv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTv_number'", TextView.class);
    target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
    target.activityPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_phone_number, "field 'activityPhoneNumber'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberActivity target = this.target;
    // A second unbind hits this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then releases the views so the activity no longer
    // holds them.
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.rl = null;
    target.mChang_number = null;
    target.mTv_number = null;
    target.rlNumber = null;
    target.activityPhoneNumber = null;
  }
}
