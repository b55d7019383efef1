package com.example.exchange.myapplication.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number texts, e.g. multiply("21", "10") gives "210" and
 * divide("210", "100000000") gives "0.0000021".
 */
public class DecimalUtil {

    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    /**
     * Rounds half up at the tenth decimal and drops trailing zeros.
     */
    public static String divide(String a, String b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
