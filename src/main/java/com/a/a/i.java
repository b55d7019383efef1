package com.a.a;

/**
 * "No code found" (the role of ZXing's NotFoundException), thrown as one shared instance.
 */
public final class i extends l {

    private static final i INSTANCE = new i();

    private i() {
    }

    public static i a() {
        return INSTANCE;
    }
}
