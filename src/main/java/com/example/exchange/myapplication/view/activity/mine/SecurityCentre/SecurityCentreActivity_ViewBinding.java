/*
 * Binds SecurityCentreActivity's header, email and phone text views, settings rows and arrow
 * images, and sends taps on the rl_yong row to the activity's onViewClicked(). That row is the
 * only view that gets a listener from this class. Its view is held in viewRlYong, so unbind can
 * remove the listener after nulling the activity's ten fields.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class SecurityCentreActivity_ViewBinding implements Unbinder {
  private SecurityCentreActivity target;

  /**
   * The rl_yong row is not stored on the activity, so this reference is the binding's only handle
   * on it when detaching the listener.
   */
  private View viewRlYong;

  @UiThread
  public SecurityCentreActivity_ViewBinding(SecurityCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityCentreActivity_ViewBinding(final SecurityCentreActivity target, View source) {
    this.target = target;

    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rl_modify_password = Utils.findRequiredViewAsType(source, R.id.rl_modify_password, "field 'rl_modify_password'", RelativeLayout.class);
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.rlBindEmail = Utils.findRequiredViewAsType(source, R.id.rl_bind_email, "field 'rlBindEmail'", RelativeLayout.class);
    target.rl_Modify_the_transaction_password = Utils.findRequiredViewAsType(source, R.id.rl_Modify_the_transaction_password, "field 'rl_Modify_the_transaction_password'", RelativeLayout.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    target.ivGo1 = Utils.findRequiredViewAsType(source, R.id.iv_go1, "field 'ivGo1'", ImageView.class);
    // Fetched without a cast: the row is used only as a click source, so its widget type is never
    // checked.
    View view = Utils.findRequiredView(source, R.id.rl_yong, "method 'onViewClicked'");
    viewRlYong = view;
    // The debouncing listener ignores clicks until the main thread has handled the current one, so
    // rapid taps give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.rl_modify_password = null;
    target.rlBindPhone = null;
    target.rlBindEmail = null;
    target.rl_Modify_the_transaction_password = null;
    target.ivGo = null;
    target.ivGo1 = null;

    // Detaching the listener drops its captured reference to the activity, which the row would
    // otherwise keep.
    viewRlYong.setOnClickListener(null);
    viewRlYong = null;
  }
}
