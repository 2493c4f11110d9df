/*
 * Keeps the attached view and, as a reflection InvocationHandler, forwards every proxied call to
 * it; attachView must run first.
 */
package com.mimedex.bengbuoa.base

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

abstract class BasePresenter<T : MvpView> : Presenter<T>, InvocationHandler {

    protected lateinit var mvpView: T

    override fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }


    override fun detachView() {
    }

    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // Null args become an empty array; the result is dropped, so proxied calls return null.
        method.invoke(mvpView, *(args ?: arrayOf<Any>()))
        return null
    }

}
