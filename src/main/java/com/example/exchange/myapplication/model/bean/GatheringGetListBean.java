/*
 * Holds a top-level list of DataBean entries, each a set of five strings, with no message field
 * and no paging.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class GatheringGetListBean {

    /**
     * Entries stay in whatever order the list had when it was set; the class neither sorts nor
     * removes duplicates.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id and proceeds_type are kept as strings, so comparing them needs equals rather than ==, and
     * no numeric order is implied.
     */
    public static class DataBean {

        private String id;
        private String proceeds_type;
        private String icon;
        private String name;
        private String account;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProceeds_type() {
            return proceeds_type;
        }

        public void setProceeds_type(String proceeds_type) {
            this.proceeds_type = proceeds_type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
