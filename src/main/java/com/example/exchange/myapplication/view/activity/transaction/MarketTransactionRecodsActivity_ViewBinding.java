/*
 * Binds the records activity's title bar, list, empty-state view and refresh layout to its fields.
 * It attaches a debounced click handler to the back button that calls `onViewClicked`. `unbind`
 * clears those fields, detaches the handler, and throws if called again.
 */
package com.example.exchange.myapplication.view.activity.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketTransactionRecodsActivity_ViewBinding implements Unbinder {
  private MarketTransactionRecodsActivity target;

  private View viewFinishImg;

  @UiThread
  public MarketTransactionRecodsActivity_ViewBinding(MarketTransactionRecodsActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketTransactionRecodsActivity_ViewBinding(
      final MarketTransactionRecodsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, the lookup fails with this description naming the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    viewFinishImg = view;
    // The debouncing listener drops rapid repeated clicks; each accepted click calls
    // `onViewClicked` with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_market_transaction_activity, "field 'listView'", ListView.class);
    target.loadError = Utils.findRequiredViewAsType(source, R.id.loadError, "field 'loadError'", LinearLayout.class);
    target.SmartR = Utils.findRequiredViewAsType(source, R.id.smart, "field 'SmartR'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTransactionRecodsActivity target = this.target;
    // A null `target` means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.listView = null;
    target.loadError = null;
    target.SmartR = null;

    // The listener is detached so the button no longer refers to the activity through it.
    viewFinishImg.setOnClickListener(null);
    viewFinishImg = null;
  }
}
