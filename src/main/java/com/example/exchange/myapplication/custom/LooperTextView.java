/*
 * Runs a Runnable that reschedules itself on the view's message queue. setTipList resets the index
 * and cancels any pending step; for a non-empty list it then shows the first title without
 * animation and schedules the loop. Each step advances curTipIndex and reuses the two stacked
 * TextViews, copying the current title into the outgoing one before the incoming one takes the
 * next.
 */
package com.example.exchange.myapplication.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.exchange.myapplication.model.bean.AdvertBean;

import java.util.List;

/**
 * Shows the titles of a list of notices one at a time, rolling to the next every three seconds:
 * tv_tip_out leaves upwards with the old title while tv_tip_in brings the new one in. The title
 * on show is tipList.get(curTipIndex % tipList.size()).
 */
public class LooperTextView extends FrameLayout {
    /**
     * Milliseconds between titles; each slide takes 500 ms of that interval.
     */
    private static final long INTERVAL = 3000;
    public List<AdvertBean.DataBean> tipList;
    /**
     * Only ever grows; the modulo in showTip wraps it onto the list, so index 7 with 3 titles
     * shows title 1.
     */
    public int curTipIndex = 0;
    public TextView tv_tip_in;
    public TextView tv_tip_out;

    private Runnable loop = new Runnable() {
        @Override
        public void run() {
            curTipIndex++;
            showTip(true);
            // Rescheduling after each step keeps exactly one pending callback, which
            // removeCallbacks in setTipList can cancel.
            postDelayed(this, INTERVAL);
        }
    };

    public LooperTextView(Context context) {
        this(context, null);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tv_tip_out = newTextView(context);
        tv_tip_in = newTextView(context);
        addView(tv_tip_out);
        addView(tv_tip_in);
    }

    private TextView newTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void setTipList(List<AdvertBean.DataBean> tipList) {
        this.tipList = tipList;
        curTipIndex = 0;
        // Cancelling first stops the previous list's loop from running against the new list. It
        // also leaves the view idle when the new list is null or empty.
        removeCallbacks(loop);
        if (tipList == null || tipList.isEmpty()) {
            return;
        }
        // The first title appears without a slide; the loop starts sliding only three seconds
        // later.
        showTip(false);
        postDelayed(loop, INTERVAL);
    }

    private void showTip(boolean animate) {
        // Copying before overwriting lets tv_tip_out carry the old title upward while tv_tip_in
        // brings in the new one.
        tv_tip_out.setText(tv_tip_in.getText());
        tv_tip_in.setText(tipList.get(curTipIndex % tipList.size()).getTitle());
        if (animate) {
            tv_tip_out.startAnimation(slide(0f, -1f));
            tv_tip_in.startAnimation(slide(1f, 0f));
        }
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: 1 to 0 slides in from just below, and 0
        // to -1 slides out above. setFillAfter keeps each view where its animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }
}
