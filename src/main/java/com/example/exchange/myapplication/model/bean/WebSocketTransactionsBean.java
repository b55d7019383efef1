/*
 * The outer type has no fields; each trade's time, price, amount and type sit on the nested
 * ResultBean.
 */
package com.example.exchange.myapplication.model.bean;

public class WebSocketTransactionsBean {

    public static class ResultBean {

        /**
         * time is a double and reads 0 when unset; price, amount and type are texts that nothing
         * here parses.
         */
        private double time;
        private String price;
        private String amount;
        private String type;

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
