/*
 * Holds a message and a list of banner entries, each with an image string and a url string. It has
 * no logic beyond getters and setters.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class BannerBean {

    private String message;
    /**
     * Null until set, so check for null before iterating.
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

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
