/*
 * Looks up the ListView with id mList under the root view, stores it in the activity's mList
 * field, and nulls it on unbind. The adapter and item clicks are set by the activity, not here.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class MobileActivity_ViewBinding implements Unbinder {
  private MobileActivity target;

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws once target has been cleared.
    this.target = null;

    target.mList = null;
  }
}
