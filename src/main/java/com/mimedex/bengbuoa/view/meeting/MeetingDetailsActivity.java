/*
 * Shows one meeting fetched from the server by the id carried in the launching intent. getAllData
 * requests it, and updateUI fills the text fields, decides which actions the current user sees,
 * lists attachments and sorts members into four feedback buckets behind a tab bar. changeListShow
 * reads those buckets, so it only works after updateUI has built them. Click handlers read
 * mMeetingInfo and allMemberList, which stay null until the first successful load. A RESULT_OK
 * return from a child screen started with request code 100 triggers a fresh load.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AttachInfo;
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.MemenberByUserInfo;
import com.mimedex.bengbuoa.model.TabEntity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.FileUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingDetailsActivity extends BaseActivity {
    /**
     * Intent extra key written by both start methods and read in onCreate; its value is the
     * meeting oid.
     */
    private static String EXTRA_DATA="gjdfg";
    /**
     * The modify and feedback launches pass the literal 100, which equals this value, so their
     * RESULT_OK results reach the reload branch in onActivityResult.
     */
    public static final int REQUEST_CODE=100;

    /**
     * Launching through the fragment routes this screen's result, including the RESULT_OK set by
     * cancelMeeting, to that fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String oid, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MeetingDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, oid);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * For callers that are not activities: FLAG_ACTIVITY_NEW_TASK is required when starting from a
     * non-activity context, and CLEAR_TOP finishes any activities above an existing instance in
     * the task.
     */
    public static void startNewTask(Context context, String oid) {
        Intent intent = new Intent(context, MeetingDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, oid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.topbar)
    TopBar mTopbar;
     @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvUsername)
    TextView tvUsername;

    @BindView(R.id.imageViewHeader)
    AppCompatImageView mImageViewHeader;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.tvReporter)
    TextView mTvReporter;
    @BindView(R.id.tvParticipants)
    TextView mTvParticipants;
    @BindView(R.id.tvExtPartInMeetingStaff)
    TextView mTvExtPartInMeetingStaff;
    @BindView(R.id.tvMobilePhone)
    TextView mTvMobilePhone;

    @BindView(R.id.tvRemark)
    TextView mTvRemark;
    @BindView(R.id.cancelMeeting)
    TextView mCancelMeeting;
    @BindView(R.id.modifyMeeting)
    TextView mModifyMeeting;
    @BindView(R.id.meetingReminder)
    TextView mMeetingReminder;
    @BindView(R.id.shortmessageNotification)
    TextView mShortmessageNotification;
    @BindView(R.id.smsNotification)
    TextView mSmsNotification;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.fileList)
    RecyclerView mFileList;
    @BindView(R.id.tvMeetingFile)
    TextView mTvMeetingFile;
    @BindView(R.id.personnelList)
    RecyclerView mPersonnelList;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.flFeedback)
    LinearLayout mFlFeedback;
    @BindView(R.id.ConferenceRegistration)
    ImageView mConferenceRegistration;

    /**
     * Created once in onCreate and refreshed on every load; the download callback also calls
     * notifyDataSetChanged on it.
     */
    private FileAdapter mFileAdapter;
    /**
     * Meeting oid used for the detail request, the sign-in screen and the cancel request.
     */
    private String mMeetingOidExtra;
    /**
     * Null until the first successful response; the click handlers return early while it is null.
     */
    private MeetingInfo mMeetingInfo;

    /**
     * The four status buckets are replaced with fresh lists on each updateUI call, so a reload
     * never doubles entries.
     */
    private ArrayList<MemenberByUserInfo> unprocessed;
    private ArrayList<MemenberByUserInfo> join;
    private ArrayList<MemenberByUserInfo> leave;
    private ArrayList<MemenberByUserInfo> entrust;
    private List<MemenberByUserInfo> allMemberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_details);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        // The attachment list must have its adapter before getAllData runs, because updateUI calls
        // mFileAdapter.refresh.
        mFileList.setLayoutManager(new LinearLayoutManager(mContext));
        mFileAdapter = new FileAdapter(mContext, R.layout.item_file_view, new ArrayList<>());
        mFileList.setAdapter(mFileAdapter);//附件列表
        // getStringExtra returns null when the extra is absent; the value is passed on unchanged
        // to the request.
        mMeetingOidExtra = getIntent().getStringExtra(EXTRA_DATA);
        getAllData();
    }

    /**
     * Maps a tab position to a bucket: 0 join, 1 leave, 2 entrust, 3 unprocessed, matching the tab
     * order built in updateUI. Any other position leaves the list empty. The buckets must already
     * exist, so this runs only after updateUI.
     */
    private void changeListShow(int position, boolean needScrollToBottom) {
        ArrayList<MemenberByUserInfo> list = new ArrayList<>();
        switch (position) {
            case 3:
                list.addAll(unprocessed);
                // 显示未处理
                break;
            case 2:
                // 显示委托处理
                list.addAll(entrust);
                break;
            case 1:
                // 显示请假
                list.addAll(leave);
                break;
            case 0:
                // 显示参加处理
                list.addAll(join);
                break;
        }

        // Unprocessed members use a six-column grid with the grid item layout; the other tabs use
        // a vertical list with the list item layout. A new adapter is built on every call.
        if (position != 3) {
            mPersonnelList.setLayoutManager(new LinearLayoutManager(mContext));
            mPersonnelList.setAdapter(new MemenberAdapter(mContext, R.layout.list_item_memenber, list));
        } else {
            mPersonnelList.setLayoutManager(new GridLayoutManager(mContext, 6));
            mPersonnelList.setAdapter(new MemenberAdapter(mContext, R.layout.grid_item_memenber, list));
        }
        // The scroll is posted to run on a later pass of the main thread, after the adapter swap
        // has been handled; scrolling immediately would measure the old content.
        if (needScrollToBottom) {
            mPersonnelList.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Each reply goes to updateUI. A server error code or a transport failure only shows a toast,
     * so whatever was displayed before stays. Called from onCreate and again after a RESULT_OK
     * child result.
     */
    private void getAllData() {
        addSubscribe(ApiManger.getInstance().getApiService().getMeetingInfo(mMeetingOidExtra)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<MeetingInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<MeetingInfo> resultBase) {
                        // obj goes straight to updateUI, which dereferences it and several of its
                        // lists without null checks.
                        updateUI(resultBase.obj);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        showToast(message);
                    }
                }));
    }

    private void updateUI(final MeetingInfo meetingInfo) {
        // Kept so the click handlers and the QR screen can reach the loaded meeting.
        mMeetingInfo = meetingInfo;

        mTvTitle.setText(meetingInfo.title);
        mTvStatus.setText(meetingInfo.getStatusStr());
        mTvStatus.setBackgroundColor(ContextCompat.getColor(mContext, meetingInfo.getStatusColor()));
        mTvContent.setText(meetingInfo.description);
        tvCreateTime.setText(meetingInfo.createTime);
        tvUsername.setText(meetingInfo.createByUser.name);
        ImageUtil.loadCircleImage(mContext, mImageViewHeader, meetingInfo.createByUser.getAvatar());
        mTvLocation.setText(meetingInfo.getLocationText());
        mTvTime.setText(meetingInfo.meetingTime);
        mTvEndTime.setText(meetingInfo.endTime);
        // Names are looked up through sysUserMap rather than read from the member objects; see
        // getStringBuilder.
        mTvReporter.setText(getStringBuilder(meetingInfo.reportMemberList, meetingInfo.sysUserMap));
        mTvParticipants.setText(getStringBuilder(meetingInfo.joinMemberList, meetingInfo.sysUserMap));
        mTvExtPartInMeetingStaff.setText(meetingInfo.outsidePeople);
        mTvMobilePhone.setText(meetingInfo.linkTel);
        mTvRemark.setText(meetingInfo.remark);
        // A report member or the creator gets the feedback panel and an enabled right top-bar
        // image (the QR entry). A join member only gets the panel with the image disabled. For
        // anyone else neither branch runs, so both keep their previous state.
        boolean isCreateUser = isCreateUser(meetingInfo);
        if (isReport(meetingInfo) || isCreateUser) {
            mTopbar.setRightImgEnable(true);
            mFlFeedback.setVisibility(View.VISIBLE);
        } else if (isjoinMember(meetingInfo)) {
            mTopbar.setRightImgEnable(false);
            mFlFeedback.setVisibility(View.VISIBLE);
        }

        // Cancel and modify are shown only while status equals 1 and the current user created the
        // meeting; otherwise they are hidden.
        if (meetingInfo.status == 1 && isCreateUser) {
            mCancelMeeting.setVisibility(View.VISIBLE);
            mModifyMeeting.setVisibility(View.VISIBLE);
        } else {
            mCancelMeeting.setVisibility(View.GONE);
            mModifyMeeting.setVisibility(View.GONE);
        }

        List<AttachInfo> attaches = meetingInfo.meetingAttachList;
        mFileAdapter.refresh(attaches);

        unprocessed = new ArrayList<>();
        join = new ArrayList<>();
        leave = new ArrayList<>();
        entrust = new ArrayList<>();

        // Merge relies on MemenberByUserInfo.equals. Example: join [A, B] and report [B, C] give
        // [A, B, C] when both Bs are equal; otherwise B appears twice.
        allMemberList = new ArrayList<>(meetingInfo.joinMemberList);
        for (MemenberByUserInfo memenberByUserInfo : meetingInfo.reportMemberList) {
            if (!allMemberList.contains(memenberByUserInfo)) {
                allMemberList.add(memenberByUserInfo);
            }
        }

        // Status 1 to 4 pick a bucket. Any other status lands in no tab but still stays in
        // allMemberList.
        for (int i = 0; i < allMemberList.size(); i++) {
            MemenberByUserInfo memenberByUserInfo = allMemberList.get(i);
            switch (memenberByUserInfo.status) {
                case 1:
                    unprocessed.add(memenberByUserInfo);
                    break;
                case 2:
                    join.add(memenberByUserInfo);
                    break;
                case 3:
                    leave.add(memenberByUserInfo);
                    break;
                case 4:
                    entrust.add(memenberByUserInfo);
                    break;
            }
        }
        // The tab order must match the positions in changeListShow; each label carries its bucket
        // size, e.g. three joined members show 3 in the first tab.
        List<TabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("参加(" + join.size() + ")"));
        tabEntities.add(new TabEntity("请假(" + leave.size() + ")"));
        tabEntities.add(new TabEntity("委托参加(" + entrust.size() + ")"));
        tabEntities.add(new TabEntity("未处理(" + unprocessed.size() + ")"));
        mTabLayout.setTabData(tabEntities);
        // The listener is replaced on each reload. Selecting a tab scrolls to the bottom so the
        // newly shown list is in view.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeListShow(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the join list directly, with no scroll, so the page opens at the top on load.
        mTabLayout.setCurrentTab(0);
        changeListShow(0, false);

        mMeetingReminder.setText(meetingInfo.remindStr());
    }

    private boolean isCreateUser(MeetingInfo meetingInfo) {
        // The comparison runs on the creator's oid, so createByUser and its oid must be non-null.
        return meetingInfo.createByUser.getOid().equals(app.getUserOid());
    }

    /**
     * Linear scan of the report members for the logged-in user's oid; an empty list gives false.
     */
    private boolean isReport(MeetingInfo meetingInfo) {
        List<MemenberByUserInfo> memenberByUserInfos = meetingInfo.reportMemberList;
        for (int i = 0; i < memenberByUserInfos.size(); i++) {
            if (memenberByUserInfos.get(i).userOid.equals(app.getUserOid())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isReport over joinMemberList; a user in both lists was already handled by the
     * first branch in updateUI.
     */
    private boolean isjoinMember(MeetingInfo meetingInfo) {
        List<MemenberByUserInfo> memenberByUserInfos = meetingInfo.joinMemberList;
        for (int i = 0; i < memenberByUserInfos.size(); i++) {
            if (memenberByUserInfos.get(i).userOid.equals(app.getUserOid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins display names with commas, skipping members whose userOid has no entry in userMap. A
     * comma is added only once something is already written. Example: members u1, u2, u3 with u2
     * missing give "N1,N3"; an empty list gives empty text.
     */
    private StringBuilder getStringBuilder(List<MemenberByUserInfo> memenberByUserInfos, Map<String, UserInfo> userMap) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < memenberByUserInfos.size(); i++) {
            UserInfo userInfo = userMap.get(memenberByUserInfos.get(i).userOid);
            if (userInfo != null) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(userInfo.getName());
            }
        }

        return sb;
    }


    /**
     * Binds member rows for both the list and grid layouts. Views that the grid layout may lack
     * come back null from holder lookups and are checked before use.
     */
    class MemenberAdapter extends CommonAdapter<MemenberByUserInfo> {
        public MemenberAdapter(Context context, int layoutId, List<MemenberByUserInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MemenberByUserInfo memenberByUserInfo, int position) {
            ImageView imageHeader = holder.getView(R.id.imageUserHeader);
            TextView tvName = holder.getView(R.id.tvUserName);
            TextView tvDept = holder.getView(R.id.tvUserdepName); // 不一定有这个
            TextView tvRemark = holder.getView(R.id.tvRemark); // 不一定有这个
            TextView tvTime = holder.getView(R.id.tvTime); // 不一定有这个

            UserInfo userInfo = memenberByUserInfo.getUserInfo();
            if (userInfo != null) {
                ImageUtil.loadCircleImage(mContext, imageHeader, userInfo.getAvatar());
                tvName.setText(userInfo.getName());
                if(tvDept!=null){
                    tvDept.setText(userInfo.getDeptName() );
                }
            } else {
                Glide.with(mContext).clear(imageHeader);
                imageHeader.setImageResource(R.drawable.default_user);
                tvName.setText("");
                if (tvDept != null) {
                    tvDept.setText("");
                }
            }
            if (tvRemark != null) {
                String remark = memenberByUserInfo.feedbackRemark;
                tvRemark.setText(remark);
                // Hides the remark line entirely when the member left no feedback text.
                tvRemark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            }
            if (tvTime != null) {
                tvTime.setText(memenberByUserInfo.feedbackTime);
            }
        }
    }


    /**
     * Binds attachment rows. Tapping a row opens the file. The download icon shows only while
     * MeetingAttachUtil.alreadyExists reports false.
     */
    class FileAdapter extends RvCommonAdapter<AttachInfo> {

        public FileAdapter(Context context, int layoutId, List<AttachInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, AttachInfo fileInfo, int position) {
            ImageView imageIcon = holder.getView(R.id.file_image);
            TextView tvFileName = holder.getView(R.id.tvFileName);
            TextView tvFileSize = holder.getView(R.id.fileSize);
            ProgressBar progress = holder.getView(R.id.progress);
            ImageView imageRemove = holder.getView(R.id.imageRemove);
            // Listeners are set again on every bind because holders are reused; each closure
            // captures the attachment for this position.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingAttachUtil.open(fileInfo);
                }
            });
            if(MeetingAttachUtil.alreadyExists(fileInfo)){
                imageRemove.setVisibility(View.GONE);
            }else {
                imageRemove.setVisibility(View.VISIBLE);
            }
            imageRemove.setImageResource(R.drawable.meeting_icon_download);
            imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // On success the whole adapter is refreshed, so convert runs again and
                   // recomputes the icon visibility through alreadyExists.
                   MeetingAttachUtil.download(mContext, fileInfo, new MeetingAttachUtil.Callback() {
                       @Override
                       public void onLoadFailed() {
                           showToast("下载失败");
                       }

                       @Override
                       public void onReady() {
                           mFileAdapter.notifyDataSetChanged();
                       }
                   });
                }
            });
            tvFileSize.setVisibility(View.VISIBLE);
            // The type icon is chosen from the file path, while the size text is formatted from
            // the stored size.
            int iconId = FileUtil.getFileTypeImageId(mContext, fileInfo.getFilePath()); // 设置资源
            ImageUtil.loadImage(mContext, imageIcon, iconId, RequestOptions.fitCenterTransform());
            tvFileName.setText(fileInfo.getFileName());
            tvFileSize.setText(FileUtil.FormetFileSize(fileInfo.getFileSize()));
        }
    }


    /**
     * Buttons that need loaded data guard against a null meeting first; modify and feedback pass
     * mMeetingInfo without a check.
     */
    @OnClick({R.id.ConferenceRegistration, R.id.shortmessageNotification,
            R.id.smsNotification, R.id.tvParticipants, R.id.tvReporter, R.id.cancelMeeting,
            R.id.flFeedback, R.id.modifyMeeting
    })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ConferenceRegistration:
                SinginActivity.start(mContext, mMeetingOidExtra);
                break;
            case R.id.cancelMeeting: {
                // The negative button has no listener and only dismisses; the positive button runs
                // cancelMeeting.
                final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("取消会议")
                        .setMessage("确定取消该会议吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                cancelMeeting();
                            }
                        }).setNegativeButton("取消", null).create();
                autoSize();
                alertDialog.show();
            }

            break;
            case R.id.tvReporter: {
                // 汇报
                if (mMeetingInfo == null) {
                    return;
                }
                List<MemenberByUserInfo> reportMemberList = mMeetingInfo.reportMemberList;
                if (reportMemberList == null || reportMemberList.isEmpty()) {
                    return;
                }

                // Each entry's getUserInfo result is collected as returned and passed to the
                // personnel screen.
                ArrayList<UserInfo> userInfos = new ArrayList<>();
                for (int i = 0; i < reportMemberList.size(); i++) {
                    MemenberByUserInfo reportMemberInfo = reportMemberList.get(i);
                    userInfos.add(reportMemberInfo.getUserInfo());
                }
                MeetingPersonnelViewActivity.start(mContext, userInfos, "会议管理员");
            }
            break;
            case R.id.tvParticipants: {
                // 参会
                if (mMeetingInfo == null) {
                    return;
                }
                List<MemenberByUserInfo> joinMemberList = mMeetingInfo.joinMemberList;
                if (joinMemberList == null || joinMemberList.isEmpty()) {
                    return;
                }
                ArrayList<UserInfo> userInfos = new ArrayList<>();
                for (int i = 0; i < joinMemberList.size(); i++) {
                    MemenberByUserInfo reportMemberInfo = joinMemberList.get(i);
                    userInfos.add(reportMemberInfo.getUserInfo());
                }

                MeetingPersonnelViewActivity.start(mContext, userInfos, "与会人员");
            }
            break;
            case R.id.shortmessageNotification: {
                // allMemberList is also null before the first load, so both are checked.
                if (mMeetingInfo == null || allMemberList == null) {
                    return;
                }
                String notificationStr = mMeetingInfo.shortMessageRemind;
                if (TextUtils.isEmpty(notificationStr)) {
                    return;
                }
                ArrayList<UserInfo> userInfos = new ArrayList<>();//短信通知
                // "@ALL" means every merged member. Otherwise the field is treated as
                // comma-separated user oids, each loaded from DbHelper. Example: "u1,u2" gives two
                // lookups, and their results are added as returned.
                if (notificationStr.equals("@ALL")) {
                    for (int i = 0; i < allMemberList.size(); i++) {
                        userInfos.add(allMemberList.get(i).getUserInfo());
                    }
                } else {
                    String[] userIds = notificationStr.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        UserInfo userInfo = DbHelper.getInstance().loadOid(userIds[i]);
                        userInfos.add(userInfo);
                    }
                }
                MeetingPersonnelViewActivity.start(mContext, userInfos, "短信通知人员");
            }
            break;
            case R.id.smsNotification: {
                if (mMeetingInfo == null || allMemberList == null) {
                    return;
                }
                // Same resolution as the short-message case, but reading smsRemind and using a
                // different screen title.
                String notificationStr = mMeetingInfo.smsRemind;
                if (TextUtils.isEmpty(notificationStr)) {
                    return;
                }
                ArrayList<UserInfo> userInfos = new ArrayList<>();
                if (notificationStr.equals("@ALL")) {
                    for (int i = 0; i < allMemberList.size(); i++) {
                        userInfos.add(allMemberList.get(i).getUserInfo());
                    }
                } else {
                    String[] userIds = notificationStr.split(",");
                    for (int i = 0; i < userIds.length; i++) {
                        UserInfo userInfo = DbHelper.getInstance().loadOid(userIds[i]);
                        userInfos.add(userInfo);
                    }
                }

                MeetingPersonnelViewActivity.start(mContext, userInfos, "即时消息通知人员");
            }
            break;
            case R.id.modifyMeeting: //修改会议
                // Request code 100 equals REQUEST_CODE, so a RESULT_OK return from editing reloads
                // this screen.
                CreateMeetingActivity.update(this,100,mMeetingInfo);
                break;
            case R.id.flFeedback:
                // Also uses 100, so a RESULT_OK return after feedback refreshes the member buckets
                // and tab counts.
                MeetingFeedbackActivity.start(this, mMeetingInfo, 100);
                break;

        }
    }

    /**
     * Reachable only when updateUI enabled the right image, which it does for report members and
     * the creator.
     */
    @Override
    public void onTopBarRightImgClick() {
        //生成会议二维码
        MeetingQRCodeActivity.start(mContext, mMeetingInfo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled child screen, leave the current data untouched.
        if(resultCode==RESULT_OK && requestCode==REQUEST_CODE){
            getAllData();
        }
    }

    /**
     * Sends the meeting oid and the current user's oid. doOnNext runs before the subscriber sees
     * the reply and records an audit entry only when result equals 1. On success, a toast shows
     * the server message, RESULT_OK is set for the launcher, and the screen closes; errors only
     * show a toast.
     */
    private void cancelMeeting() {
        addSubscribe(ApiManger.getInstance().getApiService().cancelMeetingInfo(mMeetingOidExtra, app.getUserOid())
                .doOnNext(resultBase -> {
                    if (resultBase.result == 1) {
                        CacheHelper.insertAudit("取消会议");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        showToast(resultBase.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        showToast(message);
                    }
                }));
    }
}
