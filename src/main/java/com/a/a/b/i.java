package com.a.a.b;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;

/**
 * Samples a code's module grid out of an image (the role of ZXing's GridSampler, to whose shared
 * instance it hands the work).
 */
public final class i {

    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    /**
     * Reads dimensionX x dimensionY modules through the transform. The detector calls this from a
     * method that declares no exception, so when a module falls outside the image the reader's
     * "not found" is thrown without being declared; the reader's caller catches it as usual.
     */
    public b_2 a(b_2 image, int dimensionX, int dimensionY, k transform) {
        try {
            return new b_2(GridSampler.getInstance().sampleGrid(image.getBitMatrix(), dimensionX, dimensionY,
                    transform.getTransform()));
        } catch (NotFoundException e) {
            throw i.<RuntimeException>undeclared(com.a.a.i.a());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T undeclared(Throwable t) throws T {
        throw (T) t;
    }
}
