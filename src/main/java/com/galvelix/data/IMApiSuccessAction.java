/*
 * Splits a response callback on the server's result code. A code equal to APIErrorCode.OK's code
 * sends the whole response to onSuccess, and any other code sends the code and message to onError.
 */
package com.galvelix.data;

import com.galvelix.base.enums.APIErrorCode;
import com.galvelix.base.struct.ImResultBase;

import rx.functions.Action1;

public abstract class IMApiSuccessAction<T extends ImResultBase> implements Action1<T> {

    //分发响应码
    @Override
    public void call(T objectObjectImResultBase) {
        if(objectObjectImResultBase.code == APIErrorCode.OK.code){
            this.onSuccess(objectObjectImResultBase);
        }else{
            this.onError(objectObjectImResultBase.code, objectObjectImResultBase.msg);
        }
    }

    public abstract void onSuccess(T response);
    public abstract void onError(int code, String msg);
}
