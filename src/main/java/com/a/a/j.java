package com.a.a;

import com.google.zxing.LuminanceSource;

/**
 * The grey values of a camera frame (the role of ZXing's LuminanceSource, which it extends),
 * read from the ZXing source it is given.
 */
public class j extends LuminanceSource {

    private final LuminanceSource source;

    public j(LuminanceSource source) {
        super(source.getWidth(), source.getHeight());
        this.source = source;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
