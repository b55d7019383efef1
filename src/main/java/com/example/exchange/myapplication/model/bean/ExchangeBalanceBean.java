/*
 * Holds a total_money string alongside a list of rows, all inside one DataBean reached through
 * getData(). The total is stored separately from the rows and is not computed from their available
 * values here, so the two can disagree if they are set that way.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class ExchangeBalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String total_money;
        private List<ListBean> list;

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row carries four independent strings, and any of them may be null when never set,
         * so display code should not assume addr or available is present.
         */
        public static class ListBean {

            private String name;
            private String icon;
            private String addr;
            private String available;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
            }
        }
    }
}
