/*
 * The outer type has no fields; the asks and bids sit only on its nested ResultBean.
 */
package com.example.exchange.myapplication.model.bean;

import java.util.ArrayList;
import java.util.List;

public class WebSocketDepthBean {

    public static class ResultBean {

        /**
         * Each side is a list of rows, and each row is a list of texts; getAsks and getBids return
         * the stored lists themselves.
         */
        private ArrayList<List<String>> asks;
        private ArrayList<List<String>> bids;

        public ArrayList<List<String>> getAsks() {
            return asks;
        }

        public void setAsks(ArrayList<List<String>> asks) {
            this.asks = asks;
        }

        public ArrayList<List<String>> getBids() {
            return bids;
        }

        public void setBids(ArrayList<List<String>> bids) {
            this.bids = bids;
        }
    }
}
