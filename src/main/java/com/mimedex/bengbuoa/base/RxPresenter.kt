/*
 * Presenter that collects Rx subscriptions in one lazily created CompositeDisposable and disposes
 * them all when the view detaches.
 */
package com.mimedex.bengbuoa.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxPresenter<T : MvpView> : BasePresenter<T>() {

    private var mCompositeSubscription: CompositeDisposable? = null

    fun unSubscribe() {
        // A disposed composite disposes anything added later at once, so subscriptions added after
        // detach are cancelled immediately.
        mCompositeSubscription?.dispose()
    }

    protected fun addSubscribe(subscription: Disposable) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = CompositeDisposable()
        }
        mCompositeSubscription!!.add(subscription)
    }

    override fun detachView() {
        unSubscribe()
        super.detachView()
    }


}
