package com.a.a;

import com.google.zxing.ResultPointCallback;

/**
 * Told of each point the detector finds (the role of ZXing's ResultPointCallback, which it
 * extends so that it can be handed to ZXing's finders as it is).
 */
public interface p extends ResultPointCallback {
}
