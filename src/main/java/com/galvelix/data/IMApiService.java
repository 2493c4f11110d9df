/*
 * Declares the messaging server's HTTP endpoints, and Retrofit generates their implementation in
 * IMApiManger against IM_API_URL. Every call returns an RxJava Observable of ImResultBase, and the
 * request is sent only when that Observable is subscribed. The result code in the response can be
 * split into success and error paths by IMApiSuccessAction. The annotations decide how each
 * request is encoded. FormUrlEncoded methods send Field values as a form body. Body parameters are
 * serialized by the converter registered in IMApiManger. Query values are appended to the URL even
 * on POST. Multipart methods send each PartMap entry as a part named by its key.
 */
package com.galvelix.data;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.Page;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.OffLineChatResponse;
import com.galvelix.model.ReadAndUnReadGroupMembers;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.model.SearchUserVo;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.AddFriendParams;
import com.galvelix.model.params.AddGroupParams;
import com.galvelix.model.params.DeleteGroupMemberParams;
import com.galvelix.model.params.DeleteGroupParams;
import com.galvelix.model.params.FriendRequestProcessParams;
import com.galvelix.model.params.GroupHolderParams;
import com.galvelix.model.params.InviteGroupParams;
import com.galvelix.model.params.LeaveGroupMemberParams;
import com.galvelix.model.params.QueryFriendParams;
import com.galvelix.model.params.SearchGroupParams;
import com.galvelix.model.params.SearchUserParams;
import com.galvelix.model.params.SetGroupAdminrParams;
import com.galvelix.model.params.UserRegisteredParams;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calls typed as bare ImResultBase use the raw type, so any payload in them is untyped. The others
 * name their payload type, and the friend-request query wraps its list in Page. Retrofit leaves
 * out a Query or Field whose value is null, so passing null for an id drops that parameter instead
 * of sending it empty. For updateMainPhoto and uploadFile, the caller builds each RequestBody with
 * its own content type. The membership and role calls all return a list of GroupVo.
 */
public interface IMApiService {

    //用户登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<ImResultBase<UserVo>> login(@Field("loginName") String loginName,
                                           @Field("password") String password);

    //用户注册
    @POST("user/register")
    Observable<ImResultBase<UserVo>> registered(@Body UserRegisteredParams registeredParams);

    //用户查询
    @POST("user/search")
    Observable<ImResultBase<List<SearchUserVo>>> requestSearchUserList(@Body SearchUserParams searchUserParams);

    //添加好友请求
    @POST("friendRequest/addFriendRequest")
    Observable<ImResultBase> addFriendRequest(@Body AddFriendParams addFriendParams);

    //添加好友请求查询
    @POST("friendRequest/queryFriendRequests")
    Observable<ImResultBase<Page<FriendRequestVo>>> getFriendsRequestList(@Body QueryFriendParams queryFriendParams);

    //忽略好友请求
    @POST("friendRequest/ignoreFriendRequest")
    Observable<ImResultBase> refuseFriendRequest(@Body FriendRequestProcessParams friendRequestProcessParams);

    //同意好友请求
    @POST("friendRequest/passFriendRequest")
    Observable<ImResultBase> agreeFriendRequest(@Body FriendRequestProcessParams friendRequestProcessParams);

    //删除好友请求
    @POST("friendRequest/deleteFriendRequest")
    Observable<ImResultBase> deleteFriendRequest(@Body FriendRequestProcessParams friendRequestProcessParams);

    //获取好友列表
    @FormUrlEncoded
    @POST("friend/myFriends")
    Observable<ImResultBase<List<UserVo>>> getFriendsList(@Field("userOid") String userOid);

    //获取最近联系人
    @POST("user/getRecentContact")
    Observable<ImResultBase<List<UserVo>>> getRecentContact(@Query("userOid") String userOid);

    //获取群组列表
    @POST("group/getGroupList")
    Observable<ImResultBase<List<GroupVo>>> getGroupList(@Query("currentOid") String currentOid);

    //搜索群组
    @POST("group/search")
    Observable<ImResultBase<List<SearchGroupVo>>> searchGroup(@Body SearchGroupParams searchGroupParams);

    //添加群组
    @POST("group/addGroup")
    Observable<ImResultBase<GroupVo>> addGroup(@Body AddGroupParams addGroupParams);

    //修改群名称
    @POST("group/updateGroupName")
    Observable<ImResultBase<GroupVo>> updateGroupName(@Query("currentOid") String currentOid,
                                                      @Query("groupOid") String groupOid,
                                                      @Query("name") String name);

    //上传群头像
    @Multipart
    @POST("group/updateMainPhoto")
    Observable<ImResultBase<GroupVo>> updateMainPhoto(@PartMap Map<String, RequestBody> params);

    //删除群组
    @POST("group/deleteGroup")
    Observable<ImResultBase<List<GroupVo>>> deleteGroup(@Body DeleteGroupParams deleteGroupParams);

    //获取全部成员
    @POST("groupMember/getAllGroupMembers")
    Observable<ImResultBase<List<GroupMemberVo>>> getAllGroupMembers(@Query("currentOid") String currentOid,
                                                                      @Query("groupOid") String groupOid);

    //获取管理员
    @POST("groupMember/getAdminGroupMembers")
    Observable<ImResultBase<List<GroupMemberVo>>> getAdminGroupMembers(@Query("currentOid") String currentOid,
                                                                        @Query("groupOid") String groupOid);

    //邀请群成员
    @POST("groupMember/addGroupMember")
    Observable<ImResultBase<List<GroupVo>>> inviteGroup(@Body InviteGroupParams inviteGroupParams);

    //踢出群成员
    @POST("groupMember/deleteGroupMember")
    Observable<ImResultBase<List<GroupVo>>> deleteGroupMember(@Body DeleteGroupMemberParams deleteGroupMemberParams);

    //主动退出群聊
    @POST("groupMember/leaveGroupMember")
    Observable<ImResultBase<List<GroupVo>>> leaveGroupMember(@Body LeaveGroupMemberParams leaveGroupMemberParams);

    //设置管理员
    @POST("groupMember/setGroupAdministrator")
    Observable<ImResultBase<List<GroupVo>>> setGroupAdministrator(@Body SetGroupAdminrParams setGroupAdminrParams);

    //设置普通成员
    @POST("groupMember/setGroupGeneral")
    Observable<ImResultBase<List<GroupVo>>> setGroupGeneral(@Body SetGroupAdminrParams setGroupAdminrParams);

    //设置群主
    @POST("groupMember/setGroupHolder")
    Observable<ImResultBase<List<GroupVo>>> setGroupHolder(@Body GroupHolderParams groupHolderParams);

    //上传文件
    @Multipart
    @POST("uploadFile")
    Observable<ImResultBase<String>> uploadFile(@PartMap Map<String, RequestBody> formData);

    //获取离线消息
    @POST("getOffLineChat")
    Observable<ImResultBase<OffLineChatResponse>> getOffLineChat(@Query("userOid") String userOid);

    //标为已读
    @POST("updateReadMessage")
    Observable<ImResultBase<String>> updateReadMessage(@Query("userOid") String userOid,
                                                       @Query("messageOids") String messageOids,
                                                       @Query("type") Integer type);
    //获取已读未读
    @POST("groupMember/getReadAndUnReadGroupMembers")
    Observable<ImResultBase<ReadAndUnReadGroupMembers>> getReadAndUnReadGroupMembers(@Query("groupMessageOid") String groupMessageOid);

}
