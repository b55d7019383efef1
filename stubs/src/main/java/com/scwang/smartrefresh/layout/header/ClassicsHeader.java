// Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader: a spinner that the enclosing
// SmartRefreshLayout shows while it refreshes and hides otherwise.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ClassicsHeader extends ProgressBar {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
