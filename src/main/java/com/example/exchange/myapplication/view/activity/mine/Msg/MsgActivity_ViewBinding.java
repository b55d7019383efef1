/*
 * Connects MsgActivity's eight view fields to views under a root view and sends taps on the notice
 * and inform tab containers to onViewClicked, which tells them apart by view id. The one-argument
 * constructor uses the activity window's decor view, so the layout must already be set. unbind
 * nulls the fields, then removes both click listeners through the views it kept, and it throws
 * IllegalStateException if called twice. The back button is bound only as a field here;
 * MsgActivity attaches its own listener to it.
 */
package com.example.exchange.myapplication.view.activity.mine.Msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  /**
   * Kept because unbind needs these views after mMsg_notice and mMsg_inform have been nulled.
   */
  private View msgNoticeView;
  private View msgInformView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_notice= Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTv_notice'", TextView.class);
    target.mLine_nptice=Utils.findRequiredViewAsType(source, R.id.line_notice, "field 'mLine_nptice'", TextView.class);
    // One lookup serves both the field cast and the listener, and it throws if msg_notice is
    // missing.
    view = Utils.findRequiredView(source,R.id.msg_notice,"field 'mMsg_notice' and method 'onViewClicked'");
    target.mMsg_notice=Utils.castView(view,R.id.msg_notice,"field 'mMsg_notice'",RelativeLayout.class);
    msgNoticeView=view;
    // Debouncing keeps a quick double tap from running selected twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv_inform= Utils.findRequiredViewAsType(source, R.id.tv_inform, "field 'mTv_inform'", TextView.class);
    target.mLine_inform=Utils.findRequiredViewAsType(source, R.id.line_inform, "field 'mLine_inform'", TextView.class);
    // Same pattern as the notice tab; both listeners call the same onViewClicked, which switches
    // on the id.
    view = Utils.findRequiredView(source,R.id.msg_inform,"field 'mMsg_inform' and method 'onViewClicked'");
    target.mMsg_inform=Utils.castView(view,R.id.msg_inform,"field 'mMsg_inform'",RelativeLayout.class);
    msgInformView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIb_back= Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'mIb_back'", ImageButton.class);
    target.mV_title=Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_notice=null;
    target.mLine_nptice=null;
    target.mMsg_notice=null;
    target.mTv_inform=null;
    target.mLine_inform=null;
    target.mMsg_inform=null;
    target.mIb_back=null;
    target.mV_title=null;

    // Removing the listeners stops a late tap from reaching onViewClicked after the activity's
    // fields are null.
    msgNoticeView.setOnClickListener(null);
    msgNoticeView = null;
    msgInformView.setOnClickListener(null);
    msgInformView = null;
  }
}
