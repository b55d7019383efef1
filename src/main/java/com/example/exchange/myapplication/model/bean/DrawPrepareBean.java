/*
 * Holds a message plus one DataBean of six string fields. The values are stored and returned
 * verbatim and are never parsed, compared or combined here, so this class enforces no ordering or
 * range among them.
 */
package com.example.exchange.myapplication.model.bean;

public class DrawPrepareBean {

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
     * All six fields start null and stay null for any value never passed to a setter, so callers
     * that read amounts must handle null before parsing.
     */
    public static class DataBean {

        private String limit_amount;
        private String unit;
        private String withdraw_fee;
        private String height;
        private String low;
        private String current;

        public String getLimit_amount() {
            return limit_amount;
        }

        public void setLimit_amount(String limit_amount) {
            this.limit_amount = limit_amount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getWithdraw_fee() {
            return withdraw_fee;
        }

        public void setWithdraw_fee(String withdraw_fee) {
            this.withdraw_fee = withdraw_fee;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }
    }
}
