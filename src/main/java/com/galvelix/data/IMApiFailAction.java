/*
 * Rx error action for IM API calls: call turns the throwable into a short message with
 * resolveFail, logs both the throwable and the message, then hands the message to onFail for
 * subclasses to show.
 */
package com.galvelix.data;

import android.database.sqlite.SQLiteConstraintException;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

import rx.functions.Action1;

/**
 * 类描述：IM Retrofit 返回错误
 */
public class IMApiFailAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        String err = resolveFail(throwable);
        IMLogX.e("retrofit", "throwable :", throwable);
        IMLogX.e("retrofit", err);
        onFail(err);
    }

    /**
     * @param throwable 错误信息
     */
    public static String resolveFail(Throwable throwable) {
        String err;
        // Checks run in order and the first match wins, so any IOException subclass such as a
        // socket timeout gives the network message, and anything unmatched gives "未知错误".
        if (throwable instanceof IOException) {
            err = "检查网络连接";

        } else if (throwable instanceof HttpException) {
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

    /**
     * Does nothing by default; subclasses override it to show err.
     */
    public void onFail(String err) {

    }
}
