/*
 * Wraps the group endpoints of the IM server API for the signed-in user. Each method reads the
 * current user from ImClient and builds a request from that user's oid plus its own arguments. It
 * then runs the call through the IMRxUtil scheduler transformer and passes the outcome to the
 * caller's callback. If no user is logged in, a method reports error -1 with a fixed message and
 * sends nothing. Results reach the caller on one of three routes: onSuccess with the server
 * envelope, onError with the server's code and message, or a transport failure turned into onError
 * with code -1. Only the group list is also written to the local database before the caller sees
 * it.
 */
package com.galvelix.client.immodel;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.data.IMApiFailAction;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.FileRequestBody;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.model.TextRequestBody;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.AddGroupParams;
import com.galvelix.model.params.DeleteGroupMemberParams;
import com.galvelix.model.params.DeleteGroupParams;
import com.galvelix.model.params.GroupHolderParams;
import com.galvelix.model.params.InviteGroupParams;
import com.galvelix.model.params.LeaveGroupMemberParams;
import com.galvelix.model.params.SearchGroupParams;
import com.galvelix.model.params.SetGroupAdminrParams;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMRxUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared instance and no per-call state, so each method call stands alone. The request
 * methods are package-private, so only classes in com.galvelix.client.immodel can reach them.
 */
public class ImGroupModel {

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static ImGroupModel instance;

    /**
     * Creates the instance on the first call. Every later call returns that same object.
     */
    public static ImGroupModel getInstance() {
        if (instance == null) {
            instance = new ImGroupModel();
        }
        return instance;
    }


    private IMApiSuccessAction loginApiSuccessAction;


