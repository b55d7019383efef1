package com.example.exchange.myapplication.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * Base of every screen: sets the layout of getLayoutResource(), binds the views, fills the shared
 * fields, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity context;
    protected Resources resources;
    protected IRequestManager manager;
    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        context = this;
        resources = getResources();
        manager = RequestFactory.getReqequestManager();
        gson = new Gson();
        init();
    }

    public abstract int getLayoutResource();

    public abstract void init();

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the locale of the app's resources; screens created afterwards show its texts.
     */
    public void changeAppLanguage(Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
