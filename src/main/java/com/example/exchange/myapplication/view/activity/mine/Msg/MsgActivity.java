/*
 * Hosts two tabs in main_container, a notice fragment and an inform fragment. A tab switch hides
 * every fragment created so far and shows or adds the chosen one in one transaction. Each fragment
 * is created on first selection and reused afterward, so it keeps its loaded state while hidden.
 * The inform tab needs a non-empty Api.token; without one, the activity starts login and closes
 * itself. init sets up the title bar and opens the notice tab, and getStrTime is a static helper
 * that formats Unix seconds.
 */
package com.example.exchange.myapplication.view.activity.mine.Msg;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.tv_notice)
    TextView mTv_notice;
    @BindView(R.id.line_notice)
    TextView mLine_nptice;
    @BindView(R.id.msg_notice)
    RelativeLayout mMsg_notice;
    @BindView(R.id.tv_inform)
    TextView mTv_inform;
    @BindView(R.id.line_inform)
    TextView mLine_inform;
    @BindView(R.id.msg_inform)
    RelativeLayout mMsg_inform;
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;

    /**
     * Replaced on every selected call, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;
    private NoticeFragment noticeFragment;
    private InformFragment informFragment;


    /**
     * Position 0 is the notice tab and 1 is the inform tab.
     */
    @OnClick({R.id.msg_inform, R.id.msg_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_inform:
                selected(1);
                break;
            case R.id.msg_notice:
                selected(0);
                break;
        }
    }

    @Override
    public void init() {
        inittitle();
        selected(0);
    }

    private void inittitle() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.news);
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The title-bar back button and the system back key both end up here, so both exit with
        // the pre_in and pre_out animations.
        super.onBackPressed();
        MsgActivity.this.finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    private void selected(int position) {
        // Both tabs go back to the unselected colours before the chosen one is highlighted below.
        resetImage();
        manager = getSupportFragmentManager();
        transaction =  getSupportFragmentManager().beginTransaction();
        // Hiding first means that only the chosen fragment is visible after the commit.
        hideFragment(transaction);
        switch (position) {
            case 0:
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                    transaction.add(R.id.main_container,noticeFragment);
                } else {
                    transaction.show(noticeFragment);
                }
                transaction.commit();
                mTv_notice.setTextColor(getResources().getColor(R.color.new_blue));
                mLine_nptice.setBackgroundColor(getResources().getColor(R.color.new_blue));
                break;
            case 1:
                // With no token, this transaction, including the hides, is never committed because
                // the activity finishes instead.
                if (Api.token.equals("")){
                    Api.loginIn(MsgActivity.this);
                    finish();
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }else {
                    if (informFragment == null) {
                        informFragment = new InformFragment();
                        transaction.add(R.id.main_container,informFragment);
                    }
                    else {
                        transaction.show(informFragment);
                    }
                    transaction.commit();
                    mTv_inform.setTextColor(getResources().getColor(R.color.new_blue));
                    mLine_inform.setBackgroundColor(getResources().getColor(R.color.new_blue));
                }
                break;
        }
    }
    /**
     * The null checks skip tabs that have not been opened yet and so have no fragment.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (informFragment != null) {
            transaction.hide(informFragment);
        }
    }
    private void resetImage() {
        mTv_notice.setTextColor(getResources().getColor(R.color.light_Typeface));
        mTv_inform.setTextColor(getResources().getColor(R.color.light_Typeface));

        mLine_nptice.setBackgroundColor(getResources().getColor(R.color.white));
        mLine_inform.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg;
    }

    /**
     * Formats a time in Unix seconds in the device's time zone, e.g. "1551755400" gives
     * "2019年03月05日 11:10" at UTC+8; characters 5 to 10 are the month and day, "03月05日".
     */
    public static String getStrTime(String time) {
        // Seconds are multiplied by 1000L because Date takes milliseconds; a non-numeric string
        // throws NumberFormatException from Long.valueOf.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(Long.valueOf(time) * 1000L));
    }

}
