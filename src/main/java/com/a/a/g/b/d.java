package com.a.a.g.b;

import com.a.a.o;

/**
 * The centre of one of the three corner (finder) patterns (the role of ZXing's FinderPattern).
 */
public final class d extends o {

    d(float x, float y) {
        super(x, y);
    }
}