    /**
     * Fetches the groups of the current user, caches them locally, then hands the envelope to the
     * caller. Code -1 reaches the callback both when no user is logged in and when the transport
     * fails. Any other error code comes from the server.
     */
    void getGroupList(final IMApiSuccessAction<ImResultBase<List<GroupVo>>> imApiSuccessAction){
        // The session user is read at call time. A logout between calls is seen by the next call,
        // but not by a request already in flight.
        UserVo userVo= ImClient.getInstance().getUserVo();
        // Without a user there is no oid to send, so the method stops before any request is built.
        // A null callback makes this branch silent.
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // The list is scoped to the current user only through the oid in the request. No other
        // filter is applied here.
        IMApiManger.getApiService().getGroupList(userVo.getOid())
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<List<GroupVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<List<GroupVo>> data) {
                        // The store runs before the caller's onSuccess, so the local database is
                        // updated first.
                        try {
                            // Any exception from the insert, including one caused by a null
                            // data.data, is caught and dropped. The caller still receives the
                            // server result.
                            IMDbHelper.getInstance().insertGroupVo(data.data,false);
                        } catch (Exception e) {
                        }
                        // The envelope is forwarded unchanged, so the caller must check its code
                        // and data itself.
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    // The server's own error code and message pass through untouched. This keeps
                    // them apart from the -1 used for local and transport failures.
                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    // Transport failures carry only a message. Code -1 is supplied so the caller
                    // sees a single onError shape for every failure.
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Searches groups by title on behalf of the current user. The result is forwarded as is and
     * never cached, unlike getGroupList.
     */
    void searchGroup(final String title,final IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // The title goes to the server exactly as given. Empty or null titles are not checked
        // here, so the server decides what they match.
        SearchGroupParams params=new SearchGroupParams();
        params.setCurrentOid(userVo.getOid());
        params.setTitle(title);
        IMApiManger.getApiService().searchGroup(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<List<SearchGroupVo>> data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Creates a group owned by the current user, named name, with mainPhoto as its picture. The
     * new GroupVo arrives in the envelope but is not written to the local database.
     */
    void addGroup(final String name,final String mainPhoto,final IMApiSuccessAction<ImResultBase<GroupVo>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        AddGroupParams params=new AddGroupParams();
        params.setName(name);
        // The owner always comes from the session, never from an argument, so a caller cannot
        // create a group owned by someone else.
        params.setOwner(userVo.getOid());
        // mainPhoto is passed as a plain value. No file upload happens here, unlike
        // updateMainPhoto, which sends the file itself.
        params.setMainPhoto(mainPhoto);
        IMApiManger.getApiService().addGroup(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<GroupVo>>() {
                    @Override
                    public void onSuccess(ImResultBase<GroupVo> data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Asks the server to delete the group named by groupOid, with the current user as owner. The
     * local group cache is not touched here.
     */
    void deleteGroup(final String groupOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        DeleteGroupParams params=new DeleteGroupParams();
        // The owner field is filled from the session user, so the request always states the
        // current user as owner.
        params.setOwner(userVo.getOid());
        params.setGroupOid(groupOid);
        IMApiManger.getApiService().deleteGroup(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Invites users into a group, acting as the current user. userOids is a single string passed
     * through as is. Any joining of several ids into one string must be done by the caller.
     */
    void inviteGroup(final String groupOid,final String userOids,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // currentOid marks who sends the invitation. groupOid and userOids name the target group
        // and the invitees.
        InviteGroupParams params=new InviteGroupParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        params.setUserOids(userOids);
        IMApiManger.getApiService().inviteGroup(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Removes userOid from the group, acting as the current user. The actor and the removed member
     * travel as separate fields.
     */
    void deleteGroupMember(final String groupOid,final String userOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        DeleteGroupMemberParams params=new DeleteGroupMemberParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        // The member to remove goes in deleteUserOid, while currentOid stays the session user.
        // Passing the current user's own oid here still builds a valid request.
        params.setDeleteUserOid(userOid);
        IMApiManger.getApiService().deleteGroupMember(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Takes the current user out of the group. There is no member argument, because the one
     * leaving is always the session user.
     */
    void leaveGroupMember(final String groupOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        LeaveGroupMemberParams params=new LeaveGroupMemberParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        IMApiManger.getApiService().leaveGroupMember(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Sends a request for userOid in the group, acting as the current user. The target user goes
     * in beHandlerOid.
     */
    void setGroupHolder(final String groupOid,final String userOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        GroupHolderParams params=new GroupHolderParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        params.setBeHandlerOid(userOid);
        IMApiManger.getApiService().setGroupHolder(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Sends a request that names the group, the acting user and the target user in a
     * SetGroupAdminrParams. It calls the setGroupAdministrator endpoint.
     */
    void setGroupAdministrator(final String groupOid,final String userOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // Uses the same params class and fields as setGroupGeneral. The endpoint alone tells the
        // two requests apart.
        SetGroupAdminrParams params=new SetGroupAdminrParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        params.setBeHandlerOid(userOid);
        IMApiManger.getApiService().setGroupAdministrator(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Builds the same three-field request as setGroupAdministrator but sends it to
     * setGroupGeneral. Keep the field setup in both methods in step when either changes.
     */
    void setGroupGeneral(final String groupOid,final String userOid,final IMApiSuccessAction<ImResultBase> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        SetGroupAdminrParams params=new SetGroupAdminrParams();
        params.setGroupOid(groupOid);
        params.setCurrentOid(userVo.getOid());
        params.setBeHandlerOid(userOid);
        // Only this endpoint call differs from setGroupAdministrator. The callbacks and error
        // mapping are identical.
        IMApiManger.getApiService().setGroupGeneral(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Lists every member of groupOid as seen by the current user. The member list is forwarded and
     * never stored locally.
     */
    void getAllGroupMembers(final String groupOid,final IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // The arguments are positional: current user oid first, then groupOid. Swapping them would
        // still compile, because both are Strings.
        IMApiManger.getApiService().getAllGroupMembers(userVo.getOid(),groupOid)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>>() {
                    @Override
                    public void onSuccess(ImResultBase<List<GroupMemberVo>> data) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });

    }

    /**
     * Fetches the members returned by the admin endpoint for groupOid. It uses the same argument
     * order and error mapping as getAllGroupMembers.
     */
    void getAdminGroupMembers(final String groupOid,final IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // The inner observer takes a raw ImResultBase, and the envelope is handed on to the
        // caller's typed callback without any cast or check.
        IMApiManger.getApiService().getAdminGroupMembers(userVo.getOid(),groupOid)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase data) {

                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }


    /**
     * Uploads a new main photo as a multipart request with three parts: currentOid, groupOid and
     * the file. The updated GroupVo comes back in the envelope and is not cached.
     */
    void updateMainPhoto(final String groupOid,final File file,IMApiSuccessAction<ImResultBase<GroupVo>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }
        // The map keys become the part names, and the values are request bodies. Text fields and
        // the file share one map.
        Map params = new HashMap<>();
        // Each plain field is wrapped in a TextRequestBody, so it is sent as its own part and not
        // as a query value.
        TextRequestBody currentOidBody=new TextRequestBody(userVo.getOid());
        params.put("currentOid", currentOidBody);
        TextRequestBody groupOidBody=new TextRequestBody(groupOid);
        params.put("groupOid", groupOidBody);
        // For a file named avatar.png, the key built in the statement below is
        // mainPhoto";filename="avatar.png. Only file.getName(), the last path segment, goes into
        // the key. A null file makes that call throw NullPointerException before any request is
        // sent.
        FileRequestBody fileRequestBody =new FileRequestBody(11,file);
        // the part key also carries the multipart file name
        params.put("mainPhoto\";filename=\"" + file.getName(), fileRequestBody);
        // The whole map goes in one call, so all three parts travel together in a single request.
        IMApiManger.getApiService().updateMainPhoto(params)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<GroupVo>>() {
                    @Override
                    public void onSuccess(ImResultBase<GroupVo> data) {

                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    // An upload that fails in transport reports -1 with the failure message, the
                    // same as the other methods.
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }

    /**
     * Renames a group, acting as the current user. The returned GroupVo is forwarded and not
     * written to the local cache.
     */
    void updateGroupName(final String groupOid,final String name,IMApiSuccessAction<ImResultBase<GroupVo>> imApiSuccessAction){
        UserVo userVo= ImClient.getInstance().getUserVo();
        if (userVo==null){
            if (imApiSuccessAction!=null)
                imApiSuccessAction.onError(-1,"用户未登录");
            return;
        }

        // The arguments are positional in the order current user oid, groupOid, name. All three
        // are Strings, so the compiler will not catch a swapped order. name is sent unchecked, so
        // an empty or null name goes to the server as is.
        IMApiManger.getApiService().updateGroupName(userVo.getOid(),groupOid,name)
                .compose(IMRxUtil.normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<GroupVo>>() {
                    @Override
                    public void onSuccess(ImResultBase<GroupVo> data) {

                        // The envelope is forwarded unchanged, so the caller reads the updated
                        // group from data.data.
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(error,msg);
                        }
                    }
                }, new IMApiFailAction() {
                    // A transport failure is reported to the caller as onError with code -1 and
                    // the failure text.
                    @Override
                    public void onFail(String error) {
                        if (imApiSuccessAction!=null){
                            imApiSuccessAction.onError(-1,error);
                        }
                    }
                });
    }



}
