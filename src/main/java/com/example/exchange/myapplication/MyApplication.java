/*
 * Runs once per process at startup: it starts crash reporting, keeps the application as a static
 * Context, initialises the utility library, and restores the saved token and language into Api
 * before any screen reads them.
 */
package com.example.exchange.myapplication;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;
import java.util.Map;

/**
 * Application
 */

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before that.
     */
    private static Context instance;//全局变量，上下文
    public static Map<String,Long> map;
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        instance = this;
        //工具类中，初始化Context
        Utils.init(this);
        Api.token = SharedPrefsUtil.getValue(this, "token", "");
        // The language picked in ChangeLanguageActivity, applied as the picker applies it.
        String language = SharedPrefsUtil.getValue(this, "langage", "");
        // An empty value means no choice was saved, so the system locale and Api.language are left
        // as they are. Any value other than "en_us" selects Chinese; for example "zh_cn" gives
        // Locale.CHINESE.
        if (!language.equals("")) {
            Api.language = language;
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(language.equals("en_us") ? Locale.ENGLISH : Locale.CHINESE);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }

    }
    public static synchronized Context getInstance() {
        return instance;
    }
}
