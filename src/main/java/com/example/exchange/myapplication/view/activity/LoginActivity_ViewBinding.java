/*
 * Binds LoginActivity's view fields from its layout and clears them again. Construction looks up
 * each view by resource id under a root view and stores it, cast to its widget type, in the
 * matching field of the activity. Unbind sets every one of those fields back to null. The binding
 * keeps its own reference to the activity until unbind, which may run only once. No click
 * listeners are attached here, so the activity has to wire up its own handlers.
 */
package com.example.exchange.myapplication.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterward; that null is how a second unbind
   * is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id, or a view of another type, throws at once instead of
    // leaving the field null.
    target.finish_img = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finish_img'", ImageButton.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.ib_look = Utils.findRequiredViewAsType(source, R.id.ib_look, "field 'ib_look'", ImageButton.class);
    target.rl_Registered_Account = Utils.findRequiredViewAsType(source, R.id.rl_Registered_Account, "field 'rl_Registered_Account'", RelativeLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
    target.rl_forget_password = Utils.findRequiredViewAsType(source, R.id.rl_forget_password, "field 'rl_forget_password'", RelativeLayout.class);
    target.tvEmailLogin = Utils.findRequiredViewAsType(source, R.id.tv_email_login, "field 'tvEmailLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a later call throws at the check above
    // instead of quietly nulling the fields again.
    this.target = null;

    target.finish_img = null;
    target.ed_name = null;
    target.ed_password = null;
    target.ib_look = null;
    target.rl_Registered_Account = null;
    target.mobile = null;
    target.bt_login = null;
    target.rl_forget_password = null;
    target.tvEmailLogin = null;
  }
}
