/*
 * Shows the user's order history as six swipeable tabs, each a fragment that loads one kind of
 * record. init checks for a login token first: without one it hands off to login and closes; with
 * one it sets up the title bar and calls getData. getData fills a FragAapter with the six
 * fragments and their titles, then links the adapter to the TabLayout. The order of the
 * addFragment calls sets both the page order and the tab order, and onRestart builds the pager
 * again the same way.
 */
package com.example.exchange.myapplication.view.activity.otc.DealReCord;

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

import java.util.ArrayList;
import java.util.List;

public class DealReCordsActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager vp;
    private TextView mV_title;
    private ImageButton bt_back;

    /**
     * When Api.token is empty, it calls Api.loginIn and finishes at once with the next_* animation
     * pair, so none of the views below are looked up.
     */
    public void init() {
        if (Api.token.equals("")) {
            Api.loginIn(this);
            finish();
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        } else {
            vp = findViewById(R.id.vp);
            tabLayout = findViewById(R.id.tablayout);
            bt_back = findViewById(R.id.finish_img);
            mV_title = findViewById(R.id.view_title);
            bt_back.setVisibility(View.VISIBLE);
            mV_title.setText(R.string.Transaction_Records);
            // The views are looked up before this call because getData uses the pager and the tab
            // layout straight away.
            getData(vp, tabLayout);
            bt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    /**
     * Each call builds a new adapter holding six newly created fragments and sets it on the pager,
     * replacing whatever set the pager showed before.
     */
    private void getData(ViewPager vp, TabLayout tabLayout) {
        // There are six pages and the limit is 4, so on the first tab the pager keeps tabs two to
        // five alive. The sixth tab is created only when the user moves near it.
        vp.setOffscreenPageLimit(4);
        FragAapter adapter = new FragAapter(getSupportFragmentManager());
        UnpaidFragment unpaidFragment = new UnpaidFragment();//待支付
        PaidedFragment paidedFragment = new PaidedFragment();//已支付
        ComplaintingFragment complaintingFragment = new ComplaintingFragment();//申诉中
        CancelFragment cancelFragment = new CancelFragment();//取消
        CompletedFragment completedFragment = new CompletedFragment();//已完成
        ScAlreadyFragment scAlreadyFragment = new ScAlreadyFragment();//申诉已处理
        // Each call appends a fragment and its title at the same index, so tab order follows the
        // order of these calls.
        adapter.addFragment(unpaidFragment, getString(R.string.Unpaid));
        adapter.addFragment(paidedFragment, getString(R.string.Paided));
        adapter.addFragment(complaintingFragment, getString(R.string.Complainting));
        adapter.addFragment(cancelFragment, getString(R.string.deal_cancel));
        adapter.addFragment(completedFragment, getString(R.string.Completed));
        adapter.addFragment(scAlreadyFragment, getString(R.string.sc_Already));
        vp.setAdapter(adapter);
        // This runs after setAdapter so that the tabs are built from the adapter's getPageTitle
        // values, one tab per page.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * Closes with the pre_* animation pair, while the login redirect in init uses the next_* pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_deal_re_cords;
    }

    /**
     * A pager adapter backed by two parallel lists. getItem and getPageTitle read the same index,
     * so the lists must stay the same length, which addFragment keeps by appending to both.
     */
    class FragAapter extends FragmentPagerAdapter {

        private List<Fragment> lists = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public FragAapter(FragmentManager fm) {
            super(fm);
        }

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

    /**
     * On return to this screen, getData runs again and swaps in an adapter holding six new
     * fragment instances.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData(vp, tabLayout);
    }
}
