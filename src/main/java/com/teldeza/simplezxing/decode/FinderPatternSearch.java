package com.teldeza.simplezxing.decode;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Finds the three corner patterns of a QR code (the role of ZXing's FinderPatternFinder, to which
 * it hands the work). That finder's search method is package-private in ZXing, so it is called
 * through reflection.
 */
public final class FinderPatternSearch {

    private final FinderPatternFinder finder;

    public FinderPatternSearch(BitMatrix image, ResultPointCallback callback) {
        this.finder = new FinderPatternFinder(image, callback);
    }

    /**
     * @throws NotFoundException when the image holds no three corner patterns
     */
    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        try {
            Method find = FinderPatternFinder.class.getDeclaredMethod("find", Map.class);
            find.setAccessible(true);
            return (FinderPatternInfo) find.invoke(finder, hints);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof NotFoundException) {
                throw NotFoundException.getNotFoundInstance();
            }
            throw new IllegalStateException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
