/*
 * Passes values and errors unchanged from a source to the observer that subscribeOn was given. An
 * exception thrown by the downstream onError goes to PlayerUtils.reportError instead of back into
 * the source.
 */
package com.huawei.hms.ads.vast.player;

public class ForwardingObserver<T, R> implements Observer<T> {

    //发送源返回
    public final Observable<? extends R> upstream;
    //目标
    public final Observer<R> downstream;

    public ForwardingObserver(Observable<? extends R> upstream, Observer<R> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }


    @Override
    public void onNext(T value) {
        // This cast is unchecked, so a value that is not an R fails only where the downstream uses
        // it.
        downstream.onNext((R)value);
    }

    @Override
    public void onError(Throwable error) {
        try {
            downstream.onError(error);
        } catch (Throwable e) {
            upstream.getClass();
            PlayerUtils.reportError(e);
        }
    }
}
