/*
 * Mirrors one order-detail reply as nested holders. The outer object wraps a DataBean, which
 * groups the order, the buyer, the seller and a list of the seller's payment cards. Each card has
 * a nested proceeds entry of name and icon. Every type only stores and returns values through
 * plain getters and setters, with no checks or conversion. When Gson fills the bean, as
 * EmailLoginActivity fills its reply bean, each JSON key is matched to the field of the same name.
 * That is why fields keep underscored names such as seller_cards, and a renamed field is silently
 * left null.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class OrderDetailsBean {

    /**
     * Null until set, so callers reaching order or seller through getData() need a null check at
     * this level first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private OrderBean order;
        private BuyerBean buyer;
        private SellerBean seller;
        /**
         * The bean keeps the very list passed to the setter, and getSeller_cards hands back that
         * same reference, so changes made through either side show up in the bean.
         */
        private List<SellerCardsBean> seller_cards;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        public List<SellerCardsBean> getSeller_cards() {
            return seller_cards;
        }

        public void setSeller_cards(List<SellerCardsBean> seller_cards) {
            this.seller_cards = seller_cards;
        }

        /**
         * Every order value is text, amounts and prices included, so the exact digits stay as
         * received until a caller parses them, for instance with BigDecimal.
         */
        public static class OrderBean {

            /**
             * order_time is also text, and nothing here parses or checks its format.
             */
            private String order_time;
            private String status;
            /**
             * amount, price_usd and total_price_usd are not tied together here; nothing recomputes
             * the total from the other two.
             */
            private String amount;
            private String price_usd;
            private String total_price_usd;
            private String order_id;

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getPrice_usd() {
                return price_usd;
            }

            public void setPrice_usd(String price_usd) {
                this.price_usd = price_usd;
            }

            public String getTotal_price_usd() {
                return total_price_usd;
            }

            public void setTotal_price_usd(String total_price_usd) {
                this.total_price_usd = total_price_usd;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }
        }

        /**
         * Buyer and seller are separate types, and only the buyer carries a nickname.
         */
        public static class BuyerBean {

            private String nickname;
            private String mobile_phone;
            private String real_name;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }
        }

        public static class SellerBean {

            private String mobile_phone;
            private String real_name;

            public String getMobile_phone() {
                return mobile_phone;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }
        }

        /**
         * One of the seller's payment cards; proceeds is a further nested object and is null when
         * not set.
         */
        public static class SellerCardsBean {

            private String account;
            private String qrcode;
            private String bank_name;
            private ProceedsBean proceeds;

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

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public ProceedsBean getProceeds() {
                return proceeds;
            }

            public void setProceeds(ProceedsBean proceeds) {
                this.proceeds = proceeds;
            }

            /**
             * Two texts only; icon is stored as given, and nothing here loads or checks it.
             */
            public static class ProceedsBean {

                private String name;
                private String icon;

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
            }
        }
    }
}
