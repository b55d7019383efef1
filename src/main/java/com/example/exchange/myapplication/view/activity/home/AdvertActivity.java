/*
 * Opens the web address passed in the "web" intent extra and shows it in a full-width WebView
 * below a titled bar. Links clicked inside the page load in the same WebView. Leaving the screen
 * by the back key or the top button plays a reverse transition.
 */
package com.example.exchange.myapplication.view.activity.home;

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

public class AdvertActivity extends BaseActivity {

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
        viewTitle.setText(getString(R.string.app_name));
        String web = getIntent().getStringExtra("web");
        iw.getSettings().setUseWideViewPort(true);
        iw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        iw.getSettings().setJavaScriptEnabled(true);
        iw.getSettings().setDomStorageEnabled(true);
        iw.getSettings().setLoadWithOverviewMode(true);
        iw.loadUrl(web);
        // Loading the URL here and returning true keeps every navigation inside this view instead
        // of handing it to another app.
        iw.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's native resources once the activity is being torn down.
        iw.destroy();

    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition replaces the default exit animation with the pre_in and
        // pre_out pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_advert;
    }


    @OnClick(R.id.finish_img)
    public void onViewClicked() {
        // Routes the top button through onBackPressed, so it gets the same closing animation as
        // the back key.
        onBackPressed();
    }

}
