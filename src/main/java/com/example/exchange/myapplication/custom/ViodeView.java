/*
 * An empty Activity subclass with no behavior of its own.
 */
package com.example.exchange.myapplication.custom;

import android.app.Activity;

public class ViodeView extends Activity {
}
