/*
 * Lets the user change the transaction password: three fields collect the old password, the new
 * one and its repeat, and the next button posts all three through the shared request manager. Two
 * eye buttons mask or unmask the new and repeat fields separately, each remembering its state in
 * its own flag. A 200 reply shows the server message and leaves through onBackPressed, which
 * closes the screen with the backward animation, while any other code only shows the message. The
 * forget button opens ForgetTradePasswordActivity and closes this screen instead.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

public class ModifyTransactionPasswordActicity extends BaseActivity {
    private EditText et_old_password, et_new_password, et_second_password;
    private TextView mV_title;
    private Button bt_forget_password, bt_next;
    private ImageButton mIb_back;
    private AddProceedBean addProceedBean;
    private ImageButton ib_new_look, ib_second_look;
    /**
     * True while the new-password field is masked; each tap on ib_new_look flips it so the next
     * tap knows which way to switch, and isHideSecond does the same for the repeat field.
     */
    private boolean isHideFirst = true;
    private boolean isHideSecond = true;
    /**
     * Filled from the fields only when the next button is tapped, so they hold the last submitted
     * values rather than the live text.
     */
    private String oldPassword = "", newPassword = "", secondPassword = "";
    /**
     * Obtained once per activity instance and reused for every submit.
     */
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_transaction_password_acticity;
    }

    @Override
    public void init() {
        // These lookups only find views once the layout holding these ids is the content view.
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_second_password = (EditText) findViewById(R.id.et_second_password);
        bt_forget_password = (Button) findViewById(R.id.bt_forget_password);
        bt_next = (Button) findViewById(R.id.bt_next);
        ib_new_look = (ImageButton) findViewById(R.id.ib_new_look);
        ib_second_look = (ImageButton) findViewById(R.id.ib_second_look);
        // The back button is made visible here, and its click handler is attached at the end of
        // init.
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.Modify_password);
        ib_new_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若当前为隐藏状态，则切换为显示密码及其图标，否则切换回隐藏
                if (isHideFirst) {
                    ib_new_look.setImageResource(R.drawable.icon_xianshixinxi);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_new_password.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    ib_new_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_new_password.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Puts the cursor after the last character once the transformation is swapped,
                // e.g. at index 8 for an 8-character entry, so typing continues at the end.
                int index = et_new_password.getText().toString().length();
                et_new_password.setSelection(index);
            }
        });
        ib_second_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHideSecond) {
                    ib_second_look.setImageResource(R.drawable.icon_xianshixinxi);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    ib_second_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method);
                    isHideSecond = true;
                }
                int index = et_second_password.getText().toString().length();
                et_second_password.setSelection(index);
            }
        });
        bt_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish right after startActivity drops this screen, so backing out of
                // the forget flow does not return here.
                startActivity(new Intent(getApplicationContext(), ForgetTradePasswordActivity.class));
                finish();
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three strings are sent exactly as typed, empty ones included, and whether
                // the new and repeat values match is not checked here.
                oldPassword = et_old_password.getText().toString();
                newPassword = et_new_password.getText().toString();
                secondPassword = et_second_password.getText().toString();
                reqequestManager.httpPost("https://api.exchange.example/api/user/password-edit", Api.getUserPasswordEdit(oldPassword, newPassword, secondPassword),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                // An empty response makes fromJson return null, and in that case
                                // no toast appears at all.
                                addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                                if (addProceedBean != null) {
                                    // The server message is shown whatever the code, but only code
                                    // 200 leaves the screen.
                                    if (code == 200) {
                                        Toast.makeText(ModifyTransactionPasswordActicity.this, addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    } else {
                                        Toast.makeText(ModifyTransactionPasswordActicity.this, addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // The error text is shown exactly as the request manager passes
                                // it.
                                Toast.makeText(ModifyTransactionPasswordActicity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The transition override comes after finish so that the pre_in and pre_out pair replaces
        // the default exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
