package com.a.a;

/**
 * Base of the reader's checked failures (the role of ZXing's ReaderException): a frame that holds
 * no readable code ends in one of its subclasses.
 */
public abstract class l extends Exception {
}
