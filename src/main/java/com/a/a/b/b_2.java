package com.a.a.b;

import com.google.zxing.common.BitMatrix;

/**
 * A black-and-white image or a sampled code grid (the role of ZXing's BitMatrix, which it
 * holds).
 */
public final class b_2 {

    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * The ZXing matrix it holds.
     */
    public BitMatrix getBitMatrix() {
        return matrix;
    }

    /**
     * Whether the pixel at (x, y) is black.
     */
    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }

    /**
     * The width.
     */
    public int e() {
        return matrix.getWidth();
    }

    /**
     * The height.
     */
    public int f() {
        return matrix.getHeight();
    }
}
