package com.dalretec.modellib.net.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's result: onSafeNext with the data, or onError with the failure.
 */
public abstract class ApiSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSafeNext(t);
    }

    @Override
    public void onComplete() {
    }

    public void onSafeNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public void onError(String msg) {
    }
}
