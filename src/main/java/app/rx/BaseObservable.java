/*
 * Combines a Stream that emits R with a StreamObserver that receives T, so one object sits between
 * upstream and downstream.
 */
package app.rx;

import reactive.Stream;
import reactive.StreamObserver;

public abstract class BaseObservable<T, R> extends Stream<R> implements StreamObserver<T> {

    public BaseObservable(Source<R> onSubscribe) {
        super(onSubscribe);
    }

}
