/*
 * Holds one page of a rider's delivery orders. Each row pairs the shop side (address, person in
 * charge, phone) with the customer side (address, name, phone) and a meal number.
 */
package com.telsaro.staffhouse.model;

import java.util.List;

/**
 * One page of a rider's orders: total is the count over all pages.
 */
public class RiderOrder {
    /**
     * Counts rows over every page, unlike rows, which holds only this page.
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        /**
         * Kept as the raw string from the answer. Nothing here parses it, so its format is
         * whatever the server sends.
         */
        private String date;
        private String shopAddress;
        private String chargePerson;
        private String phone;
        private String userAddress;
        private String userName;
        private String userPhone;
        private String mealNumber;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getChargePerson() {
            return chargePerson;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getMealNumber() {
            return mealNumber;
        }
    }
}
