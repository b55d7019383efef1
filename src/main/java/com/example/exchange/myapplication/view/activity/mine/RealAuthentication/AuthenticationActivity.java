/*
 * Shows the real-name authentication hub, where a signed-in user sees personal and merchant
 * verification status and taps through to the matching screen. init checks for a token first.
 * Without one it hands off to login and closes; otherwise it sets the title, requests member info
 * and wires the click handlers. The response fills four status fields that the click handlers
 * read, so taps made before it arrives act on the defaults: personal level 0 and an empty merchant
 * status. Merchant verification unlocks only at personal level 2 or more.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.TokenBean;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication.BusinessAuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication.HasBusinessAuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication.HasRealAuthenticationAcitivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication.RealAuthenticationAcitivity;
import com.google.gson.Gson;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finish_img;
    @BindView(R.id.view_title)
    TextView view_title;
    @BindView(R.id.rl_person)
    RelativeLayout rl_person;
    @BindView(R.id.rl_Business)
    RelativeLayout rl_Business;
    @BindView(R.id.tv_person_status)
    TextView tv_person_status;
    @BindView(R.id.tv_Business_status)
    TextView tv_Business_status;
    /**
     * Holds the last parsed member-info response and is replaced on each parsed reply.
     */
    private TokenBean tokenBean;
    /**
     * Personal verification level from the server: 0 sends a tap to the application form, any
     * other value to the status page, and 2 or more unlocks merchant verification.
     */
    private int verifiedstatus=0;
    private String verifiedmsg="";
    /**
     * The merchant status stays a string, and only the exact value "0" counts as not yet applied,
     * so the empty default routes to the status page.
     */
    private String verifiedBusstatus="";
    private String verifiedBusmsg="";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_real_authentication;
    }

    @Override
    public void init() {
        // An empty token means there is no session: Api.loginIn is called and this screen closes
        // without binding listeners or loading data.
        if(Api.token.equals("")){
            Api.loginIn(AuthenticationActivity.this);
            AuthenticationActivity.this.finish();
            AuthenticationActivity.this.overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        }else {
            initView();
            initDate();
            Listener();
        }
    }

    private void Listener() {
        rl_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at level 0, which is also the value before the response arrives, the
                // tap opens the form; at level 1 it opens the status page with its message and
                // level 1.
                if(verifiedstatus==0){
                    Intent intent=new Intent(getApplicationContext(), RealAuthenticationAcitivity.class);
                    startActivity(intent);
                    // Closing here means that going back from the next screen skips this hub.
                    finish();
                }else{
                    Intent intent=new Intent(getApplicationContext(), HasRealAuthenticationAcitivity.class);
                    intent.putExtra("verifiedmsg",verifiedmsg);
                    intent.putExtra("verifiedstatus",verifiedstatus);
                    startActivity(intent);
                    finish();
                }
                overridePendingTransition(R.anim.next_in_anim,R.anim.next_out_anim);
            }
        });
        rl_Business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Levels 0 and 1 only show a toast and stay on this screen, so no transition runs.
                if(verifiedstatus<2){
                    Toast.makeText(getApplicationContext(),getString(R.string.Authentication_by_real_name_please),Toast.LENGTH_SHORT).show();
                }else{
                    // Example: at level 2 with merchant status "0" the tap opens the merchant
                    // form; with "1" it opens the status page carrying that string and its
                    // message.
                    if(verifiedBusstatus.equals("0")){
                        Intent intent=new Intent(getApplicationContext(), BusinessAuthenticationActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent=new Intent(getApplicationContext(), HasBusinessAuthenticationActivity.class);
                        intent.putExtra("verifiedBusmsg",verifiedBusmsg);
                        intent.putExtra("verifiedBusstatus",verifiedBusstatus);
                        startActivity(intent);
                        finish();
                    }
                    overridePendingTransition(R.anim.next_in_anim,R.anim.next_out_anim);

                }


            }
        });
        finish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        finish_img.setVisibility(View.VISIBLE);
        view_title.setText(getString(R.string.RealNameAuthentication));
    }

    private void initDate() {
        // The post is asynchronous, and the fields and labels change only inside the callback.
        manager.httpPost("https://api.exchange.example/api/member/info",Api.getUserInformation(),new IRequestCallback(){
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson=new Gson();
                // A null parse result is ignored and leaves the earlier values and labels in
                // place.
                tokenBean = gson.fromJson(Response,TokenBean.class);
                if(tokenBean!=null){
                    // Only code 200 copies the statuses; any other code shows the server message
                    // and keeps the earlier state.
                    if(code==200){
                        verifiedstatus=tokenBean.getData().getVerified_status();
                        verifiedmsg=tokenBean.getData().getVerified_status_msg();
                        verifiedBusstatus=tokenBean.getData().getOtc_merchant();
                        verifiedBusmsg=tokenBean.getData().getOtc_merchant_msg();
                        tv_person_status.setText(verifiedmsg);
                        // The merchant label follows the same level-2 gate as the click handler,
                        // so lower levels show the same prompt as the toast.
                        if(verifiedstatus>=2){
                            tv_Business_status.setText(verifiedBusmsg);
                        }else {
                            tv_Business_status.setText(getString(R.string.Authentication_by_real_name_please));
                        }

                    }else {
                        Toast.makeText(getApplicationContext(),tokenBean.getMessage(),Toast.LENGTH_LONG).show();
                    }

                }
            }
            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The reverse animation mirrors the forward one used when this screen opens the others.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim,R.anim.pre_out_anim);
    }
}
