package com.a.a.g.b;

import com.a.a.o;

/**
 * The centre of an alignment pattern (the role of ZXing's AlignmentPattern).
 */
public final class a extends o {

    a(float x, float y) {
        super(x, y);
    }
}
