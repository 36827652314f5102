/*
 * Mutable holder for a total count and seven further int counters, each read and written through a
 * plain getter and setter with no validation, so callers fill it one field at a time.
 */
package com.telsaro.staffhouse.model;

public class NumberInfor {

    /**
     * All fields are primitives, so any counter that is never set reads as 0, and negative values
     * are stored as given.
     */
    private int counts;
    private int yps;
    private int psc;
    private int dps;
    private int psz;
    private int ztc;
    private int dzq;
    private int yqc;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getYps() {
        return yps;
    }

    public void setYps(int yps) {
        this.yps = yps;
    }

    public int getPsc() {
        return psc;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public int getDps() {
        return dps;
    }

    public void setDps(int dps) {
        this.dps = dps;
    }

    public int getPsz() {
        return psz;
    }

    public void setPsz(int psz) {
        this.psz = psz;
    }

    public int getZtc() {
        return ztc;
    }

    public void setZtc(int ztc) {
        this.ztc = ztc;
    }

    public int getDzq() {
        return dzq;
    }

    public void setDzq(int dzq) {
        this.dzq = dzq;
    }

    public int getYqc() {
        return yqc;
    }

    public void setYqc(int yqc) {
        this.yqc = yqc;
    }
}
