package com.a.a;

/**
 * Keys of the reader's hints map (the role of ZXing's DecodeHintType).
 */
public enum e_2 {
    /**
     * The value is a {@link p}, told of each point the detector finds.
     */
    NEED_RESULT_POINT_CALLBACK
}
