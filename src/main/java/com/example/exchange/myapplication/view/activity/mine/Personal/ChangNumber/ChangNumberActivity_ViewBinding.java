/*
 * Butter Knife view binding for ChangNumberActivity: the constructors find each bound view by id
 * under a root view and assign it to the activity's field, and unbind clears those fields.
 * findRequiredViewAsType throws if an id is missing or holds another type, naming the field in the
 * message.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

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

public class ChangNumberActivity_ViewBinding implements Unbinder {
  private ChangNumberActivity target;

  @UiThread
  public ChangNumberActivity_ViewBinding(ChangNumberActivity target) {
    // With no source view, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangNumberActivity_ViewBinding(ChangNumberActivity target, View source) {
    this.target = target;

    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mBt_change = Utils.findRequiredViewAsType(source, R.id.bt_change, "field 'mBt_change'", Button.class);
    target.activity_chang_number = Utils.findRequiredViewAsType(source, R.id.activity_chang_number,
            "field 'activity_chang_number'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangNumberActivity target = this.target;
    // Clearing target first makes a second unbind throw; nulling the fields drops the activity's
    // references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.rl = null;
    target.mBt_change = null;
    target.activity_chang_number = null;
  }
}
