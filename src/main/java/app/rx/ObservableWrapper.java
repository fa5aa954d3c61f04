/*
 * Wraps another BaseObservable so that both directions reach it. Subscribing to the wrapper
 * subscribes straight to the wrapped source. T values, errors and completion pushed into the
 * wrapper go through a Subscriber built around that same source.
 */
package app.rx;

import observers.Subscriber;
import reactive.StreamSubscriber;

public class ObservableWrapper<T, R> extends BaseObservable<T, R> {

    public final Subscriber<T> subscriber;

    public final BaseObservable<T, R> source;

    public ObservableWrapper(BaseObservable<T, R> source) {
        super(new Source<R>() {
            @Override
            public void call(StreamSubscriber<? super R> observer) {
                // Hands the observer to source's subscribeActual, so a subscriber to the wrapper
                // gets whatever source emits.
                source.subscribeActual(observer);
            }
        });
        this.source = source;
        // onNext, onError and onComplete below all forward to this subscriber.
        subscriber = new Subscriber<>(source);
    }

    @Override
    public void onComplete() {
        subscriber.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        subscriber.onError(t);
    }

    @Override
    public void onNext(T t) {
        subscriber.onNext(t);
    }
}
