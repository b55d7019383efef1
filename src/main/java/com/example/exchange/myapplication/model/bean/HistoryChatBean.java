/*
 * Holds a list of chat entries, each a DataBean with message, from, portrait and name strings. The
 * list keeps whatever order it was given.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class HistoryChatBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String message;
        /**
         * Plain string with no fixed set of values checked here. Callers that decide how to show
         * an entry from it must handle null.
         */
        private String from;
        private String portrait;
        private String name;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
