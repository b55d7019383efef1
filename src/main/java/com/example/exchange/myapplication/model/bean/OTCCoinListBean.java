/*
 * Holds a message and a list of DataBean entries, each pairing coin_name with an icon string.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class OTCCoinListBean {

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

    public static class DataBean {

        /**
         * Matched as exact text when looked up. No case folding or trimming is done here, and
         * duplicate names in the list are kept.
         */
        private String coin_name;
        private String icon;

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
