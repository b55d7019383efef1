// Stand-in for hss01248 DialogUtil's ConfigBean: only the members this app calls. show() hands
// on to the platform's AlertDialog, with OK calling onFirst and Cancel calling onSecond.
package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class ConfigBean {
    private final CharSequence title;
    private final CharSequence msg;
    private final MyDialogListener listener;
    private Activity activity;

    public ConfigBean(CharSequence title, CharSequence msg, MyDialogListener listener) {
        this.title = title;
        this.msg = msg;
        this.listener = listener;
    }

    public ConfigBean setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Dialog show() {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFirst();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSecond();
                    }
                })
                .show();
    }
}
