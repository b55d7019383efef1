/*
 * Holds a reply whose data is a list of entries, each with a stock text and a money text.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class TradeBean {

    /**
     * getData returns the stored list itself, not a copy, and returns null when it was never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String stock;
        private String money;

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
