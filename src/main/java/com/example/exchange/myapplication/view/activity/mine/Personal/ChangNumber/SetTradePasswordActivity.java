/*
 * Collects a new trade password, typed twice, and submits it to the wallet address-generation
 * endpoint. init first checks the "photo" extra: when it is "0" the user is sent to
 * ChangNumberActivity instead. Each password field has an eye button that switches it between
 * masked and plain text, tracked by its own flag. The next button disables itself and posts both
 * entries through the inherited request manager, then parses the reply with the inherited gson. On
 * code 200 it stores the returned token under "otctoken" and leaves the screen; on any other
 * result it re-enables the button.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

public class SetTradePasswordActivity extends BaseActivity{
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.et_first_password)
    EditText et_first_password;
    @BindView(R.id.ib_first_look)
    ImageButton ib_first_look;
    @BindView(R.id.rl_entering)
    RelativeLayout rlEntering;
    @BindView(R.id.et_second_password)
    EditText et_second_password;
    @BindView(R.id.ib_second_look)
    ImageButton ib_second_look;
    @BindView(R.id.rl_determine)
    RelativeLayout rlDetermine;
    @BindView(R.id.bt_next)
    Button bt_next;
    /**
     * True while the first field is masked. Each eye click flips it, so it must stay in step with
     * the transformation method actually applied to the field.
     */
    private boolean isHideFirst = true;
    private  boolean isHideSecond = true;
    /**
     * Holds the last parsed server reply; it is overwritten on each submission.
     */
    private AddProceedBean addProceedBean;
    /**
     * Captured when next is clicked, so edits made during the request do not change what was sent.
     */
    private String firstPassword = "";
    private String secondPassword = "";
    private String verifiedstatus;//判断是否实名认证
    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_trading_password;
    }

    //初始化数据
    @Override
    public void init() {
        initView();
        Intent intent = getIntent();
        String photo = intent.getStringExtra("photo");
        verifiedstatus = intent.getStringExtra("verifiedstatus");

        // When the extra is "0", this opens ChangNumberActivity with context 2 and an empty num
        // and finishes this screen. The listeners below are still attached while it closes.
        if (photo.equals("0")){
            Intent intent1 = new Intent(this, ChangNumberActivity.class);
            intent1.putExtra("context",2);
            intent1.putExtra("num", "");
            startActivity(intent1);
            finish();
        }
        Listener();//点击事件

    }

    private void Listener() {
        //眼睛输入密码
        ib_first_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the plain text and
                // PasswordTransformationMethod masks it. Replacing the method can move the cursor,
                // which is why it is moved to the end afterwards.
                if (isHideFirst) {
                    //第一步:点击之后更换密码可见按钮图标
                    ib_first_look.setImageResource(R.drawable.icon_xianshixinxi);
                    //第二步:将输入密码框设置可见
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_first_password.setTransformationMethod(method1);
                    //第三步:记录切换后的状态
                    isHideFirst = false;
                } else {
                    //第一步:点击之后更换密码可见按钮图标
                    ib_first_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    //第二步:将输入密码框设置不可见
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_first_password.setTransformationMethod(method);
                    //第三步:记录切换后的状态
                    isHideFirst = true;
                }
                //将光标放置在文本末端
                int index = et_first_password.getText().toString().length();
                // The index equals the text length, for example 6 for a six-character entry, which
                // places the cursor after the last character.
                et_first_password.setSelection(index);
            }
        });
        //眼睛确定密码
        ib_second_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses a separate flag, so the two fields toggle their visibility independently.
                if (isHideSecond) {
                    //第一步:点击之后更换密码可见按钮图标
                    ib_second_look.setImageResource(R.drawable.icon_xianshixinxi);
                    //第二步:将确定密码框设置可见
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method1);
                    //第三步:记录切换后的状态
                    isHideSecond = false;
                } else {
                    //第一步:点击之后更换密码可见按钮图标
                    ib_second_look.setImageResource(R.drawable.icon_buxianshixinxi);
                    //第二步:将确定密码框设置不可见
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_second_password.setTransformationMethod(method);
                    //第三步:记录切换后的状态
                    isHideSecond= true;
                }
                //将光标放置在文本末端
                int index = et_second_password.getText().toString().length();
                et_second_password.setSelection(index);
            }
        });
        //点击下一步
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both entries are passed as typed to Api.getGenerateAddr to form the request
                // parameters.
                firstPassword = et_first_password.getText().toString();
                secondPassword = et_second_password.getText().toString();
                // Disabling the button and showing the normal background block a second submission
                // while this request is pending. Every path below except success restores the
                // enabled selector.
                bt_next.setEnabled(false);
                bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_normal));
                Toast.makeText(getApplicationContext(),"正在提交...",Toast.LENGTH_SHORT).show();
                //获取本地存储token
                SharedPrefsUtil.getValue(context,"token","");
                //点击下一步按钮，发送网络请求
                manager.httpPost("https://exchange.example/api/wallet/generate-addr", Api.getGenerateAddr(firstPassword,secondPassword), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        //解析json字符串
                        addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                        // Gson yields null for an empty body, and in that case the button is
                        // re-enabled without showing a message.
                        if (addProceedBean==null){
                            bt_next.setEnabled(true);
                            bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_selector));
                        }else {
                            // On success the returned ex_access_token is saved and the server
                            // message is shown. The button stays disabled because the screen then
                            // closes.
                            if (code==200){
                                //把token存入本地
                                SharedPrefsUtil.putValue(context,"otctoken",addProceedBean.getData().getEx_access_token());
                                Toast.makeText(SetTradePasswordActivity.this,addProceedBean.getMessage(),Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }else {
                                //网络请求失败的提示信息
                                Toast.makeText(SetTradePasswordActivity.this,addProceedBean.getMessage(),Toast.LENGTH_SHORT).show();
                                bt_next.setEnabled(true);
                                bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_selector));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On a transport failure the error text is shown as given, and the button
                        // is restored.
                        Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                        bt_next.setEnabled(true);
                        bt_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.backups_button_selector));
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
    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.set_exchange_pst);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition runs right after finish, so the pre_in/pre_out animations
        // replace the default exit transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

}
