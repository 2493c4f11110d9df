/*
 * Gives an RxJava 1 transformer, used with compose, that sets where a chain subscribes and where
 * it delivers.
 */
package com.galvelix.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IMRxUtil {

    /**
     * 网络请求在io线程, 结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> normalSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // subscribeOn moves the upstream's work to io; observeOn switches everything after
                // it to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
