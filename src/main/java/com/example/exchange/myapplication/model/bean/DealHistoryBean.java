/*
 * Holds a list of deals, each describing one order and the other party. For that party it keeps
 * the uid, nickname and head portrait; for the order it keeps the amount, USD price, side, status,
 * coin name, order id and time. All ten fields are strings with getters and setters and no logic,
 * so any parsing of numbers or times falls to the caller.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class DealHistoryBean {

    /**
     * Null until set; the getter returns the list as held, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * other_head_portrait, other_nickname and other_uid together describe the same party.
         */
        private String other_head_portrait;
        private String other_nickname;
        /**
         * amount and price_usd are strings, so parse them before any arithmetic.
         */
        private String amount;
        /**
         * A string; no time format is fixed by this class.
         */
        private String order_time;
        private String price_usd;
        /**
         * side and status are free strings; this class maps neither to a fixed set of values.
         */
        private String side;
        private String status;
        private String coin_name;
        /**
         * A string, so compare ids with equals, not ==.
         */
        private String order_id;
        private String other_uid;

        public String getOther_head_portrait() {
            return other_head_portrait;
        }

        public void setOther_head_portrait(String other_head_portrait) {
            this.other_head_portrait = other_head_portrait;
        }

        public String getOther_nickname() {
            return other_nickname;
        }

        public void setOther_nickname(String other_nickname) {
            this.other_nickname = other_nickname;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getPrice_usd() {
            return price_usd;
        }

        public void setPrice_usd(String price_usd) {
            this.price_usd = price_usd;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOther_uid() {
            return other_uid;
        }

        public void setOther_uid(String other_uid) {
            this.other_uid = other_uid;
        }
    }
}
