/*
 * Shows the signed-in user's account-security screen, or sends the user to login and closes when
 * no token is held. init() fills the email and phone rows from saved preferences and enables a row
 * only while that item is still unbound. It also decides whether the transaction-password row
 * appears, using a flag kept in the "expass" preference. Each row's click listener starts the
 * matching screen with the forward animation, and back or the title button close this one with the
 * reverse animation.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.WebViewActivity;

public class SecurityCentreActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;

    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rl_modify_password;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.rl_bind_email)
    RelativeLayout rlBindEmail;
    @BindView(R.id.rl_Modify_the_transaction_password)
    RelativeLayout rl_Modify_the_transaction_password;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.iv_go1)
    ImageView ivGo1;
    private int exchange_password;
    private LinearLayout mLinear;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_security_centre;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    public void init() {
        // An empty global token means no session, so login is started and this screen closes at
        // once without touching any of its rows.
        if (Api.token.equals("")) {
            Api.loginIn(this);
            finish();
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        } else {
            // Runs only when a token exists, so every view setup and listener below exists only
            // for a signed-in user.
            mLinear = (LinearLayout) findViewById(R.id.Linear);
            mIb_back.setVisibility(View.VISIBLE);
            mV_title.setText(R.string.Security_Centre);
            String mine_email = SharedPrefsUtil.getValue(context, "mine_email", "");
            // An empty saved email shows the "not bound" text and the arrow, and leaves the row
            // enabled so tapping it opens BindEmailActivity. A saved email hides the arrow and
            // disables the row, so a disabled row does not react to taps.
            if (mine_email.equals("")) {
                tvEmail.setText(getResources().getString(R.string.not_bind));
                ivGo.setVisibility(View.VISIBLE);
                rlBindEmail.setEnabled(true);
            } else {
                tvEmail.setText(mine_email);
                ivGo.setVisibility(View.GONE);
                rlBindEmail.setEnabled(false);
            }
            String mine_phone = SharedPrefsUtil.getValue(context, "mine_phone", "");
            // Same rule as the email row, keyed on "mine_phone", and controlling whether the row
            // opens BindPhoneActivity.
            if (mine_phone.equals("")) {
                tvPhone.setText(getResources().getString(R.string.not_bind));
                ivGo1.setVisibility(View.VISIBLE);
                rlBindPhone.setEnabled(true);
            } else {
                tvPhone.setText(mine_phone);
                ivGo1.setVisibility(View.GONE);
                rlBindPhone.setEnabled(false);
            }
            int from = getIntent().getIntExtra("from", 0);
            // Only a caller that passes from == 1 updates the stored flag. Any other caller reuses
            // the value saved earlier. For example, a first open with from=1 and
            // exchange_password=1 stores 1. A later open with no extras reads that 1 back, and the
            // row stays visible.
            if (from == 1) {
                exchange_password = getIntent().getIntExtra("exchange_password", 0);
                SharedPrefsUtil.putValue(context, "expass", exchange_password);
            }
            // Reads the flag back from preferences, so the code below sees the same value whether
            // or not this launch carried it. Values other than 0 or 1 leave the row's visibility
            // as the layout sets it.
            exchange_password = SharedPrefsUtil.getValue(context, "expass", 0);
            if (exchange_password == 0) {
                rl_Modify_the_transaction_password.setVisibility(View.GONE);
            } else if (exchange_password == 1) {
                rl_Modify_the_transaction_password.setVisibility(View.VISIBLE);
            }
            // This row and the transaction-password row below both open
            // ModifyTransactionPasswordActicity.
            rl_modify_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), ModifyTransactionPasswordActicity.class));
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }
            });
            rl_Modify_the_transaction_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), ModifyTransactionPasswordActicity.class));
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }
            });
            rlBindEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), BindEmailActivity.class));
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

                }
            });
            rlBindPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class));
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

                }
            });
            mIb_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Bound through ButterKnife rather than in init(), so this handler is wired up whether or not
     * the login check passed. It opens WebViewActivity with no extras.
     */
    @OnClick(R.id.rl_yong)
    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), WebViewActivity.class));
        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

    }
}
