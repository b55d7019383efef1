/*
 * Binds the twelve views of the trade-password layout into the fields of a
 * SetTradePasswordActivity, using the same ids as its @BindView annotations, and releases them on
 * unbind. The constructor assigns every field before the activity's init wires its click
 * listeners, and those listeners depend on these references. unbind clears the same twelve fields,
 * and a second call throws.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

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

public class SetTradePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null value is what marks the bindings as cleared.
   */
  private SetTradePasswordActivity target;

  @UiThread
  public SetTradePasswordActivity_ViewBinding(SetTradePasswordActivity target) {
    // Uses the decor view as the search root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTradePasswordActivity_ViewBinding(SetTradePasswordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted field name
    // goes into the error text.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    // Both password fields and their eye buttons are bound here; the activity's toggle handlers
    // read and modify them.
    target.et_first_password = Utils.findRequiredViewAsType(source, R.id.et_first_password, "field 'et_first_password'", EditText.class);
    target.ib_first_look = Utils.findRequiredViewAsType(source, R.id.ib_first_look, "field 'ib_first_look'", ImageButton.class);
    target.rlEntering = Utils.findRequiredViewAsType(source, R.id.rl_entering, "field 'rlEntering'", RelativeLayout.class);
    target.et_second_password = Utils.findRequiredViewAsType(source, R.id.et_second_password, "field 'et_second_password'", EditText.class);
    target.ib_second_look = Utils.findRequiredViewAsType(source, R.id.ib_second_look, "field 'ib_second_look'", ImageButton.class);
    target.rlDetermine = Utils.findRequiredViewAsType(source, R.id.rl_determine, "field 'rlDetermine'", RelativeLayout.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTradePasswordActivity target = this.target;
    // A repeated unbind fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.rl = null;
    target.line = null;
    target.et_first_password = null;
    target.ib_first_look = null;
    target.rlEntering = null;
    target.et_second_password = null;
    target.ib_second_look = null;
    target.rlDetermine = null;
    // Once the fields are null, any listener that still fires after unbind would find no view.
    target.bt_next = null;
  }
}
