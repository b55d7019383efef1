/*
 * Holds a message and a list of DataBean entries, each pairing a display name with a proceeds_type
 * string.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class GetMethodBean {

    private String message;
    /**
     * Entries stay in the order the list held when it was set.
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

        private String name;
        /**
         * Because it is a String, it is matched as text, and this class checks no set of allowed
         * values.
         */
        private String proceeds_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProceeds_type() {
            return proceeds_type;
        }

        public void setProceeds_type(String proceeds_type) {
            this.proceeds_type = proceeds_type;
        }
    }
}
