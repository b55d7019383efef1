/*
 * Feeds a ViewPager fragments and tab titles from two parallel lists, using the given activity's
 * support FragmentManager.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<String> tab_datas;
    private List<Fragment> pager_datas;

    public MyPagerAdapter(FragmentActivity activity, List<String> tab_datas, List<Fragment> pager_datas) {
        super(activity.getSupportFragmentManager());
        this.tab_datas = tab_datas;
        this.pager_datas = pager_datas;
    }

    @Override
    public int getCount() {
        // The count comes from the title list, so pager_datas must hold at least as many
        // fragments, or getItem throws IndexOutOfBoundsException.
        return tab_datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pager_datas.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_datas.get(position);
    }
}
