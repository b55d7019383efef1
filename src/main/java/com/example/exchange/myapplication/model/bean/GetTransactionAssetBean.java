/*
 * Nests a list of rows under data, each row holding only an available string, reached as
 * getData().getList().get(i).getAvailable().
 */
package com.example.exchange.myapplication.model.bean;

import java.util.List;

public class GetTransactionAssetBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any level of that chain may be null when the matching setter was never called, so each step
     * needs a check.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String available;

            public String getAvailable() {
                return available;
            }

            public void setAvailable(String available) {
                this.available = available;
            }
        }
    }
}
