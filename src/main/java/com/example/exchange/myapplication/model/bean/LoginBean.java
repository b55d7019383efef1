/*
 * Holds a message and a DataBean carrying the access_token string, reached as
 * getData().getAccess_token().
 */
package com.example.exchange.myapplication.model.bean;

public class LoginBean {

    private String message;
    private DataBean data;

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
         * Kept as plain text with no expiry or format handling here, and null until
         * setAccess_token runs.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
