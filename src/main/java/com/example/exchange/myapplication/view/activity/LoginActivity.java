/*
 * Presents a phone-number login screen. Two text watchers keep the login button enabled only while
 * both the name and password fields hold text. Pressing the button posts the credentials and
 * parses the reply into a LoginBean. On code 200 it stores the access token in shared preferences
 * and in Api.token, then opens MainActivity. Other controls toggle password visibility and open
 * the registration, password-reset, email-login and country-code screens. Leaving through
 * onBackPressed wipes the token from both places, so each exit that calls it ends logged out.
 */
package com.example.exchange.myapplication.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.LoginBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.ForgetTradePasswordActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.MobileActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.RegisteredAccountActivity;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finish_img;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.ib_look)
    ImageButton ib_look;
    @BindView(R.id.rl_Registered_Account)
    RelativeLayout rl_Registered_Account;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.rl_forget_password)
    RelativeLayout rl_forget_password;
    @BindView(R.id.tv_email_login)
    TextView tvEmailLogin;
    /**
     * True while the password is masked; each tap on the eye button flips it, and starting at true
     * means the first tap reveals the password.
     */
    private boolean isHideFirst = true;
    /**
     * Null until the first login response arrives; each response overwrites it, and
     * onActivityResult reads its token again later.
     */
    private LoginBean loginBean;

     /**
      * Request manager fetched once per activity instance and used only for the login post.
      */
     IRequestManager reqequestManager=RequestFactory.getReqequestManager();

    @SuppressLint("NewApi")
    @Override
    public  void  init(){
            initView();

        /**
         * 密码可见或隐藏
         */
        ib_look.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Masked state: switch to plain-text display and the open-eye icon.
                        // Otherwise mask again and show the closed-eye icon.
                        if (isHideFirst) {
                           /*显示密码*/

                            ib_look.setImageResource(R.drawable.login_ico_eye);
                            HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
                            ed_password.setTransformationMethod(hideReturnsTransformationMethod);
                            isHideFirst = false;
                        } else {
                          /*隐藏密码*/

                            ib_look.setImageResource(R.drawable.login_ico_lose);
                            TransformationMethod transformationMethod = PasswordTransformationMethod.getInstance();
                            ed_password.setTransformationMethod(transformationMethod);
                            isHideFirst = true;
                        }

                        // Changing the transformation method moves the cursor, so it is put back
                        // after the last character and typing continues at the end, e.g. length 6
                        // puts the cursor at index 6.
                        int index = ed_password.getText().toString().length();
                        ed_password.setSelection(index);
                    }
                });

        /**
         * 注册账号
         */

        rl_Registered_Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RegisteredAccountActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });

        /**
         * 忘记密码
         */
        rl_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ForgetTradePasswordActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });

        /**
         * 选择手机号码
         */
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MobileActivity.class);
                // Request code 0 is matched in onActivityResult, where result code 200 carries the
                // chosen code in the "mobile" extra.
                startActivityForResult(intent, 0);
            }
        });
        

        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when this field and the password field are both
                // non-empty, e.g. name "a" with an empty password leaves it disabled. The password
                // watcher mirrors this check, so whichever field changed last decides the state.
                if (s.length() > 0) {
                    if (!ed_password.getText().toString().equals("")) {
                        bt_login.setEnabled(true);
                    } else {
                        bt_login.setEnabled(false);
                    }
                } else {
                    bt_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!ed_name.getText().toString().equals("")) {
                        bt_login.setEnabled(true);
                    } else {
                        bt_login.setEnabled(false);
                    }
                } else {
                    bt_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 登录
         */
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               final String name = ed_name.getText().toString();
               final String password = ed_password.getText().toString();

                 // Name and password go through Api.getRegisterSign to build the request body. The
                 // callback handles both the success and the failure path.
                 reqequestManager.httpPost("https://api.exchange.example/api/register/sign",Api.getRegisterSign(name,password),new IRequestCallback() {
                     @Override public void onSuccess(int code,final String Response) {
                         Gson gson=new Gson();
                         // The body is parsed before the status check so the else branch can show
                         // the server's message. The bean is also kept in the field for
                         // onActivityResult.
                         loginBean = gson.fromJson(Response,LoginBean.class);

                         if (code==200){
                             Toast.makeText(context, getString(R.string.Login_success), Toast.LENGTH_SHORT).show();
                             // The token is saved in preferences for later launches and copied to
                             // Api.token for requests in this process. "selecteds" is reset to 0,
                             // the same key SplashActivity resets.
                             SharedPrefsUtil.putValue(context, "token", loginBean.getData().getAccess_token());
                             Api.token = loginBean.getData().getAccess_token();
                             SharedPrefsUtil.putValue(context, "selecteds", 0);
                             startActivity(new Intent(context, MainActivity.class));
                             // Finishing removes the login screen, so going back from MainActivity
                             // does not return here.
                             finish();
                         }
                         else {
                             Toast.makeText(context, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                         }
                     }

                     @Override
                     public void onFailure(String error) {
                         // Transport-level failures show the raw error text as given by the
                         // request manager.
                         Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                     }
                 });


             }
        });
        finish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so closing also clears the token.
                onBackPressed();
            }
        });



        /**
         *邮箱登录
         */
        tvEmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, EmailLoginActivity.class));
                // onBackPressed here also clears the stored token and finishes this screen, so the
                // email screen takes its place with no token set.
                onBackPressed();
            }
        });
        

    }


  
   

    private void initView() {
         // Makes the close button visible.
         finish_img.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Only request code 0 is handled. Result 100 copies the token from the last login
         // response and closes. Result 200 shows the returned code with a "+" prefix, e.g. "86"
         // becomes "+86". Result 101 clears the in-memory token and closes. Any other result code
         // is ignored.
         switch (requestCode) {
             case 0:
                 switch (resultCode) {
                     case 100:
                         Api.token = loginBean.getData().getAccess_token();
                         finish();
                         break;
                     case 200:
                         if (data != null) {
                             String mobile_code = data.getStringExtra("mobile");
                             mobile.setText("+"+mobile_code);
                         }
                         break;
                     case 101:
                         Api.token = "";
                         finish();
                         break;
                 }
         }
     }

    @Override
    public void onBackPressed() {
        // After the default back handling, the token is emptied in memory and in preferences. Then
        // the screen finishes with the reverse slide animation.
        super.onBackPressed();
        Api.token = "";
        SharedPrefsUtil.putValue(context, "token", "");
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
