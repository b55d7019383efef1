/*
 * Callback interface taking a clicked View and an int position.
 */
package com.example.exchange.myapplication.custom;

import android.view.View;

public interface AdapterItemOnClickListaner {
    void onClick(View v, int position);
}
