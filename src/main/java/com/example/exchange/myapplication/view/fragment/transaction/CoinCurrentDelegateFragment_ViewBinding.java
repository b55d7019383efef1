/*
 * Binds CoinCurrentDelegateFragment's list, error panel and its text, and makes a tap on the error
 * panel call onViewClicked. unbind nulls the three fields and detaches that listener.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class CoinCurrentDelegateFragment_ViewBinding implements Unbinder {
  private CoinCurrentDelegateFragment target;

  /**
   * Holds the error panel so unbind can clear its listener after the target is gone.
   */
  private View viewLoadError;

  @UiThread
  public CoinCurrentDelegateFragment_ViewBinding(final CoinCurrentDelegateFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_CurrentDelegateFragment, "field 'listView'", ListView.class);
    // The panel is looked up as a plain View first, then cast to LinearLayout, so one view serves
    // both the field and the listener.
    View view = Utils.findRequiredView(source, R.id.loadError, "field 'loadError' and method 'onViewClicked'");
    target.loadError = Utils.castView(view, R.id.loadError, "field 'loadError'", LinearLayout.class);
    viewLoadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinCurrentDelegateFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadError = null;
    target.loadText = null;

    viewLoadError.setOnClickListener(null);
    viewLoadError = null;
  }
}
