package com.a.a.b;

import com.a.a.o;
import com.google.zxing.common.DetectorResult;

/**
 * What the detector found: the sampled grid and the points it was found at (ZXing's
 * DetectorResult, which it extends).
 */
public class g extends DetectorResult {

    public g(b_2 bits, o[] points) {
        super(bits.getBitMatrix(), points);
    }
}
