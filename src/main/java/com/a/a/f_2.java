package com.a.a;

/**
 * "Code found but not readable" (the role of ZXing's FormatException), thrown as one shared
 * instance. The reader also throws it when the error correction fails.
 */
public final class f_2 extends l {

    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }
}
