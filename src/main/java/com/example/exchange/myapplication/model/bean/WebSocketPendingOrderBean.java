/*
 * Holds a pending-order result. The outer bean wraps a ResultBean with a list of records, each
 * giving an id, side, price, amount, left and mtime. The types only store and return values.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class WebSocketPendingOrderBean {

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
             * id is a long, so it reads 0 when absent, the same as a real id of 0.
             */
            private long id;
            private int side;
            private String price;
            private String amount;
            /**
             * amount and left are separate texts; nothing here checks that left stays within
             * amount or derives one from the other.
             */
            private String left;
            /**
             * mtime is a double and keeps any fractional part, like ctime in the history records.
             */
            private double mtime;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getSide() {
                return side;
            }

            public void setSide(int side) {
                this.side = side;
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

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public double getMtime() {
                return mtime;
            }

            public void setMtime(double mtime) {
                this.mtime = mtime;
            }
        }
    }
}
