/*
 * Sets up a title bar and a WebView through the getLayoutResource and init overrides. The title
 * and the address come from two package-private methods that subclasses override, so each About
 * page reuses this same layout and setup.
 */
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
 * Company profile page: shows Api.About_Company in a WebView. The other pages of About are this
 * screen with their own title and address.
 */
public class AboutCompanyActivity extends BaseActivity {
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
        // The back button is shown and routed to onBackPressed, so it gets the same exit animation
        // as the system back key.
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(getPageTitle());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // JavaScript is turned on for the loaded page. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to an outside browser.
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setWebViewClient(new WebViewClient());
        webv.loadUrl(getPageUrl());
    }

    /**
     * Returns a string resource id, not text; setText(int) resolves it.
     */
    int getPageTitle() {
        return R.string.CompanyProfile;
    }

    /**
     * Subclasses override this together with getPageTitle. Both are package-private, so only
     * classes in this package can change them.
     */
    String getPageUrl() {
        return Api.About_Company;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so this reverse transition replaces the default one
        // for the closing activity.
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
