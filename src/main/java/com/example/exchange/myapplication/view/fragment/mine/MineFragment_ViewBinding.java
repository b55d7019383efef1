/*
 * Butter Knife view binding for MineFragment. The constructor looks up each view id in the
 * inflated layout and assigns the match to the fragment's field of the same role. unbind releases
 * them all. The constructor must run before the fragment touches any bound view, and unbind may
 * run only once per binding.
 */
package com.example.exchange.myapplication.view.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.mIb_setting = Utils.findRequiredViewAsType(source, R.id.ib_setting, "field 'mIb_setting'", ImageButton.class);
    target.clv_head = Utils.findRequiredViewAsType(source, R.id.clv_head, "field 'clv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_UID = Utils.findRequiredViewAsType(source, R.id.tv_UID, "field 'tv_UID'", TextView.class);
    target.rl_real = Utils.findRequiredViewAsType(source, R.id.rl_real, "field 'rl_real'", RelativeLayout.class);
    target.rl_tint_address = Utils.findRequiredViewAsType(source, R.id.rl_tint_address, "field 'rl_tint_address'", RelativeLayout.class);
    target.rl_BankCardManagement = Utils.findRequiredViewAsType(source, R.id.rl_BankCardManagement, "field 'rl_BankCardManagement'", RelativeLayout.class);
    target.rl_Security_Centre = Utils.findRequiredViewAsType(source, R.id.rl_Security_Centre, "field 'rl_Security_Centre'", RelativeLayout.class);
    target.rl_Currency_trading_orders = Utils.findRequiredViewAsType(source, R.id.rl_Currency_trading_orders, "field 'rl_Currency_trading_orders'", RelativeLayout.class);
    target.rl_OTC_trading_orders = Utils.findRequiredViewAsType(source, R.id.rl_OTC_trading_orders, "field 'rl_OTC_trading_orders'", RelativeLayout.class);
    target.rl_Transfer_Details = Utils.findRequiredViewAsType(source, R.id.rl_Transfer_Details, "field 'rl_Transfer_Details'", RelativeLayout.class);
    target.rl_Setting = Utils.findRequiredViewAsType(source, R.id.rl_Setting, "field 'rl_Setting'", RelativeLayout.class);
    target.rl_AboutUs = Utils.findRequiredViewAsType(source, R.id.rl_AboutUs, "field 'rl_AboutUs'", RelativeLayout.class);
    // The id rl_My_Recommend is assigned to the field rlMyRecommend; the id and field names differ
    // here.
    target.rlMyRecommend = Utils.findRequiredViewAsType(source, R.id.rl_My_Recommend, "field 'rlMyRecommend'", RelativeLayout.class);
    target.rlMineAsset = Utils.findRequiredViewAsType(source, R.id.rl_mine_asset, "field 'rlMineAsset'", RelativeLayout.class);
    target.touxiang_biangkuang = Utils.findRequiredViewAsType(source, R.id.touxiang_biangkuang, "field 'touxiang_biangkuang'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above also holds if a later line throws.
    this.target = null;

    // Drops the fragment's references to the views; any fragment code that uses a view field after
    // this gets a NullPointerException.
    target.mIb_setting = null;
    target.clv_head = null;
    target.tv_name = null;
    target.tv_UID = null;
    target.rl_real = null;
    target.rl_tint_address = null;
    target.rl_BankCardManagement = null;
    target.rl_Security_Centre = null;
    target.rl_Currency_trading_orders = null;
    target.rl_OTC_trading_orders = null;
    target.rl_Transfer_Details = null;
    target.rl_Setting = null;
    target.rl_AboutUs = null;
    target.rlMyRecommend = null;
    target.rlMineAsset = null;
    target.touxiang_biangkuang = null;
  }
}
