/*
 * Binds HasBusinessAuthenticationActivity's title bar, status image, status text and bt_again
 * button from the layout, then nulls them on unbind. No click listener is attached, so the
 * activity handles bt_again and the back button itself. The ids and field names match
 * HasRealAuthenticationAcitivity_ViewBinding, so both layouts must define this same id set.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class HasBusinessAuthenticationActivity_ViewBinding implements Unbinder {
  private HasBusinessAuthenticationActivity target;

  @UiThread
  public HasBusinessAuthenticationActivity_ViewBinding(HasBusinessAuthenticationActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasBusinessAuthenticationActivity_ViewBinding(HasBusinessAuthenticationActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The back button comes from the shared finish_img id but lands in mIb_back.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    // This activity's layout must define this root container id, spelling included, as a
    // RelativeLayout, or construction throws.
    target.activityRealAuthenticationAcitivity = Utils.findRequiredViewAsType(source, R.id.activity_real_authentication_acitivity, "field 'activityRealAuthenticationAcitivity'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.bt_again = Utils.findRequiredViewAsType(source, R.id.bt_again, "field 'bt_again'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasBusinessAuthenticationActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity this
    // binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.mIb_back = null;
    target.mV_title = null;
    target.activityRealAuthenticationAcitivity = null;
    target.llTop = null;
    target.iv_image = null;
    target.tv_status = null;
    target.bt_again = null;
  }
}
