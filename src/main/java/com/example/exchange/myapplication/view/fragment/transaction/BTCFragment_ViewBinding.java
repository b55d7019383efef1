/*
 * Connects BTCFragment's listView and loadError fields to the lv_fragment_btc and loadError views
 * of the inflated layout, failing at once if either view is missing or of another type. unbind
 * nulls both fields and may run only once; a second call throws IllegalStateException.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exchange.myapplication.R;

public class BTCFragment_ViewBinding implements Unbinder {
    private BTCFragment target;

    @UiThread
    public BTCFragment_ViewBinding(BTCFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_fragment_btc, "field 'listView'", ListView.class);
        target.loadError = Utils.findRequiredViewAsType(source, R.id.loadError, "field 'loadError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BTCFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.loadError = null;

    }
}
