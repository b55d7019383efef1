/*
 * Holds a message and a list of DataBean items, each carrying a title and a content string.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class MsgBean {

    private String message;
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

    /**
     * title and content are set separately, so one may be null while the other is present; display
     * code should check both.
     */
    public static class DataBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
