/*
 * Describes markets grouped by a main name. The top level is a list of groups, each with a main
 * string and a list of entries. Each entry holds name, stock and money strings, a minimum amount,
 * a CNY exchange rate, and maker and taker fees. BTCFragmentDataBean keeps one entry of this kind.
 * Both nested types are Serializable, so a group or an entry can be placed in an Intent or a
 * Bundle.
 */
package com.example.exchange.myapplication.model.bean;

import java.io.Serializable;
import java.util.List;

public class CoinMarketBean {

    /**
     * Null until set, so check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializing a group also serializes its list of entries, which works because ListBean is
     * Serializable too.
     */
    public static class DataBean implements Serializable {

        private String main;
        private List<ListBean> list;

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * name, stock and money are separate strings; nothing here builds one from the others.
             */
            private String name;
            private String stock;
            private String money;
            /**
             * A string, so parse it before comparing it with an entered amount.
             */
            private String min_amount;
            /**
             * The only numeric field, held as a double; it reads 0.0 until set.
             */
            private double exchange_rate_cny;
            /**
             * Both fees are strings and are kept in whatever form they were given.
             */
            private String maker_fee;
            private String taker_fee;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getMin_amount() {
                return min_amount;
            }

            public void setMin_amount(String min_amount) {
                this.min_amount = min_amount;
            }

            public double getExchange_rate_cny() {
                return exchange_rate_cny;
            }

            public void setExchange_rate_cny(double exchange_rate_cny) {
                this.exchange_rate_cny = exchange_rate_cny;
            }

            public String getMaker_fee() {
                return maker_fee;
            }

            public void setMaker_fee(String maker_fee) {
                this.maker_fee = maker_fee;
            }

            public String getTaker_fee() {
                return taker_fee;
            }

            public void setTaker_fee(String taker_fee) {
                this.taker_fee = taker_fee;
            }
        }
    }
}
