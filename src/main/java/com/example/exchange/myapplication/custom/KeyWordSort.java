/*
 * Comparator ordering JSONArray rows ascending by the float at index 0, so [1.5,…] sorts before
 * [2.0,…].
 */
package com.example.exchange.myapplication.custom;

import com.alibaba.fastjson.JSONArray;

import java.util.Comparator;

public class KeyWordSort implements Comparator<JSONArray> {
    @Override
    public int compare(JSONArray o1, JSONArray o2) {
        Float f1 = o1.getFloat(0);
        Float f2 = o2.getFloat(0);
        return Float.compare(f1, f2);
    }
}
