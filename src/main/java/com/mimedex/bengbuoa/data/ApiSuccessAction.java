/*
 * RxJava success consumer for responses that carry a result code. Code 1 goes to onSuccess; any
 * other code goes to onError with the code and message, unless onResponse returns false to handle
 * the response itself.
 */
package com.mimedex.bengbuoa.data;

import com.mimedex.bengbuoa.base.ResultBase;

import io.reactivex.functions.Consumer;

/**
 * 类描述：Retrofit 返回成功处理函数（参考ApiFailAction）
 */
public abstract class ApiSuccessAction<T extends ResultBase> implements Consumer<T> {

    @Override
    public void accept(T model) throws Exception {
        if (model.result == 1) {
            onSuccess(model);
        } else {
            if (onResponse(model)) {
                onError(model.result, model.msg);
            }
        }
    }

    /**
     * @return true  画面交由友情提示处理
     * false 自己处理
     */
    public boolean onResponse(T model) {
        return true;
    }

    public abstract void onSuccess(T model);

    /**
     * Does nothing by default; subclasses override it to react to a result other than 1.
     */
    public void onError(int result, String msg) {

    }
}
