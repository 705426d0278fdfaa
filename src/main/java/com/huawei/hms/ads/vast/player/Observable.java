/*
 * A minimal push-based stream: each Observable wraps an OnSubscribe callback that does nothing
 * until it is subscribed. observeOn and subscribeOn each return a new Observable around this one's
 * callback. observeOn moves the delivery of results onto a Scheduler, and subscribeOn moves the
 * source's own work there. Calling subscribeOn and then observeOn runs the source on the first
 * scheduler and delivers results on the second. Observers receive only onNext and onError.
 */
package com.huawei.hms.ads.vast.player;

public class Observable<T> {

    public interface OnSubscribe<T>{

        void subscribe(Observer<? super T> observer);
    }


    //接口监听
    public final OnSubscribe<T> onSubscribe;

    public Observable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    /**
     * Each onNext and onError from upstream is posted to the scheduler as its own Runnable, so
     * delivery order follows the scheduler's execution order.
     */
    public final Observable<T> observeOn(final Scheduler scheduler) {
        PlayerUtils.requireNonNull(scheduler, "Scheduler is null");
        OnSubscribe<T> source = new OnSubscribe<T>() {
            @Override
            public void subscribe(final Observer<? super T> observer) {
                Observer<T> downstream = new Observer<T>() {
                    @Override
                    public void onError(final Throwable e) {
                        scheduler.execute(new Runnable() {
                            @Override
                            public void run() {
                                observer.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final T t) {
                        scheduler.execute(new Runnable() {
                            @Override
                            public void run() {
                                observer.onNext(t);
                            }
                        });
                    }
                };
                //订阅返回结果
                Observable.this.onSubscribe.subscribe(downstream);
            }
        };

        return new Observable<T>(source);

    }

    public final Observable<T> subscribeOn(final Scheduler scheduler) {
        PlayerUtils.requireNonNull(scheduler, "Scheduler is null");
        OnSubscribe<T> source = new  OnSubscribe<T>(){
            @Override
            public void subscribe(Observer<? super T> observer) {
                // Subscribing does not run the source on this thread; subscribeActual posts that
                // work to the scheduler.
                Observable.this.subscribeActual(scheduler, observer);
            }
        };
        return new Observable<T>(source);
    }

    private  void  subscribeActual(final Scheduler scheduler, final Observer<? super T> observer){
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                PlayerUtils.requireNonNull(observer, "Emitter is null");

                try {
                    // An exception thrown synchronously by the source goes to the observer's
                    // onError, and one thrown by that onError goes to reportError.
                    Observable.this.onSubscribe.subscribe(new ForwardingObserver(Observable.this,observer));
                } catch (Throwable e) {
                    try {
                        observer.onError(e);
                    } catch (Throwable e1) {
                        PlayerUtils.reportError(e1);
                    }
                }

            }
        });

    }

    public final void  subscribe(Consumer<? super T> onNext, Consumer<Throwable> onError) {
        // Observers here get only onNext and onError, so this empty action fills a
        // CallbackObserver argument that is never stored.
        Action onComplete = Functions.EMPTY_ACTION;
        PlayerUtils.requireNonNull(onNext, "onNext is null");
        PlayerUtils.requireNonNull(onComplete, "action is null");
        PlayerUtils.requireNonNull(onError, "onError is null");

        // The source runs on the calling thread; when subscribeOn is upstream, this call only
        // schedules it.
        try {
            //以 CallbackObserver 订阅
            this.onSubscribe.subscribe(new CallbackObserver(Observable.this,onNext, onComplete, onError));
        } catch (Throwable e) {
            try {
                onError.accept(e);
            } catch (Throwable e1) {
                PlayerUtils.reportError(e1);
            }
        }

    }
}
