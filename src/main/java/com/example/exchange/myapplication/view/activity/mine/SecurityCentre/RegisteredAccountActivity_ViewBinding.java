/*
 * Fills the twelve @BindView fields of RegisteredAccountActivity by finding each id in a root view
 * and casting it to the field's declared type, and clears them all again in unbind. The
 * one-argument constructor uses the activity's decor view as that root, so it needs the content
 * view to be set already. ed_photo and mobile are not handled here. unbind works only once; a
 * second call throws.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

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
import com.example.exchange.myapplication.custom.TimeButton;

public class RegisteredAccountActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; becoming null marks the bindings as cleared.
     */
    private RegisteredAccountActivity target;

    @UiThread
    public RegisteredAccountActivity_ViewBinding(RegisteredAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteredAccountActivity_ViewBinding(RegisteredAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or its
        // view has another type, so the layout must contain every id listed here.
        target.finish_img = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finish_img'", ImageButton.class);
        target.ed_password = Utils.findRequiredViewAsType(source,
                R.id.ed_password, "field 'ed_password'", EditText.class);
        target.tv1 = Utils.findRequiredViewAsType(source,
                R.id.tv1, "field 'tv1'", TextView.class);
        target.ed_again_password = Utils.findRequiredViewAsType(source,
                R.id.ed_again_password, "field 'ed_again_password'", EditText.class);
        target.ib_look = Utils.findRequiredViewAsType(source,
                R.id.ib_look, "field 'ib_look'", ImageButton.class);
        target.ib_again_look = Utils.findRequiredViewAsType(source,
                R.id.ib_again_look, "field 'ib_again_look'", ImageButton.class);
        target.ed_code = Utils.findRequiredViewAsType(source,
                R.id.ed_code, "field 'ed_code'", EditText.class);
        target.yqm_text = Utils.findRequiredViewAsType(source,
                R.id.yqm_text, "field 'yqm_text'", EditText.class);
        target.bt_login = Utils.findRequiredViewAsType(source,
                R.id.bt_login, "field 'bt_login'", Button.class);
        target.bt_get_code = Utils.findRequiredViewAsType(source,
                R.id.bt_get_code, "field 'bt_get_code'", TimeButton.class);
        target.rl_Registered_Account = Utils.findRequiredViewAsType(source,
                R.id.rl_Registered_Account, "field 'rl_Registered_Account'", RelativeLayout.class);
        target.tvEmailRegister = Utils.findRequiredViewAsType(source,
                R.id.tv_email_register, "field 'tvEmailRegister'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        RegisteredAccountActivity target = this.target;
        // target is cleared before the fields, so any repeated call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view reference so the activity no longer holds these views after
        // unbinding.
        target.finish_img = null;
        target.ed_password = null;
        target.tv1 = null;
        target.ed_again_password = null;
        target.ib_look = null;
        target.ib_again_look = null;
        target.ed_code = null;
        target.yqm_text = null;
        target.bt_login = null;
        target.bt_get_code = null;
        target.rl_Registered_Account = null;
        target.tvEmailRegister = null;

    }
}
