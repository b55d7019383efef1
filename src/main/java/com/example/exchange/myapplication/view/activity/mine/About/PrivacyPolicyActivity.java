package com.example.exchange.myapplication.view.activity.mine.About;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;

/**
 * Privacy policy page: shows Api.Privacy_Policy in a WebView.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    private ImageButton bt_back;
    private TextView mV_title;
    private WebView webv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_company;
    }

    @Override
    public void init() {
        bt_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        webv = (WebView) findViewById(R.id.web);
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.proP);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setWebViewClient(new WebViewClient());
        webv.loadUrl(Api.Privacy_Policy);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
