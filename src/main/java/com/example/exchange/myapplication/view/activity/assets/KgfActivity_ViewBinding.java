/*
 * Binds KgfActivity's annotated fields to views found under a root view and sends finish_img
 * clicks to onViewClicked through a debouncing listener. unbind reverses this once: it clears the
 * fields and the click listener, and a second call throws.
 */
package com.example.exchange.myapplication.view.activity.assets;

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

public class KgfActivity_ViewBinding implements Unbinder {
  private KgfActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view2131230952;

  @UiThread
  public KgfActivity_ViewBinding(KgfActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KgfActivity_ViewBinding(final KgfActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    view2131230952 = view;
    // The debouncing listener drops a click that follows another in quick succession, so one tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.iw = Utils.findRequiredViewAsType(source, R.id.iw, "field 'iw'", WebView.class);
    target.activityAdvert = Utils.findRequiredViewAsType(source, R.id.activity_advert, "field 'activityAdvert'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KgfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.llTop = null;
    target.iw = null;
    target.activityAdvert = null;

    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
