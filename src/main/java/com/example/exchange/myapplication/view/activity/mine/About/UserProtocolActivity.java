package com.example.exchange.myapplication.view.activity.mine.About;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;

/**
 * User agreement page: shows Api.User_Protocol in a WebView.
 */
public class UserProtocolActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton bt_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.web)
    WebView webv;
    @BindView(R.id.activity_about_company)
    LinearLayout activityAboutCompany;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_company;
    }

    @Override
    public void init() {
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.userAgree);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setWebViewClient(new WebViewClient());
        webv.loadUrl(Api.User_Protocol);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
