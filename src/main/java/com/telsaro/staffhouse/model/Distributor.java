package com.telsaro.staffhouse.model;

/**
 * A shop's delivery person. check is the picker's selection and never comes from the server.
 */
public class Distributor {
    private String account;
    private String name;
    private String phone;
    private boolean check;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
