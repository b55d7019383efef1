/*
 * Pairs a name with an int code, both fixed at construction since there are no setters.
 */
package com.example.exchange.myapplication.model.bean;

public class MobileBean {

    private String name;
    private int code;

    public MobileBean(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
