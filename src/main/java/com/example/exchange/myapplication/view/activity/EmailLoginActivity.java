/*
 * init binds the views and wires four listeners: the back button, the forgot-password link, a text
 * watcher shared by both fields, and the sign-in button. Sign-in posts the email and password
 * through the inherited manager, and the reply is parsed into loginBean. On HTTP 200 the token
 * goes to preferences and Api.token, then MainActivity starts and this screen finishes. Any other
 * status, or a transport error, only shows a toast.
 */
package com.example.exchange.myapplication.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.LoginBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.EmailForgetTradePasswordActivity;

/**
 * Sign in with e-mail and password, opened from LoginActivity. On success the token is kept like
 * LoginActivity keeps it and the main screen opens on its first tab.
 */
public class EmailLoginActivity extends BaseActivity {
    private ImageButton finish_img;
    private EditText ed_email;
    private EditText ed_password;
    private Button bt_login;
    /**
     * Replaced by each reply and read only inside the callback that filled it.
     */
    private LoginBean loginBean;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_email_login;
    }

    @Override
    public void init() {
        finish_img = (ImageButton) findViewById(R.id.finish_img);
        ed_email = (EditText) findViewById(R.id.ed_email);
        ed_password = (EditText) findViewById(R.id.ed_password);
        bt_login = (Button) findViewById(R.id.bt_login);

        finish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the back button gets the same exit animation as
                // the system Back key.
                onBackPressed();
            }
        });

        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, EmailForgetTradePasswordActivity.class));
                // Called right after startActivity so the forward animation applies to this
                // transition.
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });

        // Sign-in is enabled only while both fields hold text.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to either field rechecks both lengths. For example, email "a" with
                // an empty password keeps the button disabled.
                bt_login.setEnabled(ed_email.getText().length() > 0 && ed_password.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ed_email.addTextChangedListener(watcher);
        ed_password.addTextChangedListener(watcher);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Texts are read as typed, with no trimming, so surrounding spaces are sent.
                String email = ed_email.getText().toString();
                String password = ed_password.getText().toString();
                manager.httpPost(Api.Email_Sign, Api.getEmailRegisterSign(email, password), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        // Parsed before the status check, so an error body still yields
                        // loginBean.getMessage() for the toast.
                        loginBean = gson.fromJson(Response, LoginBean.class);
                        if (code == 200) {
                            Toast.makeText(context, getString(R.string.Login_success), Toast.LENGTH_SHORT).show();
                            SharedPrefsUtil.putValue(context, "token", loginBean.getData().getAccess_token());
                            // The token is kept in preferences for later launches and in Api.token
                            // for code in this process that reads it.
                            Api.token = loginBean.getData().getAccess_token();
                            SharedPrefsUtil.putValue(context, "selecteds", 0);
                            startActivity(new Intent(context, MainActivity.class));
                            // Finishing removes this screen, so Back from MainActivity does not
                            // return to it.
                            finish();
                        } else {
                            Toast.makeText(context, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // With OkhttpRequestManager this is the IOException's text, posted to the
                        // main thread.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the activity, so the reverse animation
        // replaces the default one.
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
