/*
 * Connects each of the twelve @BindView fields of ModifyBankCardsActivity to its view in the
 * layout, and clears them again. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches any given root view. In both cases each id is looked
 * up and the view is cast to the field's type. unbind drops the activity reference and nulls every
 * field, and it may be called only once.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class ModifyBankCardsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ModifyBankCardsActivity target;

  @UiThread
  public ModifyBankCardsActivity_ViewBinding(ModifyBankCardsActivity target) {
    // Uses the whole window as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBankCardsActivity_ViewBinding(ModifyBankCardsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the view has another
    // type. The quoted field name goes into that error message.
    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ed_bankcards_name = Utils.findRequiredViewAsType(source, R.id.ed_bankcards_name, "field 'ed_bankcards_name'", EditText.class);
    target.ed_bankcards_number = Utils.findRequiredViewAsType(source, R.id.ed_bankcards_number, "field 'ed_bankcards_number'", EditText.class);
    target.tv_bank_open = Utils.findRequiredViewAsType(source, R.id.tv_bank_open, "field 'tv_bank_open'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.rl_select_bank = Utils.findRequiredViewAsType(source, R.id.rl_select_bank, "field 'rl_select_bank'", RelativeLayout.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
    target.activityModifyBankcards = Utils.findRequiredViewAsType(source, R.id.activity_modify_bankcards, "field 'activityModifyBankcards'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyBankCardsActivity target = this.target;
    // A second unbind call finds the reference already null and fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the activity holds no views after unbind.
    target.mIb_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.ed_bankcards_name = null;
    target.ed_bankcards_number = null;
    target.tv_bank_open = null;
    target.iv = null;
    target.tvBank = null;
    target.rl_select_bank = null;
    target.bt_delete = null;
    target.bt_finish = null;
    target.activityModifyBankcards = null;
  }
}
