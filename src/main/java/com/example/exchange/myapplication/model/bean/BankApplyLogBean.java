/*
 * Holds one page of a log: a message, then a wrapper with page_count and the records. Each record
 * has an id, a coin symbol, an amount as value_dec, a creation time and a status. The record type
 * has the same coin_symbol, value_dec and created_at getters that DetailsRechargeAdapter reads
 * from its own record type.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class BankApplyLogBean {

    private String message;
    /**
     * There are two levels named data: this field is the wrapper, and the wrapper's own data field
     * is the list.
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

        /**
         * An int, so it reads 0 until set.
         */
        private int page_count;
        private List<DataBean> data;

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record of the page.
         */
        public static class DataBean {

            private String id;
            private String coin_symbol;
            /**
             * Kept as a string, so the amount keeps its digits exactly as given; parse it before
             * doing any arithmetic.
             */
            private String value_dec;
            private String created_at;
            /**
             * A string; this class assigns no meaning to its values.
             */
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public String getValue_dec() {
                return value_dec;
            }

            public void setValue_dec(String value_dec) {
                this.value_dec = value_dec;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
