/*
 * Lets the user enter a new phone number and confirm it with a code typed into a popup. init reads
 * the current number and a caller code from the launching intent. It then wires a watcher that
 * enables the change button once the text passes 10 characters. A click with exactly 11 characters
 * stores the number in the static mNumber and opens the popup, whose code view posts the number
 * and the entered code to the server when input completes. The server's reply code picks what
 * happens next: trade-password setup, the phone number screen, or a toast.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.TimeButton;
import com.example.exchange.myapplication.custom.VerifyCodeView;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.BindMobileVarcodeBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

/**
 * Fields marked with BindView are filled in by ChangNumberActivity_ViewBinding; mEd_number is not
 * among them and is looked up in initView instead.
 */
public class ChangNumberActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.bt_change)
    Button mBt_change;
    /**
     * Static and public, so other classes can read it without a reference to this activity;
     * initView assigns it again on each init.
     */
    public static EditText mEd_number;
    /**
     * Holds the last number that passed the 11-character check on the change button; it is a
     * single space until then.
     */
    public static String mNumber = " ";
    /**
     * Latest text of the number field, captured in onTextChanged and read both by afterTextChanged
     * and by the change button's click handler.
     */
    private CharSequence inputText;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.activity_chang_number)
    RelativeLayout activity_chang_number;
    /**
     * Parsed reply of the most recent bind request, kept in the field after onSuccess returns.
     */
    private BindMobileVarcodeBean bindMobileVarcodeBean;
    private int code = 0;
    final IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    /**
     * Replaced in initView by the "num" extra, which is null when the extra is absent; an empty
     * string selects the binding title.
     */
    private String num = "123";
    private Intent intent;
    private String verifiedStatus;
    private String str="";
    /**
     * Caller code from the "context" extra, 0 when absent; only the value 2 sends a successful
     * bind on to trade-password setup.
     */
    private int from =0;
    /**
     * Content of the verification popup; initPw inflates a new one on each call, so every accepted
     * click builds a fresh popup.
     */
    private View view;



    /**
     * initView must run first, because initListener attaches the watcher to mEd_number, which
     * initView looks up.
     */
    @Override
    public void init() {
        initView();
        initListener();

    }
     private void initListener() {
         mEd_number.addTextChangedListener(new TextWatcher() {

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {//判断输入的个数
                 inputText = s;

             }

             @Override
             public void afterTextChanged(Editable s) {
                 // Over 10 characters enables the button with the selector background, so an
                 // 11-character entry enables it and a 10-character one leaves it disabled with
                 // the normal background.
                 if (inputText.length() > 10) {

                     mBt_change.setEnabled(true);
                     mBt_change.setBackgroundDrawable(resources.getDrawable(R.drawable.backups_button_selector));
                 } else {
                     mBt_change.setEnabled(false);
                     mBt_change.setBackgroundDrawable(resources.getDrawable(R.drawable.backups_button_normal));

                 }
             }
         });

         //返回键
         mIb_back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });
         //变更号码按钮
         mBt_change.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Only exactly 11 characters goes on to the popup; fewer shows the NumberJudge
                 // toast, and more than 11 does nothing on click.
                 if (inputText.length() < 11) {
                     Toast.makeText(getApplicationContext(), R.string.NumberJudge, Toast.LENGTH_SHORT).show();
                 } else if (inputText.length() == 11) {
                     // Read from the field as a String, so the stored value does not follow later
                     // edits the way the live Editable would.
                     mNumber = mEd_number.getText().toString();
                     // 更换手机号
                     initPw(mNumber);
                 }

             }
         });


     }
   private void initView() {
       verifiedStatus=SharedPrefsUtil.getValue(context,"verifiedstatus","0");
       mEd_number = (EditText) findViewById(R.id.et_new_number);
       Intent intent = getIntent();
       num = intent.getStringExtra("num");
       from = intent.getIntExtra("context",0);
       // A null num also fails this check, so a launch without the extra (as PhoneNumberActivity
       // does) shows the modify title and stores the numchange text under "changephone".
       if ("".equals(num)) {
           mV_title.setText(R.string.bindingPhoneNumber);
           SharedPrefsUtil.putValue(context,"changephone", getString(R.string.numfirstchange));
       }else{
           mV_title.setText(R.string.ModifyPhoneNumber);
           SharedPrefsUtil.putValue(context,"changephone", getString(R.string.numchange));
       }
       mIb_back.setVisibility(View.VISIBLE);

   }
   /**
    * Finishes explicitly and plays the reverse slide animation; the title-bar back button goes
    * through here too.
    */
   @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
    /**
     * Finds the popup's views at once but creates and shows the window in a posted Runnable, which
     * runs on the main looper after the current click handling returns. The parameter num, not the
     * field, is what gets sent and displayed.
     */
    private void initPw(String num) {
        view = View.inflate(this, R.layout.popup_verification_number, null);
          final ImageButton close = (ImageButton) view.findViewById(R.id.ib_verification_close);
          final  Button not_received = (Button) view.findViewById(R.id.bt_not_received);
        TextView tv_send_to = (TextView) view.findViewById(R.id.tv_send_to);
        final TimeButton obtain = (TimeButton) view.findViewById(R.id.bt_obtain);
        final VerifyCodeView verifyCodeView = (VerifyCodeView) view.findViewById(R.id.bg_verfyCodeView);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Fills the screen and takes focus, so key input goes to the code view inside it.
                final PopupWindow window = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_chang_number, Gravity.CENTER, 0, 0);

                Log.e("TAG-----", "OK");
                // Dims the activity behind the popup to half brightness; the dismiss listener
                // restores it to 1, so any way of closing the popup undoes the dim.
                DimbgUtils.dimBackground(context, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(context, 1f);
                    }
                });
                SharedPrefsUtil.putValue(context,"vode","change");
                obtain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
                not_received.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                        // Opens the help page on top without dismissing the popup.
                        startActivity(new Intent(getApplicationContext(), NotReceivedActicity.class));
                    }
                });

                // Sends the bind request with num and the code currently in the view once the view
                // reports that input is complete.
                verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
                    @Override
                    public void inputComplete() {
                        // 提交验证码绑定手机号
                        reqequestManager.httpPost("https://ex2.exchange-backend.example/api/member/bind-mobile-varcode",
                                Api.getBindMobileVarcode(num, verifyCodeView.getEditContent()), new IRequestCallback() {
                                    @Override
                                    public void onSuccess(int code, String Response) {
                                        Gson gson = new Gson();
                                        bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                        // A null parse, as Gson gives for an empty reply, ends
                                        // here with no toast and no navigation.
                                        if (bindMobileVarcodeBean != null) {
                                            // This code is the callback's parameter, which shadows
                                            // the field; the branches below compare the server's
                                            // code taken from the bean.
                                            code = bindMobileVarcodeBean.getCode();
                                            if (code == 200) {

                                                 // from == 2 continues to trade-password setup with
                                                 // "photo" set to "1". Any other value opens the
                                                 // phone number screen.
                                                 if(from==2){
                                                     Intent intent= new Intent(ChangNumberActivity.this, SetTradePasswordActivity.class);
                                                     intent.putExtra("photo", "1");
                                                     startActivity(intent);
                                                     finish();
                                                }else{
                                                     Log.e("tag","已收到验证码，验证手机号");
                                                     startActivity(new Intent(getApplicationContext(), PhoneNumberActivity.class));
                                                     finish();

                                                 }


                                              } else if (code == 201) {
                                                // 201 ends on the phone number screen, the same as a
                                                // 200 without from == 2.
                                                startActivity(new Intent(getApplicationContext(), PhoneNumberActivity.class));
                                                finish();
                                            } else if (code == 501) {
                                                // 501 shows the Authenticationerror message and
                                                // leaves the popup open.
                                                Toast.makeText(getApplicationContext(), R.string.Authenticationerror, Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Any other code is shown as its bare number, e.g. a
                                                // reply code of 400 shows "400".
                                                Toast.makeText(getApplicationContext(), code + "", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                        }

                                    @Override
                                    public void onFailure(String error) {
                                        // A transport failure shows a fixed message; the popup
                                        // stays open.
                                        Toast.makeText(context, "获取验证码失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }

                    @Override
                    public void invalidContent() {
                    }
                });
                // The second line shows the number that was passed in, below the sent-code
                // message.
                tv_send_to.setText(getString(R.string.TheVerificationCodeHasBeenSent) + "\n" + num);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chang_number;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
