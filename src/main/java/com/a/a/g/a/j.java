package com.a.a.g.a;

import com.a.a.f_2;
import com.google.zxing.FormatException;
import com.google.zxing.qrcode.decoder.Version;

/**
 * A QR code version (the role of ZXing's Version, which it holds).
 */
public final class j {

    private final Version version;

    private j(Version version) {
        this.version = version;
    }

    /**
     * The version a grid of this many modules a side must be.
     *
     * @throws f_2 when no version has that dimension
     */
    public static j a(int dimension) throws f_2 {
        try {
            return new j(Version.getProvisionalVersionForDimension(dimension));
        } catch (FormatException e) {
            throw f_2.a();
        }
    }

    /**
     * The centres of the alignment patterns, in modules.
     */
    public int[] b() {
        return version.getAlignmentPatternCenters();
    }

    /**
     * The modules a side.
     */
    public int d() {
        return version.getDimensionForVersion();
    }
}
