package com.a.a.g.b;

import com.a.a.b.b_2;
import com.a.a.e_2;
import com.a.a.i;
import com.a.a.p;
import com.google.zxing.NotFoundException;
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
public final class e {

    private final FinderPatternFinder finder;

    public e(b_2 image, p callback) {
        this.finder = new FinderPatternFinder(image.getBitMatrix(), callback);
    }

    /**
     * The hints' only key, NEED_RESULT_POINT_CALLBACK, has already reached ZXing as the
     * callback given to the constructor, so ZXing is given no hints.
     *
     * @throws i when the image holds no three corner patterns
     */
    public f a(Map<e_2, ?> hints) throws i {
        try {
            Method find = FinderPatternFinder.class.getDeclaredMethod("find", Map.class);
            find.setAccessible(true);
            return new f((FinderPatternInfo) find.invoke(finder, (Object) null));
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof NotFoundException) {
                throw i.a();
            }
            throw new IllegalStateException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
