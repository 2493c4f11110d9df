/*
 * Runs a form screen that gathers a meeting's title, description, rooms, start and end times, two
 * groups of people, reminder types, recipients for each channel, notes and attachments into one
 * AddMeetingParams object, which it then sends with addMeeting. When the screen is started with a
 * MeetingInfo extra, the form is pre-filled and the old oid is kept in the params, so the request
 * becomes an edit. Picker screens answer through onActivityResult, keyed by request code, and each
 * answer updates both the visible text and the matching params field. allUser is kept as the union
 * of the two people lists and is the pool that the SMS and push recipient dialogs choose from;
 * changing either people list resets both recipient selections to everyone. Attachments start
 * uploading as soon as they are picked, and only uploads that return a stored path reach the
 * submitted attachment list.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AttachInfo;
import com.mimedex.bengbuoa.model.MeetingAddressInfo;
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.MemenberByUserInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.AddMeetingParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.meeting.customgroup.CustomGroupActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelConfig;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.FileInfo;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.FileUtil;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.MediaStoreActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form state lives in fields shared by the click handlers, dialogs and result callbacks. mParams
 * is filled step by step as the user picks values, while the free-text boxes are read only at
 * submit.
 */
public class CreateMeetingActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to tell
     * which picker answered. Codes 1 and 2 cover files and rooms, and codes 3 to 6 below cover the
     * two people roles, each through the organization picker or a custom group.
     */
    private static final int REQUEST_CODE_LOCATION = 2;
    private static final int REQUEST_CODE_FILE = 1;
    /**
     * Tags stored in timeType to tell the one shared date-time dialog which field its next pick
     * belongs to.
     */
    private static final String endTime = "endtime";
    private static final String startTime = "starttime";
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.meetingName)
    TextView mMeetingName;
    @BindView(R.id.editMeetingName)
    AppCompatEditText mEditMeetingName;
    @BindView(R.id.meetingIntro)
    TextView mMeetingIntro;
    @BindView(R.id.editMeetingIntro)
    AppCompatEditText mEditMeetingIntro;
    @BindView(R.id.meetingLocation)
    TextView mMeetingLocation;
    @BindView(R.id.editMeetingLocation)
    TextView mEditMeetingLocation;
    @BindView(R.id.meetingTime)
    TextView mMeetingTime;
    @BindView(R.id.editMeetingTime)
    TextView mEditMeetingTime;
    @BindView(R.id.meetingEndTime)
    TextView mMeetingEndTime;
    @BindView(R.id.editMeetingEndTime)
    TextView mEditMeetingEndTime;
    @BindView(R.id.reporter)
    TextView mReporter;
    @BindView(R.id.editReporter)
    TextView mEditReporter;
    @BindView(R.id.participants)
    TextView mParticipants;
    @BindView(R.id.editParticipants)
    TextView mEditParticipants;
    @BindView(R.id.extPartInMeeting)
    TextView mExtPartInMeeting;
    @BindView(R.id.editExtPartInMeeting)
    AppCompatEditText mEditExtPartInMeeting;
    @BindView(R.id.contactNumber)
    TextView mContactNumber;
    @BindView(R.id.editContactNumber)
    AppCompatEditText mEditContactNumber;
    @BindView(R.id.meetingReminder)
    TextView mMeetingReminder;
    @BindView(R.id.editmeetingReminder)
    TextView mEditmeetingReminder;
    @BindView(R.id.smsNotification)
    TextView mSmsNotification;
    @BindView(R.id.editsmsNotification)
    TextView mEditsmsNotification;
    @BindView(R.id.messagePush)
    TextView mMessagePush;
    @BindView(R.id.editMessagePush)
    TextView mEditMessagePush;
    @BindView(R.id.meetingNotes)
    TextView mMeetingNotes;
    @BindView(R.id.editMeetingNotes)
    AppCompatEditText mEditMeetingNotes;
    @BindView(R.id.meetingInformation)
    TextView mMeetingInformation;
    @BindView(R.id.listFile)
    RecyclerView mListFile;
    @BindView(R.id.addMeetingFile)
    AppCompatImageView mAddMeetingFile;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Members chosen for the reporter role and for the join role; each list is replaced, not
     * merged, when a picker returns.
     */
    private List<UserInfo> mReportList = new ArrayList<>();
    private List<UserInfo> mJoinList = new ArrayList<>();
    /**
     * Rooms chosen last, handed back to the room picker on the next tap so it opens with the
     * current choice.
     */
    private List<MeetingAddressInfo> mRoomInfo = new ArrayList<>();
    private SelectDateTimeDialog mSelectDateTimeDialog;
    /**
     * Which time field the shared dialog writes to; it is set just before each show.
     */
    private String timeType = startTime;
    /**
     * items, checkedItems and itemsType are parallel by index: position i gives the label shown,
     * whether that reminder is on, and the code sent in remind.
     */
    private final String[] items = new String[]{"即时消息", "短信提醒"};
    private boolean[] checkedItems = new boolean[]{false, false};
    private final String[] itemsType = new String[]{"SMS", "SHORT_MESSAGE"};
    /**
     * Recipient selections for the two channels. Each is chosen from allUser in its own dialog and
     * turned into an oid string by setSmsNotification or setMessagePush.
     */
    private final List<UserInfo> tempSmsNotificationUser = new ArrayList<>();
    /**
     * Union of the reporter and join members, kept in step by setReportUserList and
     * setJoinUserList. It is both the list the recipient dialogs show and the size that counts as
     * everyone.
     */
    private final List<UserInfo> allUser = new ArrayList<>();
    private final List<UserInfo> tempMessagePushUser = new ArrayList<>();
    /**
     * Request body built up field by field. It persists across failed submits, so values set on an
     * earlier attempt stay until they are overwritten.
     */
    private final AddMeetingParams mParams = new AddMeetingParams();
    private FileAdapter mFileAdapter;
    /**
     * Rows shown by mFileAdapter. The adapter is built on this same list, so adding or removing
     * entries here changes what it draws once it is notified.
     */
    private ArrayList<FileInfo> mDataFiles;
    private static final String EXT = "ext";
    private MeetingInfo meetingInfo;
    /**
     * Attachments whose upload finished with a stored path, or that came with the edited meeting;
     * serialized to JSON at submit.
     */
    private final List<AttachInfo> attachFile = new ArrayList<>();
    private static final int REQUEST_CODE_YHRY = 3;
    private static final int REQUEST_CODE_HBRY = 4;
    private static final int REQUEST_CODE_HBRY_CUSTOM = 5;
    private static final int REQUEST_CODE_YHRY_CUSTOM = 6;
    /**
     * Choice list shown for both people rows: index 0 opens the organization picker and index 1
     * opens the custom group screen.
     */
    private static final String[] SELECT_ITEMS = new String[]{"组织架构选择", "自定义组选择"};

    /**
     * Opens the form empty for a new meeting; the caller receives RESULT_OK after a successful
     * save.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, CreateMeetingActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Opens the form in edit mode by putting the meeting under the EXT extra, which onCreate reads
     * back.
     */
    public static void update(Activity activity, int requestCode, MeetingInfo meetingInfo) {
        Intent starter = new Intent(activity, CreateMeetingActivity.class);
        starter.putExtra(EXT, meetingInfo);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meeting);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        // The time dialog and the file list must exist before createUpdateUI runs, because that
        // method writes into mDataFiles and notifies mFileAdapter.
        createSelectTime();
        initFileList();
        // Defaults are set before the intent is read: both channels start at @ALL and both
        // reminder types are on, so remind starts as "SMS,SHORT_MESSAGE". createUpdateUI runs
        // afterwards, so stored values replace these defaults.
        mParams.setSmsRemind("@ALL");
        mEditMessagePush.setText("全部人员");
        mParams.setShortMessageRemind("@ALL");
        mEditsmsNotification.setText("全部人员");
        checkedItems = new boolean[]{true, true};
        setRemind();
        Intent intent = getIntent();
        // getParcelableExtra returns null when the screen was opened through start(), which keeps
        // the form in create mode.
        meetingInfo = intent.getParcelableExtra(EXT);
        if (meetingInfo != null) {
            mTopbar.setTitleText("修改会议");
            createUpdateUI();
        }
    }

    /**
     * Copies a stored meeting into the fields and params. The people lists are set first because
     * that fills allUser, which the recipient matching below walks through. Those setters also
     * reset both recipient lists to everyone, so the lists are cleared again before the stored
     * choices are applied.
     */
    private void createUpdateUI() {
        // A non-empty old oid is what createMeeting checks to log the save as an edit rather than
        // a create.
        mParams.setOldOid(meetingInfo.oid);
        mEditMeetingName.setText(meetingInfo.title);
        mEditMeetingIntro.setText(meetingInfo.description);
        // The stored room list is reused as is; a later room pick replaces it.
        mRoomInfo = meetingInfo.meetingAddressList;
        mEditMeetingLocation.setText(meetingInfo.getLocationText());
        mParams.setMeetingAddressOid(meetingInfo.getMeetingAddressOids());
        mEditMeetingTime.setText(meetingInfo.meetingTime);
        // Stored times go into params unchanged, whereas a time picked in the dialog gets ":00"
        // appended.
        mParams.setMeetingTime(meetingInfo.meetingTime);
        mEditMeetingEndTime.setText(meetingInfo.endTime);
        mParams.setEndTime(meetingInfo.endTime);
        List<MemenberByUserInfo> reportMemberList = meetingInfo.reportMemberList;
        ArrayList<UserInfo> to = new ArrayList<>();
        // Stored members are unwrapped into UserInfo objects so they go through the same setter as
        // picker results.
        for (int i = 0; i < reportMemberList.size(); i++) {
            to.add(reportMemberList.get(i).getUserInfo());
        }
        setReportUserList(to);

        //与会人员
        List<MemenberByUserInfo> joinMemberList = meetingInfo.joinMemberList;
        ArrayList<UserInfo> toJoinList = new ArrayList<>();
        for (int i = 0; i < joinMemberList.size(); i++) {
            toJoinList.add(joinMemberList.get(i).getUserInfo());
        }
        setJoinUserList(toJoinList);
        mEditExtPartInMeeting.setText(meetingInfo.outsidePeople);
        mEditContactNumber.setText(meetingInfo.linkTel);
        mEditMeetingNotes.setText(meetingInfo.remark);
        tempSmsNotificationUser.clear();
        tempMessagePushUser.clear();
        // "@ALL" adds every known user. The loop below then adds any user whose oid appears in the
        // string, so a user can be listed twice if both apply.
        // shortMessageRemind holds the SMS recipients and smsRemind the IM-push ones, as
        // setSmsNotification and setMessagePush write them.
        if (meetingInfo.shortMessageRemind.equals("@ALL")) {
            tempSmsNotificationUser.addAll(allUser);
        }
        if (meetingInfo.smsRemind.equals("@ALL")) {
            tempMessagePushUser.addAll(allUser);
        }
        List<String> smsOids = Arrays.asList(meetingInfo.shortMessageRemind.split(","));
        List<String> pushOids = Arrays.asList(meetingInfo.smsRemind.split(","));
        for (UserInfo user : allUser) {
            // Matching is exact on the comma-separated ids in the stored string.
            if (smsOids.contains(user.oid)) {
                tempSmsNotificationUser.add(user);
            }
            if (pushOids.contains(user.oid)) {
                tempMessagePushUser.add(user);
            }
        }
        // Rebuilds the visible text and the params strings from the rebuilt selections; a
        // selection that ends up as large as allUser is written back as @ALL.
        setSmsNotification();
        setMessagePush();

        //会议提醒
        String remind = meetingInfo.remind;
        // Each reminder flag follows the stored value, so a stored remind of "SMS" leaves only
        // the first box checked, and an empty one none.
        remind = remind == null ? "" : remind;
        checkedItems[0] = remind.contains(itemsType[0]);
        checkedItems[1] = remind.contains(itemsType[1]);
        setRemind();

        //附件
        List<AttachInfo> meetingAttachList = meetingInfo.meetingAttachList;
        // Stored attachments are shown as finished rows at 100 percent. Each AttachInfo is linked
        // to its row with setInfo so removeAttachFile can find it by reference. A null list leaves
        // the file list untouched.
        if (meetingAttachList != null) {
            mDataFiles.clear();
            attachFile.clear();
            for (AttachInfo attachInfo : meetingAttachList) {
                FileInfo info = new FileInfo();
                info.setFilePath(attachInfo.filePath);
                info.setPercentage(100);
                info.setFileName(attachInfo.fileName);
                info.setFileSize(attachInfo.fileSize);
                attachInfo.setInfo(info);
                attachFile.add(attachInfo);
                mDataFiles.add(info);
            }
            mFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created on mDataFiles itself, so later changes to the list only need a notify
     * call.
     */
    private void initFileList() {
        mListFile.setLayoutManager(new LinearLayoutManager(mContext));
        mDataFiles = new ArrayList<>();
        mFileAdapter = new FileAdapter(mContext, R.layout.item_file_view, mDataFiles);
        mListFile.setAdapter(mFileAdapter);
    }

    /**
     * One dialog serves both time fields, and timeType decides where each result goes. The params
     * get seconds appended, so a pick shown as 09:30 is sent as 09:30:00, while the text view
     * keeps the shorter form.
     */
    private void createSelectTime() {
        mSelectDateTimeDialog = new SelectDateTimeDialog(mContext, 1);
        mSelectDateTimeDialog.setOnSelectDateTimeListener(time -> {
            if (timeType.equals(startTime)) {
                mEditMeetingTime.setText(time);
                mParams.setMeetingTime(time + ":00");
            } else if (timeType.equals(endTime)) {
                mEditMeetingEndTime.setText(time);
                mParams.setEndTime(time + ":00");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Every branch below replaces its
        // earlier value, except the file branch, which appends.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_LOCATION) {
                // Builds two parallel comma lists: "parent room" labels for display and room oids
                // for the request. For rooms (A, R1, oid 7) and (B, R2, oid 9) the text becomes "A
                // R1,B R2" and the param becomes "7,9".
                mRoomInfo = data.getParcelableArrayListExtra("meeting_room_info");
                StringBuilder locationStr = new StringBuilder();
                StringBuilder locationOid = new StringBuilder();
                for (MeetingAddressInfo room : mRoomInfo) {
                    if (locationStr.length() != 0) {
                        locationStr.append(",");
                    }
                    locationStr.append(String.format("%s %s", room.parentMeetingAddress.title, room.title));
                    if (locationOid.length() != 0) {
                        locationOid.append(",");
                    }
                    locationOid.append(room.oid);
                }
                mEditMeetingLocation.setText(locationStr.toString());
                mParams.setMeetingAddressOid(locationOid.toString());
            } else if (requestCode == REQUEST_CODE_HBRY) {
                // Organization-picker results are applied directly; custom-group results go
                // through the CUSTOM variants, which first drop members already in the other role.
                ArrayList<UserInfo> selectUserList = data.getParcelableArrayListExtra("org_struct_list");
                setReportUserList(selectUserList);
            } else if (requestCode == REQUEST_CODE_HBRY_CUSTOM) {
                ArrayList<UserInfo> selectUserList = data.getParcelableArrayListExtra("org_struct_list");
                setReportUserListCUSTOM(selectUserList);
            } else if (requestCode == REQUEST_CODE_YHRY) {
                ArrayList<UserInfo> selectUserList = data.getParcelableArrayListExtra("org_struct_list");
                setJoinUserList(selectUserList);
            } else if (requestCode == REQUEST_CODE_YHRY_CUSTOM) {
                ArrayList<UserInfo> selectUserList = data.getParcelableArrayListExtra("org_struct_list");
                setJoinUserListCUSTOM(selectUserList);
            } else if (requestCode == REQUEST_CODE_FILE) {
                // Files are identified by path, so picking the same path twice only shows a toast.
                FileInfo filePath = data.getParcelableExtra("EXTRA_DATA_PATH");
                if (isExistFile(filePath)) {
                    showToast("文件已添加");
                    return;
                }
                mDataFiles.add(filePath);
                mFileAdapter.notifyDataSetChanged();
                // Posting waits until the new row has been laid out, so the scroll reaches the
                // bottom and the upload starts with the row already in the list.
                mListFile.post(() -> {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                    uploadFile(filePath, mDataFiles.indexOf(filePath));
                });
            }
        }
    }

    /**
     * Keeps only users whose oid is not already among the reporters, then replaces the join list
     * with what is left.
     */
    private void setJoinUserListCUSTOM(ArrayList<UserInfo> selectUserList) {
        ArrayList<UserInfo> newData = new ArrayList<>();
        for (UserInfo user : selectUserList) {
            if (!isReportUserContain(user)) {
                newData.add(user);
            }
        }
        showToast("重复人员已被剔除");
        setJoinUserList(newData);
    }

    /**
     * Matches on oid rather than object identity, so the same person arriving from different
     * sources is detected.
     */
    private boolean isReportUserContain(UserInfo info) {
        for (UserInfo userInfo : mReportList) {
            if (userInfo.oid.equals(info.oid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the old join members out of allUser and the new ones in, so allUser stays the union of
     * both roles; removeAll relies on the list's equality test. Both recipient selections are then
     * reset to all of allUser, which discards earlier per-user choices.
     */
    private void setJoinUserList(ArrayList<UserInfo> selectUserList) {
        allUser.removeAll(mJoinList);
        mJoinList = selectUserList;
        allUser.addAll(mJoinList);
        tempSmsNotificationUser.clear();
        tempSmsNotificationUser.addAll(allUser);
        tempMessagePushUser.clear();
        tempMessagePushUser.addAll(allUser);
        StringBuilder join = getStringBuilder(mJoinList);
        mEditParticipants.setText(join);
        mParams.setJoinPeople(getParticipants());
    }

    /**
     * Mirror of setJoinUserListCUSTOM: it drops users already in the join list, matched by oid,
     * before replacing the reporter list.
     */
    private void setReportUserListCUSTOM(ArrayList<UserInfo> selectUserList) {
        ArrayList<UserInfo> newData = new ArrayList<>();
        for (UserInfo user : selectUserList) {
            if (!isJoinUserContain(user)) {
                newData.add(user);
            }
        }
        showToast("重复人员已被剔除");
        setReportUserList(newData);
    }

    private boolean isJoinUserContain(UserInfo info) {
        for (UserInfo userInfo : mJoinList) {
            if (userInfo.oid.equals(info.oid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as setJoinUserList, but for the reporter role: update allUser, reset both
     * recipient selections to everyone, then refresh the text and the comma-separated oid string
     * in params.
     */
    private void setReportUserList(ArrayList<UserInfo> selectUserList) {
        allUser.removeAll(mReportList);
        mReportList = selectUserList;
        allUser.addAll(mReportList);
        tempSmsNotificationUser.clear();
        tempSmsNotificationUser.addAll(allUser);
        tempMessagePushUser.clear();
        tempMessagePushUser.addAll(allUser);
        StringBuilder report = getStringBuilder(mReportList);
        mEditReporter.setText(report);
        mParams.setReportPeople(getReport());
    }

    /**
     * Linear scan that compares each row's file path with the new one using equals.
     */
    private boolean isExistFile(FileInfo fileInfo) {
        for (int i = 0; i < mDataFiles.size(); i++) {
            if (mDataFiles.get(i).getFilePath().equals(fileInfo.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins reporter oids with commas, so u1 and u2 give "u1,u2". An empty list gives an empty
     * string, which the submit check rejects.
     */
    private String getReport() {
        StringBuilder oid = new StringBuilder();
        for (int i = 0; i < mReportList.size(); i++) {
            UserInfo userInfo = mReportList.get(i);
            if (i != 0) {
                oid.append(",");
            }
            oid.append(userInfo.getOid());
        }
        return oid.toString();
    }


    /**
     * Same joining as getReport, applied to the join members; the result fills joinPeople.
     */
    private String getParticipants() {
        StringBuilder oid = new StringBuilder();
        for (int i = 0; i < mJoinList.size(); i++) {
            UserInfo userInfo = mJoinList.get(i);
            if (i != 0) {
                oid.append(",");
            }
            oid.append(userInfo.getOid());
        }
        return oid.toString();
    }

    /**
     * Display form for either role: names joined with commas in list order. It works on whichever
     * list is passed in, not the field that shares the parameter's name.
     */
    private StringBuilder getStringBuilder(List<UserInfo> mJoinList) {
        StringBuilder join = new StringBuilder();
        for (int i = 0; i < mJoinList.size(); i++) {
            UserInfo userInfo = mJoinList.get(i);
            if (i != 0) {
                join.append(",");
            }
            join.append(userInfo.getName());
        }
        return join;
    }

    /**
     * One handler for every tappable row. The dialogs are shown after autoSize. Submit reads the
     * text boxes, fills every params field and only then validates.
     */
    @OnClick({R.id.editMeetingLocation, R.id.editMeetingTime, R.id.editMeetingEndTime, R.id.editReporter, R.id.editParticipants, R.id.editmeetingReminder
            , R.id.editsmsNotification, R.id.editMessagePush, R.id.btnSubmit, R.id.addMeetingFile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editMeetingLocation:
                MutilMeetingRegionActivity.start(this, REQUEST_CODE_LOCATION, mRoomInfo);
                break;
            case R.id.editMeetingTime:
                timeType = startTime;
                autoSize();
                mSelectDateTimeDialog.show();
                break;
            case R.id.editMeetingEndTime:
                timeType = endTime;
                autoSize();
                mSelectDateTimeDialog.show();
                break;
            case R.id.editParticipants:
                // The first choice opens the organization picker with the current join members
                // preselected and the reporters passed in notSelectedList. The second opens the
                // custom group screen, whose result is filtered in onActivityResult.
                AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).setItems(SELECT_ITEMS, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            selectMembers(mJoinList, mReportList, REQUEST_CODE_YHRY);
                            break;
                        case 1:
                            CustomGroupActivity.startSelect(CreateMeetingActivity.this, REQUEST_CODE_YHRY_CUSTOM);
                            break;
                        default:
                            break;
                    }
                }).create();
                autoSize();
                alertDialog1.show();
                break;
            case R.id.editReporter:
                // Same choice for reporters, with the two roles swapped.
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setItems(SELECT_ITEMS, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            selectMembers(mReportList, mJoinList, REQUEST_CODE_HBRY);
                            break;
                        case 1:
                            CustomGroupActivity.startSelect(this, REQUEST_CODE_HBRY_CUSTOM);
                            break;
                        default:
                            break;
                    }
                }).create();
                autoSize();
                alertDialog.show();
                break;
            case R.id.editmeetingReminder:
                createMeetingReminder();
                break;
            case R.id.editsmsNotification:
                createSmsNotification();
                break;
            case R.id.editMessagePush:
                createMessagePush();
                break;
            case R.id.btnSubmit:
                // All text fields and the attachment JSON are written before validation, so a
                // failed check still leaves them in mParams.
                mParams.setCurrentOid(app.getUserOid());
                String title = getEditTextContent(mEditMeetingName);
                mParams.setTitle(title);
                String description = getEditTextContent(mEditMeetingIntro);
                mParams.setDescription(description);
                String outsidePeople = getEditTextContent(mEditExtPartInMeeting);
                mParams.setOutsidePeople(outsidePeople);
                String linkTel = getEditTextContent(mEditContactNumber);
                mParams.setLinkTel(linkTel);
                String remarks = getEditTextContent(mEditMeetingNotes);
                mParams.setRemark(remarks);
                mParams.setAttachList(GsonUtil.toJson(attachFile));
                // Checks run in form order, and the first empty value shows its toast and stops
                // the submit. Room, times and people are checked through mParams because only the
                // pickers set them.
                if (TextUtils.isEmpty(title)) {
                    showToast("请填写会议名称");
                    return;
                }
                if (TextUtils.isEmpty(description)) {
                    showToast("请填写会议简介");
                    return;
                }
                if (TextUtils.isEmpty(mParams.getMeetingAddressOid())) {
                    showToast("请选择会议地点");
                    return;
                }
                if (TextUtils.isEmpty(mParams.getMeetingTime())) {
                    showToast("请填写会议时间");
                    return;
                }
                if (TextUtils.isEmpty(mParams.getEndTime())) {
                    showToast("请填写预计结束时间");
                    return;
                }
                if (TextUtils.isEmpty(mParams.getReportPeople())) {
                    showToast("请选择会议管理人员");
                    return;
                }
                if (TextUtils.isEmpty(mParams.getJoinPeople())) {
                    showToast("请选择与会人员");
                    return;
                }
                createMeeting(mParams);
                break;
            case R.id.addMeetingFile:
                chooseFile1();
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string instead of null when the box has no Editable, so the isEmpty checks
     * treat both cases alike.
     */
    private static String getEditTextContent(AppCompatEditText editText) {
        Editable text = editText.getText();
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    /**
     * Builds a multi-select picker config: selected preloads the role being edited and notSelected
     * carries the other role's members. The picker is then started for a result under requestCode.
     */
    private void selectMembers(List<UserInfo> selected, List<UserInfo> notSelected, int requestCode) {
        SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
        config.multi = true;
        config.selectList.addAll(selected);
        config.notSelectedList.addAll(notSelected);
        SelectDepartmentPersonnelActivity.start(this, config, requestCode);
    }

    /**
     * Collects the IM oids of the reporters in list order.
     */
    private ArrayList<String> getReportImOids() {
        ArrayList<String> oids = new ArrayList<>();
        for (int i = 0; i < mReportList.size(); i++) {
            UserInfo userInfo = mReportList.get(i);
            oids.add(userInfo.getIMoid());
        }
        return oids;
    }

    /**
     * The media picker returns a FileInfo under EXTRA_DATA_PATH, which onActivityResult handles.
     */
    private void chooseFile1() {
        MediaStoreActivity.start(this, REQUEST_CODE_FILE);
    }

    /**
     * Edits a clone of checkedItems so that Cancel leaves the current flags alone; only the
     * positive button swaps the clone in and rebuilds the remind value.
     */
    private void createMeetingReminder() {
        final boolean[] checkedItemsTemp = checkedItems.clone();
        AlertDialog create = new AlertDialog.Builder(mContext)
                .setTitle("会议开始前20分钟左右提醒")
                .setMultiChoiceItems(items, checkedItemsTemp, (dialog, which, isChecked) -> {
                    LogX.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "], isChecked = [" + isChecked + "]");
                    checkedItemsTemp[which] = isChecked;
                }).setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
                    checkedItems = checkedItemsTemp;
                    setRemind();
                }).create();
        autoSize();
        create.show();
    }

    /**
     * Walks the parallel arrays, joining the labels of checked entries for display and their codes
     * for params. With only the second box checked the param is "SHORT_MESSAGE"; with none checked
     * it is an empty string.
     */
    private void setRemind() {
        StringBuilder remind = new StringBuilder();
        StringBuilder typeRemind = new StringBuilder();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                if (remind.length() != 0) {
                    remind.append(",");
                }
                remind.append(items[i]);
                if (typeRemind.length() != 0) {
                    typeRemind.append(",");
                }
                typeRemind.append(itemsType[i]);
            }
        }
        mEditmeetingReminder.setText(remind);
        mParams.setRemind(typeRemind.toString());
    }

    /**
     * The adapter lists allUser and starts with a copy of the current SMS selection, so ticking
     * boxes changes only the adapter's own list until the positive button copies it back. The
     * other two buttons set none or all directly and ignore the ticks.
     */
    private void createSmsNotification() {
        final UserInfoAdapter userInfoAdapter = new UserInfoAdapter(mContext, R.layout.layout_user_check, allUser);
        userInfoAdapter.setSelect(tempSmsNotificationUser);
        final AlertDialog create = new AlertDialog.Builder(mContext).setTitle("短信通知")
                .setAdapter(userInfoAdapter, null)
                .setNegativeButton("全不选", (dialog, which) -> {
                    tempSmsNotificationUser.clear();
                    setSmsNotification();
                })
                .setNeutralButton("全选", (dialog, which) -> {
                    tempSmsNotificationUser.clear();
                    tempSmsNotificationUser.addAll(userInfoAdapter.getDatas());
                    setSmsNotification();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    tempSmsNotificationUser.clear();
                    tempSmsNotificationUser.addAll(userInfoAdapter.getSelect());
                    setSmsNotification();
                })
                .create();
        autoSize();
        create.show();
        // Hooked up after show, once the dialog's list view exists.
        setViewHeight(create.getListView());
    }

    /**
     * Runs on every layout change and caps the view at 1200 pixels once it lays out taller, so a
     * long user list scrolls inside the dialog.
     */
    private void setViewHeight(View view) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = v.getHeight();
            int height1 = view.getHeight();
            LogX.e("高度", height + " /  / " + height1);
            if (height1 > 1200) {
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200);
                view.setLayoutParams(lp);
            }
        });
    }

    private void setSmsNotification() {
        if (tempSmsNotificationUser.size() == allUser.size()) {
            mParams.setShortMessageRemind("@ALL");
            mEditsmsNotification.setText("全部人员");
        } else {
            StringBuilder users = new StringBuilder();
            StringBuilder notify = new StringBuilder();
            for (int i = 0; i < tempSmsNotificationUser.size(); i++) {
                UserInfo info = tempSmsNotificationUser.get(i);
                if (users.length() != 0) {
                    users.append(",");
                }
                users.append(info.getName());
                if (notify.length() != 0) {
                    notify.append(",");
                }
                notify.append(info.getOid());
            }
            mParams.setShortMessageRemind(notify.toString());
            mEditsmsNotification.setText(TextUtils.isEmpty(users.toString()) ? "无" : users.toString());
        }
    }

    /**
     * Same dialog as createSmsNotification, but acting on the push selection.
     */
    private void createMessagePush() {
        final UserInfoAdapter userInfoAdapter = new UserInfoAdapter(mContext, R.layout.layout_user_check, allUser);
        userInfoAdapter.setSelect(tempMessagePushUser);
        final AlertDialog create = new AlertDialog.Builder(mContext).setTitle("消息推送")
                .setAdapter(userInfoAdapter, null)
                .setNegativeButton("全不选", (dialog, which) -> {
                    tempMessagePushUser.clear();
                    setMessagePush();
                })
                .setNeutralButton("全选", (dialog, which) -> {
                    tempMessagePushUser.clear();
                    tempMessagePushUser.addAll(userInfoAdapter.getDatas());
                    setMessagePush();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    tempMessagePushUser.clear();
                    tempMessagePushUser.addAll(userInfoAdapter.getSelect());
                    setMessagePush();
                })
                .create();
        autoSize();
        create.show();
        setViewHeight(create.getListView());
    }

    /**
     * Same rules as setSmsNotification, except that the oid string goes to smsRemind, the push
     * field.
     */
    private void setMessagePush() {
        if (tempMessagePushUser.size() == allUser.size()) {
            mParams.setSmsRemind("@ALL");
            mEditMessagePush.setText("全部人员");
        } else {
            StringBuilder users = new StringBuilder();
            StringBuilder notify = new StringBuilder();
            for (int i = 0; i < tempMessagePushUser.size(); i++) {
                UserInfo info = tempMessagePushUser.get(i);
                if (users.length() != 0) {
                    users.append(",");
                }
                users.append(info.getName());
                if (notify.length() != 0) {
                    notify.append(",");
                }
                notify.append(info.getOid());
            }
            mParams.setSmsRemind(notify.toString());
            mEditMessagePush.setText(TextUtils.isEmpty(users.toString()) ? "无" : users.toString());
        }
    }

    /**
     * Shows a loading view and calls addMeeting. doOnNext runs before the scheduler change and,
     * when result is 1, records an audit entry labelled create or edit depending on whether an old
     * oid is set. A success closes the form with RESULT_OK; API errors and transport errors show
     * their message.
     */
    private void createMeeting(AddMeetingParams params) {
        LogX.d(TAG, "createMeeting() called with: params = [" + params + "]");
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .addMeeting(params)
                .doOnNext(resultBase -> {
                    if (resultBase.result == 1) {
                        String action = TextUtils.isEmpty(params.getOldOid()) ? "创建会议" : "修改会议";
                        CacheHelper.insertAudit(action);
                    }
                }).compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<String>>() {
                    @Override
                    public void onSuccess(ResultBase<String> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int resultCode, String message) {
                        super.onError(resultCode, message);
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showToast(msg);
                        // The failure path hides the loading view itself, while the completion
                        // action passed last hides it on the normal path.
                        disMissLoadingView();
                    }
                }, this::disMissLoadingView));

    }

    /**
     * Rows for attachments: a row shows a progress bar until its percentage reaches 100, and from
     * then on shows the file size instead.
     */
    class FileAdapter extends RvCommonAdapter<FileInfo> {

        FileAdapter(Context context, int layoutId, List<FileInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, FileInfo item, int position) {
            ImageView fileImage = holder.getView(R.id.file_image);
            TextView tvFileName = holder.getView(R.id.tvFileName);
            TextView fileSize = holder.getView(R.id.fileSize);
            ProgressBar progressBar = holder.getView(R.id.progress);
            ImageView imageRemove = holder.getView(R.id.imageRemove);

            // Removal takes the row out of mDataFiles, which is the adapter's list, and out of
            // attachFile, so the file is no longer submitted.
            imageRemove.setOnClickListener(v -> {
                mDatas.remove(item);
                removeAttachFile(item);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            });
            int item2Percentage = item.getPercentage();
            if (item2Percentage == 100) {
                progressBar.setVisibility(View.GONE);
                fileSize.setVisibility(View.VISIBLE);
            } else {
                fileSize.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item2Percentage);
            }
            // The icon is chosen by FileUtil from the file path.
            int picResourse = FileUtil.getFileTypeImageId(mContext, item.getFilePath());
            ImageUtil.loadImage(mContext, fileImage, picResourse, RequestOptions.fitCenterTransform());
            tvFileName.setText(item.getFileName());
            fileSize.setText(FileUtil.FormetFileSize(item.getFileSize()));
        }

    }

    /**
     * Checkbox list for the recipient dialogs; select is this adapter's own working copy, kept
     * apart from the activity's selection lists.
     */
    class UserInfoAdapter extends CommonAdapter<UserInfo> {
        final List<UserInfo> select = new ArrayList<>();

        UserInfoAdapter(Context context, int layoutID, List<UserInfo> datas) {
            super(context, layoutID, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, UserInfo item, int position) {
            AppCompatCheckBox checkBox = holder.getView(R.id.checkBox);
            // The listener is cleared before setChecked so that reusing a row for another user
            // does not fire the old listener and change that user's selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(select.contains(item));
            checkBox.setText(item.getName());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> changePositionSelect(position, isChecked));
        }

        void setSelect(List<UserInfo> select) {
            this.select.clear();
            this.select.addAll(select);
        }

        List<UserInfo> getSelect() {
            return select;
        }

        /**
         * Adds the user at this position once, and removes it when the box is unticked; contains
         * and remove rely on the list's equality test.
         */
        void changePositionSelect(int position, boolean b) {
            UserInfo info = mDatas.get(position);
            if (b) {
                if (!select.contains(info)) {
                    select.add(info);
                }
            } else {
                select.remove(info);
            }
        }

        /**
         * Returns the list the adapter was built with, which is allUser, so the select-all button
         * copies every user.
         */
        List<UserInfo> getDatas() {
            return mDatas;
        }
    }

    /**
     * Starts an upload for one picked file and tracks it by its FileInfo object rather than by
     * index. The listener callbacks move to the UI thread before touching mDataFiles, the adapter
     * or attachFile.
     */
    private void uploadFile(FileInfo filePath, int indexPosition) {
        ProgressUploadFile progressUploadFile = new ProgressUploadFile();
        progressUploadFile.setUploadListener(new ProgressUploadFile.UploadListener() {
            @Override
            public void onProgress(long contentLength, long submitedLength, int currentProgress, boolean done) {
                LogX.d(TAG, "onProgress() called with: totalBytes = [" + contentLength + "], remainingBytes = [" + submitedLength + "], percentage = [" + currentProgress + "], done = [" + done + "]");
                runOnUiThread(() -> {
                    // The percentage is stored on the FileInfo, which convert reads when the row
                    // is redrawn.
                    filePath.setPercentage(currentProgress);
                    // The row index is looked up again, so earlier removals are taken into account.
                    int position = mDataFiles.indexOf(filePath);
                    if (position >= 0) {
                        mFileAdapter.notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogX.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                runOnUiThread(() -> {
                    // A failed upload removes its row, so a file that was never uploaded does not
                    // stay listed.
                    int position = mDataFiles.indexOf(filePath);
                    if (position >= 0) {
                        mDataFiles.remove(position);
                        mFileAdapter.notifyDataSetChanged();
                    }
                    showToast("文件上传失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogX.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                ResponseBody body = response.body();
                String string = body == null ? "" : body.string();
                // The body is read once here; an empty body becomes an empty string, and a parse
                // result that is not a JSON object is treated as an empty one. The "src" member,
                // when present, is the stored path of the uploaded file.
                JsonElement element = JsonParser.parseString(string);
                JsonObject jsonObject = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                if (jsonObject.has("src")) {
                    JsonElement src = jsonObject.get("src");
                    // The new AttachInfo is built from the row's FileInfo, and its path is then
                    // replaced with the server's src value.
                    AttachInfo attachInfo = new AttachInfo(filePath);
                    attachInfo.filePath = src.getAsString();
                    // Only uploads that returned a "src" and whose row is still listed are added
                    // to attachFile, which is what submit serialises as the attachment list.
                    runOnUiThread(() -> {
                        if (mDataFiles.contains(filePath)) {
                            attachFile.add(attachInfo);
                        }
                    });
                }

            }
        });
        // Uploads the local path held in the FileInfo as a File.
        progressUploadFile.run(new File(filePath.getFilePath()));
    }

    /**
     * Finds the AttachInfo whose getInfo() is the same FileInfo object, compared by reference, and
     * removes it. If several match, the last one found is removed; if none match, attachFile is
     * unchanged.
     */
    private void removeAttachFile(FileInfo item) {
        AttachInfo temp = null;
        for (int i = 0; i < attachFile.size(); i++) {
            AttachInfo attachInfo = attachFile.get(i);
            if (attachInfo.getInfo() == item) {
                temp = attachInfo;
            }
        }
        if (temp != null) {
            attachFile.remove(temp);
        }
    }

}
