/*
 * Receives a request result: an error string on failure, or a code and string on success.
 */
package com.example.exchange.myapplication.intf;

public interface IRequestCallback {

    void onFailure(String error);
    void onSuccess(int code, String string);
}
