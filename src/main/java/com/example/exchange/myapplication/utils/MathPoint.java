/*
 * Formats a numeric string for display, capping its decimal places by magnitude: six below 1, four
 * from 1 up to 10, two from 10 up. Point counts the value's current decimals; getaDoubleCount
 * rounds half-up to the smaller of that count and the cap; doubleTrans2 prints the result without
 * grouping commas or trailing zeros.
 */
package com.example.exchange.myapplication.utils;

import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class MathPoint {
    public static String Point(String count){
        // These placeholders pass through unchanged; any other non-numeric string makes
        // parseDouble throw.
        if(count.equals("")||count.equals("-")||count.equals("--")){
            return count;
        }
        Double realycount = Double.parseDouble(count);
        int numberDecimalDigits = getNumberDecimalDigits(realycount);
        // Example: "0.12345678" has 8 decimals, more than the cap of 6, so it rounds to
        // "0.123457".
        if(realycount< 1){
            return getaDoubleCount(String.valueOf(realycount), numberDecimalDigits,6);
        }else if((realycount>1||realycount==1)&&(realycount<10)){
            return getaDoubleCount(String.valueOf(realycount), numberDecimalDigits,4);
        }else if(realycount>10||realycount==10){
            return getaDoubleCount(String.valueOf(realycount), numberDecimalDigits,2);
        }
        // Reached only by NaN, which fails every comparison above.
        return "";
    }

    @NonNull
    private static String getaDoubleCount(String realycount, int numberDecimalDigits, int scale) {
        if(numberDecimalDigits>scale){
            BigDecimal  decimal = new BigDecimal(realycount);
            BigDecimal  rounded = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
            return doubleTrans2(rounded.doubleValue());
        }else{
            BigDecimal  decimal = new BigDecimal(realycount);
            BigDecimal  rounded = decimal.setScale(numberDecimalDigits, BigDecimal.ROUND_HALF_UP);//四舍五入
            return doubleTrans2(rounded.doubleValue());
        }
    }
    private static int getNumberDecimalDigits(Double balance) {
        int dcimalDigits = 0;
        String balanceStr = Double.toString(balance);
        int indexOf = balanceStr.indexOf(".");
        if (indexOf > 0) {
            // Digits after the point: "12.5" gives 1, and "12.0", from Double.toString(12), also
            // gives 1.
            dcimalDigits = balanceStr.length() - 1 - indexOf;
        }

        return dcimalDigits;
    }
    public static String doubleTrans2(double num) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        //在格式化时强制性的设置某个域值的最多多少位数.
        formatter.setMaximumFractionDigits(6);
        // Drops trailing zeros (2.50 gives "2.5") and removes grouping commas, so 12345 does not
        // become "12,345". US digits, so the decimal point is a "." whatever the device's locale.
        return formatter.format(num).replace(",", "");
    }

}
