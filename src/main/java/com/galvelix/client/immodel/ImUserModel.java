/*
 * Handles account actions (login, logout, registration and the recent-contact list) by calling the
 * IM HTTP API and reporting to the caller through IMApiSuccessAction. Login is split into two
 * steps. login stores the caller's callback in a field, then hands the returned user to
 * ImClient.loginSuccess and calls loginSuccess, which posts success to the caller on the Android
 * main thread. The other methods pass results straight through, with transport failures reported
 * as error code -1.
 */
package com.galvelix.client.immodel;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.data.IMApiFailAction;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.UserRegisteredParams;
import com.galvelix.util.IMRxUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @Description: 用户 账号 模块
 */
public class ImUserModel {

    /**
     * Holds the pending login callback between login and loginSuccess. A second login call before
     * success replaces the first callback.
     */
    private IMApiSuccessAction loginApiSuccessAction;
    private static ImUserModel instance;

    public static ImUserModel getInstance() {
        if (instance == null) {
            instance = new ImUserModel();
        }
        return instance;
    }

    /**
     * 登陆
     * @param password
     * @param phone
     * @param imApiSuccessAction
     */
    void login(String password, String phone, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        // The callback is stored so that loginSuccess can deliver it later. The error paths below
        // use the parameter directly and leave this field set.
        loginApiSuccessAction = imApiSuccessAction;
        Observable<ImResultBase<UserVo>> loginObservable = IMApiManger.getApiService().login(password, phone);
        loginObservable.compose(IMRxUtil.<ImResultBase<UserVo>>normalSchedulers()).subscribe(new IMApiSuccessAction<ImResultBase<UserVo>>() {


            @Override
            public void onSuccess(ImResultBase<UserVo> result) {
                // The returned user is handed to ImClient first. Only after that is the caller
                // told of success.
                ImClient.getInstance().loginSuccess(result.data);
                loginSuccess();

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Server errors reach the caller unchanged; transport failures become code -1
                // below.
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }

            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });
    }


    /**
     * 登录成功
     */
    void loginSuccess() {
        // Does nothing when no login is pending. Because the field is cleared below, only the
        // first call after a login delivers success.
        if (loginApiSuccessAction != null) {

            // The callback is taken and cleared here, so only one posted action delivers it.
            final IMApiSuccessAction action = loginApiSuccessAction;
            loginApiSuccessAction = null;
            // Emitting a single empty string and observing it on the main thread moves the
            // callback onto the Android UI thread.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The caller receives an empty ImResultBase. The user data is not passed here;
                    // it went to ImClient.
                    action.onSuccess(new ImResultBase());
                }
            });

        }
    }


    /**
     * 退出登录
     * @param imApiSuccessAction
     */
    void logout(IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        // Logout is local and synchronous: ImClient.logout runs, then success is reported
        // immediately with an empty result.
        ImClient.getInstance().logout();
        if (imApiSuccessAction != null) {
            imApiSuccessAction.onSuccess(new ImResultBase());
        }

    }

    /**
     * 注册
     * @param params
     * @param imApiSuccessAction
     */
    void registered(UserRegisteredParams params, IMApiSuccessAction<ImResultBase<UserVo>> imApiSuccessAction) {
        // Registration returns the new user to the caller. It does not log in or update ImClient.
        Observable<ImResultBase<UserVo>> registeredObservable = IMApiManger.getApiService().registered(params);
        registeredObservable.compose(IMRxUtil.<ImResultBase<UserVo>>normalSchedulers()).subscribe(new IMApiSuccessAction<ImResultBase<UserVo>>() {

            @Override
            public void onSuccess(ImResultBase<UserVo> result) {

                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onSuccess(result);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }
            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });
    }

    /**
     * 获取最近联系人列表
     */
    void getRecentContact(IMApiSuccessAction<ImResultBase<List<UserVo>>> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        // With no logged-in user, the callback receives -1 and a not-logged-in message, and no
        // request is made.
        if (userVo == null) {
            if (imApiSuccessAction != null) {
                imApiSuccessAction.onError(-1, "用户未登录");
            }

            return;
        }
        // The recent contacts are requested for the current user's oid.
        Observable<ImResultBase<List<UserVo>>> recentContactObservable = IMApiManger.getApiService().getRecentContact(userVo.getOid());
        recentContactObservable.compose(IMRxUtil.<ImResultBase<List<UserVo>>>normalSchedulers()).subscribe(new IMApiSuccessAction<ImResultBase<List<UserVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<UserVo>> result) {

                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onSuccess(result);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {

                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }

            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });
    }

}
