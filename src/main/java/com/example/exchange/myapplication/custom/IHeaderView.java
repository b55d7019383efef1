/*
 * Interface for receiving a Bitmap through one setter method.
 */
package com.example.exchange.myapplication.custom;

import android.graphics.Bitmap;

public interface IHeaderView {
    void setHeaderBitmap(Bitmap bitmap);
}
