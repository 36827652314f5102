package com.telsaro.staffhouse.model;

/**
 * A shop of the signed-in user. check is the picker's selection and never comes from the server.
 */
public class ShopInfo {
    private String shopId;
    private String shopName;
    private String photo;
    private boolean check;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
