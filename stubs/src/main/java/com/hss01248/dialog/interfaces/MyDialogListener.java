// Stand-in for hss01248 DialogUtil's MyDialogListener: only the members this app calls.
// onFirst is the confirming button, onSecond the cancelling one.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();
}
