/*
 * Supplies the IRequestManager for posting requests, taken from
 * OkhttpRequestManager.getInstance().
 */
package com.example.exchange.myapplication.utils;

import com.example.exchange.myapplication.intf.IRequestManager;

public class RequestFactory {
    public static IRequestManager getReqequestManager(){
        return OkhttpRequestManager.getInstance();
    }
}
