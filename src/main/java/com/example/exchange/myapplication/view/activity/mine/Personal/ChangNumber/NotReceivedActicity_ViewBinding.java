/*
 * Butter Knife view binding for NotReceivedActicity: the constructor finds the back button, title,
 * top bar, WebView and root layout under the source view and assigns them, and unbind nulls them
 * again. A missing id or a wrong view type makes findRequiredViewAsType throw, with the field
 * named in the message.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class NotReceivedActicity_ViewBinding implements Unbinder {
  private NotReceivedActicity target;

  @UiThread
  public NotReceivedActicity_ViewBinding(NotReceivedActicity target) {
    // Without a source view, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotReceivedActicity_ViewBinding(NotReceivedActicity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.finish_img, "field 'bt_back'", ImageButton.class);
    target.mV_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mV_title'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.webv = Utils.findRequiredViewAsType(source, R.id.web, "field 'webv'", WebView.class);
    target.activityNotReceivedActicity = Utils.findRequiredViewAsType(source, R.id.activity_not_received_acticity,
            "field 'activityNotReceivedActicity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotReceivedActicity target = this.target;
    // Checked before clearing, so a second unbind throws instead of silently nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.mV_title = null;
    target.llTop = null;
    target.webv = null;
    target.activityNotReceivedActicity = null;
  }
}
