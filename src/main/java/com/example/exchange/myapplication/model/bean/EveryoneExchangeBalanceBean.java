/*
 * Wraps a list of per-item rows inside a DataBean, reached as getData().getList(). Each ListBean
 * row carries an icon and eight further string values, kept as text with no arithmetic, so no
 * field is computed from the others. The outer object has no message field, only data.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class EveryoneExchangeBalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list reference is stored and returned as is, so a caller that changes the returned
         * list also changes this bean's contents. It is null, not empty, until setList runs.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row's total_amount and available are plain strings set independently of the freeze
         * fields. Nothing here derives total_amount from the other fields, so it holds whatever
         * value was set.
         */
        public static class ListBean {

            private String icon;
            private String bank_balance;
            private String exchange_available;
            private String oct_freeze;
            private String exchange_freeze;
            private String top_up_freeze;
            private String withdraw_freeze;
            private String total_amount;
            /**
             * Null until set. A caller converting it to a number must handle both null and
             * non-numeric text, because no format is enforced.
             */
            private String available;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getBank_balance() {
                return bank_balance;
            }

            public void setBank_balance(String bank_balance) {
                this.bank_balance = bank_balance;
            }

            public String getExchange_available() {
                return exchange_available;
            }

            public void setExchange_available(String exchange_available) {
                this.exchange_available = exchange_available;
            }

            public String getOct_freeze() {
                return oct_freeze;
            }

            public void setOct_freeze(String oct_freeze) {
                this.oct_freeze = oct_freeze;
            }

            public String getExchange_freeze() {
                return exchange_freeze;
            }

            public void setExchange_freeze(String exchange_freeze) {
                this.exchange_freeze = exchange_freeze;
            }

            public String getTop_up_freeze() {
                return top_up_freeze;
            }

            public void setTop_up_freeze(String top_up_freeze) {
                this.top_up_freeze = top_up_freeze;
            }

            public String getWithdraw_freeze() {
                return withdraw_freeze;
            }

            public void setWithdraw_freeze(String withdraw_freeze) {
                this.withdraw_freeze = withdraw_freeze;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
            }
        }
    }
}
