/*
 * Shows a two-tab details screen that pairs a recharge list with a cash-withdrawal list in a
 * ViewPager, with tabs supplied by a TabLayout. init first checks the shared login token. When the
 * token is empty it calls Api.loginIn and builds nothing. Otherwise it finds the views, fills the
 * inner adapter with the two fragments and their titles, and links the tabs to the pages. The
 * adapter keeps fragments and titles in two parallel lists, so each position maps to the pair
 * added at that step.
 */
package com.example.exchange.myapplication.view.activity.assets.Detail;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.view.activity.mine.Detail.DetailsCashWithdrawalFragment;
import com.example.exchange.myapplication.view.activity.mine.Detail.DetailsRechargeFragment;

import java.util.ArrayList;
import java.util.List;

public class AssetsDetailsActivity extends BaseActivity {

    private ImageButton bt_back;
    private TextView mV_title;

    @Override
    public void init() {

        // An empty token means there is no session, so none of the views below are set up and the
        // back button gets no click listener.
        if (Api.token.equals("")){
            Api.loginIn(this);
        }else {
            ViewPager vp = (ViewPager) findViewById(R.id.vp);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
            bt_back = (ImageButton) findViewById(R.id.finish_img);
            mV_title = (TextView) findViewById(R.id.view_title);
            bt_back.setVisibility(View.VISIBLE);
            mV_title.setText(R.string.Details);

            // A limit of 4 is more than the two pages, so both fragments stay attached once
            // created and swiping between them does not recreate either one.
            vp.setOffscreenPageLimit(4);
            FragAapter apter = new FragAapter(getSupportFragmentManager());

            DetailsRechargeFragment rechargeFragment = new DetailsRechargeFragment();
            DetailsCashWithdrawalFragment withdrawalFragment = new DetailsCashWithdrawalFragment();

            // The order of insertion fixes the tab order: recharge is position 0 and withdrawal is
            // position 1.
            apter.addFragment(rechargeFragment, getString(R.string.recharge));
            apter.addFragment(withdrawalFragment, getString(R.string.Cash_withdrawal));

            vp.setAdapter(apter);

            // Tabs are built from the adapter's getPageTitle, so each tab shows the string given
            // to addFragment for that position.
            tabLayout.setupWithViewPager(vp);

            bt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_details;
    }

    class FragAapter extends FragmentPagerAdapter {

        private List<Fragment> lists = new ArrayList<Fragment>();
        private List<String> titles = new ArrayList<String>();

        public FragAapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The fragment and its title go into the two lists at the same index, and getItem and
         * getPageTitle both rely on that alignment.
         */
        public void addFragment(Fragment fragment, String title) {
            lists.add(fragment);
            titles.add(title);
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
