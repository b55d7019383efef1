/*
 * Binds the activity's annotated view fields to the views in its layout. The one-argument
 * constructor uses the window's decor view as the root. Each lookup fails at once if an id is
 * missing or has the wrong type. unbind clears the fields so the activity stops holding the views.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication;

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

public class BusinessAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which also marks the binding as used up.
   */
  private BusinessAuthenticationActivity target;

  @UiThread
  public BusinessAuthenticationActivity_ViewBinding(BusinessAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessAuthenticationActivity_ViewBinding(BusinessAuthenticationActivity target,
      View source) {
    this.target = target;

    // Each lookup checks the view's type, and the quoted field name appears in the error if the
    // check fails.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'bt_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.activity_Bussiness = Utils.findRequiredViewAsType(source, R.id.activity_Bussiness, "field 'activity_Bussiness'", LinearLayout.class);
    target.rl_Bus_image = Utils.findRequiredViewAsType(source, R.id.rl_Bus_image, "field 'rl_Bus_image'", RelativeLayout.class);
    target.rl_Bus_viode = Utils.findRequiredViewAsType(source, R.id.rl_Bus_viode, "field 'rl_Bus_viode'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessAuthenticationActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.mV_title = null;
    target.bt_finish = null;
    target.activity_Bussiness = null;
    target.rl_Bus_image = null;
    target.rl_Bus_viode = null;
    target.ll = null;
  }
}
