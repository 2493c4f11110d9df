/*
 * RxJava error consumer for network calls. It maps a Throwable to a short user-facing message by
 * exception type, logs both, and passes the message to the onFail hook. That hook does nothing
 * unless a subclass overrides it.
 */
package com.mimedex.bengbuoa.data;

import android.database.sqlite.SQLiteConstraintException;

import com.google.gson.JsonParseException;
import com.mimedex.bengbuoa.util.LogX;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 类描述：Retrofit 返回错误
 */
public class ApiFailAction implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        String err = resolveFail(throwable);
        LogX.e("retrofit", "throwable :", throwable);
        LogX.e("retrofit",err);
        onFail(err);
    }

    /**
     * @param throwable 错误信息
     */
    public static String resolveFail(Throwable throwable) {
        // Checks run in order and the first matching type wins; anything unmatched falls back to
        // the unknown-error text.
        String err;
        if (throwable instanceof IOException) {
            err = "检查网络连接";

        } else if (throwable instanceof HttpException) {
            // HTTP errors keep the exception's own message instead of a fixed text.
            err = throwable.getMessage();

        } else if (throwable instanceof JsonParseException) {
            err = "数据异常";

        } else if (throwable instanceof SQLiteConstraintException) {
            err = "数据库错误";

        } else {
            err = "未知错误";
        }

        return err;
    }

    public void onFail(String err) {

    }
}
