/*
 * Same screen as AboutCompanyActivity with its own title resource and address; layout, back
 * handling and WebView settings are all inherited.
 */
package com.example.exchange.myapplication.view.activity.mine.About;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;

/**
 * User agreement page: shows Api.User_Protocol in a WebView.
 */
public class UserProtocolActivity extends AboutCompanyActivity {

    @Override
    int getPageTitle() {
        return R.string.userAgree;
    }

    @Override
    String getPageUrl() {
        return Api.User_Protocol;
    }
}
