/*
 * Shows the recommendation share page in a WebView, with the session token, platform and language
 * appended as query parameters. Navigation stays inside the WebView. Links to other hosts load
 * exactly as given. Links on the share page's own host are rebuilt, so each request carries the
 * current session parameters again.
 */
package com.example.exchange.myapplication.view.activity.mine;

import android.net.Uri;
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
import com.example.exchange.myapplication.constant.Api;

public class MyRecommend extends BaseActivity {

    private String pageUrl;
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iw)
    WebView iw;

    @Override
    public void init() {
        viewTitle.setText(getString(R.string.My_Recommend));
        finishImg.setVisibility(View.VISIBLE);
        iw.getSettings().setUseWideViewPort(true);
        iw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        iw.getSettings().setJavaScriptEnabled(true);
        iw.getSettings().setDomStorageEnabled(true);
        iw.getSettings().setLoadWithOverviewMode(true);
        // website is used only to extract the host that later links are compared against; the URL
        // loaded below is built the same way.
        final String website = "https://ex2.sample-exchange.example//share/share.html?access_token=" + Api.token + "&os=android&language=" + Api.language;
        final String shareHost = Uri.parse(website).getHost();
        iw.loadUrl("https://ex2.sample-exchange.example//share/share.html?access_token=" + Api.token + "&os=android&language=" + Api.language);
        iw.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // The host comparison ignores case, and a clicked URL with no host also takes this
                // branch, because equalsIgnoreCase(null) returns false.
                if (shareHost == null || !shareHost.equalsIgnoreCase(host)) {
                    view.loadUrl(url);
                    return true;
                }
                // Reload the target page with the session parameters appended
                String[] split = url.split("\\?");
                // Keeps everything before the first '?' and drops any query the link had; for
                // example, path.html?x=1 becomes path.html, and a link with no '?' is kept whole.
                pageUrl = split[0];
                view.loadUrl(pageUrl + "?access_token=" + Api.token + "&os=android&language=" + Api.language);
                return true;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_myrecommend;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        // Unlike the back key, the top button closes the screen without the custom transition.
        finish();
    }
}
