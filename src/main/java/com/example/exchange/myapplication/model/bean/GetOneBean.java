/*
 * Holds a message and one DataBean of four independent strings, each null until its setter runs.
 */
package com.example.exchange.myapplication.model.bean;

public class GetOneBean {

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

    /**
     * Nothing ties the four fields together: bank_name may be set while qrcode is null, or the
     * reverse, so check each for null separately before use.
     */
    public static class DataBean {

        private String account;
        /**
         * Kept as a plain string; this class does not decode or validate it.
         */
        private String qrcode;
        private String username;
        private String bank_name;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
