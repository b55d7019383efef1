package com.a.a;

import com.google.zxing.Result;

/**
 * What the reader decoded from a frame (the role of ZXing's Result, which it holds).
 */
public final class m {

    private final Result result;

    public m(Result result) {
        this.result = result;
    }

    /**
     * The text the code holds.
     */
    public String getText() {
        return result.getText();
    }
}
