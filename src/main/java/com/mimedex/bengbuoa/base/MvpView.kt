/*
 * Base view contract for presenters; each view exposes its Context.
 */
package com.mimedex.bengbuoa.base

import android.content.Context

interface MvpView{

    val context: Context
}
