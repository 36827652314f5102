/*
 * A MyEvent that also carries a Throwable and the name of the method it came from, for posting
 * failures through the event bus.
 */
package com.telsaro.staffhouse.event;

public class ExceptionEvent extends MyEvent{

    private Throwable throwable;
    private String methedName;

    public String getMethedName() {
        return methedName;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public ExceptionEvent(int msg, Throwable throwable, String methedName){
        // Only the int code reaches MyEvent; its second argument is left empty, as the error
        // details live in the two fields here.
        super(msg,"");
        this.throwable = throwable;
        this.methedName = methedName;
    }
}
