/*
 * Holds one page of shop orders as parsed from a server answer. Each row is an order with its
 * customer, delivery and price fields and its list of dish lines. The classes expose only getters,
 * with no setters or constructors, so a parser must fill the fields directly.
 */
package com.telsaro.staffhouse.model;

import java.util.List;

/**
 * One page of shop orders: total is the count over all pages.
 */
public class Order {
    private int total;
    /**
     * Only the rows of this page. total counts every page, so comparing the rows fetched so far
     * with total shows whether another page exists.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One order. The status and delivery type arrive as strings holding digit codes, so compare
     * them with strings such as "1", not with numbers.
     */
    public static class RowsBean {
        private String id;
        private List<DetailVOSBean> detailVOS;
        //配送类型(1-自提,2-配送)
        private String deliveryType;
        //订单状态（0-待接单，1-待配送，2-配送员已接单，3-配送中，4-配送完成，5-已评价）
        private String orderStatus;
        private String oderDate;
        private String deliveryTime;
        private String mealNumber;
        private String userName;
        private String userPhone;
        private String remark;
        private String deliveryUserName;
        private String deliveryUserPhone;
        private String serialNo;
        private String createTime;
        /**
         * Prices are doubles, so sums can carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Round when adding several of them or showing a total.
         */
        private double packingPrice;
        private double deliveryPrice;
        private String address;
        private double amount;

        public String getId() {
            return id;
        }

        public List<DetailVOSBean> getDetailVOS() {
            return detailVOS;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOderDate() {
            return oderDate;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getMealNumber() {
            return mealNumber;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getRemark() {
            return remark;
        }

        public String getDeliveryUserName() {
            return deliveryUserName;
        }

        public String getDeliveryUserPhone() {
            return deliveryUserPhone;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPackingPrice() {
            return packingPrice;
        }

        public double getDeliveryPrice() {
            return deliveryPrice;
        }

        public String getAddress() {
            return address;
        }

        public double getAmount() {
            return amount;
        }

        /**
         * One dish line of the order, with name, spec, count and price. It has the same four
         * fields as RiderInfo.OrderDetaillistBean, but the two are separate types, and a list of
         * one cannot be passed where the other is expected.
         */
        public static class DetailVOSBean {
            private String goodsName;
            private String goodsSpec;
            private int goodsCount;
            private double goodsPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }
        }
    }
}
