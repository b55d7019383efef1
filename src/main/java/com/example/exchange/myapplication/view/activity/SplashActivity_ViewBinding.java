/*
 * Looks up the splash activity's single image view under the given root and stores it in
 * lauchScreen, then nulls that field on unbind; a second unbind throws.
 */
package com.example.exchange.myapplication.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Defaults the search root to the window's decor view, which holds the layout only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.lauchScreen = Utils.findRequiredViewAsType(source, R.id.lauch_screen, "field 'lauchScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lauchScreen = null;
  }
}
