/*
 * Binds the seven @BindView fields of NewBankCardsActivity to their views and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one takes any root. Each lookup fails with an error naming the field when the id is
 * missing or the view has another type.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class NewBankCardsActivity_ViewBinding implements Unbinder {
  private NewBankCardsActivity target;

  @UiThread
  public NewBankCardsActivity_ViewBinding(NewBankCardsActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBankCardsActivity_ViewBinding(NewBankCardsActivity target, View source) {
    this.target = target;

    target.mIb_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.tv_bank_open = Utils.findRequiredViewAsType(source, R.id.tv_bank_open, "field 'tv_bank_open'", TextView.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.ed_bankcards_name = Utils.findRequiredViewAsType(source, R.id.ed_bankcards_name, "field 'ed_bankcards_name'", EditText.class);
    target.ed_bankcards_number = Utils.findRequiredViewAsType(source, R.id.ed_bankcards_number, "field 'ed_bankcards_number'", EditText.class);
    target.rl_select_bank = Utils.findRequiredViewAsType(source, R.id.rl_select_bank, "field 'rl_select_bank'", RelativeLayout.class);
    target.bt_finish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'bt_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBankCardsActivity target = this.target;
    // Once the bindings are cleared, a further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound view so the activity keeps no view references.
    target.mIb_back = null;
    target.tv_bank_open = null;
    target.mV_title = null;
    target.ed_bankcards_name = null;
    target.ed_bankcards_number = null;
    target.rl_select_bank = null;
    target.bt_finish = null;
  }
}
