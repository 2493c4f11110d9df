/*
 * Generic envelope that Gson fills from a server response, holding a result code read from
 * "result" or "code", a message, and a payload of type T. Callers compare result against OK.
 */
package com.mimedex.bengbuoa.base;

import com.google.gson.annotations.SerializedName;

public class ResultBase<T> {
    /**
     * 结果编码
     */
    @SerializedName(value = "result", alternate = "code")
    public int result;

    /**
     * 响应消息
     */
    public String msg;

    /**
     * 结果正常的编码
     */
    public static final int OK = 1;

    /**
     * The payload is read from "obj" or, if that key is absent, from "data".
     */
    @SerializedName(value = "obj", alternate = "data")
    public T obj;


    public int getResult() {
        return result;
    }


    public String getMsg() {
        return msg;
    }


    public T getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "ResultBase{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", obj=" + obj +
                '}';
    }
}
