/*
 * Resets a password by email: the user enters the address, a verification code and a new password
 * twice, and these four values plus "android" are posted to the email-forget-password endpoint.
 * init finds every view by ID, shows the back button and Forget_password title, writes
 * "verification" under "vode" and this screen's name under "are" in shared preferences, then
 * attaches the listeners. A 200 reply stores the returned access token in the static Api.token and
 * closes the screen; other statuses show the server message. Two separate flags drive the eye
 * buttons of the two password fields, and onBackPressed adds a custom exit animation.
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

public class EmailForgetTradePasswordActivity extends BaseActivity {
    /**
     * Static, so the email text read here stays readable after this screen closes; it is set
     * during init and again on every submit.
     */
    public static String photo = "";
    /**
     * Static reference to the email field of the last instance initialised, found by ID in init.
     */
    public static EditText et_entering_photo;
    private ImageButton mIb_back;
    private TextView mV_title;
    private EditText et_entering_code;
    private EditText et_first_password;
    private EditText et_second_password;
    private TimeButton obtain;
    private Button bt_next;
    /**
     * Overwritten by each parsed reply and read in the same callback for the status message and
     * token.
     */
    private RegisterRegisterBean registerRegisterBean;
    //是否隐藏密码
    private boolean isHideFirst = true;
    private boolean isHideSecond = true;
    private ImageButton ib_second_look;
    private ImageButton ib_first_look;
    /**
     * These three strings are refilled from the inputs at the start of each submit click before
     * being sent.
     */
    private String firstPassword = "";
    private String secondPassword = "";
    private String varcode = "";
    private BindMobileVarcodeBean bindMobileVarcodeBean;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_email_forget_the_trade_password;
    }

    @Override
    public void init() {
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
        SharedPrefsUtil.putValue(context, "vode", "verification");
        SharedPrefsUtil.putValue(context, "are", "EmailForgetTradePasswordActivity");
        // Takes whatever the email field holds when init runs; the submit handler reads the field
        // again, so later edits are what get sent.
        photo = et_entering_photo.getText().toString();
        obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ib_first_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each eye button has its own flag, so the two fields are shown or masked
                // independently; showing the first leaves the second masked.
                if (isHideFirst) {
                    ib_first_look.setImageResource(R.drawable.icon_xianshixinxi); //设置显示密码图片
//                            显示明文
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    et_first_password.setTransformationMethod(method);
                    isHideFirst = false;
                } else {
                    ib_first_look.setImageResource(R.drawable.icon_buxianshixinxi); //设置隐藏密码图片
//                            显示密文
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_first_password.setTransformationMethod(method);
                    isHideFirst = true;
                }
//                        设置光标的位置
                int index = et_first_password.getText().toString().length();
                et_first_password.setSelection(index);
            }
        });

        ib_second_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHideSecond) {
                    ib_second_look.setImageResource(R.drawable.icon_xianshixinxi); //设置显示密码图片
//                            显示明文
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method);
                    isHideSecond = false;
                } else {
                    ib_second_look.setImageResource(R.drawable.icon_buxianshixinxi); //设置隐藏密码图片
//                            显示密文
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method);
                    isHideSecond = true;
                }
//                        设置光标的位置
                int index = et_second_password.getText().toString().length();
                et_second_password.setSelection(index);
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPassword = et_first_password.getText().toString();
                secondPassword = et_second_password.getText().toString();
                photo = et_entering_photo.getText().toString();
                varcode = et_entering_code.getText().toString();
                // The inputs are read fresh on each click and sent as entered, together with the
                // fixed "android" value.
                manager.httpPost("https://ex2.exchange.example/api/register/email-forget-password", Api.getEmailForgetPassword(photo, varcode, firstPassword, secondPassword, "android"), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        //通过Gson将json字符串 转化成对象
                        Gson gson = new Gson();
                        registerRegisterBean = gson.fromJson(Response, RegisterRegisterBean.class);
                        // A null bean, which Gson returns for an empty body, yields no toast and
                        // the screen stays open.
                        if (registerRegisterBean != null) {
                            if (code == 200) {
                                Toast.makeText(context, getString(R.string.Modifya_success), Toast.LENGTH_SHORT).show();
                                // Replaces the shared token with the one in the reply's data, so
                                // later requests built through Api use it.
                                Api.token = registerRegisterBean.getData().getAccess_token();
                                onBackPressed();
                            } else {
                                Toast.makeText(context, registerRegisterBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
//        返回
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, finishes, then applies pre_in_anim and pre_out_anim;
        // both the back image button and a successful submit come through here.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
