/*
 * Shows a web page whose address arrives in the "web" intent extra, inside a WebView that keeps
 * link clicks in the same view. init relies on the ButterKnife fields already being bound when it
 * runs. finish_img closes the screen through both the listener set in init and the bound
 * onViewClicked. onDestroy releases the WebView, and back navigation finishes with a custom
 * transition.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;

public class KgfActivity extends BaseActivity {


    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iw)
    WebView iw;
    @BindView(R.id.activity_advert)
    LinearLayout activityAdvert;

    @Override
    public void init() {
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(getString(R.string.kgf));
        String web = getIntent().getStringExtra("web");
        // A wide viewport with overview mode zooms the page out to fit the screen width.
        // JavaScript and DOM storage are on for pages that need scripts and local storage.
        iw.getSettings().setUseWideViewPort(true);
        iw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        iw.getSettings().setJavaScriptEnabled(true);
        iw.getSettings().setDomStorageEnabled(true);
        iw.getSettings().setLoadWithOverviewMode(true);
        iw.loadUrl(web);
        iw.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here tells the WebView the app has handled the
            // navigation, so clicked links do not leave this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }

        });
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it stops loading and frees its
        // resources when the screen goes away.
        iw.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // This runs after finish so the exit uses these two animations instead of the default
        // transition.
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_advert;
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        finish();
    }
}
