/*
 * Stores the activity's FrameLayout with id main in the main field and sets it back to null on
 * unbind. The lookup throws if the layout lacks that id or the view is not a FrameLayout, and a
 * second unbind throws because the target is already cleared.
 */
package com.example.exchange.myapplication.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class MineAssetActivity_ViewBinding implements Unbinder {
  private MineAssetActivity target;

  @UiThread
  public MineAssetActivity_ViewBinding(MineAssetActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAssetActivity_ViewBinding(MineAssetActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAssetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
  }
}
