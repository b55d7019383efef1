/*
 * Holds a list of market rows, each a DataBean of thirteen strings covering ids, coin and user
 * display data, price, amount limits, deal figures and three enable flags. Every value is text, so
 * parsing is left to callers. The row type implements Serializable but the outer list holder does
 * not, so single rows can pass through Java serialization while the whole response object cannot.
 */
package com.example.exchange.myapplication.model.bean;

import java.io.Serializable;
import java.util.List;

public class OTCMarketListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable works here because every field is a String. Adding a field of a
     * non-serializable type would make serializing a row throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * id and uid are stored independently; neither is checked against or derived from the
         * other.
         */
        private String id;
        private String uid;
        private String coin_name;
        private String head_portrait;
        private String nickname;
        private String price_usd;
        /**
         * The bounds are kept as text, with no check that min_num is at most max_num. Parse both
         * before comparing, since text order puts "9" after "10".
         */
        private String min_num;
        private String max_num;
        private String deal_amount;
        private String deal_rate;
        /**
         * Each enable flag is an independent string and is null if it was never set.
         */
        private String alipay_enable;
        private String wechat_enable;
        private String card_enable;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPrice_usd() {
            return price_usd;
        }

        public void setPrice_usd(String price_usd) {
            this.price_usd = price_usd;
        }

        public String getMin_num() {
            return min_num;
        }

        public void setMin_num(String min_num) {
            this.min_num = min_num;
        }

        public String getMax_num() {
            return max_num;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public String getDeal_amount() {
            return deal_amount;
        }

        public void setDeal_amount(String deal_amount) {
            this.deal_amount = deal_amount;
        }

        public String getDeal_rate() {
            return deal_rate;
        }

        public void setDeal_rate(String deal_rate) {
            this.deal_rate = deal_rate;
        }

        public String getAlipay_enable() {
            return alipay_enable;
        }

        public void setAlipay_enable(String alipay_enable) {
            this.alipay_enable = alipay_enable;
        }

        public String getWechat_enable() {
            return wechat_enable;
        }

        public void setWechat_enable(String wechat_enable) {
            this.wechat_enable = wechat_enable;
        }

        public String getCard_enable() {
            return card_enable;
        }

        public void setCard_enable(String card_enable) {
            this.card_enable = card_enable;
        }
    }
}
