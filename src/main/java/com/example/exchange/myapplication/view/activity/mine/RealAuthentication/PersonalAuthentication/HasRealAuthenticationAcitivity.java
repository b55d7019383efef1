/*
 * Shows the outcome of a personal identity verification, using the message and numeric status
 * carried by the launching Intent, and lets the user start verification over. init first requires
 * a login token, then initView fills the title, the message and the status image, and Listener
 * wires the retry and back buttons. Retry posts a certification eliminate request through the
 * shared manager, and a 200 reply opens RealAuthenticationAcitivity in place of this screen.
 * Backing out, by button or for lack of a token, returns to AuthenticationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.AuthenticationActivity;

/**
 * 实名认证结果页面
 */

public class HasRealAuthenticationAcitivity extends BaseActivity {
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.activity_real_authentication_acitivity)
    RelativeLayout activityRealAuthenticationAcitivity;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.bt_again)
    Button bt_again;
    private String verifiedmsg = "";
    /**
     * Unlike the business screen, the status is an int here and is compared with 1, 2 and 3.
     */
    private int verifiedstatus = 0;
    private AddProceedBean addProceedBean;

    @Override
    public void init() {
        // With no token, initView and Listener are skipped. The login flow starts and this screen
        // closes through onBackPressed.
        if (Api.token == null){
            Api.loginIn(this);
            onBackPressed();
            return;
        }
        initView();
        Listener();
    }

    private void Listener() {
        bt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden unless initView saw status 3, so this request is only
                // reachable after that status.
                CertificationEliminate();
            }
        });
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //   再次身份认证
    private void CertificationEliminate() {
        // The request body comes from Api.getCertificationEliminate. The reply is parsed into
        // AddProceedBean before the HTTP code is checked.
        manager.httpPost("https://exchange-api.example/api/certification/eliminate", Api.getCertificationEliminate(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                // A reply that parses to null does nothing: there is no navigation and no toast.
                if (addProceedBean != null) {
                    if (code == 200) {
                        startActivity(new Intent(getApplicationContext(), RealAuthenticationAcitivity.class));
                        finish();
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim); //界面渐变动画
                    } else {
                        // For a non-200 code, the server's message from the bean is shown and the
                        // user stays here and can retry.
                        Toast.makeText(HasRealAuthenticationAcitivity.this, addProceedBean.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(HasRealAuthenticationAcitivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }


    private void initView() {
        Intent i = getIntent();
        verifiedmsg = i.getStringExtra("verifiedmsg");
        // The status must be stored as an int extra. A missing key, or one stored as another type,
        // gives the default 0, which matches no branch below.
        verifiedstatus = i.getIntExtra("verifiedstatus", 0);
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.RealNameAuthentication);
        tv_status.setText(verifiedmsg);
        // For example, verifiedstatus 2 sets the img_renzhengchenggong image and keeps the retry
        // button as the layout defines it, while 3 sets img_renzhengshibai and makes the button
        // visible.
        if (verifiedstatus == 1) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengshenhezhong));
        } else if (verifiedstatus == 2) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengchenggong));
        } else if (verifiedstatus == 3) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengshibai));
            bt_again.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, AuthenticationActivity is started explicitly and this
        // screen finishes with the backward transition. So the user always returns to that screen,
        // whatever sits below in the stack.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AuthenticationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim); //界面渐变动画
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_real_authentication_acitivity;
    }
}
