/*
 * Fills HomeFragment's tab strip, pager, frame layout, BannerViewPager and LooperTextView from the
 * given root, failing if any id is absent or of another type, and nulls them all in unbind.
 */
package com.example.exchange.myapplication.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.androidkun.xtablayout.XTabLayout;
import com.example.exchange.myapplication.custom.LooperTextView;
import com.lzj.gallery.library.views.BannerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts, so a view of the wrong class in the layout
    // fails here with the field's name in the message.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
    target.banner3d = Utils.findRequiredViewAsType(source, R.id.banner_3d, "field 'banner3d'", BannerViewPager.class);
    target.looperText = Utils.findRequiredViewAsType(source, R.id.looper_text, "field 'looperText'", LooperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target field is cleared before the views, so the instance counts as unbound from this
    // point and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;
    target.fl_activity = null;
    target.banner3d = null;
    target.looperText = null;
  }
}
