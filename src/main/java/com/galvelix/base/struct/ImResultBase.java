/*
 * Plain holder that Gson fills from the IM REST envelope; the IM converter also builds one by hand
 * when data fails to parse.
 */
package com.galvelix.base.struct;

/**
 * IM REST envelope {"code":1,"msg":"SUCCESS","data":...}; code 1 (APIErrorCode.OK) is success.
 */
public class ImResultBase<T> {

    public int code;

    public String msg;

    public T data;

    public ImResultBase() {
    }

    @Override
    public String toString() {
        return "ImResultBase{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
