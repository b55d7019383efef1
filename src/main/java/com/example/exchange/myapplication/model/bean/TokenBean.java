/*
 * Describes a user profile reply: a message text plus a nested DataBean with identity, contact,
 * access token, verification and merchant fields. Each value is only stored and returned through
 * getters and setters, with no checks. Until set, each text field is null and verified_status is
 * 0.
 */
package com.example.exchange.myapplication.model.bean;

public class TokenBean {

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
     * Null until set on the outer bean, so every read of the profile goes through getData() first.
     */
    public static class DataBean {

        /**
         * id is held as text, so any numeric use needs parsing first.
         */
        private String id;
        private String nickname;
        private String head_portrait;
        /**
         * Held only in this object; nothing here stores it elsewhere or sends it.
         */
        private String access_token;
        private String email;
        private String mobile_phone;
        /**
         * The only int field, so an absent value reads as 0, the same as a real 0.
         * verified_status_msg beside it is a separate text that nothing here keeps in step with
         * the number.
         */
        private int verified_status;
        private String verified_status_msg;
        /**
         * Both merchant fields are text, and nothing here links otc_merchant to otc_merchant_msg.
         */
        private String otc_merchant;
        private String otc_merchant_msg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public int getVerified_status() {
            return verified_status;
        }

        public void setVerified_status(int verified_status) {
            this.verified_status = verified_status;
        }

        public String getVerified_status_msg() {
            return verified_status_msg;
        }

        public void setVerified_status_msg(String verified_status_msg) {
            this.verified_status_msg = verified_status_msg;
        }

        public String getOtc_merchant() {
            return otc_merchant;
        }

        public void setOtc_merchant(String otc_merchant) {
            this.otc_merchant = otc_merchant;
        }

        public String getOtc_merchant_msg() {
            return otc_merchant_msg;
        }

        public void setOtc_merchant_msg(String otc_merchant_msg) {
            this.otc_merchant_msg = otc_merchant_msg;
        }
    }
}
