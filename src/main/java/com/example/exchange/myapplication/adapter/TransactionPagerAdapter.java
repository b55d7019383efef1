/*
 * Supplies fragment pages and tab titles to a ViewPager from two lists paired by index. The page
 * count comes from the title list, so the fragment list needs at least as many entries as there
 * are titles.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TransactionPagerAdapter extends FragmentPagerAdapter {

    private List<String> tab_datas;
    private List<Fragment> pager_datas;
    private Context context;

    public TransactionPagerAdapter(FragmentManager childFragmentManager, List<String> tab_datas, List<Fragment> pager_datas) {
        super(childFragmentManager);
        this.tab_datas = tab_datas;
        this.pager_datas = pager_datas;


    }

    @Override
    public int getCount() {
        // A null title list gives zero pages; getItem is then never reached.
        return tab_datas == null ? 0 : tab_datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException if there are fewer fragments than titles.
        return pager_datas.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_datas.get(position);
    }
}
