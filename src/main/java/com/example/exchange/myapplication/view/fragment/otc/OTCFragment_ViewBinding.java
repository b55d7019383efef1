/*
 * Connects OTCFragment's bound fields and click handler to the views of its inflated layout. The
 * constructor looks up each required view by id and casts it into the matching field. For the five
 * clickable views it installs a listener that forwards to onViewClicked, which switches on the
 * view id. It keeps those five views so unbind() can detach their listeners. unbind() also nulls
 * every field it set, so the fragment holds no view references afterwards; it may run only once
 * per binding.
 */
package com.example.exchange.myapplication.view.fragment.otc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The target reference doubles as the bound flag: null means unbind() has already run.
 */
public class OTCFragment_ViewBinding implements Unbinder {
  private OTCFragment target;

  /**
   * These five views are kept only so unbind() can remove their listeners.
   */
  private View coinChangeView;

  private View gengduoView;

  private View buyView;

  private View sellView;

  private View converView;

  @UiThread
  public OTCFragment_ViewBinding(final OTCFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type. Layout mismatches therefore fail here instead of as later null
    // fields.
    target.finishImg = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'finishImg'", ImageView.class);
    // A clickable view is fetched once, then cast into its field, stored for unbind, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.coin_change, "field 'coinChange' and method 'onViewClicked'");
    target.coinChange = Utils.castView(view, R.id.coin_change, "field 'coinChange'", TextView.class);
    coinChangeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gengduo, "field 'gengduo' and method 'onViewClicked'");
    target.gengduo = Utils.castView(view, R.id.gengduo, "field 'gengduo'", ImageView.class);
    gengduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell, "field 'sell' and method 'onViewClicked'");
    target.sell = Utils.castView(view, R.id.sell, "field 'sell'", TextView.class);
    sellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coinBalance = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'coinBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conver, "field 'conver' and method 'onViewClicked'");
    target.conver = Utils.castView(view, R.id.conver, "field 'conver'", TextView.class);
    converView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releaseTrue = Utils.findRequiredViewAsType(source, R.id.release_true, "field 'releaseTrue'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.loadError = Utils.findRequiredViewAsType(source, R.id.loadError, "field 'loadError'", LinearLayout.class);
    target.releaseSelect = Utils.findRequiredViewAsType(source, R.id.release_select, "field 'releaseSelect'", RelativeLayout.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.mParentView, "field 'mParentView'", LinearLayout.class);
    target.SmartR = Utils.findRequiredViewAsType(source, R.id.smart, "field 'SmartR'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTCFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishImg = null;
    target.coinChange = null;
    target.titles = null;
    target.gengduo = null;
    target.release = null;
    target.buy = null;
    target.sell = null;
    target.coinBalance = null;
    target.conver = null;
    target.releaseTrue = null;
    target.mList = null;
    target.loadError = null;
    target.releaseSelect = null;
    target.mParentView = null;
    target.SmartR = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the fragment.
    coinChangeView.setOnClickListener(null);
    coinChangeView = null;
    gengduoView.setOnClickListener(null);
    gengduoView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    sellView.setOnClickListener(null);
    sellView = null;
    converView.setOnClickListener(null);
    converView = null;
  }
}
