/*
 * Plain holder for a response made of a numeric code, a message and a nested object with one
 * ex_access_token string. It has no logic beyond getters and setters.
 */
package com.example.exchange.myapplication.model.bean;

public class AddProceedBean {

    /**
     * An int, so it reads 0 until set.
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

        /**
         * Null until set; nothing in this class checks or stores it elsewhere.
         */
        private String ex_access_token;

        public String getEx_access_token() {
            return ex_access_token;
        }

        public void setEx_access_token(String ex_access_token) {
            this.ex_access_token = ex_access_token;
        }
    }
}
