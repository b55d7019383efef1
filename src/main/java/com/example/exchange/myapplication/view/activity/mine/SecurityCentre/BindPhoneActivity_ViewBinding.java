/*
 * Binds BindPhoneActivity's code field, password field, countdown button, next button and their
 * containers from the layout, and clears all ten fields on unbind. Nothing is wired for clicks
 * here, so the activity attaches its own handlers to btGetCode, btNext and ibSecondLook. Unbind
 * may run once.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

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
import com.example.exchange.myapplication.custom.TimeButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.etEnteringCode = Utils.findRequiredViewAsType(source, R.id.et_entering_code, "field 'etEnteringCode'", EditText.class);
    target.rlEnteringCode = Utils.findRequiredViewAsType(source, R.id.rl_entering_code, "field 'rlEnteringCode'", RelativeLayout.class);
    // The code button is cast to the app's TimeButton; a plain Button under bt_get_code would make
    // this cast throw.
    target.btGetCode = Utils.findRequiredViewAsType(source, R.id.bt_get_code, "field 'btGetCode'", TimeButton.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.ibSecondLook = Utils.findRequiredViewAsType(source, R.id.ib_second_look, "field 'ibSecondLook'", ImageButton.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rlDetermine = Utils.findRequiredViewAsType(source, R.id.rl_determine, "field 'rlDetermine'", RelativeLayout.class);
    // Every one of the ten ids is required, so the layout must define each of them with the
    // expected widget type or construction throws.
    target.rlEnteringPhoto = Utils.findRequiredViewAsType(source, R.id.rl_entering_photo, "field 'rlEnteringPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.etEnteringCode = null;
    target.rlEnteringCode = null;
    target.btGetCode = null;
    target.btNext = null;
    target.ibSecondLook = null;
    target.etPassword = null;
    target.rlDetermine = null;
    target.rlEnteringPhoto = null;
  }
}
