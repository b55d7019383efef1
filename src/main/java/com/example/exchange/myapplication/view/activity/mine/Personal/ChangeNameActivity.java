/*
 * Lets the user edit their nickname and submit it to the server. A text watcher enables the OK
 * button only for names of 3 to 12 characters. The button posts the field's text through the
 * inherited request manager, and a 200 response returns to the personal centre. Leaving, by the
 * back button or after success, relaunches PersonalCentreActivity, which finishes itself when it
 * opens this screen.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.google.gson.Gson;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_name)
    EditText mEt_name;
    @BindView(R.id.bt_ok)
    Button mBt_ok;
    @BindView(R.id.activity_change_name)
    RelativeLayout activityChangeName;

    private CharSequence inputText;//当前输入的文本
    /**
     * Parsed response of the last update; its message is shown when the code is not 200.
     */
    private AddProceedBean addProceedBean;
    @Override
    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.TheUserName);
    }

    private void initListener() {
        //EditText 控件文本监听
        mEt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole current text so afterTextChanged can measure it.
                inputText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid length is 3 to 12 characters: "ab" (2) or a 13-character name disables the
                // button, "abc" (3) enables it. The single | evaluates both comparisons and gives
                // the same result as ||.
                boolean validLength = true;
                if (inputText.length() <= 2 | inputText.length() >= 13) {
                    validLength = false;
                }
                if (validLength) {
                    mBt_ok.setEnabled(true); //设置可点击
                    mBt_ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_selector));
                } else {
                    mBt_ok.setEnabled(false);
                    mBt_ok.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_normal));
                }
            }
        });
        //点击按钮
        mBt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field's text at click time, not inputText.
                manager.httpPost("https://api.exchange.example/api/member/info-update", Api.getInfoName(mEt_name.getText().toString()), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson=new Gson();
                        addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                        // A response that does not parse into a bean shows nothing; the code is
                        // checked only after the null check.
                        if(addProceedBean!=null){
                            if (code == 200) {
                                Toast.makeText(getApplicationContext(),getString(R.string.name_success),Toast.LENGTH_SHORT).show();
                                // Success goes through onBackPressed so the personal centre is
                                // reopened and loads the new name.
                                onBackPressed();
                            }else {
                                Toast.makeText(getApplicationContext(),addProceedBean.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // PersonalCentreActivity finished itself before opening this screen, so it is started
        // again here and its init fetches the profile afresh. The pre_ animations mark a move
        // back.
        startActivity(new Intent(getApplicationContext(), PersonalCentreActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim,
                R.anim.pre_out_anim);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_name;
    }

}
