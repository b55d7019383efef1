/*
 * Lets the user bind an email address by entering the address, a verification code and a password,
 * then posting them to the server. init looks up the email field by hand, records this screen's
 * name under the "vode" key in shared preferences, sets the title and then wires the click
 * handlers. The request is sent only when all three fields hold text. On an HTTP 200 reply the
 * email is saved locally under "mine_email" and the screen closes; any other status toasts the
 * server's message. A separate eye button flips the password field between masked and plain text.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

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
import com.example.exchange.myapplication.model.bean.BindEmailBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

public class BindEmailActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finishImg;

    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.et_entering_code)
    EditText etEnteringCode;
    @BindView(R.id.rl_entering_code)
    RelativeLayout rlEnteringCode;
    @BindView(R.id.bt_get_code)
    TimeButton btGetCode;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.ib_second_look)
    ImageButton ibSecondLook;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_determine)
    RelativeLayout rlDetermine;
    @BindView(R.id.rl_entering_photo)
    RelativeLayout rlEnteringPhoto;
    @BindView(R.id.textView14)
    TextView textView14;
    public static EditText etEnteringPhoto;
    //是否隐藏验证密码
    private boolean isHideSecond = true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void init() {
        // Assigned by hand because the binder does not set this field; the submit handler reads it
        // on every click.
        etEnteringPhoto = (EditText) findViewById(R.id.et_entering_photo);
        SharedPrefsUtil.putValue(context, "vode", "BindEmailActivity");
        setData();
        Lisitener();
    }

    private void Lisitener() {
//        返回
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
//       提交事件
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = etEnteringPhoto.getText().toString();
                String code = etEnteringCode.getText().toString();
                final String password = etPassword.getText().toString();
                if (!email.equals("") && !code.equals("") && !password.equals("")) {
                    // email is final because the anonymous callback captures it and saves it on
                    // success.
                    manager.httpPost("https://ex2.exchange.example/api/user/bind-email", Api.getBindEmail(email, code, password), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            //通过Gson将json字符串 转化成对象
                            Gson gson = new Gson();
                            // The body is parsed before the status is checked, so on a non-200
                            // status the message shown comes from this bean.
                            BindEmailBean bindEmailBean = gson.fromJson(Response, BindEmailBean.class);
                            // This int code is the HTTP status handed to the callback and shadows
                            // the outer verification-code string of the same name.
                            if (code == 200) {
                                SharedPrefsUtil.putValue(context, "mine_email", email);
                                Toast.makeText(context, getString(R.string.Modifya_success), Toast.LENGTH_SHORT).show();
                                // Leaves the screen only after the email has been saved and the
                                // success toast shown.
                                onBackPressed();
                            } else {
                                Toast.makeText(context, bindEmailBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(context, getResources().getString(R.string.please_enter_all), Toast.LENGTH_SHORT).show();
                }
            }
        });

//        显示/隐藏密码
        ibSecondLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHideSecond) {
                    ibSecondLook.setImageResource(R.drawable.icon_xianshixinxi); //设置显示密码图片
//                            显示明文
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);
                    isHideSecond = false;
                } else {
                    ibSecondLook.setImageResource(R.drawable.icon_buxianshixinxi); //设置隐藏密码图片
//                            显示密文
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);
                    isHideSecond = true;
                }
//                        设置光标的位置
                int index = etPassword.getText().toString().length();
                etPassword.setSelection(index);
            }
        });
    }

    private void setData() {
        //        设置标题
        viewTitle.setText(getResources().getString(R.string.Mailbox_validation));
    }

}
