/*
 * Groups one market entry for display: a name, a price, a second price string chinesePrice, a
 * change figure, and the CoinMarketBean list entry it came from.
 */
package com.example.exchange.myapplication.model.bean;

public class BTCFragmentDataBean {

    private String name;
    private String price;
    private String chinesePrice;
    /**
     * A double, unlike the two prices, which are kept as strings.
     */
    private double upsOrDowns;
    /**
     * Kept by reference and exposed read-only: there is a getter but no setter.
     */
    private CoinMarketBean.DataBean.ListBean list;

    /**
     * All five fields are set at once; there is no no-argument constructor.
     */
    public BTCFragmentDataBean(String name, String price, String chinesePrice, double upsOrDowns, CoinMarketBean.DataBean.ListBean list) {
        this.name = name;
        this.price = price;
        this.chinesePrice = chinesePrice;
        this.upsOrDowns = upsOrDowns;
        this.list = list;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChinesePrice() {
        return chinesePrice;
    }

    public void setChinesePrice(String chinesePrice) {
        this.chinesePrice = chinesePrice;
    }

    public double getUpsOrDowns() {
        return upsOrDowns;
    }

    public void setUpsOrDowns(double upsOrDowns) {
        this.upsOrDowns = upsOrDowns;
    }

    public CoinMarketBean.DataBean.ListBean getList() {
        return list;
    }
}
