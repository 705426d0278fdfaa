/*
 * Terminal observer that hands each value and error to the consumers given to
 * Observable.subscribe. An exception thrown by the onNext consumer is rerouted to the error
 * consumer, and one thrown by that consumer goes to PlayerUtils.reportError.
 */
package com.huawei.hms.ads.vast.player;

public class CallbackObserver<T,R> implements Observer<T>{

    public final Observable<? extends R> upstream;

    public final Consumer onNextConsumer;

    public final Consumer onErrorConsumer;

    /**
     * onComplete is accepted but not stored.
     */
    public CallbackObserver( Observable<? extends R> upstream, Consumer onNext, Action onComplete, Consumer onError) {
        this.upstream = upstream;
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
    }

    @Override
    public void onNext(T value) {
        try {
            onNextConsumer.accept(value);
        } catch (Throwable e) {
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable e1) {
            upstream.getClass();
            PlayerUtils.reportError(e1);
        }

    }
}
