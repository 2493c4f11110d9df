/*
 * Builds the parameter objects for friend listing, user search and friend-request handling, and
 * sends each one through the IM API service. Every entry point first calls loggedIn, which reads
 * the current user from ImClient. With nobody logged in, the call stops there and the callback, if
 * given, gets onError(-1, ...). Agree, refuse and delete share process, which also stamps the
 * current oid. All calls end in request, which forwards success, server error or transport failure
 * to the callback; a null callback is allowed and the result is then dropped.
 */
package com.galvelix.client.immodel;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.Page;
import com.galvelix.data.IMApiFailAction;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.SearchUserVo;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.AddFriendParams;
import com.galvelix.model.params.FriendRequestProcessParams;
import com.galvelix.model.params.QueryFriendParams;
import com.galvelix.model.params.SearchUserParams;
import com.galvelix.util.IMRxUtil;

import java.util.List;

import rx.Observable;

/**
 * Friend and friend-request calls against the IM API, in the same form as ImGroupModel: the
 * logged-in user is read from ImClient at call time and results go only to the optional callback.
 */
public class ImFriendsModel {

    private static ImFriendsModel instance;

    /**
     * Lazily creates the shared instance on first call; the model holds no other state, so every
     * call reads the login afresh.
     */
    public static ImFriendsModel getInstance() {
        if (instance == null) {
            instance = new ImFriendsModel();
        }
        return instance;
    }

    /**
     * Only the logged-in user's oid is sent; the list comes back as the envelope's data.
     */
    void getFriendsList(final IMApiSuccessAction<ImResultBase<List<UserVo>>> imApiSuccessAction) {
        UserVo userVo = loggedIn(imApiSuccessAction);
        if (userVo == null) {
            return;
        }
        request(IMApiManger.getApiService().getFriendsList(userVo.getOid()), imApiSuccessAction);
    }

    /**
     * pageIndex and pageSize go to the server unchanged with no range check here; the answer is a
     * Page holding total and the list.
     */
    void getFriendsRequestList(final int pageIndex, final int pageSize, final IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>> imApiSuccessAction) {
        UserVo userVo = loggedIn(imApiSuccessAction);
        if (userVo == null) {
            return;
        }
        QueryFriendParams params = new QueryFriendParams();
        params.setCurrentOid(userVo.getOid());
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        request(IMApiManger.getApiService().getFriendsRequestList(params), imApiSuccessAction);
    }

    /**
     * keyword is sent as given, null or empty included.
     */
    void requestSearchUserList(final String keyword, final IMApiSuccessAction<ImResultBase<List<SearchUserVo>>> imApiSuccessAction) {
        UserVo userVo = loggedIn(imApiSuccessAction);
        if (userVo == null) {
            return;
        }
        SearchUserParams params = new SearchUserParams();
        params.setCurrentOid(userVo.getOid());
        params.setKeyword(keyword);
        request(IMApiManger.getApiService().requestSearchUserList(params), imApiSuccessAction);
    }

    /**
     * The logged-in user is the sender and target the receiver; target must not be null, since its
     * oid is read before the call.
     */
    void addFriendRequest(final UserVo target, final String reason, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        UserVo userVo = loggedIn(imApiSuccessAction);
        if (userVo == null) {
            return;
        }
        AddFriendParams params = new AddFriendParams();
        params.setSendOid(userVo.getOid());
        params.setAcceptOid(target.getOid());
        params.setReason(reason);
        request(IMApiManger.getApiService().addFriendRequest(params), imApiSuccessAction);
    }

    /**
     * Agree, refuse and delete differ only in the endpoint: all three send the params built by
     * process, and nothing is sent when that returns null.
     */
    void agreeFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        FriendRequestProcessParams params = process(friendRequestOid, imApiSuccessAction);
        if (params != null) {
            request(IMApiManger.getApiService().agreeFriendRequest(params), imApiSuccessAction);
        }
    }

    void refuseFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        FriendRequestProcessParams params = process(friendRequestOid, imApiSuccessAction);
        if (params != null) {
            request(IMApiManger.getApiService().refuseFriendRequest(params), imApiSuccessAction);
        }
    }

    void deleteFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        FriendRequestProcessParams params = process(friendRequestOid, imApiSuccessAction);
        if (params != null) {
            request(IMApiManger.getApiService().deleteFriendRequest(params), imApiSuccessAction);
        }
    }

    /** The logged-in user, or null after telling the callback "用户未登录". */
    private static UserVo loggedIn(IMApiSuccessAction<?> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        // With no user and a null callback the failure is silent: null is returned and nothing is
        // reported.
        if (userVo == null && imApiSuccessAction != null) {
            imApiSuccessAction.onError(-1, "用户未登录");
        }
        return userVo;
    }

    /** The logged-in user's params for handling a friend request, or null when nobody is logged in. */
    private static FriendRequestProcessParams process(String friendRequestOid, IMApiSuccessAction<?> imApiSuccessAction) {
        UserVo userVo = loggedIn(imApiSuccessAction);
        if (userVo == null) {
            return null;
        }
        FriendRequestProcessParams params = new FriendRequestProcessParams();
        params.setCurrentOid(userVo.getOid());
        params.setFriendRequestOid(friendRequestOid);
        return params;
    }

    /** Runs the call and hands its answer, its error code or a failure (-1) to the optional callback. */
    private static <T extends ImResultBase> void request(Observable<T> call, final IMApiSuccessAction<T> imApiSuccessAction) {
        // The inner subscriber wraps the caller's callback so a null callback never reaches the Rx
        // chain; whatever the success action reports, onSuccess or onError with the server's code,
        // is passed straight on.
        call.compose(IMRxUtil.<T>normalSchedulers())
                .subscribe(new IMApiSuccessAction<T>() {
                    @Override
                    public void onSuccess(T data) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(error, msg);
                        }
                    }
                }, new IMApiFailAction() {
                    // Transport and parse failures arrive as the text from
                    // IMApiFailAction.resolveFail, for example "检查网络连接" for an IOException, and
                    // reach the caller as onError with code -1, the same code used for a missing
                    // login.
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }
}
