/*
 * Shows a fixed explanatory web page in a WebView with JavaScript and zoom enabled, keeping link
 * clicks inside the same view. init finds the views by id, wires the back button to onBackPressed
 * and then loads the page. Leaving finishes the activity with a custom transition.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;

/**
 * 入账说明
 */

public class StatementOfReceiptActivity extends BaseActivity {
    private ImageButton bt_back;
    private TextView mV_title;
    private WebView webv;

    @Override
    public void init() {
        bt_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        webv = (WebView) findViewById(R.id.web);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bt_back.setVisibility(View.VISIBLE);

        mV_title.setText(R.string.Statement_of_receipt);
        webv.getSettings().setJavaScriptEnabled(true);
        // Zoom support with built-in controls lets the user pinch to zoom, while the wide viewport
        // and single-column layout fit the text to the screen width.
        webv.getSettings().setSupportZoom(true);
        webv.getSettings().setBuiltInZoomControls(true);
        webv.getSettings().setUseWideViewPort(true);
        webv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webv.getSettings().setJavaScriptEnabled(true);
        webv.loadUrl("https://www.site.example/article/index?id=23");
        webv.setWebViewClient(new WebViewClient() {
            // Returning true marks the navigation as handled here, so links do not open in an
            // external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }

        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_statement_of_receipt;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // This runs after finish so the exit uses these animations, the same pair KgfActivity
        // uses.
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
