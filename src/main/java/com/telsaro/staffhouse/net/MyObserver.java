/*
 * Base RxJava observer that sends every error to the default RxBus as an ExceptionEvent tagged
 * with the method name given at construction; subclasses handle only onNext, and completion is
 * ignored.
 */
package com.telsaro.staffhouse.net;

import com.telsaro.staffhouse.event.ExceptionEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.util.Constants;

import rx.Observer;

public abstract class MyObserver<T> implements Observer<T> {

    private String methodName; //哪一个方法之后调用的

    public MyObserver(String methodName){
        this.methodName = methodName;
    }
    @Override
    public void onError(Throwable e) {
        RxBus.getDefault().post(new ExceptionEvent(Constants.RUN_EXCEPTION_EVENT, e, methodName));
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onCompleted() {

    }
}
