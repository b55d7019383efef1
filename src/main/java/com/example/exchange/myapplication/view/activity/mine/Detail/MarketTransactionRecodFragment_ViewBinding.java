/*
 * Looks up five views under the fragment's root view and assigns them to the fragment's fields,
 * and unbind sets them back to null. Each lookup throws if its id is missing or the view has
 * another type, and the quoted field name appears in the message. No click listeners are set here,
 * so unbind only has fields to clear. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class MarketTransactionRecodFragment_ViewBinding implements Unbinder {
  private MarketTransactionRecodFragment target;

  @UiThread
  public MarketTransactionRecodFragment_ViewBinding(MarketTransactionRecodFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_market_transaction_activity, "field 'listView'", ListView.class);
    target.loadError=Utils.findRequiredViewAsType(source,R.id.loadError,"field 'loadError'",LinearLayout.class);
    target.ll_login=Utils.findRequiredViewAsType(source,R.id.ll_login,"field 'll_login'",LinearLayout.class);
    target.rl_have=Utils.findRequiredViewAsType(source,R.id.rl_have,"field 'rl_have'",RelativeLayout.class);
    target.load_text=Utils.findRequiredViewAsType(source,R.id.load_text,"field 'load_text'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTransactionRecodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.listView = null;
    target.loadError=null;
    target.ll_login=null;
    target.rl_have=null;
    target.load_text=null;
  }
}
