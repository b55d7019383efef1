/*
 * Connects CoinTransactionDetailsFragemnt to its layout. The constructor looks up each required
 * view in source by id, stores it in the fragment's fields, and attaches click listeners to three
 * toolbar icons that all forward to the fragment's onViewClicked. unbind reverses this by nulling
 * the fragment's fields and detaching the listeners, and it may run only once per binding.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.example.exchange.myapplication.R;

public class CoinTransactionDetailsFragemnt_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CoinTransactionDetailsFragemnt target;

  /**
   * The clickable views are kept here, apart from the typed fields on the fragment, so unbind can
   * still remove their listeners after those fields are cleared.
   */
  private View viewIvMoreRecord;

  private View viewIvKLine;

  private View viewIvAddToSelf;

  /**
   * Runs on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is missing
   * from source, so every view listed here has to exist in the layout.
   */
  @UiThread
  public CoinTransactionDetailsFragemnt_ViewBinding(final CoinTransactionDetailsFragemnt target,
      View source) {
    this.target = target;

    View view;
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_activity_coin_transaction_details, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_activity_coin_transaction_detail, "field 'viewPager'", ViewPager.class);
    // The view is looked up once, then cast for the field and kept raw for the listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_more_record_toolbar, "field 'ivMoreRecord' and method 'onViewClicked'");
    target.ivMoreRecord = Utils.castView(view, R.id.iv_more_record_toolbar, "field 'ivMoreRecord'", ImageView.class);
    viewIvMoreRecord = view;
    // All three icons share onViewClicked, which gets the clicked view and has to tell the icons
    // apart itself. A debounced click is ignored if it arrives before the main loop re-enables
    // clicks after an earlier debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_k_line_toolbar, "field 'ivKLine' and method 'onViewClicked'");
    target.ivKLine = Utils.castView(view, R.id.iv_k_line_toolbar, "field 'ivKLine'", ImageView.class);
    viewIvKLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_to_self_toolbar, "field 'ivAddToSelf' and method 'onViewClicked'");
    target.ivAddToSelf = Utils.castView(view, R.id.iv_add_to_self_toolbar, "field 'ivAddToSelf'", ImageView.class);
    viewIvAddToSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTitles = Utils.findRequiredViewAsType(source, R.id.view_titles, "field 'viewTitles'", TextView.class);
    target.activityCoinTransactionDetails = Utils.findRequiredViewAsType(source, R.id.activity_coin_transaction_details, "field 'activityCoinTransactionDetails'", LinearLayout.class);
    target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinTransactionDetailsFragemnt target = this.target;
    // A second unbind finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivMoreRecord = null;
    target.ivKLine = null;
    target.ivAddToSelf = null;
    target.viewTitles = null;
    target.activityCoinTransactionDetails = null;
    target.titleLinear = null;

    // The listeners are removed because each anonymous listener captures the fragment, which would
    // otherwise stay reachable from the views.
    viewIvMoreRecord.setOnClickListener(null);
    viewIvMoreRecord = null;
    viewIvKLine.setOnClickListener(null);
    viewIvKLine = null;
    viewIvAddToSelf.setOnClickListener(null);
    viewIvAddToSelf = null;
  }
}
