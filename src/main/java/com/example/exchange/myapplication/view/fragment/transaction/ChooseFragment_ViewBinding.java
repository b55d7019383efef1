/*
 * Connects ChooseFragment's listView and loadError to the lv_fragment_btc and loadError views, the
 * same ids BTCFragment binds because both inflate fragment_btc. Fails at once if either view is
 * missing or mistyped, and unbind throws IllegalStateException on a second call.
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

public class ChooseFragment_ViewBinding implements Unbinder {
    private ChooseFragment target;

    @UiThread
    public ChooseFragment_ViewBinding(ChooseFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_fragment_btc, "field 'listView'", ListView.class);
        target.loadError = Utils.findRequiredViewAsType(source, R.id.loadError, "field 'loadError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.loadError = null;
    }
}
