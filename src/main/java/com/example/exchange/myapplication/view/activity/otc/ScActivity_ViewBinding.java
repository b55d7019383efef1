/*
 * Connects each @BindView field of ScActivity to its view by id, and clears those fields again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches whatever root it is given. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type and names the field in its message.
 */
package com.example.exchange.myapplication.view.activity.otc;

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

public class ScActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private ScActivity target;

  @UiThread
  public ScActivity_ViewBinding(ScActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScActivity_ViewBinding(ScActivity target, View source) {
    this.target = target;

    // Thirteen fields are set here, the same thirteen that unbind clears; a new @BindView field in
    // ScActivity needs a line in both places.
    target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", TextView.class);
    target.etRealIDNumber = Utils.findRequiredViewAsType(source, R.id.et_real_ID_number, "field 'etRealIDNumber'", EditText.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", TextView.class);
    target.btRealFinish = Utils.findRequiredViewAsType(source, R.id.bt_real_finish, "field 'btRealFinish'", Button.class);
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlHeadlight = Utils.findRequiredViewAsType(source, R.id.rl_headlight, "field 'rlHeadlight'", RelativeLayout.class);
    target.activityRealAuthenticationAcitivity = Utils.findRequiredViewAsType(source, R.id.activity_real_authentication_acitivity, "field 'activityRealAuthenticationAcitivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.finishImg = null;
    target.viewTitle = null;
    target.llTop = null;
    target.rl = null;
    target.line2 = null;
    target.line4 = null;
    target.etRealIDNumber = null;
    target.line5 = null;
    target.btRealFinish = null;
    target.line6 = null;
    target.rlHead = null;
    target.rlHeadlight = null;
    target.activityRealAuthenticationAcitivity = null;
  }
}
