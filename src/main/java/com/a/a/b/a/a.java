package com.a.a.b.a;

import com.google.zxing.common.detector.MathUtils;

/**
 * Arithmetic of the detector (the role of ZXing's MathUtils, to which it hands the work).
 */
public final class a {

    private a() {
    }

    /**
     * Rounds to the nearest int.
     */
    public static int a(float d) {
        return MathUtils.round(d);
    }

    /**
     * The distance between (aX, aY) and (bX, bY).
     */
    public static float a(int aX, int aY, int bX, int bY) {
        return MathUtils.distance(aX, aY, bX, bY);
    }
}
