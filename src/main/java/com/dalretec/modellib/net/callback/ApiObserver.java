package com.dalretec.modellib.net.callback;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * An ApiCallback for requests whose result the caller only caches or ignores; it also subscribes
 * to a Flowable request, taking all it sends.
 */
public abstract class ApiObserver<T> extends ApiCallback<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }
}
