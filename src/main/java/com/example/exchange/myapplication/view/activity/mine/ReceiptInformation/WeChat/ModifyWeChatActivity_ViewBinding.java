/*
 * Connects nine fields of ModifyWeChatActivity to views found by id in its layout and nulls them
 * all on unbind. They include the account input, the QR image area rl_alipay, the delete and
 * finish buttons, and activity_new_alipay, which the activity uses to anchor its picker popup.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat;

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

public class ModifyWeChatActivity_ViewBinding implements Unbinder {
  private ModifyWeChatActivity target;

  @UiThread
  public ModifyWeChatActivity_ViewBinding(ModifyWeChatActivity target) {
    // With no root given, lookups run against the activity's decor view, so the layout must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyWeChatActivity_ViewBinding(ModifyWeChatActivity target, View source) {
    this.target = target;

    // Each required lookup carries its field name, so a view that is missing from
    // activity_modify_we_chat, or has the wrong type, fails with a message naming the field.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ed_alipay_number = Utils.findRequiredViewAsType(source, R.id.ed_alipay_number, "field 'ed_alipay_number'", EditText.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.rlAlipayPhoto = Utils.findRequiredViewAsType(source, R.id.rl_alipay_photo, "field 'rlAlipayPhoto'", RelativeLayout.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.activity_new_alipay = Utils.findRequiredViewAsType(source, R.id.activity_new_alipay, "field 'activity_new_alipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyWeChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws above instead of clearing the fields
    // twice.
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.ed_alipay_number = null;
    target.rl_alipay = null;
    target.rlAlipayPhoto = null;
    target.bt_delete = null;
    target.bt_finish = null;
    target.activity_new_alipay = null;
  }
}
