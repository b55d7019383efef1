/*
 * Holds a message and a list of notices, each with a title, a url and an append string.
 * LooperTextView takes a list of these DataBean items and shows their titles.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class AdvertBean {

    private String message;
    /**
     * May be null; LooperTextView.setTipList accepts a null or empty list and then shows nothing.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String append;
        /**
         * The only field LooperTextView reads, through getTitle.
         */
        private String title;
        private String url;

        public String getAppend() {
            return append;
        }

        public void setAppend(String append) {
            this.append = append;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
