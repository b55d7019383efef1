/*
 * Shows the signed-in user's deposit and withdrawal history as two swipeable tabs, or sends the
 * user to sign in when no token is held. init checks the shared token first. With a token, it sets
 * up the title bar and calls initFragment, which fills a FragAapter with a recharge fragment and
 * then a withdrawal fragment and links the pager to the tab strip. The title-bar button and the
 * system back key both go through onBackPressed, so both close the screen with the same animation.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageButton bt_back;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;


    @Override
    public void init() {

        // An empty token means no session: the login screen is opened and this activity closes
        // before any views are set up.
        if (Api.token.equals("")) {
            Api.loginIn(DetailsActivity.this);
            finish();
            //跳转动画
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        } else {
            bt_back.setVisibility(View.VISIBLE);
            mV_title.setText(R.string.Details);
            initFragment();
            bt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void initFragment() {
        // With only two pages, a limit of 4 keeps both fragments attached, so neither page's view
        // is torn down when the user switches tabs.
        vp.setOffscreenPageLimit(4);
        FragAapter apter = new FragAapter(getSupportFragmentManager());
        DetailsRechargeFragment rechargeFragment = new DetailsRechargeFragment();//充值
        DetailsCashWithdrawalFragment withdrawalFragment = new DetailsCashWithdrawalFragment();//提现
        // Tab order follows the order of addFragment calls: recharge is tab 0 and withdrawal is
        // tab 1. Both are added before setAdapter, so the pager sees both pages on its first
        // count.
        apter.addFragment(rechargeFragment, getString(R.string.recharge));
        apter.addFragment(withdrawalFragment, getString(R.string.Cash_withdrawal));
        vp.setAdapter(apter);
        // setupWithViewPager builds one tab per adapter page and takes each tab's text from
        // getPageTitle.
        tabLayout.setupWithViewPager(vp);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_details;
    }


    @Override
    public void onBackPressed() {//关闭页面在切换动画
        // super.onBackPressed finishes the activity in the default case; overridePendingTransition
        // after finish sets the animation used for that close.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment grows together, so index n in
     * one matches index n in the other; getCount reads only the page list.
     */
    class FragAapter extends FragmentPagerAdapter {
        private List<Fragment> lists = new ArrayList<Fragment>();
        private List<String> titles = new ArrayList<String>();

        public void addFragment(Fragment fragment, String title) {
            lists.add(fragment);
            titles.add(title);
        }

        public FragAapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
