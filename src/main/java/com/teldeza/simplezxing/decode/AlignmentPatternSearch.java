/*
 * Wraps one call to ZXing's alignment finder for a pixel region, translating reflective failures:
 * a finder miss becomes NotFoundException and every other failure becomes IllegalStateException.
 * The search box is fixed at construction, and find may be called repeatedly, each time building a
 * fresh finder.
 */
package com.teldeza.simplezxing.decode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Looks for an alignment pattern inside a region of the image (the role of ZXing's
 * AlignmentPatternFinder, to which it hands the work). That finder is package-private in ZXing, so
 * it is built and called through reflection.
 */
public final class AlignmentPatternSearch {

    private static final String FINDER = "com.google.zxing.qrcode.detector.AlignmentPatternFinder";

    private final BitMatrix image;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    private final float moduleSize;
    private final ResultPointCallback callback;

    /**
     * startX and startY give the box's top-left pixel, width and height its size, and moduleSize
     * the estimated module size in pixels; all are passed to the finder unchanged.
     */
    public AlignmentPatternSearch(BitMatrix image, int startX, int startY, int width, int height,
                                  float moduleSize, ResultPointCallback callback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    /**
     * @throws NotFoundException when the region holds no alignment pattern
     */
    public AlignmentPattern find() throws NotFoundException {
        try {
            Class<?> finderClass = Class.forName(FINDER);
            // The parameter list must match the finder's constructor exactly, or lookup fails with
            // NoSuchMethodException.
            Constructor<?> constructor = finderClass.getDeclaredConstructor(BitMatrix.class, int.class, int.class,
                    int.class, int.class, float.class, ResultPointCallback.class);
            constructor.setAccessible(true);
            Object finder = constructor.newInstance(image, startX, startY, width, height,
                    moduleSize, callback);
            Method find = finderClass.getDeclaredMethod("find");
            find.setAccessible(true);
            return (AlignmentPattern) find.invoke(finder);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof NotFoundException) {
                // Rethrowing NotFoundException keeps it catchable by callers that widen the search
                // box and try again.
                throw NotFoundException.getNotFoundInstance();
            }
            throw new IllegalStateException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            // Lookup and access errors are not NotFoundException, so a caller's retry loop does
            // not swallow them.
            throw new IllegalStateException(ex);
        }
    }
}
