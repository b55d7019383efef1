/*
 * Switches the app between Chinese and English and persists the choice under the "langage" key.
 * init() reads the stored code ("zh_cn" or "en_us") to mark the current language with a check icon
 * and to disable its row. Each row applies the locale through changeAppLanguage, saves the code,
 * and copies it into the global Api.language. It then restarts MainActivity in a cleared task, so
 * every screen reloads its text in the new language.
 */
package com.example.exchange.myapplication.view.activity.mine.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

import java.util.Locale;

public class ChangeLanguageActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mV_title;

    private ImageView mIv_chinese;
    private ImageView mIv_English;
    private RelativeLayout mRl_chinese;
    private RelativeLayout mRl_English;

    /**
     * Holds the language code read in init(). It defaults to "zh_cn".
     */
    private String value = "zh_cn";

    private ListView mlv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_language;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
        finish();
    }

    @Override
    public void init() {
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        mlv = (ListView) findViewById(R.id.lv);
        mRl_chinese = (RelativeLayout) findViewById(R.id.rl_chinese);
        mRl_English = (RelativeLayout) findViewById(R.id.rl_English);
        mIv_chinese = (ImageView) findViewById(R.id.iv_select_chinese);
        mIv_English = (ImageView) findViewById(R.id.iv_select_english);

        mIb_back.setVisibility(View.VISIBLE);

        mV_title.setText(R.string.moreLang);

        // A missing preference reads as "zh_cn".
        value = SharedPrefsUtil.getValue(context, "langage", "zh_cn");

        // Only "en_us" counts as English. Every other value, including an unknown code, falls to
        // the Chinese branch, so one of the two rows is always disabled.
        if (value.equals("en_us")) {
            mIv_chinese.setVisibility(View.GONE);
            mIv_English.setVisibility(View.VISIBLE);
            mRl_chinese.setEnabled(true);
            mRl_English.setEnabled(false);
        } else {
            mIv_chinese.setVisibility(View.VISIBLE);
            mIv_English.setVisibility(View.GONE);
            mRl_chinese.setEnabled(false);
            mRl_English.setEnabled(true);
        }


        mRl_chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The locale is applied first, then the code is saved and Api.language is set.
                // This keeps the stored value and the in-memory global in agreement before the
                // restart.
                changeAppLanguage(Locale.CHINESE);
                SharedPrefsUtil.putValue(context, "langage", "zh_cn");//储存设置语言
                Api.language = "zh_cn";
                Toast.makeText(context, R.string.change_langage, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // Clearing the task forces MainActivity and everything after it to be rebuilt, so
                // they pick up the new locale instead of keeping old strings.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                mRl_chinese.setEnabled(false);
                mRl_English.setEnabled(true);

            }
        });

        mRl_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // English counterpart of the Chinese handler: it stores "en_us" in both places
                // before restarting.
                changeAppLanguage(Locale.ENGLISH);
                SharedPrefsUtil.putValue(context, "langage", "en_us");//储存设置语言
                Api.language = "en_us";
                Toast.makeText(context, R.string.change_langage, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                mRl_chinese.setEnabled(true);
                mRl_English.setEnabled(false);


            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }




}
