/*
 * Holds a message and a list of DataBean entries, each pairing a bank_name with an icon string.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class GetBankBean {

    private String message;
    /**
     * Null, not empty, until setData runs. The getter hands back the same list reference, so
     * changes a caller makes to it show up in this bean.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bank_name;
        private String icon;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
