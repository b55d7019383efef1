/*
 * Reuses the whole About page setup and changes only the title resource and the address the
 * WebView loads. Back handling and the exit animation are inherited from AboutCompanyActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.About;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;

/**
 * Service hotline page: shows Api.About_Phone in a WebView.
 */
public class AboutPhoneActivity extends AboutCompanyActivity {

    @Override
    int getPageTitle() {
        return R.string.CompanyProServiceHotlineile;
    }

    @Override
    String getPageUrl() {
        return Api.About_Phone;
    }
}
