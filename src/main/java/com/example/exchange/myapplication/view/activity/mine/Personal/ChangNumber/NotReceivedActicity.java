/*
 * Shows a help page for users who did not get a verification code, in a WebView with JavaScript
 * enabled. init sets up the title bar first and then loads the page. Links tapped in the page load
 * in the same view, and both the title-bar back button and system back leave with the reverse
 * slide animation.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;

public class NotReceivedActicity extends BaseActivity {


    @BindView(R.id.finish_img)
    ImageButton bt_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.web)
    WebView webv;
    @BindView(R.id.activity_not_received_acticity)
    LinearLayout activityNotReceivedActicity;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_not_received_acticity;
    }

    @Override
    public void init() {

         initView();
        initWeb();

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void initView() {
        bt_back.setVisibility(View.VISIBLE);
        // The title is a fixed string rather than a string resource.
        mV_title.setText("收不到验证码");
    }
             private void  initWeb(){
               webv.getSettings().setJavaScriptEnabled(true);
               webv.loadUrl("https://ex2.exchange-backend.example//article/index?id=11");
               webv.setWebViewClient(new WebViewClient(){
                   @Override
                   public boolean shouldOverrideUrlLoading(WebView view, String url) {
                       view.loadUrl(url);
                       return true;
                   }
               });

             }



    @Override
    public void onBackPressed() {
        // Finishes explicitly and plays the reverse animation, the same exit the other screens in
        // this package use.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
