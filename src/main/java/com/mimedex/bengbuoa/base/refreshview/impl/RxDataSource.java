/*
 * Base for list data sources that get their data as an RxJava Observable. A caller invokes
 * requestData with a load action, and the subclass builds the Observable in fetchData.
 * startRequest then subscribes to it on the schedulers chosen by RxUtil.normalSchedulers and hands
 * each emitted item, or the error, to the result handler together with the same load action. Every
 * subscription is kept in one lazily created CompositeDisposable, so cancel drops all pending
 * requests of this source at once.
 */
package com.mimedex.bengbuoa.base.refreshview.impl;

import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * rx数据源构建类，支持rxjava和rxandroid
 */
public abstract class RxDataSource<Data> implements IDataSource<Data> {


    /**
     * Null until the first addSubscrebe creates it, and shared by all requests of this source.
     */
    protected CompositeDisposable mCompositeSubscription;

    protected ApiService apiService;

    public RxDataSource(ApiService apiService){
        this.apiService=apiService;

    }


    @Override
    public void cancel() {
        unSubscribe();
    }


    @Override
    public void requestData(int loadAction, IDataSourceResultHandler<Data> handler) {
        /**
         *  关键点：1.该方法提供了ui反馈的接入（即提供 loadAction），是为了当我们在ViewAdapter中requestData时，
         *  在Fragment中去进行回调，就能决定在ui上的显示  2.调用fragment的方法来构建 Observable对象数据
         */
        startRequest(loadAction, fetchData(loadAction, handler), handler);
    }


    /**
     * @param loadAction 当前fragment的loadAction
     * @param fetchData  构成Observeble对象的数据
     * @param handler    acion方法枚举
     */

    protected void startRequest(final int loadAction, Observable<Data> fetchData, final IDataSourceResultHandler<Data> handler) {
        /**
         *  1.loadAction 决定帮助view更新ui
         *  2.handler 处理具体的业务逻辑，比如listview的addAll所有数据，更新数据和业务逻辑
         *  3.网络请求在子线程中去请求，结果的处理在主线程中来完成
         */
        if (handler == null) {
            // By this point requestData has already called fetchData, but with no handler its
            // Observable is never subscribed.
            return;
        }
        addSubscrebe(fetchData
                .compose(RxUtil.normalSchedulers())
                .subscribe(new Consumer<Data>() {
                    @Override
                    public void accept(Data  data) throws Exception {
                        // Each emitted item is passed on with the load action of the request that
                        // produced it.
                        handler.handleResult(loadAction, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogX.d("retrofit", "erro:" + throwable.getMessage());
                        // After an error the RxJava stream ends, so no handleResult call follows
                        // for this request.
                        handler.handleError(loadAction, throwable);
                    }
                }));
    }


    /**
     * 加载数据
     */

    protected abstract Observable<Data> fetchData(int loadAction, IDataSourceResultHandler<Data> handler);

    /**
     * rx处理
     */


    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // clear() disposes current requests but keeps the container usable, so later add()
            // calls still work after a cancel.
            mCompositeSubscription.clear();
        }
    }

    protected void addSubscrebe(Disposable d) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(d);
    }




}
