/*
 * Lets the user bind a phone number by posting the number, a verification code and a password.
 * init finds the number field by ID, stores "BindPhoneActivity" under the "vode" key in shared
 * preferences, sets the phone_validation title and attaches the listeners. The submit handler
 * sends the request only when all three fields have text. An HTTP 200 reply saves the number as
 * "mine_phone" and leaves the screen, while any other status shows the server's message. The eye
 * button switches the password field between hidden and visible.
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

public class BindPhoneActivity extends BaseActivity {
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
    //是否隐藏验证密码
    private boolean isHideSecond = true;

    /**
     * Static, so it always refers to the number field of the last instance whose init ran; it is
     * found by ID rather than bound.
     */
    public static EditText etEnteringPhoto;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void init() {
        etEnteringPhoto = (EditText) findViewById(R.id.et_entering_photo);
        SharedPrefsUtil.putValue(context, "vode", "BindPhoneActivity");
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
                // phone is final so the callback can store it under "mine_phone" after a
                // successful reply.
                final String phone = etEnteringPhoto.getText().toString();
                String code = etEnteringCode.getText().toString();
                final String password = etPassword.getText().toString();
                // For example phone "123", code "" and password "pw" fails this test and shows
                // please_enter_all without any request; spaces alone count as text.
                if (!phone.equals("") && !code.equals("") && !password.equals("")) {
                    manager.httpPost("https://ex2.exchange.example/api/user/bind-phone", Api.getBindPhone(phone, code, password), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            //通过Gson将json字符串 转化成对象
                            Gson gson = new Gson();
                            // The reply is read with the same bean type as the email screen and
                            // used here only for its message.
                            BindEmailBean bindEmailBean = gson.fromJson(Response, BindEmailBean.class);
                            // code is the HTTP status from the callback and hides the outer
                            // verification-code string.
                            if (code == 200) {
                                SharedPrefsUtil.putValue(context, "mine_phone", phone);
                                Toast.makeText(context, getString(R.string.Modifya_success), Toast.LENGTH_SHORT).show();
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
        viewTitle.setText(getResources().getString(R.string.phone_validation));
    }
}
