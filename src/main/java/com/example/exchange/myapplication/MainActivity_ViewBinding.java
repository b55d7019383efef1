/*
 * Binds MainActivity's view fields to the views in its layout and sends taps on five bottom tab
 * containers to target.onViewClicked. The constructor looks up each required view by id, casts it
 * and writes it into the activity. For each tab it also keeps the container in a private field so
 * that unbind can later remove its listener. unbind is meant to be called once after binding: it
 * clears the activity's fields and the listeners, and a second call throws because target is
 * already null.
 */
package com.example.exchange.myapplication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 主界面
 */

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MainActivity target;

  /**
   * Tab containers that carry the click listeners, kept so unbind can detach them; each is the
   * same view object stored in the matching target field.
   */
  private View viewMainHome;

  private View viewMainJiaoyi;

  private View viewMainOtc;

  private View viewMainZichan;

  private View viewMainMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree; a missing id makes the lookup throw rather than leave a null
    // field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.mainImageHome = Utils.findRequiredViewAsType(source, R.id.main_image_home, "field 'mainImageHome'", ImageButton.class);
    target.mainTextHome = Utils.findRequiredViewAsType(source, R.id.main_text_home, "field 'mainTextHome'", TextView.class);
    // Each tab repeats three steps: find the container untyped, cast it into the activity field,
    // then remember it and attach a listener. The description string only feeds the error message
    // when the view is missing or has the wrong type.
    View view = Utils.findRequiredView(source, R.id.main_home, "field 'mainHome' and method 'onViewClicked'");
    target.mainHome = Utils.castView(view, R.id.main_home, "field 'mainHome'", LinearLayout.class);
    viewMainHome = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked once; all five tabs share that one
    // handler, which tells them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImageJiaoyi = Utils.findRequiredViewAsType(source, R.id.main_image_jiaoyi, "field 'mainImageJiaoyi'", ImageButton.class);
    target.mainTextJiaoyi = Utils.findRequiredViewAsType(source, R.id.main_text_jiaoyi, "field 'mainTextJiaoyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_jiaoyi, "field 'mainJiaoyi' and method 'onViewClicked'");
    target.mainJiaoyi = Utils.castView(view, R.id.main_jiaoyi, "field 'mainJiaoyi'", LinearLayout.class);
    viewMainJiaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImageOtc = Utils.findRequiredViewAsType(source, R.id.main_image_otc, "field 'mainImageOtc'", ImageButton.class);
    target.mainTextOtc = Utils.findRequiredViewAsType(source, R.id.main_text_otc, "field 'mainTextOtc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_otc, "field 'mainOtc' and method 'onViewClicked'");
    target.mainOtc = Utils.castView(view, R.id.main_otc, "field 'mainOtc'", LinearLayout.class);
    viewMainOtc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImageZichan = Utils.findRequiredViewAsType(source, R.id.main_image_zichan, "field 'mainImageZichan'", ImageButton.class);
    target.mainTextZichan = Utils.findRequiredViewAsType(source, R.id.main_text_zichan, "field 'mainTextZichan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_zichan, "field 'mainZichan' and method 'onViewClicked'");
    target.mainZichan = Utils.castView(view, R.id.main_zichan, "field 'mainZichan'", LinearLayout.class);
    viewMainZichan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainImageMine = Utils.findRequiredViewAsType(source, R.id.main_image_mine, "field 'mainImageMine'", ImageButton.class);
    target.mainTextMine = Utils.findRequiredViewAsType(source, R.id.main_text_mine, "field 'mainTextMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_mine, "field 'mainMine' and method 'onViewClicked'");
    target.mainMine = Utils.castView(view, R.id.main_mine, "field 'mainMine'", LinearLayout.class);
    viewMainMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail at once
    // with IllegalStateException instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.mainImageHome = null;
    target.mainTextHome = null;
    target.mainHome = null;
    target.mainImageJiaoyi = null;
    target.mainTextJiaoyi = null;
    target.mainJiaoyi = null;
    target.mainImageOtc = null;
    target.mainTextOtc = null;
    target.mainOtc = null;
    target.mainImageZichan = null;
    target.mainTextZichan = null;
    target.mainZichan = null;
    target.mainImageMine = null;
    target.mainTextMine = null;
    target.mainMine = null;
    target.bottomContainer = null;
    target.activityMain = null;

    // Clearing each listener removes the anonymous classes that capture target, so a tap after
    // unbind can no longer reach onViewClicked.
    viewMainHome.setOnClickListener(null);
    viewMainHome = null;
    viewMainJiaoyi.setOnClickListener(null);
    viewMainJiaoyi = null;
    viewMainOtc.setOnClickListener(null);
    viewMainOtc = null;
    viewMainZichan.setOnClickListener(null);
    viewMainZichan = null;
    viewMainMine.setOnClickListener(null);
    viewMainMine = null;
  }
}
