package com.a.a;

import com.google.zxing.ResultPoint;

/**
 * A point of the image (ZXing's ResultPoint, which it extends).
 */
public class o extends ResultPoint {

    public o(float x, float y) {
        super(x, y);
    }

    public final float a() {
        return getX();
    }

    public final float b() {
        return getY();
    }

    public static float a(o pattern1, o pattern2) {
        return ResultPoint.distance(pattern1, pattern2);
    }
}
