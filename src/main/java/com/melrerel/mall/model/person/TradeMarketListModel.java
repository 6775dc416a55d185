package com.melrerel.mall.model.person;

import java.util.List;

/**
 * A page of the trade market: the orders on offer and the most one may take; field names are the JSON keys.
 */
public class TradeMarketListModel {

    /**
     * This is an int cap on how much one may take, while each price is a String.
     */
    private int max_num;
    /**
     * The list stays null until it is assigned, so check it before iterating.
     */
    private List<DataBean> data;

    public int getMax_num() {
        return max_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int surplus_num;
        private int num;
        /**
         * The price is a String, so parse it before multiplying it by a count.
         */
        private String price;
        private String order_sn;

        public int getId() {
            return id;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
