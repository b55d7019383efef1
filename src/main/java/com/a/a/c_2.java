package com.a.a;

import com.google.zxing.BinaryBitmap;

/**
 * A frame turned black and white (the role of ZXing's BinaryBitmap, which it holds).
 */
public final class c_2 {

    final BinaryBitmap bitmap;

    public c_2(com.a.a.b.j binarizer) {
        this.bitmap = new BinaryBitmap(binarizer);
    }
}
