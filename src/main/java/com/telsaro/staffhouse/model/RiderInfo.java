/*
 * Carries the detail of one order as returned for a rider: the customer's name, phone and address,
 * the remark, the packing, delivery and total amounts, and the dish lines. Like the other models,
 * it has only getters, so a parser fills the fields.
 */
package com.telsaro.staffhouse.model;

import java.util.List;

/**
 * One order's detail as the rider sees it, with its dishes.
 */
public class RiderInfo {
    private String serialNo;
    private String createTime;
    private String userName;
    private String remark;
    private double packingPrice;
    private double deliveryPrice;
    private double amount;
    private String userPhone;
    private String address;
    /**
     * It has no initializer and no setter, so it stays null unless the parsed answer supplies it.
     * Check it before iterating.
     */
    private List<OrderDetaillistBean> orderDetaillist;

    public String getSerialNo() {
        return serialNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemark() {
        return remark;
    }

    public double getPackingPrice() {
        return packingPrice;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public double getAmount() {
        return amount;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAddress() {
        return address;
    }

    public List<OrderDetaillistBean> getOrderDetaillist() {
        return orderDetaillist;
    }

    /**
     * A dish line with the same fields as Order.RowsBean.DetailVOSBean, but a distinct type, so
     * the two cannot stand in for each other.
     */
    public static class OrderDetaillistBean {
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
