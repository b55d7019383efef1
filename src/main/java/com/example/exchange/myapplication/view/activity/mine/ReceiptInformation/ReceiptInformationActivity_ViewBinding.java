/*
 * Binds each @BindView field of ReceiptInformationActivity by looking its id up under a root view
 * and casting it to the field's type, and sets those fields back to null on unbind. The
 * one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType fails at bind time if a view is missing or has the wrong type. unbind
 * works only once, because the cleared target reference marks the bindings as gone.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiptInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null means the bindings have been cleared.
   */
  private ReceiptInformationActivity target;

  @UiThread
  public ReceiptInformationActivity_ViewBinding(ReceiptInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptInformationActivity_ViewBinding(ReceiptInformationActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when this id is missing from the layout or is
    // not the expected widget class.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mIb_add = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'mIb_add'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.mLv_contact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'mLv_contact'", ListView.class);
    target.mRl_nohas = Utils.findRequiredViewAsType(source, R.id.rl_nohas, "field 'mRl_nohas'", RelativeLayout.class);
    target.rl_activity_receipt_information = Utils.findRequiredViewAsType(source, R.id.rl_activity_receipt_information, "field 'rl_activity_receipt_information'", RelativeLayout.class);
    target.mNohas_img = Utils.findRequiredViewAsType(source, R.id.nohas_img, "field 'mNohas_img'", ImageButton.class);
    target.mBt_add = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'mBt_add'", Button.class);
    target.SmartR = Utils.findRequiredViewAsType(source, R.id.smart, "field 'SmartR'", SmartRefreshLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptInformationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so the activity keeps no view references
    // after unbind.
    target.mIb_back = null;
    target.mIb_add = null;
    target.mV_title = null;
    target.mLv_contact = null;
    target.mRl_nohas = null;
    target.rl_activity_receipt_information = null;
    target.mNohas_img = null;
    target.mBt_add = null;
    target.SmartR = null;
    target.rl = null;
  }
}
