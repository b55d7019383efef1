/*
 * Holds a reply listing withdrawal addresses. The outer bean wraps a list of DataBean entries,
 * each with id, title, coin symbol, icon, address and description, all as text.
 */
package com.example.exchange.myapplication.model.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawGetAddressBean {

    /**
     * Returned as the stored list itself, and null if never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only the entry type is Serializable, so a single entry can travel in an Intent extra or
     * Bundle while the outer bean cannot. All its fields are Strings, which are serializable too.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String coin_symbol;
        private String icon;
        private String addr;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
