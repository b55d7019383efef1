/*
 * Shows a launch image for a fixed 3000 ms while two background posts run. One fetches member info
 * into Api's static ID, Name and head fields, and clears the saved token when the server returns
 * none. The other fetches the websocket URL into Api.WEBSOCKETURL. Setup also resets the saved
 * main-tab index, sets the status bar, and picks day or night mode from the "watch_mode"
 * preference. The timer does not wait for either request, so MainActivity can start before these
 * Api fields are filled.
 */
package com.example.exchange.myapplication.view.activity;

import android.os.Handler;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.constant.Constant;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.InitInfoBean;
import com.example.exchange.myapplication.model.bean.TokenBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.lauch_screen)
    ImageView lauchScreen;
    /**
     * Created during construction on the main thread, so openMain runs on the UI thread.
     */
    private Handler handler = new Handler();


    /**
     * Splash display time in milliseconds, counted from init.
     */
    private static final int SHOW_TIME_MIN = 3000;
    private TokenBean tokenBean;
    private InitInfoBean initInfoBean;

    /**
     * Runs once when the timer fires. It starts MainActivity and finishes the splash, so back from
     * the main screen does not return here.
     */
    private Runnable  openMain= new Runnable() {
        @Override
        public void run() {
            startActive();
            SplashActivity.this.finish();

        }
    };



    @Override
    public void init() {
                                          //初始化任务
        initTask();
        //初始化状态栏
        initStatuBar();
        /**
         * 用户
         */
        initUser();
        /**
         * WEBSOCKETURL
         */
        initWEBSOCKETURL();

        initMainTabSelectedPosition();
        //watch_mode
        if(SharedPrefsUtil.getValue(context, "watch_mode", "1").equals("1")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }


    }

    private void initTask() {
        // The timer starts before the requests are sent and is independent of their outcome.
        handler.postDelayed(openMain, SHOW_TIME_MIN);
    }

    private void initStatuBar() {

        getWindow().setStatusBarColor(Constant.COLOR_STATUBAR);
        // The full-screen flag hides the status bar while the splash is visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    public void initUser() {

         manager.httpPost("https://api.exchange.example/api/member/info", Api.getUserInformation(),new IRequestCallback() {
             @Override public void onSuccess(int code,String Response) {

                 Gson gson=new Gson();
                 if (code==200) {
                     tokenBean = gson.fromJson(Response, TokenBean.class);
                     Api.ID = tokenBean.getData().getId();
                     Api.Name = tokenBean.getData().getNickname();
                     Api.head = tokenBean.getData().getHead_portrait();
                     // A null or empty token in the member info clears the token in memory and in
                     // preferences, so later screens see a logged-out state.
                     if (tokenBean.getData().getAccess_token() == null || tokenBean.getData().getAccess_token().equals("")) {
                         Api.token = "";
                         SharedPrefsUtil.putValue(context, "token", "");
                     }
                 }else{
                     JSON.parseObject(Response).getString("msg");
                 }
             }

             @Override
             public void onFailure(String error) {

                 // The error toast is prefixed with the class name and a source position read from
                 // the current stack frame.
                 Toast.makeText(context, "SplashActivity"+new Throwable().getStackTrace()[0].getLineNumber()+":"+error, Toast.LENGTH_SHORT).show();
             }
         });
    }
    private void initWEBSOCKETURL() {
        manager.httpPost("https://api.exchange.example/api/init/info", Api.getInitInfo(),new IRequestCallback() {

            @Override
            public void onSuccess(int code,String Response) {

                // The reply is parsed regardless of status. The websocket URL changes only on code
                // 200; otherwise Api.WEBSOCKETURL keeps its previous value.
                initInfoBean = gson.fromJson(Response,InitInfoBean.class);

                if (code==200) {
                    Api.WEBSOCKETURL = initInfoBean.getData().getVia_websocket_url();
                }

            }

            @Override
            public void onFailure(String error) {

                Toast.makeText(context, "SplashActivity" +new Throwable().getStackTrace()[0].getLineNumber()+":"+ error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initMainTabSelectedPosition() {
        // Writes 0 under "selecteds", the same key LoginActivity resets after a successful login.
        SharedPrefsUtil.putValue(this, "selecteds", 0);

    }

    private void startActive() {

        // Starts MainActivity through utilcode's ActivityUtils, using this splash as the context.
        ActivityUtils.startActivity(this,MainActivity.class);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

}
