/*
 * Holds a list of DataBean entries, each with ver_num, package_url and low_soft strings, and no
 * message field.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class GetVersionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a string, so comparing versions here means text comparison, where "10" sorts
         * before "9"; a numeric comparison needs parsing first.
         */
        private String ver_num;
        private String package_url;
        private String low_soft;

        public String getVer_num() {
            return ver_num;
        }

        public void setVer_num(String ver_num) {
            this.ver_num = ver_num;
        }

        public String getPackage_url() {
            return package_url;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getLow_soft() {
            return low_soft;
        }

        public void setLow_soft(String low_soft) {
            this.low_soft = low_soft;
        }
    }
}
