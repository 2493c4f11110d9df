/*
 * Passed to compose(...), the transformer subscribes the upstream on the io pool and delivers
 * items on the Android main thread.
 */
package com.mimedex.bengbuoa.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * 网络请求在io线程, 结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> normalSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
