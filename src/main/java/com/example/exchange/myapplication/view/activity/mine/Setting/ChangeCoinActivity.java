/*
 * Lets the user pick between two options stored as the string flag "Type_conversion" ("0" or "1").
 * A check icon marks the current choice, and the chosen row is disabled so it cannot be picked
 * twice. Picking the other row saves the new flag and restarts MainActivity in a fresh task, so
 * screens built from the old value are replaced.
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
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

public class ChangeCoinActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mV_title;

    private ImageView mIv_chinese;
    private ImageView mIv_English;
    private RelativeLayout mRl_chinese;
    private RelativeLayout mRl_English;

    /**
     * Holds the flag read in init(). It defaults to "1" until then.
     */
    private String value = "1";

    private ListView mlv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_coin2;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
        finish();
    }

    /**
     * Finds every view by id, so the ids must exist in activity_change_coin2 or the casts and
     * calls below fail.
     */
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

        mV_title.setText(R.string.Default_currency);

        // A missing preference reads as "1", which selects the English-row state.
        value = SharedPrefsUtil.getValue(context, "Type_conversion", "1");

        // Only "1" and "0" are handled. Any other stored string leaves the icons and the enabled
        // state as the layout defines them.
        if (value.equals("1")) {
            mIv_chinese.setVisibility(View.GONE);
            mIv_English.setVisibility(View.VISIBLE);
            mRl_chinese.setEnabled(true);
            mRl_English.setEnabled(false);
        } else if (value.equals("0")) {
            mIv_chinese.setVisibility(View.VISIBLE);
            mIv_English.setVisibility(View.GONE);
            mRl_chinese.setEnabled(false);
            mRl_English.setEnabled(true);
        }

        mRl_chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving before restarting MainActivity makes the new flag visible to everything
                // the restart rebuilds.
                SharedPrefsUtil.putValue(context, "Type_conversion", "0");
                Toast.makeText(context, R.string.change_coin, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes the activities already in the task, so the app
                // comes back with only MainActivity and no stale screens behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                mRl_chinese.setEnabled(false);
                mRl_English.setEnabled(true);

            }
        });

        mRl_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the other row: it stores "1" and swaps which row is enabled.
                SharedPrefsUtil.putValue(context, "Type_conversion", "1");
                Toast.makeText(context, R.string.change_coin, Toast.LENGTH_SHORT).show();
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
