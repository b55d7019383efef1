// Stand-in for XTabLayout's XTabLayout: only the members this app calls. The support library's
// TabLayout shows the tabs, reports the selected one and follows the ViewPager
// (setupWithViewPager(ViewPager), getSelectedTabPosition(), getTabAt(int)).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
