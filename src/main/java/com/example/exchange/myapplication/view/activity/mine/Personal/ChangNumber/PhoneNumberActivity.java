/*
 * Shows the user's phone number, masked, and offers a way to change it. init sets the title,
 * requests the member info from the server and wires the buttons; when the reply arrives, its
 * mobile number replaces the text in mTv_number. The change button replaces this screen with
 * ChangNumberActivity. A successful bind there starts a new PhoneNumberActivity, which requests
 * the number again.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.TokenBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

/*
* 手机号属性界面
* */
public class PhoneNumberActivity extends BaseActivity {


    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.tv_number)
    TextView mTv_number;
    @BindView(R.id.chang_number)
    Button mChang_number;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.activity_phone_number)
    RelativeLayout activityPhoneNumber;
    /**
     * Starts as a single space and is overwritten by the reply; a null number from the reply is
     * shown as empty text.
     */
    String phone_number = " ";
    private TokenBean tokenBean;
    private String token = "";




    @Override
    public int getLayoutResource() {
        return R.layout.activity_phone_number;
    }

    @Override
    public void init() {
        //初始化View
        initView();
        initDate();
        initListener();
    }



    private void initListener() {
        //返回键
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        //变更号码按钮
        mChang_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No "num" extra is passed, so ChangNumberActivity sees null and uses its modify
                // title; with its caller code at 0, a successful bind leads back to this screen.
                startActivity(new Intent(PhoneNumberActivity.this,ChangNumberActivity.class));
                // Finishing keeps this screen off the back stack, so back from ChangNumberActivity
                // skips past it.
                finish();
                overridePendingTransition(R.anim.next_in_anim,R.anim.next_out_anim);

            }
        });

    }

    private void initDate() {
        // 获取用户信息

        token = SharedPrefsUtil.getValue(context, "token", "");
        manager.httpPost("https://ex2.exchange-backend.example/api/member/info",
                Api.getUserInformation(), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        tokenBean = gson.fromJson(Response, TokenBean.class);
                        // An error reply has no data, and the number is left as the layout has it.
                        if (tokenBean != null && tokenBean.getData() != null) {
                            phone_number = tokenBean.getData().getMobile_phone();
                            // A number of at least 11 characters keeps the first 3 and characters 8
                            // to 11, e.g. "12345678901" becomes "123****8901"; a shorter or missing
                            // one is shown as it is.
                            if (phone_number != null && phone_number.length() >= 11) {
                                mTv_number.setText(phone_number.substring(0,3)+"****"+phone_number.substring(7,11));
                            } else {
                                mTv_number.setText(phone_number);
                            }

                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        // The error text from the request manager is shown unchanged.
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();

                    }
                });
    }

    private void initView() {

        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.MobilePhoneNo);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim,R.anim.pre_out_anim);
    }
}
