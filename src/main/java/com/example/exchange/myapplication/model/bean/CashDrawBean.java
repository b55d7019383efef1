/*
 * Holds only a message string, with a getter and a setter.
 */
package com.example.exchange.myapplication.model.bean;

public class CashDrawBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
