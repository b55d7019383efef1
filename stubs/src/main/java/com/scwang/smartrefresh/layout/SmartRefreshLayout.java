// Stand-in for SmartRefreshLayout 1.0.x's SmartRefreshLayout: only the members this app calls.
// A vertical LinearLayout that holds its header and content. Pulling the content down past its
// top (or autoRefresh()) starts a refresh; pulling it up past its end (or autoLoadmore()) starts a
// load-more. Either calls its listener until finishRefresh()/finishLoadmore() stops it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    public void autoRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        showHeaders(VISIBLE);
        // The listener runs at once, inside this call; the library first animates the header open
        // and calls the listener afterwards.
        refreshListener.onRefresh(this);
    }

    public void autoLoadmore() {
        if (loading || !enableLoadmore || loadmoreFinished || loadmoreListener == null) {
            return;
        }
        loading = true;
        loadmoreListener.onLoadmore(this);
    }

    public void finishRefresh() {
        refreshing = false;
        showHeaders(GONE);
    }

    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void showHeaders(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            View content = getChildAt(getChildCount() - 1);
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Any release more than a touch slop from the press starts a refresh or load-more
            // here; the library needs the pull to pass a trigger distance and drags the content
            // while it is pulled.
            if (dy > touchSlop) {
                autoRefresh();
            } else if (dy < -touchSlop) {
                autoLoadmore();
            }
        }
        return true;
    }
}
