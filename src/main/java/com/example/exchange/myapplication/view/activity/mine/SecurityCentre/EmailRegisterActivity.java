/*
 * Screen for creating an account with an email address. init() sets up every control on the
 * screen. Two eye buttons switch their password fields between masked and plain text. The submit
 * button posts the email, code, both passwords and invite code, and other controls open the user
 * agreement, switch to phone registration or close the screen. On a 200 reply the parsed access
 * token goes into the static Api.token and the screen closes through onBackPressed(), which also
 * plays the back transition. Two shared-preference values are written on each init() before any
 * listener is attached.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.TimeButton;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.RegisterRegisterBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.About.UserProtocolActivity;
import com.google.gson.Gson;

/**
 * 邮箱注册
 */
public class EmailRegisterActivity extends BaseActivity {
    @BindView(R.id.bt_get_code)
    TimeButton bt_get_code;//验证码

    @BindView(R.id.finish_img)
    ImageButton finish_img;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ed_again_password)
    EditText ed_again_password;
    @BindView(R.id.ib_look)
    ImageButton ib_look;
    @BindView(R.id.ib_again_look)
    ImageButton ib_again_look;
    /**
     * Static and not annotated, so it is not bound with the other views; init() fills it with
     * findViewById. Being static, it holds whichever view the latest init() found, not one per
     * instance.
     */
    public static EditText ed_photo;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.yqm_text)
    EditText yqm_text;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.rl_Registered_Account)
    RelativeLayout rl_Registered_Account;
    /**
     * True while ed_password is masked, and each tap on ib_look flips it. It starts true, so the
     * first tap reveals the text.
     */
    private boolean isHideFirst = true;
    private boolean isHideSecond = true;
    private RegisterRegisterBean registerRegisterBean;
    @BindView(R.id.tv_email_register)
    TextView tvEmailRegister;
    /**
     * Obtained once per instance from RequestFactory and used only for the register POST below.
     */
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();


    @Override
    public void init() {
        // Prefixes the opening title bracket, then joins the app name and the agreement text, both
        // taken from string resources.
        tv1.setText("《" + getString(R.string.app_name) + getString(R.string.JingLanEx_user));
        ed_photo = findViewById(R.id.ed_photo);
        // Stores fixed values under the keys "vode" and "are". ForgetTradePasswordActivity writes
        // other values to the same keys, so the screen opened last decides what is stored.
        SharedPrefsUtil.putValue(context, "vode", "bind");
        SharedPrefsUtil.putValue(context, "are", "EmailRegisterActivity");
        initView();

        ib_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Masked to plain: show the open-eye icon and HideReturnsTransformationMethod.
                // Plain to masked: show the closed-eye icon and PasswordTransformationMethod. The
                // flag then records the new state.
                if (isHideFirst) {
                    ib_look.setImageResource(R.drawable.login_ico_eye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    ed_password.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    ib_look.setImageResource(R.drawable.login_ico_lose);
                    TransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    ed_password.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Swapping the transformation can move the caret, so it is put back at the end.
                // For an 8-character password that is position 8, and further typing appends.
                int index = ed_password.getText().toString().length();
                ed_password.setSelection(index);
            }
        });

        ib_again_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as above, driven by isHideSecond for the confirmation field.
                if (isHideSecond) {
                    ib_again_look.setImageResource(R.drawable.login_ico_eye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod
                            .getInstance();
                    ed_again_password.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    ib_again_look.setImageResource(R.drawable.login_ico_lose);
                    TransformationMethod method = PasswordTransformationMethod
                            .getInstance();
                    ed_again_password.setTransformationMethod(method);
                    isHideSecond = true;
                }
                int index = ed_again_password.getText().toString().length();
                ed_again_password.setSelection(index);
            }
        });


        /**
         * 邮箱注册请求
         */
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five values are read as typed at the moment of the tap, so edits made up to
                // the tap are sent.
                String email = ed_photo.getText().toString();
                String varcode = ed_code.getText().toString();

                String password = ed_password.getText().toString();
                String againPassword = ed_again_password.getText().toString();
                String inviteCode = yqm_text.getText().toString();


                reqequestManager.httpPost("https://ex2.exchange-api.example/api/register/email-register", Api.getEmailRegister(email, varcode, password, againPassword, inviteCode), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        // The body is parsed whatever the code, so the server's message can be
                        // shown from the same bean on a non-200 reply.
                        Gson gson = new Gson();
                        registerRegisterBean = gson.fromJson(Response, RegisterRegisterBean.class);
                        if (registerRegisterBean != null) {
                            // Branches on the code passed to the callback, not on a field in the
                            // body. 200 stores the token and closes the screen; any other code
                            // toasts the parsed message.
                            if (code == 200) {
                                Toast.makeText(context, getString(R.string.Registered_success), Toast.LENGTH_SHORT).show();
                                // Writes the new token into the static Api.token field, shared
                                // with any class that reads it.
                                Api.token = registerRegisterBean.getData().getAccess_token();
                               onBackPressed();
                            } else {
                                Toast.makeText(context, registerRegisterBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when Gson returns null, which it does for an empty response
                            // body.
                            Toast.makeText(context, getResources().getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Transport failures show the raw error text from the request layer.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        /**
         * 用户协议
         */
        rl_Registered_Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement with the forward slide animation; this screen stays
                // underneath.
                startActivity(new Intent(getApplicationContext(), UserProtocolActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });


        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        finish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /**
         * 手机号注册
         */
        tvEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the phone registration screen, then closes this one through
                // onBackPressed(), so the two are not stacked.
                startActivity(new Intent(context, RegisteredAccountActivity.class));
                onBackPressed();
            }
        });
    }

    /**
     * Makes the back button visible; the finish_img click listener calls onBackPressed().
     */
    private void initView() {
        finish_img.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_email_register;
    }


    /**
     * Calls finish() and sets the back transition before delegating to super. The close button, a
     * successful register and the phone switch all end here, so they share the same animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
        super.onBackPressed();
    }

}
