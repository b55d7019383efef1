package com.a.a.g.b;

import com.google.zxing.ResultPoint;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

/**
 * The three corner patterns of a code (the role of ZXing's FinderPatternInfo, read from it).
 */
public final class f {

    private final d bottomLeft;
    private final d topLeft;
    private final d topRight;

    f(FinderPatternInfo info) {
        bottomLeft = point(info.getBottomLeft());
        topLeft = point(info.getTopLeft());
        topRight = point(info.getTopRight());
    }

    private static d point(ResultPoint pattern) {
        return new d(pattern.getX(), pattern.getY());
    }

    public d a() {
        return bottomLeft;
    }

    public d b() {
        return topLeft;
    }

    public d c() {
        return topRight;
    }
}
