/*
 * Wires a MarketTransactionRecodActivity's views to its fields and sends taps on the back button
 * to its onViewClicked handler, and unbind undoes that wiring. The one-argument constructor
 * searches the activity window's decor view, so the activity's layout must already be set when it
 * runs. The two-argument form accepts any root view. unbind clears target first, so a second call
 * throws IllegalStateException rather than repeating the work.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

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

public class MarketTransactionRecodActivity_ViewBinding implements Unbinder {
  private MarketTransactionRecodActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's finishImg field has been
   * nulled.
   */
  private View viewFinishImg;

  @UiThread
  public MarketTransactionRecodActivity_ViewBinding(MarketTransactionRecodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketTransactionRecodActivity_ViewBinding(final MarketTransactionRecodActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if finish_img is not under source; the quoted text appears only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
    target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
    viewFinishImg = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_market_transaction_activity, "field 'listView'", ListView.class);
    target.loadError=Utils.findRequiredViewAsType(source,R.id.loadError,"field 'loadError'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTransactionRecodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.viewTitle = null;
    target.listView = null;
    target.loadError=null;

    // The listener is removed through the kept view because target.finishImg is already null at
    // this point.
    viewFinishImg.setOnClickListener(null);
    viewFinishImg = null;
  }
}
