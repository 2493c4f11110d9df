/*
 * Declares, as one Retrofit interface, every HTTP call the app makes to its back end. The calls
 * cover users and the organisation tree, login and device checks, leave, seal and vehicle
 * applications and their approval, schedules, restaurant menus and orders, meetings, notices,
 * news, favourites, permission lists and questionnaires. Retrofit builds the implementation from
 * the annotations. Each method returns an RxJava Observable that emits the decoded response, in
 * most cases a ResultBase wrapper with PageInfoBase for paged lists. The interface keeps no state.
 * Calls link only through oid strings that one response supplies and a later request passes back.
 */
package com.mimedex.bengbuoa.data;

import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.AnnouncementTypeInfo;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.AuditLogInfo;
import com.mimedex.bengbuoa.model.AuthorizeRecordInfo;
import com.mimedex.bengbuoa.model.CityInfo;
import com.mimedex.bengbuoa.model.CollectionInfo;
import com.mimedex.bengbuoa.model.CustomGroupInfo;
import com.mimedex.bengbuoa.model.CycleAndReminderResponse;
import com.mimedex.bengbuoa.model.DriverInfo;
import com.mimedex.bengbuoa.model.FileResultInfo;
import com.mimedex.bengbuoa.model.FoodCountInfo;
import com.mimedex.bengbuoa.model.HelpInfo;
import com.mimedex.bengbuoa.model.HomeInfo;
import com.mimedex.bengbuoa.model.ImInfo;
import com.mimedex.bengbuoa.model.MeetingAddressInfo;
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.MeetingRegionInfo;
import com.mimedex.bengbuoa.model.MeetingRoomInfo;
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.MyPermissionInfo;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.NewsTypeInfo;
import com.mimedex.bengbuoa.model.NoticeApprovalDataResult;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.PCAResponse;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.RecipeInfo;
import com.mimedex.bengbuoa.model.RestaurantFeedbackInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.SinginAndUnGroupMembers;
import com.mimedex.bengbuoa.model.StampNameInfo;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.UserPermissionInfo;
import com.mimedex.bengbuoa.model.VehicleInfo;
import com.mimedex.bengbuoa.model.param.AccountUnlockParams;
import com.mimedex.bengbuoa.model.param.AddAccountManagePermissionParams;
import com.mimedex.bengbuoa.model.param.AddAccountParams;
import com.mimedex.bengbuoa.model.param.AddAnnouncementReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.AddDepartmentLeaderPermissionParams;
import com.mimedex.bengbuoa.model.param.AddFeedbackParams;
import com.mimedex.bengbuoa.model.param.AddMeetingParams;
import com.mimedex.bengbuoa.model.param.AddNewsReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.AddPermissionParams;
import com.mimedex.bengbuoa.model.param.AddRestaurantManagerPermissionParams;
import com.mimedex.bengbuoa.model.param.AddSealedByMouthPermissionParams;
import com.mimedex.bengbuoa.model.param.AddSysFeedbackParams;
import com.mimedex.bengbuoa.model.param.AnnouncementListParams;
import com.mimedex.bengbuoa.model.param.ApplyLeaveParams;
import com.mimedex.bengbuoa.model.param.ApplyUseCarParams;
import com.mimedex.bengbuoa.model.param.ApplyUsePrintingParams;
import com.mimedex.bengbuoa.model.param.ApprovalParams;
import com.mimedex.bengbuoa.model.param.AuthorizeRecordListParams;
import com.mimedex.bengbuoa.model.param.BindLinkTelParams;
import com.mimedex.bengbuoa.model.param.CollectionParams;
import com.mimedex.bengbuoa.model.param.ConfirmOrderParams;
import com.mimedex.bengbuoa.model.param.CreateSimpleQuestionnaireParams;
import com.mimedex.bengbuoa.model.param.DeleteAccountManagementPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteAnnouncementReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteDepartmentLeaderPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteDocumentInquiryPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteLeadershipSchedulePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteNewsReleasePermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteRestaurantManagerPermissionParams;
import com.mimedex.bengbuoa.model.param.DeleteSealedByMouthPermissionParams;
import com.mimedex.bengbuoa.model.param.DocumentInquiryListParams;
import com.mimedex.bengbuoa.model.param.EntrustParams;
import com.mimedex.bengbuoa.model.param.ExportLeaderParams;
import com.mimedex.bengbuoa.model.param.FeedbackParams;
import com.mimedex.bengbuoa.model.param.ForgetPwdParams;
import com.mimedex.bengbuoa.model.param.GetCodeParams;
import com.mimedex.bengbuoa.model.param.GetDepartmentLeaderPermissionUserListParams;
import com.mimedex.bengbuoa.model.param.GetMeetingParams;
import com.mimedex.bengbuoa.model.param.GoBackParams;
import com.mimedex.bengbuoa.model.param.ImInfoParams;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.model.param.ManageAnnouncementListParams;
import com.mimedex.bengbuoa.model.param.ManageNewsListParams;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.model.param.MyApplyListParams;
import com.mimedex.bengbuoa.model.param.MyApprovalListParams;
import com.mimedex.bengbuoa.model.param.MyAuditListParams;
import com.mimedex.bengbuoa.model.param.NewsListParams;
import com.mimedex.bengbuoa.model.param.OrderStatisticsParams;
import com.mimedex.bengbuoa.model.param.OrderingRestaurantParams;
import com.mimedex.bengbuoa.model.param.QuestionnaireListParams;
import com.mimedex.bengbuoa.model.param.ReplyFeedbackParams;
import com.mimedex.bengbuoa.model.param.ReplySysFeedbackParams;
import com.mimedex.bengbuoa.model.param.ResetAccountPasswordParams;
import com.mimedex.bengbuoa.model.param.RestaurantOrderParams;
import com.mimedex.bengbuoa.model.param.SaveAuditLogParams;
import com.mimedex.bengbuoa.model.param.SaveScheduleParams;
import com.mimedex.bengbuoa.model.param.ScheduleLeaderParams;
import com.mimedex.bengbuoa.model.param.ShelfCookbookFoodParams;
import com.mimedex.bengbuoa.model.param.ShelfFoodByClassParams;
import com.mimedex.bengbuoa.model.param.SubmitSimpleQuestionnaireTopicParams;
import com.mimedex.bengbuoa.model.param.SysFeedbackParams;
import com.mimedex.bengbuoa.model.param.UpdateFeedBackParams;
import com.mimedex.bengbuoa.model.param.UpdateRestaurantInfoTimeParams;
import com.mimedex.bengbuoa.model.param.UpdateUserInfoParams;
import com.mimedex.bengbuoa.model.param.VerEquipmentParams;
import com.mimedex.bengbuoa.model.param.VerificationDeviceParams;
import com.mimedex.bengbuoa.presenter.ApplyDetailsPresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 单位组织结构树接口
     */
    @POST("app/dept/getList")
    Observable<ResultBase<List<OrgStructInfo>>> getOrgStruct();

    /**
     * 人员详情接口
     */
    @FormUrlEncoded
    @POST("app/user/getUserInfo")
    Observable<ResultBase<UserInfo>> getUserInfo(@Field("oid") String oid);
    /**
     * 人员详情接口
     */
    @FormUrlEncoded
    @POST("app/user/getUserInfo")
    Observable<ResultBase<UserInfo>> getUserInfoOrRelation(@Field("oid") String oid,@Field("currentUserOid") String currentUserOid);



    /**
     * 数据字典接口（无参,用于获取父系code）
     */
    @GET("app/dic/getDic")
    Observable<ResultBase<List<ParentCodeInfo>>> parentCodeList();

    /**
     * 数据字典接口
     */
    @FormUrlEncoded
    @POST("app/common/getDicByParentCode")
    Observable<ResultBase<List<ParentCodeInfo>>> parentCodeList(@Field("parentCode") String parentCode);

    /**
     * 文件上传接口
     */
    @Multipart
    @POST("common/uploadFile")
    Observable<FileResultInfo> uploadFile(@PartMap HashMap<String, RequestBody> params);
    @Multipart
    @POST("common/uploadFile3")
    Observable<FileResultInfo> uploadFile(@Part("file") RequestBody file);

    /**
     * 用户登录
     */
    @POST("app/user/userLogin")
    Observable<ResultBase<UserInfo>> userLogin(@Body LoginParams loginParams);

    /**
     * 发送/验证码接口
     */
    @POST("app/user/getCode")
    Observable<ResultBase<String>> getCode(@Body GetCodeParams getCodeParams);

    /**
     * 忘记密码
     */
    @POST("app/user/forgetPwd")
    Observable<ResultBase<UserInfo>> forgetPwd(@Body ForgetPwdParams forgetPwdParams);

    /**
     * 绑定手机号
     */
    @POST("app/user/bindingLinkTel")
    Observable<ResultBase<UserInfo>> bindingLinkTel(@Body BindLinkTelParams bindLinkTelParams);

    /**
     * 首页 主页
     */
    @FormUrlEncoded
    @POST("app/index/getIndex")
    Observable<ResultBase<HomeInfo>> getHomeInfo(@Field("userOid") String userOid);

    /**
     * 修改用户信息
     */
    @POST("app/user/updateUserInfo")
    Observable<ResultBase<UserInfo>> updateUserInfo(@Body UpdateUserInfoParams params);

    /**
     * 修改用户信息
     */
    @Multipart
    @POST("app/user/updateUserInfo")
    Observable<ResultBase<UserInfo>> updateUserInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("app/user/updatePwdByOldPwd")
    Observable<ResultBase> modifyAccountPassword(@Field("userOid") String userOid, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * 获取省市区列表
     */
    @POST("app/common/getPCAList")
    Observable<ResultBase<PCAResponse>> getPCAList(@Query("userOid") String userOid);

    /**
     * 个人资料获取
     */
    @POST("app/index/getMyInfo")
    Observable<ResultBase<UserInfo>> getMyInfo(@Query("userOid") String userOid);

    /**
     * 新增关注接口
     */
    @POST("app/user/updateCommonContact")
    Observable<ResultBase> updateCommonContact(@Query("userOid") String userOid, @Query("beOid") String beOid);

    /**
     * 我的审批申请列表
     */
    @POST("app/auditRecord/getAuditRecordPageByAuditUserOid")
    Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> getMyApprovalList(@Body MyApprovalListParams myApprovalListParams);

    /**
     * 我的申请列表
     */
    @POST("app/auditRecord/getAuditRecordPageByCreateUserOid")
    Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> getMyApplyList(@Body MyApplyListParams myAppliListParams);

    /**
     * 常用联系人接口
     */
    @POST("app/user/getCommonContact")
    Observable<ResultBase<List<UserInfo>>> getCommonContact(@Query("userOid") String userOid);

    /**
     * 查看我的审计接口
     */
    @POST("app/operateHistory/getPage")
    Observable<ResultBase<PageInfoBase<AuditLogInfo>>> getMyAuditList(@Body MyAuditListParams myAuditListParams);

    /**
     * 保存审计日志
     */
    @POST("app/operateHistory/saveOperateHistory")
    Observable<ResultBase> saveAuditLogInformation(@Body SaveAuditLogParams saveAuditLogParams);




    /**
     * 请假申请
     */
    @POST("app/application/saveLeaveApplication")
    Observable<ResultBase> submitApplyLeave(@Body ApplyLeaveParams applyLeaveParams);

    /**
     * 获取领导列表
     */
    @POST("app/schedule/getLeader")
    Observable<ResultBase<List<UserInfo>>> getLeader();

    /**
     * 获取周期和提醒选项
     */
    @POST("app/schedule/getCycleAndReminder")
    Observable<ResultBase<CycleAndReminderResponse>> getCycleAndReminder();

    /**
     * 申请公章
     */
    @POST("app/application/saveSealApplication")
    Observable<ResultBase> submitApplyUsePrinting(@Body ApplyUsePrintingParams applyUsePrintingParams);

    /**
     * 获取公章类型列表
     */
    @POST("app/sealInfo/getSealTypeList")
    Observable<ResultBase<List<StampTypeInfo>>> getManageStampTypeList();

    /**
     * 获取印章名称列表
     */
    @FormUrlEncoded
    @POST("app/sealInfo/getSealInfoList")
    Observable<ResultBase<List<StampNameInfo>>> getManageStampNameList(@Field("sealTypeOid") String sealTypeOid);

    /**
     * 用车申请
     */
    @POST("app/application/saveVehicleApplication")
    Observable<ResultBase> submitApplyUseCar(@Body ApplyUseCarParams applyUseCarParams);
    /**
     * 获取车辆列表
     */
    @FormUrlEncoded
    @POST("app/index/getCar")
    Observable<ResultBase<List<VehicleInfo>>> getManageVehicleList(@Field("status")Integer status);
    /**
     * 获取车辆列表（只有启用的）
     */
    @POST("app/index/getCar?status=1")
    Observable<ResultBase<List<VehicleInfo>>> getVehicleList();

    /**
     * 新增修改车辆
     */
    @FormUrlEncoded
    @POST("app/index/saveOrUpdateCar")
    Observable<ResultBase> addVehicle(@Field("createBy")String userOid,@Field("oid")String oid,@Field("licensePlateNumber")String licensePlateNumber,@Field("vehicleModel")String vehicleModel);

    /**
     * 删除车辆
     */
    @FormUrlEncoded
    @POST("app/index/delCarOrDriver?type=1")
    Observable<ResultBase> deleteVehicle(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 启用禁用车辆
     */
    @FormUrlEncoded
    @POST("app/index/updateCarOrDriverStatus?type=1")
    Observable<ResultBase> enableDisableVehicle(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 获取驾驶人列表
     */
    @FormUrlEncoded
    @POST("app/index/getCarDriver")
    Observable<ResultBase<List<DriverInfo>>> getManageDriverList(@Field("status")Integer status);
    /**
     * 获取驾驶人列表（只有启用的）
     */
    @POST("app/index/getCarDriver?status=1")
    Observable<ResultBase<List<DriverInfo>>> getDriverList();

    /**
     * 新增修改驾驶人
     */
    @FormUrlEncoded
    @POST("app/index/saveOrUpdateCarDriver")
    Observable<ResultBase> addDriver(@Field("createBy")String userOid,@Field("oid")String oid,@Field("driverName")String driverName,@Field("driverLinkTel")String driverLinkTel);

    /**
     * 删除驾驶人
     */
    @FormUrlEncoded
    @POST("app/index/delCarOrDriver?type=2")
    Observable<ResultBase> deleteDriver(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 启用禁用驾驶人
     */
    @FormUrlEncoded
    @POST("app/index/updateCarOrDriverStatus?type=2")
    Observable<ResultBase> enableDisableDriver(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 添加日程安排
     */
    @POST("app/schedule/saveSchedule")
    Observable<ResultBase<ScheduleInfo>> saveSchedule(@Body SaveScheduleParams saveScheduleParams);

    /**
     * 修改日程安排
     */
    @POST("app/schedule/updateSchedule")
    Observable<ResultBase> updateSchedule(@Body SaveScheduleParams saveScheduleParams);

    /**
     * 删除日程安排
     */
    @POST("app/schedule/updateScheduleStatus")
    Observable<ResultBase> updateScheduleStatus(@Query("oid")String oid, @Query("userOid")String userOid);

    /**
     * 日程安排列表 (领导的日程安排)
     */
    @POST("app/schedule/getScheduleByLeader2")
    Observable<ResultBase<List<ScheduleInfo>>>getScheduleByLeader(@Body ScheduleLeaderParams scheduleLeaderParams);

    /**
     * IM 通讯录 - 联系人列表
     */
    @POST("app/user/getImInfo")
    Observable<ResultBase<ImInfo>> getImInfo(@Body ImInfoParams imInfoParams);

    /**
     * 领导审批
     */
    @POST("app/auditRecord/updateAuditDetailStatus")
    Observable<ResultBase> submitApplyApproval(@Body ApprovalParams approvalParams);

    /**
     * 获取可委托人员列表
     */
    @FormUrlEncoded
    @POST("app/auditRecord/getEntrustable")
    Observable<ResultBase<List<UserInfo>>> getEntrustUserList(@Field("userOid")String userOid);

    /**
     * 提交委托
     */
    @POST("app/auditRecord/saveEntrust")
    Observable<ResultBase> submitApplyEntrust(@Body EntrustParams entrustParams);

    /**
     * 提交回退
     */
    @POST("app/auditRecord/saveRegression")
    Observable<ResultBase> submitApplyGoBack(@Body GoBackParams goBackParams);

    /**
     * 作废申请
     */
    @FormUrlEncoded
    @POST("app/auditRecord/cancelApplication")
    Observable<ResultBase> obsoleteApply(@Field("oid")String oid);

    /**
     * 领导分页查询关于我的审核
     */
    @POST("app/auditRecord/selectPageAuditRecordWithMe")
    Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> getDocumentInquiryList(@Body DocumentInquiryListParams documentInquiryListParams);

    /**
     * 单一申请详情-获取抄送人接口
     */
    @FormUrlEncoded
    @POST("app/auditRecord/getApproverList")
    Observable<ResultBase<List<UserInfo>>> getApproverList(@Field("oid")String oid);
    /**
     * 单一申请详情-获取申请详情
     */
    @FormUrlEncoded
    @POST("app/auditRecord/getAuditRecord")
    Observable<ResultBase<ApplyDetailsPresenter.ApplyRecordingResult>> getApplyDetails(@Field("oid")String oid, @Field("userOid")String userOid);

    /**
     * 登陆设备验证接口
     */
    @POST("app/user/verificationEquipment")
    Observable<ResultBase<UserInfo>> verificationEquipment(@Body VerEquipmentParams verEquipmentParams);

    /**
     * 意见反馈接口
     */
    @POST("app/sysFeedBack/saveFeedBack")
    Observable<ResultBase> submitSysFeedback(@Body AddSysFeedbackParams params);

    /**
     * 意见反馈列表（分页）
     */
    @POST("app/sysFeedBack/getPage")
    Observable<ResultBase<PageInfoBase<SysFeedbackInfo>>> getSysFeedbackList(@Body SysFeedbackParams params);

    /**
     * 回复意见反馈
     */
    @POST("app/sysFeedBack/updateFeedBackReply")
    Observable<ResultBase> replySysFeedback(@Body ReplySysFeedbackParams params);

    /**
     * 菜单详情接口
     */
    @FormUrlEncoded
    @POST("app/restaurant/getMenu")
    Observable<ResultBase<List<MenuClassificationInfo>>> getRestaurantMenuClassAndFoodList(@Field("restaurantInfoOid") String restaurantInfoOid);

    /**
     * 帮助中心
     */
    @FormUrlEncoded
    @POST("app/commonProblem/getList")
    Observable<ResultBase<List<HelpInfo>>> getHelpList(@Field("type") String type);

    /**
     * 餐厅详情
     */
    @FormUrlEncoded
    @POST("app/restaurant/getRestaurantInfo")
    Observable<ResultBase<RestaurantInfo>> getRestaurantInfo(@Field("restaurantInfoOid")String oid);

    /**
     * Lists the users who hold manager permission for one restaurant, keyed by the
     * restaurantInfoOid form field. Together with the add and delete calls declared right after
     * it, this makes the same list, add and delete trio used elsewhere for account management,
     * seals, schedules, notices, news, audit and department leaders. Each trio returns
     * List<UserPermissionInfo> for the list step and a bare ResultBase for changes. A screen that
     * edits these permissions can therefore reload this list after either change to show the new
     * state.
     */
    @FormUrlEncoded
    @POST("app/restaurant/getUserByRestaurantPermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getRestaurantManagerUserList(@Field("restaurantInfoOid")String oid);

    /**
     * Grants restaurant manager permission by posting an AddRestaurantManagerPermissionParams
     * object as the request body. The converter serialises it, unlike the form-field list call
     * above, so the request format differs within the same trio. The return type is a bare
     * ResultBase with no type argument. The converter therefore has no declared payload type, and
     * the caller gets only the wrapper's own fields, not a typed result.
     */
    @POST("app/restaurant/addUserByRestaurantPermission")
    Observable<ResultBase> addRestaurantManagerUser(@Body AddRestaurantManagerPermissionParams addPermissionParams);

    /**
     * Removes a restaurant manager permission with a POST carrying a
     * DeleteRestaurantManagerPermissionParams body, not with HTTP DELETE. The operation is chosen
     * by the deleteUserByRestaurantPermission path alone. Like the add call, it returns a bare
     * ResultBase, so success or failure is read only from the wrapper.
     */
    @POST("app/restaurant/deleteUserByRestaurantPermission")
    Observable<ResultBase> deleteRestaurantManagerPermission(@Body DeleteRestaurantManagerPermissionParams deletePermissionParams);


    /**
     * 获取绑定关系列表（分页）
     */
    @POST("")
    Observable<ResultBase<PageInfoBase<AuthorizeRecordInfo>>> getAuthorizeRecordList(@Body AuthorizeRecordListParams authorizeRecordListParams);

    /**
     * 重置密码
     */
    @POST("app/user/updateRestPwd")
    Observable<ResultBase<String>> resetAccountPassword(@Body ResetAccountPasswordParams resetAccountPasswordParams);

    /**
     * 我的餐厅主页接口
     */
    @FormUrlEncoded
    @POST("app/restaurant/getManageRestaurant")
    Observable<ResultBase<List<RestaurantInfo>>> getMyManageRestaurantList(@Field("userOid")String oid);

    /**
     * 添加菜种接口
     */
    @FormUrlEncoded
    @POST("app/restaurant/saveRestaurantType")
    Observable<ResultBase> addMenuClassification(@Field("userOid")String userOid, @Field("restaurantInfoOid")String restaurantInfoOid, @Field("title")String title);

    /**
     * 新增菜品接口
     */
    @POST("app/restaurant/saveOrUpdateRestaurantFood")
    @Multipart
    Observable<ResultBase> submitAddFood(@PartMap Map<String, RequestBody> params);

    /**
     * 获取自定义群组列表
     */
    @GET("app/meeting/member/group")
    Observable<ResultBase<List<CustomGroupInfo>>> getCustomGroup(@Query("createUserOid")String createUserOid);

    /**
     * 修改自定义群组
     */
    @PUT("app/meeting/member/group")
    Observable<ResultBase<CustomGroupInfo>> modifyCustomGroupName(
            @Query("oid")String groupOid,
            @Query("groupName")String groupName,
            @Query("groupMembers")String groupMembers);


    /**
     * Creates a custom group. The path app/meeting/member/group is shared by four methods, and
     * only the HTTP verb selects the operation: GET lists groups by createUserOid, PUT renames or
     * changes members, POST creates, and DELETE removes. The values also travel differently. Here
     * groupName, groupMembers and createUserOid go in a form body, while the PUT sends its values
     * as URL query parameters. groupMembers is one String, so the caller must already have packed
     * every member into it. Unlike the PUT, this call returns a bare ResultBase rather than the
     * created CustomGroupInfo.
     */
    @FormUrlEncoded
    @POST("app/meeting/member/group")
    Observable<ResultBase> addCustomGroup(@Field("groupName")String groupName, @Field("groupMembers")String groupMembers,@Field("createUserOid")String createUserOid);


    /**
     * Deletes a custom group with HTTP DELETE and only the group oid as a query parameter.
     * Retrofit sends no request body for a DELETE declared this way. It is the only method in the
     * interface that uses DELETE. Other removals, such as those for vehicles, drivers, menu types
     * and meeting rooms, use POST with form fields that include userOid.
     */
    @DELETE("app/meeting/member/group")
    Observable<ResultBase> deleteCustomGroup( @Query("oid")String groupOid);

    /**
     * 反馈列表
     */
    @POST("app/restaurant/getFeedBackPage")
    Observable<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> getFeedbackList(@Body FeedbackParams feedbackParams);

    /**
     * 所有餐厅列表
     */
    @FormUrlEncoded
    @POST("app/restaurant/getRestaurantList")
    Observable<ResultBase<List<RestaurantInfo>>> getAllRestaurantList(@Field("isOrder") Integer isOrder,@Field("areaCode")String areaCode);

    /**
     * 查看后台反馈列表接口
     */
    @POST("app/restaurant/getRestaurantFeedBackPage")
    Observable<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> getManageFeedbackList(@Body FeedbackParams feedbackParams);

    /**
     * 修改反馈状态
     */
    @FormUrlEncoded
    @POST("app/restaurant/updateFeedBackStatus")
    Observable<ResultBase> ignoreFeedback(
            @Field("restaurantFeedBackOid")String feedBackOid,
            @Field("userOid")String userOid
    );


    /**
     * 修改餐厅时间接口
     */
    @POST("app/restaurant/updateRestaurantInfoTime")
    Observable<ResultBase> updateRestaurantInfoTime(@Body UpdateRestaurantInfoTimeParams params);

    /**
     * 获取食品列表
     */
    @FormUrlEncoded
    @POST("app/restaurant/getFoodList")
    Observable<ResultBase<List<RestaurantFoodInfo>>> getAllRestaurantFoodList(@Field("restaurantInfoOid")String oid);

    /**
     * 商家后台获取食品列表（未停售）
     */
    @FormUrlEncoded
    @POST("app/restaurant/getFoodStatusList")
    Observable<ResultBase<List<RestaurantFoodInfo>>> getNoDeactivatedRestaurantFoodList(@Field("restaurantInfoOid")String oid,@Field("status")Integer status);

    /**
     * 获取食品列表（未上架）
     */
    @FormUrlEncoded
    @POST("app/restaurant/getFoodIsGroundList")
    Observable<ResultBase<List<RestaurantFoodInfo>>> getNoShelfRestaurantFoodList(@Field("restaurantInfoOid")String oid, @Field("isGround")Integer isGround);

    /**
     * 按菜种设置菜品
     */
    @POST("app/restaurant/updateRestaurantFoodType")
    Observable<ResultBase> updateRestaurantFoodType(@Body ShelfFoodByClassParams foodByClassParams);


    /**
     * 删除菜种
     */
    @FormUrlEncoded
    @POST("app/restaurant/deleteRestaurantType")
    Observable<ResultBase> deleteMenuClassification(@Field("userOid")String userOid, @Field("restaurantTypeOid")String oid);

    /**
     * 启用禁用菜品
     */
    @FormUrlEncoded
    @POST("app/restaurant/updateRestaurantFoodStatus")
    Observable<ResultBase> enableDisableFood(@Field("userOid")String userOid,@Field("restaurantFoodOid") String restaurantFoodOid);

    /**
     * 修改/编辑菜种
     */
    @FormUrlEncoded
    @POST("app/restaurant/upadteRestaurantType?type=2")
    Observable<ResultBase> modifyMenuClassificationName(@Field("userOid")String userOid,@Field("restaurantTypeOid") String oid,@Field("title")String title);

    /**
     * 菜种拖动排序
     */
    @POST("app/restaurant/updateRestaurantTypeSortNum")
    Observable<ResultBase> sortMenuClassification(@Body MenuClassificationSortParams sortParams);

    /**
     * 获取菜单列表
     */
    @FormUrlEncoded
    @POST("app/restaurant/getRestaurantTypeList")
    Observable<ResultBase<List<MenuClassificationInfo>>> getRestaurantMenuList(@Field("restaurantInfoOid")String oid);

    /**
     * 重新上架
     */
    @FormUrlEncoded
    @POST("app/restaurant/updateRestaurantFoodStauts")
    Observable<ResultBase> requestObtainedFood(@Field("restaurantFoodOid")String oid);

    /**
     * 获取一周内的时间和对应的菜单列表
     */
    @FormUrlEncoded
    @POST("app/restaurant/getWeekMenuByDate")
    Observable<ResultBase<List<RecipeInfo>>> getRecipeList(@Field("startTime")String startTime, @Field("restaurantInfoOid")String restaurantInfoOid);

    /**
     * 收货操作
     */
    @FormUrlEncoded
    @POST("app/restaurant/updateRestaurantWeekMenu")
    Observable<ResultBase> requestObtainedMenuFood(@Field("oid")String oid);

    /**
     * 增加菜单
     */
    @POST("app/restaurant/saveRestaurantWeekMenu")
    Observable<ResultBase> saveRestaurantWeekMenu(@Body ShelfCookbookFoodParams foodParams);

    /**
     * 获取餐厅预订列表（分页）
     */
    @POST("app/restaurant/getRestaurantOrderPage")
    Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> getRestaurantOrderList(@Body RestaurantOrderParams orderParams);

    /**
     * 获取待处理的订餐列表
     */
    @FormUrlEncoded
    @POST("app/restaurant/getWaitRestaurantOrder")
    Observable<ResultBase<List<RestaurantOrderInfo>>> getRestaurantOrderInfoList(@Field("userOid")String userOid);

    /**
     * 订餐
     */
    @POST("app/restaurant/placeOrder")
    Observable<ResultBase<RestaurantOrderInfo>> submitRestaurantOrder(@Body OrderingRestaurantParams orderParams);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("app/restaurant/getRestaurantOrder")
    Observable<ResultBase<RestaurantOrderInfo>> getOrderDetails(@Field("userOid")String userOid, @Field("restaurantOrderOid")String oid);

    /**
     * 回复餐厅反馈
     */
    @POST("app/restaurant/updateFeedBackReply")
    Observable<ResultBase> replyRestaurantFeedback(@Body ReplyFeedbackParams params);

    /**
     * 忽略/删除反馈
     */
    @FormUrlEncoded
    @POST("app/sysFeedBack/updateFeedBackStatus")
    Observable<ResultBase> ignoreSysFeedback(@Field("sysFeedBackOid")String oid, @Field("userOid")String userOid);

    /**
     * 反馈订单接口
     */
    @POST("app/restaurant/saveFeedBack")
    Observable<ResultBase> submitRestaurantFeedback(@Body AddFeedbackParams feedbackParams);

    /**
     * 变更订餐状态
     */
    @POST("app/restaurant/updateRestaurantOrderReserveStatusSuccess")
    Observable<ResultBase> restaurantConfirmOrder(@Body ConfirmOrderParams confirmOrderParams);

    /**
     * Rejects a restaurant order. It takes the same ConfirmOrderParams body as
     * restaurantConfirmOrder just above. The two differ only in the path suffix, Refuse here and
     * Success there, so the method the caller picks decides the outcome, not any field in the
     * body. Both return a bare ResultBase, so the caller learns only whether the status change was
     * accepted. Any refreshed order data must come from a later call such as getOrderDetails or
     * getRestaurantOrderInfoList.
     */
    @POST("app/restaurant/updateRestaurantOrderReserveStatusRefuse")
    Observable<ResultBase> restaurantRefuseOrder(@Body ConfirmOrderParams confirmOrderParams);

    /**
     * 查看订单统计接口
     */
    @POST("app/restaurant/getRestaurantOrderStatisticsPage")
    Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> getOrderStatisticsByUser(@Body OrderStatisticsParams orderStatisticsParams);

    /**
     * 按菜品统计订单
     */
    @POST("app/restaurant/getFoodCountList")
    Observable<ResultBase<List<FoodCountInfo>>> getOrderStatisticsByFood(@Body OrderStatisticsParams orderStatisticsParams);

    /**
     * 我的家庭地址 - 风景名称
     */
    @POST("app/areaCustom/getAreaCustomList")
    Observable<ResultBase<List<CityInfo>>> getManageCityList();

    /**
     * 我的家庭地址 - 新增风景名称
     */
    @FormUrlEncoded
    @POST("app/areaCustom/saveOrUpdateAreaCustom")
    Observable<ResultBase> addCity(@Field("userOid")String userOid,@Field("name")String name);

    /**
     * 我的家庭地址 - 编辑风景名称
     */
    @FormUrlEncoded
    @POST("app/areaCustom/saveOrUpdateAreaCustom")
    Observable<ResultBase> modifyCityName(@Field("userOid")String userOid,@Field("oid")String oid, @Field("name")String name);

    /**
     * 我的家庭地址 - 删除风景名称
     */
    @FormUrlEncoded
    @POST("app/areaCustom/deleteAreaCustom")
    Observable<ResultBase> deleteCity(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 会议管理后台 - 获取会议管理列表
     */
    @POST("app/meeting/getMeetingPage")
    Observable<ResultBase<PageInfoBase<MeetingInfo>>> getMeetingPage(@Body GetMeetingParams getMeetingParams);

    /**
     * 会议管理后台 - 获取会议地址【区域】列表
     */
    @POST("app/meeting/getMeetingQuYu")
    Observable<ResultBase<List<MeetingRegionInfo>>> getManageMeetingRegionList();
    /**
     * 会议管理后台 - 获取会议地址【区域】列表(这里获取的是id的地址)
     */
    @POST("app/meeting/getMeetingQuYu")
    Observable<ResultBase<List<MeetingAddressInfo>>> getManageMeetingRegionList1();

    /**
     * 会议管理后台 - 添加会议地址【区域】
     */
    @FormUrlEncoded
    @POST("app/meeting/saveMeetingQuYu")
    Observable<ResultBase> addMeetingRegion(@Field("userOid")String userOid, @Field("title")String title);

    /**
     * 会议管理后台 - 编辑会议地址【区域】
     */
    @FormUrlEncoded
    @POST("app/meeting/saveMeetingQuYu")
    Observable<ResultBase> modifyMeetingRegionName(@Field("userOid")String userOid, @Field("oid")String oid, @Field("title")String title);

    /**
     * 会议管理后台 - 删除会议地址【区域】
     */
    @FormUrlEncoded
    @POST("app/meeting/deleteMeetingAddress")
    Observable<ResultBase> deleteMeetingRegion(@Field("userOid")String userOid, @Field("oid")String oid);

    /**
     * 会议管理后台 - 获取会议地址下的会议室列表（或根据parentOid获取会议地址的列表【包括会议室id的】）
     */
    @FormUrlEncoded
    @POST("app/meeting/getMeetingAddress")
    Observable<ResultBase<List<MeetingRoomInfo>>> getManageMeetingRoomList(@Field("parentOid") String parentOid);
    /**
     * 会议管理后台 - 获取会议地址下的会议室列表（或根据parentOid获取会议地址的列表【包括会议室id的】）(和上面的一样，只是这里获取的是id地址)
     */
    @FormUrlEncoded
    @POST("app/meeting/getMeetingAddress")
    Observable<ResultBase<List<MeetingAddressInfo>>> getManageMeetingRoomList1(@Field("parentOid") String parentOid);

    /**
     * 会议管理后台 - 添加会议地址下的会议室
     */
    @FormUrlEncoded
    @POST("app/meeting/saveMeetingAddress")
    Observable<ResultBase> addMeetingRoom(@Field("userOid")String userOid, @Field("title")String title, @Field("parentOid") String parentOid);

    /**
     * 会议管理后台 - 编辑会议地址下的会议室
     */
    @FormUrlEncoded
    @POST("app/meeting/saveMeetingAddress")
    Observable<ResultBase> modifyMeetingRoomName(@Field("userOid")String userOid, @Field("oid")String oid, @Field("title")String title, @Field("parentOid") String parentOid);

    /**
     * 会议管理后台 - 删除会议地址下的会议室
     */
    @FormUrlEncoded
    @POST("app/meeting/deleteMeetingAddress")
    Observable<ResultBase> deleteMeetingRoom(@Field("userOid")String userOid, @Field("oid")String oid);

    /**
     * 会议管理后台 - 新增会议提交
     */
    @POST("app/meeting/addMeeting")
    Observable<ResultBase<String>> addMeeting(@Body AddMeetingParams addMeetingParams);

    /**
     * 会议管理后台 - 会议左上角日期搜索
     */
    @POST("app/schedule/getScheduleByDate")
    Observable<ResultBase<List<ScheduleInfo>>> getScheduleByDate(@Query("oid")String userOid,
                                                                 @Query("date")Integer date,
                                                                 @Query("year")Integer year,
                                                                 @Query("search")String search);

    /**
     * 会议管理后台 - 领导管理权限
     */
    @POST("app/schedule/getUserIsPermission")
    Observable<ResultBase> getUserIsPermission(@Query("userOid")String userOid);

    /**
     * 申请人接口
     */
    @POST("app/schedule/getExportLeader")
    Observable<ResultBase> getExportLeader(@Body ExportLeaderParams exportLeaderParams);

    /**
     * 会议管理后台 - 获取会议记录
     */
    @POST("app/meeting/getMeetingInfo")
    Observable<ResultBase<MeetingInfo>> getMeetingInfo(@Query("oid")String meetingInfoOid);

    /**
     * 会议接待
     */
    @FormUrlEncoded
    @POST("app/meeting/updateReception")
    Observable<ResultBase> updateReception(@Field("meetingInfoOid")String meetingInfoOid,@Field("userOid")String userOid);

    /**
     * 会议签收接口
     */
    @POST("app/meeting/getReceptionOrUnReception")
    Observable<ResultBase<SinginAndUnGroupMembers>> getReceptionOrUnReception(@Query("meetingInfoOid")String meetingInfoOid);

    /**
     * 会议管理后台 - 会议取消
     */
    @POST("app/meeting/cancelMeetingInfo")
    Observable<ResultBase> cancelMeetingInfo(@Query("meetingInfoOid")String oid,
                                                                 @Query("userOid")String userOid);

    /**
     * 会议管理后台 - 会议评价
     */
    @POST("app/meeting/updateFeedBack")
    Observable<ResultBase> updateFeedBack(@Body UpdateFeedBackParams updateFeedBackParams);

    /**
     *公告发布是否有权限
     */
     @FormUrlEncoded
     @POST("app/notice/getNoticeJurisdiction")
     Observable<ResultBase> getNoticeJurisdiction(@Field("userOid")String userOid);

    /**
     * 公告通道接口
     */
    @FormUrlEncoded
    @POST("app/notice/getNoticeChannel")
    Observable<ResultBase<List<AnnouncementTypeInfo>>> getAnnouncementTypeList(@Field("userOid")String userOid);

    /**
     * 公告审批数据
     */
    @POST("app/notice/getNoticeApprovalData")
    Observable<ResultBase<NoticeApprovalDataResult>> getNoticeApprovalData();

    /**
     * 提交发布公告
     */
    @POST("app/notice/saveNoticeInfo")
    @Multipart
    Observable<ResultBase> submitReleaseAnnouncement(@PartMap Map<String, RequestBody> params);

    /**
     * APP端-发布公告-公告主页
     */
    @POST("app/notice/getNoticeInfoPage")
    Observable<ResultBase<PageInfoBase<AnnouncementInfo>>> getAnnouncementList(@Body AnnouncementListParams announcementListParams);

    /**
     * 公告点赞/取消点赞
     */
    @FormUrlEncoded
    @POST("app/notice/likesNoticeInfo")
    Observable<ResultBase> updateAnnouncementZanStatus(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 新闻发布是否有权限
     */
    @FormUrlEncoded
    @POST("app/news/getNewsJurisdiction")
    Observable<ResultBase> getNewsJurisdiction(@Field("userOid")String userOid);

    /**
     * 新闻主页
     */
    @POST("app/news/getNewsInfoPage")
    Observable<ResultBase<PageInfoBase<NewsInfo>>> getNewsList(@Body NewsListParams newsListParams);


    /**
     * 新闻发布通道
     */
    @FormUrlEncoded
    @POST("app/news/getNewsChannel")
    Observable<ResultBase<List<NewsTypeInfo>>> getNewsTypeList(@Field("userOid")String userOid);

    /**
     * 提交发布新闻
     */
    @POST("app/news/saveNewsInfo")
    @Multipart
    Observable<ResultBase> submitReleaseNews(@PartMap Map<String, RequestBody> params);

    /**
     * 新闻点赞/取消点赞
     */
    @FormUrlEncoded
    @POST("app/news/likesNewsInfo")
    Observable<ResultBase> updateNewsZanStatus(@Field("userOid")String userOid,@Field("oid")String oid);

    /**
     * 添加收藏
     */
    @POST("app/sysImCollection/saveSysImCollection")
    Observable<ResultBase> saveSysImCollection(@Body CollectionParams collectionParams);

    /**
     * 删除收藏
     */
    @POST("app/sysImCollection/deleteSysImCollection")
    Observable<ResultBase> deleteSysImCollection(@Query("createBy")String userOid,@Query("sysImCollectionOid")String oid);

    /**
     * 获取收藏列表
     */
    @POST("app/sysImCollection/getPage")
    Observable<ResultBase<PageInfoBase<CollectionInfo>>> getCollection(@Query("createBy")String oid, @Query("page")Integer page);

    /**
     * 员工登陆进行检测
     */
    @POST("app/user/checkLogin")
    Observable<ResultBase> verificationDevice(@Body VerificationDeviceParams params);

    /**
     * 获取授权界面是否有权限
     */
    @FormUrlEncoded
    @POST("app/accountManagement/getAccountManagementJurisdiction")
    Observable<ResultBase> judgmentAccountManagementPermission(@Field("userOid")String userOid, @Field("type")String type);

    /**
     * 获取我的权限
     */
    @FormUrlEncoded
    @POST("app/accountManagement/getPermission")
    Observable<ResultBase<MyPermissionInfo>> getMyPermissionList(@Field("userOid")String userOid);

    /**
     * 账号解锁
     */
    @POST("app/user/updateUnlock")
    Observable<ResultBase> accountUnlock(@Body AccountUnlockParams unlockParams);

    /**
     * 启用禁用账号
     */
    @FormUrlEncoded
    @POST("app/user/updateStatus?currentType=1")
    Observable<ResultBase<UserInfo>> updateUserEnableDisable(@Field("currentOid")String currentOid,
                                                             @Field("currentToken")String currentToken,
                                                             @Field("userOid")String userOid);

    /**
     * 获取授权界面第一个列表数据
     */
    @FormUrlEncoded
    @POST("app/accountManagement/getUserByAccountManagementPermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getAccountManagementUserList(@Field("type")String type, @Field("userOid")String userOid);

    /**
     * 添加授权界面数据
     */
    @POST("app/accountManagement/addUserByAccountManagementPermission")
    Observable<ResultBase> addAccountManagementUser(@Body AddAccountManagePermissionParams params);

    /**
     * 删除授权界面数据
     */
    @POST("app/accountManagement/deleteUserByAccountManagementPermission")
    Observable<ResultBase> deleteAccountManagementPermission(@Body DeleteAccountManagementPermissionParams params);

    /**
     * 印章列表（添加公章类型）
     */
    @FormUrlEncoded
    @POST("app/sealInfo/updateSealType")
    Observable<ResultBase> addStampType(
            @Field("currentOid") String currentOid,
            @Field("currenType") String currenType,
            @Field("currenToken") String currenToken,
            @Field("title") String title,
            @Field("type") String type,
            @Field("sealTypeOid") String sealTypeOid
            );

    /**
     * 印章列表（添加印章名称）
     */
    @FormUrlEncoded
    @POST("app/sealInfo/updateSealInfo")
    Observable<ResultBase> addStampName(@Field("currentOid") String currentOid,
                                        @Field("currenType") String currenType,
                                        @Field("currenToken") String currenToken,
                                        @Field("sealTypeOid") String sealTypeOid,
                                        @Field("title") String title);

    /**
     * 印章列表（修改印章名称）
     */
    @FormUrlEncoded
    @POST("app/sealInfo/updateSealInfo")
    Observable<ResultBase> modifyStampNameName(@Field("currentOid") String currentOid,
                                               @Field("currenType") String currenType,
                                               @Field("currenToken") String currenToken,
                                               @Field("sealTypeOid") String sealTypeOid,
                                               @Field("title") String title,
                                               @Field("sealInfoOid") String sealInfoOid);

    /**
     * 获取授权界面第一个列表数据
     */
    @FormUrlEncoded
    @POST("app/sealInfo/getUserBySealPermission?permission=3")
    Observable<ResultBase<List<UserPermissionInfo>>> getSealedByMouthUserList(
            @Field("sealTypeOid")String sealTypeOid,
            @Field("permission")String permission);

    /**
     * 添加授权界面数据
     */
    @POST("app/sealInfo/addUserBySealPermission")
    Observable<ResultBase> addSealedByMouthUser(@Body AddSealedByMouthPermissionParams params);

    /**
     * 删除授权界面数据
     */
    @POST("app/sealInfo/deleteUserBySealPermission")
    Observable<ResultBase> deleteSealedByMouthPermission(@Body DeleteSealedByMouthPermissionParams params);

    /**
     * 删除印章名称
     */
    @FormUrlEncoded
    @POST("app/sealInfo/deleteSealInfo")
    Observable<ResultBase> deleteStampName(@Field("currentOid")String currentOid,
                                           @Field("currenType")String currenType,
                                           @Field("currenToken")String currenToken,
                                           @Field("sealInfoOid")String sealInfoOid);

    /**
     * 删除公章类型
     */
    @FormUrlEncoded
    @POST("app/sealInfo/deleteSealType")
    Observable<ResultBase> deleteStampType(@Field("currentOid") String currentOid,
                                           @Field("currenType") String currenType,
                                           @Field("currenToken") String currenToken,
                                           @Field("sealTypeOid") String sealTypeOid);

    /**
     * 获取领导管理界面第一个列表数据
     */
    @POST("app/schedule/getUserBySchedulePermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getLeadershipScheduleUserList();

    /**
     * 添加领导管理界面数据
     */
    @POST("app/schedule/addUserBySchedulePermission")
    Observable<ResultBase> addLeadershipScheduleUser(@Body AddPermissionParams params);

    /**
     * 删除领导管理界面数据
     */
    @POST("app/schedule/deleteUserBySchedulePermission")
    Observable<ResultBase> deleteLeadershipSchedulePermission(@Body DeleteLeadershipSchedulePermissionParams params);

    /**
     * 获取是否具有领导管理权限
     */
    @FormUrlEncoded
    @POST("app/schedule/getScheduleJurisdiction")
    Observable<ResultBase> judgmentLeadershipSchedulePermission(@Field("userOid")String userOid);

    /**
     * 获取公告管理界面第一个列表数据
     */
    @FormUrlEncoded
    @POST("app/notice/getUserByNoticePermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getAnnouncementReleaseUserList(@Field("noticeChannelOid")String oid);

    /**
     * 添加公告管理界面数据
     */
    @POST("app/notice/addUserByNoticePermission")
    Observable<ResultBase> addAnnouncementReleaseUser(@Body AddAnnouncementReleasePermissionParams params);

    /**
     * 删除公告管理界面数据
     */
    @POST("app/notice/deleteUserByNoticePermission")
    Observable<ResultBase> deleteAnnouncementReleasePermission(@Body DeleteAnnouncementReleasePermissionParams params);

    /**
     * 获取审计回退链接列表
     */
    @FormUrlEncoded
    @POST("app/auditRecord/getRegression")
    Observable<ResultBase<List<String>>> getFallbackLinkList(@Field("oid")String oid,@Field("type")Integer type);

    /**
     * 修改审批领导
     */
    @FormUrlEncoded
    @POST("app/auditRecord/updateAudtiRecordByLeader")
    Observable<ResultBase> modifyApprovalLeadership(@Field("oid")String oid,@Field("leader")String leader);

    /**
     * 获取审计管理界面第一个列表数据
     */
    @POST("app/auditRecord/getUserByAuditPermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getDocumentInquiryUserList();

    /**
     * 添加审计管理界面数据
     */
    @POST("app/auditRecord/addUserByAuditPermission")
    Observable<ResultBase> addDocumentInquiryUser(@Body AddPermissionParams params);

    /**
     * 删除审计管理界面数据
     */
    @POST("app/auditRecord/deleteUserByAuditPermission")
    Observable<ResultBase> deleteDocumentInquiryPermission(@Body DeleteDocumentInquiryPermissionParams params);

    /**
     * 获取是否具有审计管理权限
     */
    @FormUrlEncoded
    @POST("app/auditRecord/getAuditJurisdiction")
    Observable<ResultBase> judgmentDocumentInquiryPermission(@Field("userOid")String userOid);

    /**
     * 获取新闻管理界面第一个列表数据
     */
    @FormUrlEncoded
    @POST("app/news/getUserByNewsPermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getNewsReleaseUserList(@Field("newsChannelOid")String oid);

    /**
     * 添加新闻管理界面数据
     */
    @POST("app/news/addUserByNewsPermission")
    Observable<ResultBase> addNewsReleaseUser(@Body AddNewsReleasePermissionParams params);

    /**
     * 删除新闻管理界面数据
     */
    @POST("app/news/deleteUserByNewsPermission")
    Observable<ResultBase> deleteNewsReleasePermission(@Body DeleteNewsReleasePermissionParams params);

    /**
     * 新闻管理列表
     */
    @POST("app/news/getMyNews")
    Observable<ResultBase<PageInfoBase<NewsInfo>>> getManageNewsList(@Body ManageNewsListParams params);

    /**
     * 公告管理列表
     */
    @POST("app/notice/getMyNotice")
    Observable<ResultBase<PageInfoBase<AnnouncementInfo>>> getManageAnnouncementList(@Body ManageAnnouncementListParams params);
    /**
     * 获取部门领导授权列表
     */
    @POST("app/permission/getUserByPermission")
    Observable<ResultBase<List<UserPermissionInfo>>> getDepartmentLeaderUserList(@Body GetDepartmentLeaderPermissionUserListParams params);

    /**
     * 添加部门领导授权列表
     */
    @POST("app/permission/addUserByPermission")
    Observable<ResultBase> addDepartmentLeaderUser(@Body AddDepartmentLeaderPermissionParams params);

    /**
     * 删除部门领导授权列表
     */
    @POST("app/permission/deleteUserByPermission")
    Observable<ResultBase> deleteDepartmentLeaderPermission(@Body DeleteDepartmentLeaderPermissionParams params);

    /**
     * 问卷列表（分页）
     */
    @POST("app/questionnaire/getQuestionnairePage")
    Observable<ResultBase<PageInfoBase<QuestionnaireInfo>>> getQuestionnaireList(@Body QuestionnaireListParams params);

    /**
     * 创建简单问卷
     */
    @POST("app/questionnaire/saveQuestionnaireInfo")
    Observable<ResultBase<QuestionnaireInfo>> createSimpleQuestionnaire(@Body CreateSimpleQuestionnaireParams params);

    /**
     * 简单问卷题目列表
     */
    @FormUrlEncoded
    @POST("app/questionnaire/getQuestionnaireQuestionList")
    Observable<ResultBase<List<QuestionnaireTopicInfo>>> getSimpleQuestionnaireDetails(@Field("questionnaireInfoOid")String questionnaireInfoOid);

    /**
     * 提交简单问卷题目
     */
    @POST("app/questionnaire/saveQuestionnaireQuestion")
    Observable<ResultBase> submitSimpleQuestionnaireTopic(@Body SubmitSimpleQuestionnaireTopicParams params);

    /**
     * Creates an account by posting an AddAccountParams object as a converter-serialised body to
     * app/user/addUser. Unlike the other account calls here, such as accountUnlock,
     * resetAccountPassword and updateUserEnableDisable, it has no extra form or query fields, so
     * everything the server needs must be inside AddAccountParams. The response is a
     * ResultBase<String>, so the caller reads a single string payload from the wrapper rather than
     * a UserInfo object.
     */
    @POST("app/user/addUser")
    Observable<ResultBase<String>> addAccount(@Body AddAccountParams addAccountParams);
}
