/*
 * Holds a reply's message and data, both as plain text; here data is a string, not a nested
 * object.
 */
package com.example.exchange.myapplication.model.bean;

public class StartOrderBean {

    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
