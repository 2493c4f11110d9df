/*
 * Lifecycle contract binding a presenter to a view, then detaching it.
 */
package com.mimedex.bengbuoa.base

interface Presenter<V> {
    fun attachView(mvpView: V)
    fun detachView()
}
