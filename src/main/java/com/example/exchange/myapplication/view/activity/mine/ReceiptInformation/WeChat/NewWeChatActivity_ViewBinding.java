/*
 * Fills the activity's view fields by looking up each id in a source view, and clears them all
 * again on unbind. A missing view, or one of the wrong type, fails with a message naming the
 * field.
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

public class NewWeChatActivity_ViewBinding implements Unbinder {
  private NewWeChatActivity target;

  @UiThread
  public NewWeChatActivity_ViewBinding(NewWeChatActivity target) {
    // With no explicit source the decor view is searched, so the content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWeChatActivity_ViewBinding(NewWeChatActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; the quoted string is used only in the error
    // message.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ed_alipay_number = Utils.findRequiredViewAsType(source, R.id.ed_alipay_number, "field 'ed_alipay_number'", EditText.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.activity_new_alipay = Utils.findRequiredViewAsType(source, R.id.activity_new_alipay, "field 'activity_new_alipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWeChatActivity target = this.target;
    // unbind can succeed once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.ed_alipay_number = null;
    target.rl_alipay = null;
    target.rl1 = null;
    target.bt_finish = null;
    target.activity_new_alipay = null;
  }
}
