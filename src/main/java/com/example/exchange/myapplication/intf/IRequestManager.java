/*
 * Posts string key-value data to a URL and reports the outcome through an IRequestCallback.
 */
package com.example.exchange.myapplication.intf;

import java.util.Map;

public interface IRequestManager {
    void httpPost(String url, Map<String,String> data, IRequestCallback iRequestCallback);
}
