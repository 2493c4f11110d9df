/*
 * Parcelable list item wrapping a related model of type T, with selection state.
 */
package com.mimedex.bengbuoa.base

import android.os.Parcelable

interface BaseViewModel<T> : Parcelable {
    fun relatedModel(): T

    var isSelected: Boolean
}
