package com.telsaro.staffhouse.event;

/**
 * A bus event: the bus id says what happened, index is the list row it concerns and msg carries a
 * value such as a date (null when the event was built without one).
 */
public class MyEvent {
    private int bus_id;
    private int index;
    private String msg;

    public MyEvent(int bus_id) {
        this.bus_id = bus_id;
    }

    public MyEvent(int bus_id, int index) {
        this.bus_id = bus_id;
        this.index = index;
    }

    public MyEvent(int bus_id, String msg) {
        this.bus_id = bus_id;
        this.msg = msg;
    }

    public int getBus_id() {
        return bus_id;
    }

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }
}
