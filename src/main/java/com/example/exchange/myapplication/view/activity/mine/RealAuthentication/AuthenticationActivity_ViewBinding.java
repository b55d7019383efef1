/*
 * Connects AuthenticationActivity's six view fields to the views in its layout and later clears
 * them. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one takes any root view. unbind may run only once, and afterwards the activity's
 * fields are null.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, where setting it to null marks the bindings as cleared.
   */
  private AuthenticationActivity target;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing or the view has another type, so the
    // layout must contain all six ids.
    target.finish_img = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finish_img'", ImageButton.class);
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", TextView.class);
    target.rl_person = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rl_person'", RelativeLayout.class);
    target.rl_Business = Utils.findRequiredViewAsType(source, R.id.rl_Business, "field 'rl_Business'", RelativeLayout.class);
    target.tv_person_status = Utils.findRequiredViewAsType(source, R.id.tv_person_status, "field 'tv_person_status'", TextView.class);
    target.tv_Business_status = Utils.findRequiredViewAsType(source, R.id.tv_Business_status, "field 'tv_Business_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind call throws instead of repeating the clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finish_img = null;
    target.view_title = null;
    target.rl_person = null;
    target.rl_Business = null;
    target.tv_person_status = null;
    target.tv_Business_status = null;
  }
}
