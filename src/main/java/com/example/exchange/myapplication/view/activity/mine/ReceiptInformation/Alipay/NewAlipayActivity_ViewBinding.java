/*
 * Fills the activity's view fields from a root view. Each field is looked up by id and cast to its
 * declared type. The one-argument constructor uses the window's decor view as that root, and
 * unbind clears every field and the target once.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay;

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

public class NewAlipayActivity_ViewBinding implements Unbinder {
  private NewAlipayActivity target;

  @UiThread
  public NewAlipayActivity_ViewBinding(NewAlipayActivity target) {
    // The decor view is the window's root, so any id in the activity layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAlipayActivity_ViewBinding(NewAlipayActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ed_alipay_number = Utils.findRequiredViewAsType(source, R.id.ed_alipay_number, "field 'ed_alipay_number'", EditText.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.activity_new_alipay = Utils.findRequiredViewAsType(source, R.id.activity_new_alipay, "field 'activity_new_alipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAlipayActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once binding is torn down.
    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.rl = null;
    target.ed_alipay_number = null;
    target.rl_alipay = null;
    target.rl1 = null;
    target.bt_finish = null;
    target.activity_new_alipay = null;
  }
}
