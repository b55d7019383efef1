/*
 * Looks up DetailsActivity's title bar, tab strip and ViewPager under a root view and stores them
 * in the activity's fields, then nulls all six fields on unbind. No listeners are attached here,
 * so any wiring between tabLayout and vp is left to the activity. Unbind works once and throws
 * after that.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Searching from the decor view covers the whole window, so the layout must already be set as
    // the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // The back button is looked up by the shared finish_img id but stored in bt_back, so the field
    // name and the id differ.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'bt_back'", ImageButton.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // Throwing here turns a repeated unbind into an immediate error instead of a silent second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.rl = null;
    target.llTop = null;
    target.mV_title = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
