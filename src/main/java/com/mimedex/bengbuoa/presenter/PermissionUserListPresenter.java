/*
 * Loads, adds and removes the users who hold one permission, chosen by permissioninfo.type, and
 * sends the results to PermissionUserListMvpView and to an RYEmptyView. refreshData,
 * addPermissionUser and deletePermissionUser each switch on the same type string. Each forwards to
 * a private method that builds a params object, calls one ApiService endpoint through the shared
 * RxUtil transformer, and registers the subscription with addSubscribe. Every add and delete
 * success handler calls refreshData, so the list is fetched again after each change. Callers must
 * assign permissioninfo, emptyView and, for most types, commonOid on the public fields first,
 * because the constructor sets none of them. Types 9 to 15 all go through the department leader
 * list, add and delete endpoints, and differ only in the type, deptOid and flag1 values sent.
 */
package com.mimedex.bengbuoa.presenter;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.RxPresenter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.PermissionInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.UserPermissionInfo;
import com.mimedex.bengbuoa.model.param.AddAccountManagePermissionParams;
import com.mimedex.bengbuoa.model.param.AddAnnouncementReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.AddDepartmentLeaderPermissionParams;
import com.mimedex.bengbuoa.model.param.AddNewsReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.AddPermissionParams;
import com.mimedex.bengbuoa.model.param.AddRestaurantManagerPermissionParams;
import com.mimedex.bengbuoa.model.param.AddSealedByMouthPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteAccountManagementPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteAnnouncementReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteDepartmentLeaderPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteDocumentInquiryPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteLeadershipSchedulePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteNewsReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteRestaurantManagerPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteSealedByMouthPermissionParams;
import com.mimedex.bengbuoa.model.param.GetDepartmentLeaderPermissionUserListParams;
import com.mimedex.bengbuoa.mvpview.PermissionUserListMvpView;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RxPresenter, which supplies the mvpView and addSubscribe used throughout. The
 * presenter's own state is the four public fields, which outside code writes directly and which
 * every call reads afresh.
 */
public class PermissionUserListPresenter extends RxPresenter<PermissionUserListMvpView> {
    /**
     * Its type picks the branch in all three dispatch switches, and its name gives the screen
     * title. Because it is read on each call, replacing it redirects later refreshes, adds and
     * deletes to another permission.
     */
    public PermissionInfo permissioninfo;
    /**
     * Endpoint interface passed to the constructor; every request in this class is made through
     * it.
     */
    public ApiService apiService;
    /**
     * Context oid whose meaning depends on the type. It is sent as a news or notice channel oid, a
     * restaurant info oid, a seal type oid, a deptOid, flag1, or the account-management type
     * value. It is not read for types 5, 7 and 10 to 14.
     */
    public String commonOid;
    /**
     * Shows the loading, empty and failure states for list fetches only; add and delete requests
     * use the mvpView loading dialog instead.
     */
    public RYEmptyView emptyView;

    /**
     * Stores only the service; permissioninfo, commonOid and emptyView stay null until the caller
     * assigns them.
     */
    public PermissionUserListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Uses the permission's name as the title and throws NullPointerException if permissioninfo
     * has not been assigned yet.
     */
    public String getShowTitle(){
        return permissioninfo.name;
    }

    /**
     * Fetches the user list again for the current permission type. Every add and delete success
     * handler also calls it, so the rows on screen reflect the server after each change.
     */
    public void refreshData(){
        // A switch on a null String throws NullPointerException, so permissioninfo.type must be
        // set. Types 10 to 14 share getCompanyLeaderUserList and differ only in the value sent;
        // for example, type 12 sends "4" and type 14 sends "6".
        switch (permissioninfo.type) {
            case "1":
                getNewsReleaseUserList();
                break;
            case "3":
                getAnnouncementReleaseUserList();
                break;
            case "5":
                getLeadershipScheduleUserList();
                break;
            case "6":
                getRestaurantManagerUserList();
                break;
            case "7":
                getDocumentInquiryUserList();
                break;
            case "99":
                getAccountManagementUserList();
                break;
            case "8":
                getSealedByMouthUserList();
                break;
            case "9":
                getDepartmentLeaderUserList();
                break;
            case "10":
                getCompanyLeaderUserList("1");
                break;
            case "11":
                getCompanyLeaderUserList("3");
                break;
            case "12":
                getCompanyLeaderUserList("4");
                break;
            case "13":
                getCompanyLeaderUserList("5");
                break;
            case "14":
                getCompanyLeaderUserList("6");
                break;
            case "15":
                getProcessingWithSealUserList();
                break;
            // An unlisted type starts no request, so emptyView keeps whatever state it already
            // showed.
            default:
                break;
        }
    }

