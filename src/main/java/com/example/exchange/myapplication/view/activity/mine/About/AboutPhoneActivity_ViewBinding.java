/*
 * Ties AboutPhoneActivity's five view fields to its layout using ButterKnife. It looks up the same
 * IDs as the company screen, including activity_about_company for the root, and stores each view
 * in the activity. unbind resets the fields to null. A missing view, or one of the wrong class,
 * makes its lookup fail with the quoted field description.
 */
package com.example.exchange.myapplication.view.activity.mine.About;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class AboutPhoneActivity_ViewBinding implements Unbinder {
  private AboutPhoneActivity target;

  @UiThread
  public AboutPhoneActivity_ViewBinding(AboutPhoneActivity target) {
    // Searches from the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutPhoneActivity_ViewBinding(AboutPhoneActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'bt_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.webv = Utils.findRequiredViewAsType(source, R.id.web, "field 'webv'", WebView.class);
    target.activityAboutCompany = Utils.findRequiredViewAsType(source, R.id.activity_about_company, "field 'activityAboutCompany'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutPhoneActivity target = this.target;
    // The stored target acts as a once-only flag: after the first call it is null, and any repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.webv = null;
    target.activityAboutCompany = null;
  }
}
