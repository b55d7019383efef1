/*
 * ButterKnife binding for RealAuthenticationAcitivity. The constructor looks up every bound id in
 * the source view, checks its type, and assigns it to the matching field on the activity.
 * Utils.findRequiredViewAsType throws if an id is missing from the layout, and the field
 * description string is used in that error. unbind clears the stored target and nulls every bound
 * field, so the activity's view references do not outlive the binding.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication;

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

public class RealAuthenticationAcitivity_ViewBinding implements Unbinder {
  private RealAuthenticationAcitivity target;

  @UiThread
  public RealAuthenticationAcitivity_ViewBinding(RealAuthenticationAcitivity target) {
    // With no source given, the window's decor view is searched, which contains the whole layout
    // set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealAuthenticationAcitivity_ViewBinding(RealAuthenticationAcitivity target, View source) {
    this.target = target;

    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.activity_real_authentication_acitivity = Utils.findRequiredViewAsType(source, R.id.activity_real_authentication_acitivity, "field 'activity_real_authentication_acitivity'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", TextView.class);
    target.et_real_ID_number = Utils.findRequiredViewAsType(source, R.id.et_real_ID_number, "field 'et_real_ID_number'", EditText.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", TextView.class);
    target.bt_real_finish = Utils.findRequiredViewAsType(source, R.id.bt_real_finish, "field 'bt_real_finish'", Button.class);
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.rlHeadlight = Utils.findRequiredViewAsType(source, R.id.rl_headlight, "field 'rlHeadlight'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rlBackphoto = Utils.findRequiredViewAsType(source, R.id.rl_backphoto, "field 'rlBackphoto'", RelativeLayout.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAuthenticationAcitivity target = this.target;
    // A second call finds the target already cleared and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails the check
    // above.
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.activity_real_authentication_acitivity = null;
    target.llTop = null;
    target.rl = null;
    target.line2 = null;
    target.line4 = null;
    target.et_real_ID_number = null;
    target.line5 = null;
    target.bt_real_finish = null;
    target.line6 = null;
    target.rl_head = null;
    target.rlHeadlight = null;
    target.rl_back = null;
    target.rlBackphoto = null;
    target.et_real_name = null;
  }
}
