/*
 * Holds an order-history result. The outer bean wraps a ResultBean, which holds a list of records,
 * each with market, price, deal amounts, side and ctime. Values are only stored and returned,
 * never checked or converted.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class WebSocketOrderHistoryBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * market has a getter but no setter, so outside code can read it but only
             * reflection-based filling, such as Gson's, can give it a value.
             */
            private String market;
            private String price;
            private String deal_money;
            private String deal_stock;
            /**
             * side is a plain int and reads 0 when absent; nothing here names its values.
             */
            private int side;
            /**
             * ctime is a double, so a fractional part is kept; nothing here converts it to a date.
             */
            private double ctime;

            public String getMarket() {
                return market;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDeal_money() {
                return deal_money;
            }

            public void setDeal_money(String deal_money) {
                this.deal_money = deal_money;
            }

            public String getDeal_stock() {
                return deal_stock;
            }

            public void setDeal_stock(String deal_stock) {
                this.deal_stock = deal_stock;
            }

            public int getSide() {
                return side;
            }

            public void setSide(int side) {
                this.side = side;
            }

            public double getCtime() {
                return ctime;
            }

            public void setCtime(double ctime) {
                this.ctime = ctime;
            }
        }
    }
}
