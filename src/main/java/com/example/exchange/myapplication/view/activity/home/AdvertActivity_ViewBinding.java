/*
 * Binds AdvertActivity's header and WebView fields from the layout and sends taps on the
 * finish_img button to the activity's no-argument onViewClicked(). The button's view is also kept
 * in viewFinishImg, so unbind can remove its listener after setting the activity's fields to null.
 * Unbind may be called once.
 */
package com.example.exchange.myapplication.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  /**
   * Needed at unbind time, when target.finishImg has already been nulled.
   */
  private View viewFinishImg;

  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    viewFinishImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The WebView is only looked up here; loading content into it is left to the activity.
    target.iw = Utils.findRequiredViewAsType(source, R.id.iw, "field 'iw'", WebView.class);
    target.activityAdvert = Utils.findRequiredViewAsType(source, R.id.activity_advert, "field 'activityAdvert'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.llTop = null;
    target.iw = null;
    target.activityAdvert = null;

    // Detaching the listener releases the anonymous listener's reference to the activity.
    viewFinishImg.setOnClickListener(null);
    viewFinishImg = null;
  }
}
