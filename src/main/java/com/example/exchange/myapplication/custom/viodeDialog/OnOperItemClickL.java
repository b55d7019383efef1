/*
 * Receives an adapter view item click with its view, position and row id.
 */
package com.example.exchange.myapplication.custom.viodeDialog;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
