/*
 * Carries a message and one DataBean with an addr and a memo string, each set and read back
 * unchanged.
 */
package com.example.exchange.myapplication.model.bean;

public class GenerateAddrBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String addr;
        /**
         * Stored independently of addr, so memo can be null while addr is set; callers should
         * check each one on its own.
         */
        private String memo;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
