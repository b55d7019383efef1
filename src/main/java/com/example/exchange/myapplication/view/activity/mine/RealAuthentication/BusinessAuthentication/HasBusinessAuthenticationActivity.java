/*
 * Shows the outcome of a business verification, using the message and status carried by the
 * launching Intent, and lets the user start verification over. init first requires a login token,
 * then initView fills the title, the message text and the status image, and Listener wires the
 * retry and back buttons. The retry button posts an eliminate request through the shared manager,
 * and a 200 reply opens BusinessAuthenticationActivity and closes this screen. The back button and
 * a missing token both go back to AuthenticationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication;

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
 * 商家认证结果页面
 */
public class HasBusinessAuthenticationActivity extends BaseActivity {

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

    /**
     * The status arrives as a String, so the checks below compare it with "1", "2" and "3" rather
     * than with numbers.
     */
    private String verifiedBusmsg = "";
    private String verifiedBusstatus = "";
    private AddProceedBean addProceedBean;
    private Intent i;

    @Override
    public void init() {
        // With no token the views are never filled. The login flow starts and this screen closes
        // through the same back navigation the back button uses.
        if (Api.token == null){
            Api.loginIn(this);
            onBackPressed();
            return;
        }
        initView();
        Listener();

    }

    private void initView() {
        i = getIntent();
        verifiedBusmsg = i.getStringExtra("verifiedBusmsg");
        verifiedBusstatus = i.getStringExtra("verifiedBusstatus");
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.Business_authentication);
        tv_status.setText(verifiedBusmsg);
        // Status "3" is the only value that also shows the retry button. Any other value leaves
        // the image unset and the button as the layout defines it.
        if (verifiedBusstatus.equals("1")) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengshenhezhong));
        } else if (verifiedBusstatus.equals("2")) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengchenggong));
        } else if (verifiedBusstatus.equals("3")) {
            iv_image.setBackground(getDrawable(R.drawable.img_renzhengshibai));
            bt_again.setVisibility(View.VISIBLE);
        }
    }

    private void Listener() {

        bt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Merchants();
            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    //   再次商家认证
    private void Merchants() {
        // The request body comes from Api.getMerchantsEliminate. The reply is parsed into
        // AddProceedBean before the HTTP code is checked.
        manager.httpPost("https://exchange-api.example/api/merchants/eliminate", Api.getMerchantsEliminate(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                // If the reply parses to null, neither branch runs, so the user stays on this
                // screen and sees no message.
                if (addProceedBean != null) {
                    if (code == 200) {
                        startActivity(new Intent(getApplicationContext(), BusinessAuthenticationActivity.class));
                        finish();
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim); //界面渐变动画
                    } else {
                        Toast.makeText(HasBusinessAuthenticationActivity.this, addProceedBean.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(HasBusinessAuthenticationActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, AuthenticationActivity is started explicitly and this
        // activity finishes. So back lands on the authentication screen, not on whatever was below
        // in the task stack, and the backward transition animation replaces the default one.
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
