/*
 * Pairs each title in tab_datas with the fragment at the same index in pager_datas, for a
 * ViewPager run by MainActivity's support FragmentManager.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.exchange.myapplication.MainActivity;

import java.util.List;

public class MyPagerAdapter2 extends FragmentPagerAdapter {
    private Context context;
    private List<String> tab_datas;
    private List<Fragment> pager_datas;

    public MyPagerAdapter2(MainActivity mainActivity, List<String> tab_datas, List<Fragment> pager_datas) {
        super(mainActivity.getSupportFragmentManager());
        this.tab_datas = tab_datas;
        this.pager_datas = pager_datas;
    }

    @Override
    public int getCount() {
        // The count comes from tab_datas alone; if the fragment list is shorter than the title
        // list, getItem throws IndexOutOfBoundsException for the missing positions.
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
