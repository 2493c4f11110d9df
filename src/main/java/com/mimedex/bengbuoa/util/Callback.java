/*
 * Generic one-method callback that hands a result of type T to success.
 */
package com.mimedex.bengbuoa.util;

public interface Callback<T> {

    void success(T argResult);
}
