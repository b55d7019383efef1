/*
 * Wraps a reply of an int code, a message text and a nested data object holding one urlPath text;
 * code reads 0 and the others null until set.
 */
package com.example.exchange.myapplication.model.bean;

public class RealImageBean {

    /**
     * A plain int, so an absent code cannot be told apart from a real 0.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String urlPath;

        public String getUrlPath() {
            return urlPath;
        }

        public void setUrlPath(String urlPath) {
            this.urlPath = urlPath;
        }
    }
}
