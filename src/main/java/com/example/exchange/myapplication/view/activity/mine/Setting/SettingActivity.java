/*
 * Hosts the settings list: logout, cache size and clearing, language and currency screens, and a
 * day/night switch. Most views are found by id inside init(). The two watch-mode views are bound
 * by ButterKnife annotations. The day/night state lives in the "watch_mode" preference ("1" for
 * day, "2" after switching to night). On every toggle this screen writes the new value, applies it
 * through AppCompatDelegate, and restarts MainActivity. Logout clears the stored and in-memory
 * token before going back to MainActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.Setting;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.utils.DataCleanManager;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

public class SettingActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mV_title;
    private RelativeLayout mRl_clean_up_caching;
    private TextView mTv_clear;
    private TextView down;
    private int FIRST_IN = 1;

    @BindView(R.id.iv_watch_mode)
    ImageView ivWatchMode;
    @BindView(R.id.tv_watch_mode)
    TextView tvWatchMode;
    /**
     * Snapshot of the "watch_mode" preference taken in init(). The toggle reads it to decide the
     * direction, and this screen then finishes, so the field is never updated in place.
     */
    String watch_mode="1";
    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    public void init() {

        down = (TextView) findViewById(R.id.down);
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        mRl_clean_up_caching = (RelativeLayout) findViewById(R.id.rl_clean_up_caching);
        RelativeLayout LoginOut= (RelativeLayout) findViewById(R.id.rl_exit_login);
        RelativeLayout Rl_change= (RelativeLayout) findViewById(R.id.rl_change_la);
        mTv_clear = (TextView) findViewById(R.id.tv_caching);
        watch_mode= SharedPrefsUtil.getValue(context,"watch_mode","1");
        // Only "1" means day mode. Any other stored value, such as "2", shows the night text and
        // the closed switch.
        if (watch_mode.equals("1")){
            tvWatchMode.setText(getResources().getString(R.string.Daytime_mode));
            ivWatchMode.setImageDrawable(getResources().getDrawable(R.drawable.switch_open));
        }else {
            tvWatchMode.setText(getResources().getString(R.string.Night_mode));
            ivWatchMode.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
        }
        LoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the saved token and email and the global Api.token. Code that checks
                // Api.token for an empty string, such as the security screen, then treats the user
                // as logged out.
                SharedPrefsUtil.putValue(context,"token","");
                SharedPrefsUtil.putValue(context,"mine_email","");;
                Api.token="";
                finish();
                // Starts MainActivity without task flags, after this screen has been asked to
                // finish.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.setted);
        // getTotalCacheSize can throw, so the exception is caught and printed. The text then keeps
        // its layout value instead of crashing init().
        try {
            mTv_clear.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRl_clean_up_caching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache and then measures it again, so the label shows the size left
                // after clearing rather than a guessed zero.
                DataCleanManager.clearAllCache(getApplicationContext());
                try {
                    mTv_clear.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ChangeLanguageActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                
            }
        });

        findViewById(R.id.rl_change_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ChangeCoinActivity.class));
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

            }
        });
        ivWatchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on the value read in init(). For example, a stored "1" writes "2",
                // shows the night text and the closed switch, and sets MODE_NIGHT_YES. It then
                // starts MainActivity and finishes this screen, so the next visit reads "2" and
                // toggles back to "1".
                if (watch_mode.equals("1")) {
                    SharedPrefsUtil.putValue(context, "watch_mode", "2");
                    tvWatchMode.setText(getResources().getString(R.string.Night_mode));
                    ivWatchMode.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.Switched_to) + getResources().getString(R.string.Night_mode), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    SharedPrefsUtil.putValue(context, "watch_mode", "1");
                    tvWatchMode.setText(getResources().getString(R.string.Daytime_mode));
                    ivWatchMode.setImageDrawable(getResources().getDrawable(R.drawable.switch_open));
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.Switched_to) + getResources().getString(R.string.Daytime_mode), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }

            }
        });


    }

}
