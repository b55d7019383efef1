/*
 * Binds the withdrawal screen's views to its fields and wires its clicks, matching the activity's
 * @BindView and @OnClick annotations. The constructor looks up each view by id under the given
 * root and stores it in the activity's field. For the four clickable ids (finish_img, lianxiren,
 * linear_saoyisao and bt_submit) it also installs a debouncing listener that forwards to
 * onViewClicked. Those four views are kept here so unbind can detach their listeners after
 * clearing every field; unbind may run only once.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.custom.TimeButton;

public class CashWithdrawalOrRechargeActivity_ViewBinding implements Unbinder {
    private CashWithdrawalOrRechargeActivity target;
    /**
     * Each field keeps one click-bound view so unbind can remove its listener; in declaration
     * order they hold finish_img, linear_saoyisao, lianxiren and bt_submit.
     */
    private View view2131230952;
    private View view2131231061;
    private View view2131231044;
    private View view2131230822;

    @UiThread
    public CashWithdrawalOrRechargeActivity_ViewBinding(CashWithdrawalOrRechargeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashWithdrawalOrRechargeActivity_ViewBinding(final CashWithdrawalOrRechargeActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, naming the field and method from the
        // description string in its error. castView then checks the view's type.
        View view = Utils.findRequiredView(source, R.id.finish_img, "field 'finishImg' and method 'onViewClicked'");
        target.finishImg = Utils.castView(view, R.id.finish_img, "field 'finishImg'", ImageButton.class);
        this.view2131230952 = view;
        // The debouncing listener ignores clicks that arrive before the main thread has re-enabled
        // it after the previous one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lianxiren, "field 'lianxiren' and method 'onViewClicked'");
        target.lianxiren = Utils.castView(view, R.id.lianxiren, "field 'lianxiren'", LinearLayout.class);
        this.view2131231044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        view = Utils.findRequiredView(source, R.id.linear_saoyisao, "field 'linearSaoyisao' and method 'onViewClicked'");
        target.linearSaoyisao = Utils.castView(view, R.id.linear_saoyisao, "field 'linearSaoyisao'", LinearLayout.class);
        this.view2131231061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.coinCount = Utils.findRequiredViewAsType(source, R.id.coin_count, "field 'coinCount'", EditText.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
        target.priceSize = Utils.findRequiredViewAsType(source, R.id.price_size, "field 'priceSize'", TextView.class);
        target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
        target.llTranstionFee = Utils.findRequiredViewAsType(source, R.id.ll_TranstionFee, "field 'llTranstionFee'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        this.view2131230822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_icon_kgf = Utils.findRequiredViewAsType(source, R.id.iv_icon_kgf, "field 'iv_icon_kgf'", ImageView.class);
        target.fees = Utils.findRequiredViewAsType(source, R.id.fees, "field 'fees'", EditText.class);
        target.bt_all = Utils.findRequiredViewAsType(source, R.id.bt_all, "field 'bt_all'", Button.class);
        target.tbEmailCode = Utils.findRequiredViewAsType(source, R.id.tb_email_code, "field 'tbEmailCode'", TimeButton.class);
        target.emialCode = Utils.findRequiredViewAsType(source, R.id.emial_code, "field 'emialCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashWithdrawalOrRechargeActivity target = this.target;
        // A second unbind finds target already null and throws; this guard is the only state
        // marking the bindings as cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.finishImg = null;
            target.viewTitle = null;
            target.lianxiren = null;
            target.address = null;
            target.linearSaoyisao = null;
            target.coinCount = null;
            target.beizhu = null;
            target.mSeekBar = null;
            target.priceSize = null;
            target.danwei = null;
            target.llTranstionFee = null;
            target.btSubmit = null;
            target.iv_icon_kgf = null;
            target.fees = null;
            target.bt_all = null;
            target.tbEmailCode = null;
            target.emialCode = null;
            // Clearing each listener detaches the anonymous listeners, which hold the activity
            // through the captured target, from views that may outlive this binding.
            this.view2131230952.setOnClickListener(null);
            this.view2131230952 = null;
            this.view2131231044.setOnClickListener(null);
            this.view2131231044 = null;
            this.view2131231061.setOnClickListener(null);
            this.view2131231061 = null;
            this.view2131230822.setOnClickListener(null);
            this.view2131230822 = null;
        }
    }
}
