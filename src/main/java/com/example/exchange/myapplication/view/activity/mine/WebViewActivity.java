/*
 * Loads a web page for the googletitle screen by appending the session token to a fixed URL. The
 * WebView has JavaScript and DOM storage on, caching off, and no zoom or scrollbars. The activity
 * registers itself with the page under the name "android", so the page's script can call
 * go_back_usercenter to close the screen. The top button and the back key also close it.
 */
package com.example.exchange.myapplication.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.mWeb)
    WebView mWeb;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * The token is appended after "access_token=" when init runs, so the page gets whatever
     * Api.token holds at that moment.
     */
    private String url = "https://ex.sample-exchange.example/wap/google_code_open?access_token=";

    @Override
    @SuppressLint({"NewApi", "JavascriptInterface"})
    public void init() {
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(getString(R.string.googletitle));
        mWeb.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE fetches the page from the network on each load instead of reusing a cached
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setVerticalScrollBarEnabled(false);
        // Exposes this activity to page script as window.android; on API 17 and above, only
        // methods annotated with @JavascriptInterface can be called.
        mWeb.addJavascriptInterface(this, "android");
        // Remote debugging of the page's contents is switched on only when the application's flags
        // mark the build as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWeb.loadUrl(url + Api.token);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen closes here without any custom transition, unlike the other web screens.
        finish();
    }

    /**
     * Called from the page's JavaScript to close this screen.
     */
    @JavascriptInterface
    public void go_back_usercenter() {
        finish();
    }
}
