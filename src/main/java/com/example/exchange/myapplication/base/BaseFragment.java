/*
 * Subclasses supply only a layout id and an init step. By the time init() runs, the bound views,
 * the request manager and gson are all ready. The inflated view is handed back to the framework
 * only after init() returns.
 */
package com.example.exchange.myapplication.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

/**
 * Base of every fragment: inflates getLayoutResource(), binds the views, fills the shared fields,
 * then calls init().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Assigned again on every onCreateView, so it stays null until the first view is created.
     */
    protected IRequestManager manager;
    protected Gson gson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        manager = RequestFactory.getReqequestManager();
        gson = new Gson();
        init();
        return view;
    }

    public abstract int getLayoutResource();

    public abstract void init();

    public void toast(String text) {
        // Relies on the fragment being attached, since getActivity() returns null once it is
        // detached.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
