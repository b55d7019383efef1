/*
 * Keeps AboutCompanyActivity's layout, back button and WebView setup, and overrides only the page
 * title resource and the loaded address.
 */
package com.example.exchange.myapplication.view.activity.mine.About;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;

/**
 * Privacy policy page: shows Api.Privacy_Policy in a WebView.
 */
public class PrivacyPolicyActivity extends AboutCompanyActivity {

    @Override
    int getPageTitle() {
        return R.string.proP;
    }

    @Override
    String getPageUrl() {
        return Api.Privacy_Policy;
    }
}
