/*
 * View contract adding toast and loading-indicator calls, by text or Int id.
 */
package com.mimedex.bengbuoa.base

interface TipCommonMvpView : MvpView {

    fun showToast(msg: String)

    fun showLoadingView(msg: String)

    fun showLoadingView(id: Int)

    fun disMissLoadingView()
}
