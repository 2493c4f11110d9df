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

/**
 * Friend and friend-request calls against the IM API, in the same form as ImGroupModel: the
 * logged-in user is read from ImClient at call time and results go only to the optional callback.
 */
public class ImFriendsModel {

    private static ImFriendsModel instance;

    public static ImFriendsModel getInstance() {
        if (instance == null) {
            instance = new ImFriendsModel();
        }
        return instance;
    }

    void getFriendsList(final IMApiSuccessAction<ImResultBase<List<UserVo>>> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        IMApiManger.getApiService().getFriendsList(userVo.getOid())
                .compose(IMRxUtil.<ImResultBase<List<UserVo>>>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<List<UserVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<List<UserVo>> data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void getFriendsRequestList(final int pageIndex, final int pageSize, final IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        QueryFriendParams params = new QueryFriendParams();
        params.setCurrentOid(userVo.getOid());
        params.setPageIndex(pageIndex);
        params.setPageSize(pageSize);
        IMApiManger.getApiService().getFriendsRequestList(params)
                .compose(IMRxUtil.<ImResultBase<Page<FriendRequestVo>>>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<Page<FriendRequestVo>> data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void requestSearchUserList(final String keyword, final IMApiSuccessAction<ImResultBase<List<SearchUserVo>>> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        SearchUserParams params = new SearchUserParams();
        params.setCurrentOid(userVo.getOid());
        params.setKeyword(keyword);
        IMApiManger.getApiService().requestSearchUserList(params)
                .compose(IMRxUtil.<ImResultBase<List<SearchUserVo>>>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<List<SearchUserVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<List<SearchUserVo>> data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void addFriendRequest(final UserVo target, final String reason, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        AddFriendParams params = new AddFriendParams();
        params.setSendOid(userVo.getOid());
        params.setAcceptOid(target.getOid());
        params.setReason(reason);
        IMApiManger.getApiService().addFriendRequest(params)
                .compose(IMRxUtil.<ImResultBase>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void agreeFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        FriendRequestProcessParams params = new FriendRequestProcessParams();
        params.setCurrentOid(userVo.getOid());
        params.setFriendRequestOid(friendRequestOid);
        IMApiManger.getApiService().agreeFriendRequest(params)
                .compose(IMRxUtil.<ImResultBase>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void refuseFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        FriendRequestProcessParams params = new FriendRequestProcessParams();
        params.setCurrentOid(userVo.getOid());
        params.setFriendRequestOid(friendRequestOid);
        IMApiManger.getApiService().refuseFriendRequest(params)
                .compose(IMRxUtil.<ImResultBase>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }

    void deleteFriendRequest(final String friendRequestOid, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            if (imApiSuccessAction != null)
                imApiSuccessAction.onError(-1, "用户未登录");
            return;
        }
        FriendRequestProcessParams params = new FriendRequestProcessParams();
        params.setCurrentOid(userVo.getOid());
        params.setFriendRequestOid(friendRequestOid);
        IMApiManger.getApiService().deleteFriendRequest(params)
                .compose(IMRxUtil.<ImResultBase>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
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
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, error);
                        }
                    }
                });
    }
}
