/*
 * Fills ReceivableActivity's view fields from the layout and routes clicks on two of them, mLose
 * and copy, to the activity's onViewClicked(View). That method receives the tapped view and can
 * tell the two apart. The binding keeps both clicked views in its own fields, so unbind can detach
 * both listeners after nulling the activity's fields. Unbind runs once; a second call throws.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class ReceivableActivity_ViewBinding implements Unbinder {
  private ReceivableActivity target;

  /**
   * Kept apart from target.mLose because unbind nulls the activity's field before it detaches this
   * view's listener.
   */
  private View viewMLose;

  private View viewCopy;

  @UiThread
  public ReceivableActivity_ViewBinding(ReceivableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivableActivity_ViewBinding(final ReceivableActivity target, View source) {
    this.target = target;

    // The raw view is fetched first and then cast, because the same object is needed both for the
    // typed field and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.mLose, "field 'mLose' and method 'onViewClicked'");
    target.mLose = Utils.castView(view, R.id.mLose, "field 'mLose'", ImageView.class);
    viewMLose = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.touxiang = Utils.findRequiredViewAsType(source, R.id.touxiang, "field 'touxiang'", ImageView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // Reuses the local view variable; viewCopy below keeps the copy button so its listener can be
    // removed later as well.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", Button.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityReceivable = Utils.findRequiredViewAsType(source, R.id.activity_receivable, "field 'activityReceivable'", LinearLayout.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_Memo, "field 'tvMemo'", TextView.class);
    target.ewm = Utils.findRequiredViewAsType(source, R.id.ewm, "field 'ewm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLose = null;
    target.touxiang = null;
    target.tv_unit = null;
    target.location = null;
    target.copy = null;
    target.activityReceivable = null;
    target.tvMemo = null;
    target.ewm = null;

    // Removing the listeners releases the anonymous classes' hold on the activity they captured as
    // the final target, so these views no longer keep it reachable.
    viewMLose.setOnClickListener(null);
    viewMLose = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
