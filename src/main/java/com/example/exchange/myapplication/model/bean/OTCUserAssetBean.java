/*
 * Nests rows of a single available string under data, alongside a top-level message, reached as
 * getData().getList().
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class OTCUserAssetBean {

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
         * Null rather than empty until setList runs. It is returned by reference, so a caller's
         * edits to the list change this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Text, not a number; parse it before any arithmetic.
             */
            private String available;

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
            }
        }
    }
}