    /**
     * 获取文件查询指定的用户
     */
    private void getDocumentInquiryUserList() {
        // Shown before subscribing, so the view stays in its loading state until onSuccess or
        // onError replaces it.
        emptyView.showLoading();
        // Takes no argument, so this list does not depend on commonOid.
        addSubscribe(apiService.getDocumentInquiryUserList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        // Picks the empty state for a zero-length list and the loaded state
                        // otherwise. result.obj must not be null here, because calling isEmpty on
                        // null throws.
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        // The list reaches the view in both branches, including when it is empty.
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        // An error reported through onError moves the empty view into its failure
                        // state, showing errMsg.
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        // onFail only shows a toast and does not change emptyView.
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 新闻发布端口指定的用户列表
     */
    private void getNewsReleaseUserList() {
        emptyView.showLoading();
        // commonOid is the channel that this list is read for, the same value addNewsReleaseUser
        // later sends as newsChannelOid.
        addSubscribe(apiService.getNewsReleaseUserList(commonOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        // Handed to the view after emptyView has switched out of loading, so the
                        // rows and the state change together.
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 通知公告发布端口指定的用户列表
     */
    private void getAnnouncementReleaseUserList() {
        emptyView.showLoading();
        // Scoped by commonOid, the value that addAnnouncementReleaseUser sends as
        // noticeChannelOid.
        addSubscribe(apiService.getAnnouncementReleaseUserList(commonOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {

                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }

                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 领导活动日看板指定的用户列表
     */
    private void getLeadershipScheduleUserList() {
        emptyView.showLoading();
        // Not scoped, like the document inquiry list; neither this method nor
        // addLeadershipScheduleUser reads commonOid.
        addSubscribe(apiService.getLeadershipScheduleUserList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {

                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }

                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 食堂管理指定的用户列表
     */
    private void getRestaurantManagerUserList() {
        emptyView.showLoading();
        // commonOid here is the same value addRestaurantManagerUser sends as restaurantInfoOid.
        addSubscribe(apiService.getRestaurantManagerUserList(commonOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 账号管理指定的用户列表
     */
    private void getAccountManagementUserList() {
        emptyView.showLoading();
        // Sends commonOid together with the signed-in user's oid. That oid is read from the App
        // singleton each time the method runs, not cached in the presenter.
        addSubscribe(apiService.getAccountManagementUserList(commonOid, App.getInstance().getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 口盖指定的用户列表
     */
    private void getSealedByMouthUserList() {
        emptyView.showLoading();
        // The literal "3" sent with commonOid is the same value addSealedByMouthUser sets as
        // permission. If one is changed, the other must change with it, or users would be added
        // under a value this list does not request.
        addSubscribe(apiService.getSealedByMouthUserList(commonOid,"3")
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 部门负责人共享指定的用户列表
     */
    private void getDepartmentLeaderUserList() {
        // Types 9, 10 to 14 and 15 all read from getDepartmentLeaderUserList. This variant sends
        // type "2" and puts commonOid in deptOid, the same pair addDepartmentLeaderUser sends.
        GetDepartmentLeaderPermissionUserListParams params = new GetDepartmentLeaderPermissionUserListParams();
        params.setType("2");
        params.setDeptOid(commonOid);
        emptyView.showLoading();
        addSubscribe(apiService.getDepartmentLeaderUserList(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 按类型获取公司领导指定的用户列表
     */
    private void getCompanyLeaderUserList(String type) {
        // Sends only the type, with no deptOid or flag1. refreshData turns permission types 10,
        // 11, 12, 13 and 14 into "1", "3", "4", "5" and "6".
        GetDepartmentLeaderPermissionUserListParams params = new GetDepartmentLeaderPermissionUserListParams();
        params.setType(type);
        emptyView.showLoading();
        addSubscribe(apiService.getDepartmentLeaderUserList(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }

    /**
     * 盖章前后对比获取指定人员
     */
    private void getProcessingWithSealUserList() {
        // Sends type "7" and puts commonOid in flag1 rather than deptOid, the same pair
        // addProcessingWithSealUser sends.
        GetDepartmentLeaderPermissionUserListParams params = new GetDepartmentLeaderPermissionUserListParams();
        params.setType("7");
        params.setFlag1(commonOid);
        emptyView.showLoading();
        addSubscribe(apiService.getDepartmentLeaderUserList(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        if(result.obj.isEmpty()){
                            emptyView.showEmpty();
                        }else{
                            emptyView.loadSuccess();
                        }
                        mvpView.updateUserData(result.obj);
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        emptyView.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }

    /**
     * 添加用户权限
     * @param selUserList
     */
    public void addPermissionUser(ArrayList<UserInfo> selUserList) {
        // Joins the selected oids into one comma-separated string and adds a comma only once the
        // string already has content. For example, oids a, b and c give "a,b,c", and a single oid
        // x gives "x" with no comma.
        String userOids="";
        for (UserInfo info : selUserList){
            if(CommonUtil.isNotEmpty(userOids)){
                userOids+=",";
            }
            userOids+=info.oid;
        }

        // Uses the same type mapping as refreshData, including 10 to 14 becoming "1", "3", "4",
        // "5" and "6". An empty selection still sends its request with an empty userOids. An
        // unlisted type matches no case, so nothing is sent and no dialog appears.
        switch (permissioninfo.type) {
            case "1":
                addNewsReleaseUser(userOids);
                break;
            case "3":
                addAnnouncementReleaseUser(userOids);
                break;
            case "5":
                addLeadershipScheduleUser(userOids);
                break;
            case "6":
                addRestaurantManagerUser(userOids);
                break;
            case "7":
                addDocumentInquiryUser(userOids);
                break;
            case "99":
                addAccountManagementUser(userOids);
                break;
            case "8":
                addSealedByMouthUser(userOids);
                break;
            case "9":
                addDepartmentLeaderUser(userOids);
                break;
            case "10":
                addCompanyLeaderUser(userOids,"1");
                break;
            case "11":
                addCompanyLeaderUser(userOids,"3");
                break;
            case "12":
                addCompanyLeaderUser(userOids,"4");
                break;
            case "13":
                addCompanyLeaderUser(userOids,"5");
                break;
            case "14":
                addCompanyLeaderUser(userOids,"6");
                break;
            case "15":
                addProcessingWithSealUser(userOids);
                break;

        }
    }

    /**
     * 文件查询添加指定人员
     * @param userOids
     */
    private void addDocumentInquiryUser(String userOids) {
        // AddPermissionParams carries only the oids, because this permission is not tied to
        // commonOid.
        AddPermissionParams params = new AddPermissionParams();
        params.setUserOids(userOids);
        // Blocks the screen with a loading dialog; each of the three callbacks below dismisses it
        // before doing anything else.
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addDocumentInquiryUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        // Shows the server's own message on success. The account, seal, department
                        // leader, company leader and processing-with-seal adds show a fixed text
                        // instead.
                        mvpView.showToast(result.msg);
                        // Calls refreshData, which switches emptyView to loading and requests the
                        // list again, so the new users appear only once the server returns them.
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        // Both failure paths dismiss the dialog before the toast, so the dialog
                        // does not stay on screen after an error.
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 新闻发布添加指定人员
     */
    private void addNewsReleaseUser(String userOids) {
        // Carries commonOid as the news channel oid, the same value getNewsReleaseUserList reads
        // with.
        AddNewsReleasePermissionParams params = new AddNewsReleasePermissionParams();
        params.setUserOids(userOids);
        params.setNewsChannelOid(commonOid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addNewsReleaseUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }

    /**
     * Adds users to the announcement channel held in commonOid, sent as noticeChannelOid. On
     * success it shows result.msg and reloads through refreshData.
     */
    private void addAnnouncementReleaseUser(String userOids) {
        AddAnnouncementReleasePermissionParams params = new AddAnnouncementReleasePermissionParams();
        params.setUserOids(userOids);
        params.setNoticeChannelOid(commonOid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addAnnouncementReleaseUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 领导活动日看板添加指定人员
     * @param userOids
     */
    private void addLeadershipScheduleUser(String userOids) {
        // Sends only the oids, like addDocumentInquiryUser, because the leadership schedule list
        // is not scoped either.
        AddPermissionParams params = new AddPermissionParams();
        params.setUserOids(userOids);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addLeadershipScheduleUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 食堂管理添加指定人员
     * @param userOids
     */
    private void addRestaurantManagerUser(String userOids) {
        // commonOid is sent as restaurantInfoOid, the scope that getRestaurantManagerUserList also
        // uses.
        AddRestaurantManagerPermissionParams params = new AddRestaurantManagerPermissionParams();
        params.setUserOids(userOids);
        params.setRestaurantInfoOid(commonOid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addRestaurantManagerUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 账号管理添加人员
     * @param userOids
     */
    private void addAccountManagementUser(String userOids) {
        // Here commonOid fills the type field rather than an oid field. It is the same value
        // getAccountManagementUserList sends as its first argument.
        AddAccountManagePermissionParams params = new AddAccountManagePermissionParams();
        params.setUserOids(userOids);
        params.setType(commonOid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addAccountManagementUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        // Shows a fixed success text rather than result.msg, so any message the
                        // server returns on success is not displayed.
                        mvpView.showToast("添加成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 口盖添加人员
     * @param userOids
     */
    private void addSealedByMouthUser(String userOids) {
        // commonOid is the seal type oid, and permission "3" must stay equal to the literal in
        // getSealedByMouthUserList.
        AddSealedByMouthPermissionParams params = new AddSealedByMouthPermissionParams();
        params.setUserOids(userOids);
        params.setSealTypeOid(commonOid);
        params.setPermission("3");
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addSealedByMouthUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("添加成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 部门负责人共享添加人员
     * @param userOids
     */
    private void addDepartmentLeaderUser(String userOids) {
        // Type "2" and deptOid match the values getDepartmentLeaderUserList queries with, so the
        // reload that follows asks for the same group.
        AddDepartmentLeaderPermissionParams params = new AddDepartmentLeaderPermissionParams();
        params.setUserOids(userOids);
        params.setDeptOid(commonOid);
        params.setType("2");
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addDepartmentLeaderUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("添加成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 按类型为公司领导添加人员
     * @param userOids
     */
    private void addCompanyLeaderUser(String userOids,String type) {
        // Uses the department leader endpoint with only the type set and no deptOid, matching what
        // getCompanyLeaderUserList sends for the same type.
        AddDepartmentLeaderPermissionParams params = new AddDepartmentLeaderPermissionParams();
        params.setUserOids(userOids);
        params.setType(type);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addDepartmentLeaderUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("添加成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 盖章前后对比添加人员
     * @param userOids
     */
    private void addProcessingWithSealUser(String userOids) {
        // Type "7" with commonOid in flag1, the same pair getProcessingWithSealUserList sends.
        AddDepartmentLeaderPermissionParams params = new AddDepartmentLeaderPermissionParams();
        params.setUserOids(userOids);
        params.setType("7");
        params.setFlag1(commonOid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.addDepartmentLeaderUser(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("添加成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }

    /**
     * 删除用户
     * @param oid
     */
    public void deletePermissionUser(String oid) {
        // Takes the oid of one listed row, not a user oid. Each branch places it in a
        // permission-oid field whose name depends on the type, and no other field is set. A null
        // type throws in the switch, as in refreshData.
        switch (permissioninfo.type) {
            case "1":
                deleteNewsReleasePermission(oid);
                break;
            case "3":
                deleteAnnouncementReleasePermission(oid);
                break;
            case "5":
                deleteLeadershipSchedulePermission(oid);
                break;
            case "6":
                deleteRestaurantManagerPermission(oid);
                break;
            case "7":
                deleteDocumentInquiryUser(oid);
                break;
            case "99":
                deleteAccountManagementPermission(oid);
                break;
            case "8":
                deleteSealedByMouthPermission(oid);
                break;
            case "9":
                deleteDepartmentLeaderPermission(oid);
                break;
            // Types 9 to 15 all delete through deleteDepartmentLeaderPermission, matching the
            // shared endpoint they are listed and added through. An unlisted type does nothing.
            case "10":
            case "11":
            case "12":
            case "13":
            case "14":
            case "15":
                deleteDepartmentLeaderPermission(oid);
                break;
        }
    }
    /**
     * 文件查询人员移除
     * @param oid
     */
    private void deleteDocumentInquiryUser(String oid) {
        // The row oid goes into auditPermissionOid; no scope oid is sent.
        DeleteDocumentInquiryPermissionParams params = new DeleteDocumentInquiryPermissionParams();
        params.setAuditPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteDocumentInquiryPermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        // Dismisses the dialog first, then shows the server message, then reloads;
                        // the reload brings back emptyView's loading state.
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 删除新闻发布端口人员指定权限
     * @param oid
     */
    private void deleteNewsReleasePermission(String oid) {
        // Sent as newsInfoPermissionOid; deleting needs no channel oid, even though listing and
        // adding do.
        DeleteNewsReleasePermissionParams params = new DeleteNewsReleasePermissionParams();
        params.setNewsInfoPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteNewsReleasePermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }

    /**
     * Removes one announcement permission by its oid, sent as noticeInfoPermissionOid, then
     * reloads on success.
     */
    private void deleteAnnouncementReleasePermission(String oid) {
        DeleteAnnouncementReleasePermissionParams params = new DeleteAnnouncementReleasePermissionParams();
        params.setNoticeInfoPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteAnnouncementReleasePermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 领导活动日看板删除人员
     * @param oid
     */
    private void deleteLeadershipSchedulePermission(String oid) {
        // The oid is sent as schedulePermissionOid.
        DeleteLeadershipSchedulePermissionParams params = new DeleteLeadershipSchedulePermissionParams();
        params.setSchedulePermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteLeadershipSchedulePermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 删除食堂管理人员
     * @param oid
     */
    private void deleteRestaurantManagerPermission(String oid) {
        // The oid is sent as restaurantPermissionOid; commonOid is not needed to delete.
        DeleteRestaurantManagerPermissionParams params = new DeleteRestaurantManagerPermissionParams();
        params.setRestaurantPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteRestaurantManagerPermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(result.msg);
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 删除账号管理人员
     * @param oid
     */
    private void deleteAccountManagementPermission(String oid) {
        // The oid is sent as accountManagementOid, without the signed-in user's oid that listing
        // sends.
        DeleteAccountManagementPermissionParams params = new DeleteAccountManagementPermissionParams();
        params.setAccountManagementOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteAccountManagementPermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        // A fixed deletion text is shown instead of result.msg, as in the
                        // account-management add.
                        mvpView.showToast("删除成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 删除口盖某人指定权限
     * @param oid
     */
    private void deleteSealedByMouthPermission(String oid) {
        // The oid is sent as sealPermissionOid, without the "3" value that listing and adding use.
        DeleteSealedByMouthPermissionParams params = new DeleteSealedByMouthPermissionParams();
        params.setSealPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteSealedByMouthPermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("删除成功");
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
    /**
     * 删除部门负责人共享某人指定权限
     * @param oid
     */
    private void deleteDepartmentLeaderPermission(String oid) {
        // One endpoint serves types 9 to 15, so the oid placed in permissionOid is the only thing
        // that identifies the record.
        DeleteDepartmentLeaderPermissionParams params = new DeleteDepartmentLeaderPermissionParams();
        params.setPermissionOid(oid);
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.deleteDepartmentLeaderPermission(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast("删除成功");
                        // Reloading uses the current type, so for types 10 to 14 it asks for the
                        // same company leader list that held the deleted row.
                        refreshData();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errMsg);
                    }
                })
        );
    }
}
