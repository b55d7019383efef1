/*
 * Declares a three-level shape, MainBean to DataBean to a list of ListBean rows, where each row
 * holds six independent strings. Values in a row are not computed from one another here, so
 * balance and money may disagree if set that way.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class MainBean {

    private DataBean data;

    public static class DataBean {

        private List<ListBean> list;

        public static class ListBean {

            private String unit;
            /**
             * balance and money are separate strings. This class never converts one to the other,
             * so any rate applied between them lives outside it.
             */
            private String balance;
            private String money;
            private String icon;
            /**
             * Stored as given, with no case or spelling normalized, so lookups by symbol must
             * match the exact text.
             */
            private String coin_symbol;
            private String addr;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getCoin_symbol() {
                return coin_symbol;
            }

            public void setCoin_symbol(String coin_symbol) {
                this.coin_symbol = coin_symbol;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }
        }
    }
}
