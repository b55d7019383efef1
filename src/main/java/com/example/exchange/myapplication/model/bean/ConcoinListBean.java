/*
 * Holds a message and a wrapper whose data list names coins, each with a coin_name and a symbol.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class ConcoinListBean {

    private String message;
    /**
     * The wrapper adds one level, so the coin list is reached as getData().getData().
     */
    private DataBeanX data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One coin per entry.
         */
        public static class DataBean {

            /**
             * Both fields are plain strings that pass through unchanged, null included.
             */
            private String coin_name;
            private String symbol;

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }
        }
    }
}
