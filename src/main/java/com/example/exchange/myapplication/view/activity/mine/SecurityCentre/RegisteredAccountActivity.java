/*
 * Registers an account by phone: the user picks a country code through MobileActivity, then enters
 * the phone number, a verification code, the password twice and an invite code, and bt_login posts
 * all of them to the register endpoint. Fields marked @BindView are filled by
 * RegisteredAccountActivity_ViewBinding, while ed_photo and mobile are looked up by hand in init
 * and kept in static fields. On a 200 reply the access token from the response goes into Api.token
 * and the screen closes; other replies show the server message. Two eye buttons toggle password
 * masking, and other views lead to the user agreement and to email registration.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.content.Intent;
import android.support.annotation.Nullable;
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

public class RegisteredAccountActivity extends BaseActivity {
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
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.yqm_text)
    EditText yqm_text;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.rl_Registered_Account)
    RelativeLayout rl_Registered_Account;
    @BindView(R.id.bt_get_code)
    TimeButton bt_get_code;
    @BindView(R.id.tv_email_register)
    TextView tvEmailRegister;
    /**
     * True while the matching password field is masked; each eye tap flips its flag so the next
     * tap switches back.
     */
    private boolean isHideFirst = true;
    private boolean isHideSecond = true;
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    private RegisterRegisterBean registerRegisterBean;
    /**
     * Static, so these two views can be reached without an instance; init reassigns them each time
     * it runs.
     */
    public static EditText ed_photo;
    public static TextView mobile;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forgrt;
    }


    @Override
    public void init() {
        // Builds the agreement label from the 《 bracket, the app name and a second string
        // resource.
        tv1.setText("《" + getString(R.string.app_name) + getString(R.string.JingLanEx_user));
        ed_photo = (EditText) findViewById(R.id.ed_photo);
        mobile = (TextView) findViewById(R.id.mobile);
        // Records two preference entries before the screen is used; the value stored under are
        // names this activity.
        SharedPrefsUtil.putValue(context, "vode", "bind");
        SharedPrefsUtil.putValue(context, "are", "RegisteredAccountActivity");
        initView();
        ib_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若当前为隐藏状态，则切换为显示密码及其图标，否则切换回隐藏
                if (isHideFirst) {
                    ib_look.setImageResource(R.drawable.login_ico_eye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    ed_password.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    ib_look.setImageResource(R.drawable.login_ico_lose);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    ed_password.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Moves the cursor to the end after the transformation swap, e.g. to index 6 for a
                // 6-character password.
                int index = ed_password.getText().toString().length();
                ed_password.setSelection(index);
            }
        });
        ib_again_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHideSecond) {
                    ib_again_look.setImageResource(R.drawable.login_ico_eye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    ed_again_password.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    ib_again_look.setImageResource(R.drawable.login_ico_lose);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    ed_again_password.setTransformationMethod(method);
                    isHideSecond = true;
                }
                int index = ed_again_password.getText().toString().length();
                ed_again_password.setSelection(index);
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ed_photo holds the phone number, while the text of mobile is the country code
                // label set by onActivityResult and is sent as the first argument.
                String phone = ed_photo.getText().toString();
                String varcode = ed_code.getText().toString();
                String password = ed_password.getText().toString();
                String againPassword = ed_again_password.getText().toString();
                String inviteCode = yqm_text.getText().toString();
                reqequestManager.httpPost("https://api.exchange.example/api/register/register", Api.getRegisterRegister(mobile.getText().toString(), phone, varcode, password, againPassword, inviteCode), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        // An empty response makes fromJson return null, which falls through to the
                        // generic retry message below.
                        registerRegisterBean = gson.fromJson(Response, RegisterRegisterBean.class);
                        if (registerRegisterBean != null) {
                            if (code == 200) {
                                Toast.makeText(context, getString(R.string.Registered_success), Toast.LENGTH_SHORT).show();
                                // Takes the token from getData(), which assumes every 200 reply
                                // carries a data object, and stores it in the static Api.token
                                // before the screen closes.
                                Api.token = registerRegisterBean.getData().getAccess_token();
                                onBackPressed();
                            } else {
                                Toast.makeText(context, registerRegisterBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(context, "RegisteredAccountActivity" + new Throwable().getStackTrace()[0].getLineNumber() + ":" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        rl_Registered_Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), UserProtocolActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });
        ForgetTradePasswordActivity.photo = ed_photo.getText().toString();
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is what onActivityResult matches to read the chosen country code
                // back.
                Intent intent = new Intent(RegisteredAccountActivity.this, MobileActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        finish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, EmailRegisterActivity.class));
                // Calling onBackPressed right after startActivity finishes this screen, so the
                // email registration screen replaces it.
                onBackPressed();
            }
        });
    }

    private void initView() {
        finish_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 0 is used; e.g. an extra mobile value of 44 sets the
        // label to +44, and a null intent leaves the label unchanged.
        if (requestCode == 0 && resultCode == 200) {
            if (data != null) {
                String mobile_code = data.getStringExtra("mobile");
                mobile.setText("+" + mobile_code);
            }
        }
    }
}
