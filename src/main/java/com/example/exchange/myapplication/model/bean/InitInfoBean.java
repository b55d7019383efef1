/*
 * Wraps one DataBean whose only value is via_websocket_url, a string stored and returned as given.
 */
package com.example.exchange.myapplication.model.bean;

public class InitInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. No URL format is checked, so a caller that opens a connection with it
         * must validate it first.
         */
        private String via_websocket_url;

        public String getVia_websocket_url() {
            return via_websocket_url;
        }

        public void setVia_websocket_url(String via_websocket_url) {
            this.via_websocket_url = via_websocket_url;
        }
    }
}
