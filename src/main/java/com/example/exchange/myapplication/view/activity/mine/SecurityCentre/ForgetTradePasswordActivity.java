/*
 * Screen for resetting a password. The user enters an account value, a verification code and the
 * new password twice, then submits them to the forget-password endpoint through the inherited
 * request manager. init() looks up the views by id, and two eye buttons toggle masking of the
 * password fields. A 200 reply stores the returned access token in Api.token and closes the
 * screen. Entered values are kept in fields, two of them static, and are refreshed on each submit.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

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
import com.example.exchange.myapplication.custom.TimeButton;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.BindMobileVarcodeBean;
import com.example.exchange.myapplication.model.bean.RegisterRegisterBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

/**
 * 忘记登录密码
 */
public class ForgetTradePasswordActivity extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mV_title;
    /**
     * True while et_first_password is masked; it starts true, so the first tap reveals the text.
     */
    private boolean isHideFirst = true;
    private boolean isHideSecond = true;
    private ImageButton ib_first_look;
    private ImageButton ib_second_look;
    private RegisterRegisterBean registerRegisterBean;
    /**
     * Static, so it keeps the view found by the latest init() rather than one per instance.
     */
    public static EditText et_entering_photo;


    /**
     * Static copy of the account text. It is set once in init() and again on every submit.
     */
    public static String photo = "";

    private EditText et_entering_code, et_first_password, et_second_password;
    private TimeButton obtain;
    private Button bt_next;

    private BindMobileVarcodeBean bindMobileVarcodeBean;


    //数据
    private String firstPassword = "";
    /**
     * These strings and firstPassword stay empty until the first submit, then hold the values read
     * at that tap.
     */
    private String secondPassword = "";
    private String varcode = "";

    @Override
    public void init() {
        // Views are found by id, not through binding annotations, so this needs the layout to be
        // set before init() runs.
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);

        et_entering_photo = (EditText) findViewById(R.id.et_entering_photo);
        et_entering_code = (EditText) findViewById(R.id.et_entering_code);

        et_first_password = (EditText) findViewById(R.id.et_first_password);
        et_second_password = (EditText) findViewById(R.id.et_second_password);

        obtain = (TimeButton) findViewById(R.id.bt_get_code);
        bt_next = (Button) findViewById(R.id.bt_next);

        ib_first_look = (ImageButton) findViewById(R.id.ib_first_look);
        ib_second_look = (ImageButton) findViewById(R.id.ib_second_look);

        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.Forget_password);

        // Writes the same two keys as EmailRegisterActivity, with different values, so the screen
        // opened last decides what is stored.
        SharedPrefsUtil.putValue(context, "vode", "verification");
        SharedPrefsUtil.putValue(context, "are", "ForgetTradePasswordActivity");


        // Read right after the lookup, so this holds only the field's starting text; the submit
        // handler reads it again.
        photo = et_entering_photo.getText().toString();

        /**
         * 获取验证码
         */
        obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ib_first_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked to plain: show the shown-info icon and HideReturnsTransformationMethod.
                // Plain to masked: show the hidden-info icon and PasswordTransformationMethod.
                // isHideFirst records the new state.
                if (isHideFirst) {
                    ib_first_look.setImageResource(R.drawable.icon_xianshixinxi);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    et_first_password.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    ib_first_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    TransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    et_first_password.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Puts the caret back at the end after the swap. For a 6-character entry that is
                // index 6.
                int index = et_first_password.getText().toString().length();
                et_first_password.setSelection(index);
            }
        });

        ib_second_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above, applied to the confirmation field with isHideSecond.
                if (isHideSecond) {
                    ib_second_look.setImageResource(R.drawable.icon_xianshixinxi);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    et_second_password.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    ib_second_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    TransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    et_second_password.setTransformationMethod(method);
                    isHideSecond = true;
                }
                int index = et_second_password.getText().toString().length();
                et_second_password.setSelection(index);
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four inputs are copied into fields at tap time. They then go to
                // Api.getForgetPassword along with the fixed string "android".
                firstPassword = et_first_password.getText().toString();
                secondPassword = et_second_password.getText().toString();
                photo = et_entering_photo.getText().toString();
                varcode = et_entering_code.getText().toString();

                //提交新登录密码
                manager.httpPost("https://ex2.exchange-api.example/api/register/forget-password", Api.getForgetPassword(photo, varcode, firstPassword, secondPassword, "android"), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        // Parsed whatever the code, so the server message is available on a
                        // non-200 reply.
                        registerRegisterBean = gson.fromJson(Response, RegisterRegisterBean.class);
                        if (registerRegisterBean != null) {
                            // 200 shows the success text, stores the token in the static Api.token
                            // and closes the screen. Any other code toasts the parsed message.
                            if (code == 200) {
                                Toast.makeText(context, getString(R.string.Modifya_success), Toast.LENGTH_SHORT).show();
                                Api.token = registerRegisterBean.getData().getAccess_token();
                                onBackPressed();
                            } else {
                                Toast.makeText(context, registerRegisterBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        // Transport failures show the raw error text.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_the_trade_password;
    }

    /**
     * Delegates to super first, then calls finish() and sets the back transition. This is the
     * reverse of EmailRegisterActivity's order.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
