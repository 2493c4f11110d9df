/*
 * Creates a new personal schedule entry or edits an existing one, and can delete the one being
 * edited. The screen opens either with a date string (new entry) or with a ScheduleInfo parcelable
 * (edit), and initView fills the date, start and end fields from it. getCycleAndReminder then
 * loads the reminder and repeat option lists; in edit mode it also turns the entry's stored
 * comma-separated codes into selections held in mConfig. The reminder and repeat rows open
 * ReminderActivity with mConfig, and onActivityResult copies the returned choice back into
 * mConfig. saveSchedule builds mParams from the fields and mConfig and sends it; on success it
 * writes a matching event to the system calendar, posts a refresh event and finishes.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.CycleAndReminderResponse;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ReminderTimeInfo;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.param.SaveScheduleParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CalendarReminderUtils;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.TopBar;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建个人日程
 */

public class NewPersonalScheduleActivity extends BaseActivity {

    /**
     * Intent extra key for the ScheduleInfo that edit passes; initView treats its presence as edit
     * mode.
     */
    public static final String NAME = "DATA";
    /**
     * Intent extra key for the date string that start passes; it must be in the "yyyy-MM-dd" form
     * that saveSchedule joins with the times.
     */
    public static final String NAME1 = "name";
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.textMonthDay)
    TextView textMonthDay;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tvDelete)
    TextView mTvDelete;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.remind)
    TextView remind;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_reminder)
    LinearLayout llReminder;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.edit_description)
    CleanableEditText editDescription;
    @BindView(R.id.edit_location)
    CleanableEditText editLocation;
    @BindView(R.id.ll_duplicate)
    LinearLayout llDuplicate;
    @BindView(R.id.add_duplicate)
    TextView addDuplicate;
    @BindView(R.id.add_reminder)
    TextView addReminder;
    /**
     * Each flag opens one optional section (location, reminder, description, repeat) and hides
     * that section's "add" link; updateVisiable applies all four together. They start false, so a
     * new entry shows only the links.
     */
    private boolean showLocation = false;
    private boolean showDescription = false;
    private boolean showRepeat = false;
    private boolean showRemind = false;
    /**
     * Request codes let onActivityResult tell a reminder result from a repeat result, since both
     * come back from ReminderActivity.
     */
    private final static int REQUESTCODE_REMIND = 22;//提醒
    private final static int REQUESTCODE_REPEAT = 23;//重复
    /**
     * Null for a new entry and non-null when editing. It decides whether the delete link is shown
     * and whether the old system calendar event is removed on save.
     */
    private ScheduleInfo mScheduleInfo;
    /**
     * Holds both the reminder selection (times, names, types) and the repeat selection. Its shared
     * picker fields (mTimeInfos, mNextArrayList, mResultSelect, type, maxNum) are overwritten
     * before each launch of ReminderActivity.
     */
    private ReminderConfig mConfig = new ReminderConfig();//配置选择参数
    /**
     * Stays null until getCycleAndReminder succeeds; onSelectClick ignores taps on the reminder
     * and repeat rows until then.
     */
    private CycleAndReminderResponse response;//配置选择后所有的item参数
    /**
     * Reused by every save on this screen; in edit mode initView puts the existing record's oid
     * into it.
     */
    private SaveScheduleParams mParams = new SaveScheduleParams();
    /**
     * Opens the screen for a new entry; s is shown as the date and, when empty, is replaced by the
     * date of the default start time.
     */
    public static void start(Context context, String s) {
        Intent starter = new Intent(context, NewPersonalScheduleActivity.class);
        starter.putExtra(NAME1, s);
        context.startActivity(starter);
    }

    /**
     * Opens the screen in edit mode with the given entry.
     */
    public static void edit(Context context, ScheduleInfo info) {
        Intent starter = new Intent(context, NewPersonalScheduleActivity.class);
        starter.putExtra(NAME, info);
        context.startActivity(starter);
    }

    /**
     * initView must run before getCycleAndReminder, because that request's success handler reads
     * mScheduleInfo, which initView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_schedule);
        ButterKnife.bind(this);

        initView();
        getCycleAndReminder();
    }

    /**
     * Fills the date and time fields, either with defaults for a new entry or from mScheduleInfo
     * when editing.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        //初始化日程数据或者新建日程
        mScheduleInfo = getIntent().getParcelableExtra(NAME);

        String data = getIntent().getStringExtra(NAME1);
        if (mScheduleInfo == null) {
            Calendar now = Calendar.getInstance();
            Date time = now.getTime();
            if (TextUtils.isEmpty(data)) {
                // Today's date is only a fallback; the check below replaces it with the date of
                // the default start time.
                data = sDateFormat.format(time);
            }
            textMonthDay.setText(data);

            // Calendar.set with HOUR_OF_DAY past 23 is lenient: at 23:xx, day + 1 = 24 rolls to
            // 00:00 of the next day, so when no date was passed in the date field takes the
            // start's date.
            int day = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            now.set(Calendar.HOUR_OF_DAY, day + 1);
            now.set(Calendar.MINUTE, 0);
            Date time1 = now.getTime();
            // When the caller gave a date, that date is kept and only the times come from the
            // clock.
            if (TextUtils.isEmpty(getIntent().getStringExtra(NAME1))) {
                textMonthDay.setText(sDateFormat.format(time1));
            }
            String startTime = sHourFormat.format(time1);
            tvStartTime.setText(startTime);


            // Reuses the same Calendar, so the end is start plus one hour on the hour. At
            // 14:37 this gives start 15:00 and end 16:00; at 22:xx the end would fall on the
            // next day, so it is held at 23:59 of the start's date.
            now.add(Calendar.HOUR_OF_DAY, 1);
            Date time2 = now.getTime();
            String endTime = sHourFormat.format(time2);
            if (!sDateFormat.format(time2).equals(sDateFormat.format(time1))) {
                endTime = "23:59";
            }
            tvEndTime.setText(endTime);

            // A new entry has nothing stored yet, so the delete link is hidden.
            mTvDelete.setVisibility(View.GONE);
        } else {
            mTvDelete.setVisibility(View.VISIBLE);
            // Only one date field exists, so the end's date is not shown; only its hour and minute
            // go into tvEndTime.
            textMonthDay.setText(sDateFormat.format(mScheduleInfo.getStartDate()));
            tvStartTime.setText(sHourFormat.format(mScheduleInfo.getStartDate()));
            tvEndTime.setText(sHourFormat.format(mScheduleInfo.getEndDate()));

            content.setText(mScheduleInfo.title);
            // Puts the cursor after the loaded title so typing continues at the end.
            content.setSelection(content.length());
            //描述
            String description = mScheduleInfo.remark;
            editDescription.setText(description);
            //地点
            String address = mScheduleInfo.address;
            editLocation.setText(address);
            //设置描述信息
            showDescription = !TextUtils.isEmpty(description);
            //设置地点信息
            showLocation = !TextUtils.isEmpty(address);
            updateVisiable();
            // Carrying the existing oid makes the save apply to this record instead of creating a
            // new one.
            mParams.setOid(mScheduleInfo.oid);
        }
    }
    /**
     * The date and time are shown in separate fields in these two formats; saveSchedule joins them
     * back as "yyyy-MM-dd HH:mm:00".
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    private static SimpleDateFormat sHourFormat = new SimpleDateFormat(
            "HH:mm", Locale.getDefault());


    @OnClick({R.id.location, R.id.remind, R.id.description, R.id.repeat, R.id.tvDelete, R.id.textMonthDay,
            R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each "add" link opens its section. Nothing in this handler closes a section again.
            case R.id.location:
                showLocation = true;
                updateVisiable();
                break;
            case R.id.remind:
                showRemind = true;
                updateVisiable();
                break;
            case R.id.description:
                showDescription = true;
                updateVisiable();
                break;
            case R.id.repeat:
                showRepeat = true;
                updateVisiable();
                break;
            case R.id.tvDelete:
                //删除提示
                AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("删除日程").setMessage("确定要删除该日程？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //请求删除该日程
                                updateScheduleStatus(mScheduleInfo.oid);
                            }
                        }).create();
                autoSize();
                dialog.show();
                break;
            case R.id.textMonthDay:
                // The date picker always opens on today's date, not on the date already in the
                // field.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month 2 and day 5 give "-03-05"
                        // after the +1 and zero padding, which matches sDateFormat.
                        textMonthDay.setText(String.format(Locale.CHINA, "%d-%s-%s", year, zeroPadding(month + 1), zeroPadding(dayOfMonth)));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_start_time:
                // Opens on the current clock time in 24-hour mode, not on the time already shown.
                Calendar calendar2 = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        mContext, new android.app.TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // For example, picking 09:05 gives an end of 10:05, while picking 23:30
                        // gives 23:59.
                        tvStartTime.setText(String.format("%s:%s", zeroPadding(hour), zeroPadding(minute)));
                        // Picking a start resets the end to one hour later with the same minute.
                        // A start at 23:00 or later gives an end of 23:59, since the date field
                        // holds one date for both start and end.
                        tvEndTime.setText(hour < 23 ? String.format("%s:%s", zeroPadding(hour + 1), zeroPadding(minute)) : "23:59");
                    }
                }, calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE), true);
                timePickerDialog.show();
                break;
            case R.id.tv_end_time:
                Calendar calendar3 = Calendar.getInstance();
                TimePickerDialog timePickerDialog1 = new TimePickerDialog(
                        mContext, new android.app.TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Picking an end time changes only the end field; the start is left as it
                        // is.
                        tvEndTime.setText(String.format("%s:%s", zeroPadding(hour), zeroPadding(minute)));
                    }
                }, calendar3.get(Calendar.HOUR_OF_DAY), calendar3.get(Calendar.MINUTE), true);
                timePickerDialog1.show();
                break;
        }
    }

    /**
     * Pads to two digits so the text matches "HH:mm" and the date format, e.g. 7 becomes "07" and
     * 12 stays "12".
     */
    private String zeroPadding(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    /**
     * Opens ReminderActivity for either reminders or repeat, loading mConfig with that kind's
     * option lists and current selection.
     */
    @OnClick({R.id.ll_reminder, R.id.ll_duplicate})
    public void onSelectClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reminder://下一步打开提醒
                if (response == null) return;//没加载的情况不做操作
                // Copies the server lists so the picker gets its own lists and response stays as
                // loaded.
                mConfig.mTimeInfos = new ArrayList<>(response.reminderTime);
                mConfig.mNextArrayList = new ArrayList<>(response.reminder);
                // mResultSelect now points at the same list object as mReminderTimes, so the
                // picker receives the current reminder choice.
                mConfig.mResultSelect = mConfig.mReminderTimes;
                mConfig. mResultSelectName=mConfig.mReminderTimesName;
                // type 1 with maxNum 99 is passed for reminders; repeat below passes type 2 with
                // maxNum 1.
                mConfig.type = 1;
                mConfig.maxNum = 99;
                ReminderActivity.start(this, mConfig, REQUESTCODE_REMIND);
                break;
            case R.id.ll_duplicate://下一步打开重复
                if (response == null) return;//没加载的情况不做操作
                mConfig.mTimeInfos = new ArrayList<>(response.cycle);
                // Repeat has no second-level options, so an empty list is passed instead of
                // response.reminder.
                mConfig.mNextArrayList = new ArrayList<>();
                mConfig.mResultSelect = mConfig.mRepeatType;
                mConfig. mResultSelectName=mConfig.mRepeatTypeName;
                mConfig.type = 2;
                mConfig.maxNum = 1;
                ReminderActivity.start(this, mConfig, REQUESTCODE_REPEAT);
                break;

        }
    }

    /**
     * 两个回调事件，一个是设置提醒，一个是设置重复
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null Intent is handled, so a cancelled picker leaves the
        // earlier selection untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case REQUESTCODE_REMIND:
                    ReminderConfig remind = data.getParcelableExtra("RESULT_DATA");
                    // A reminder result carries both the chosen times and the chosen reminder
                    // types, and all four lists are copied into mConfig.
                    mConfig.mReminderTimes = remind.mResultSelect;
                    mConfig.mReminderTimesName = remind.mResultSelectName;
                    mConfig.mReminderType=remind.mReminderType;
                    mConfig. mReminderTypeName=remind.mReminderTypeName;
                    // The chosen names are shown joined by commas, e.g. two names A and B display
                    // as "A,B".
                    String reminder = TextUtils.join(",", remind.mResultSelectName);
                    addReminder.setText(reminder);
                    break;
                case REQUESTCODE_REPEAT:
                    ReminderConfig repeat = data.getParcelableExtra("RESULT_DATA");
                    // A repeat result carries only the chosen codes and names; the reminder fields
                    // in mConfig stay as they were.
                    mConfig.mRepeatType = repeat.mResultSelect;
                    mConfig.mRepeatTypeName = repeat.mResultSelectName;
                    String duplicate = TextUtils.join(",", repeat.mResultSelectName);
                    addDuplicate.setText(duplicate);
                    break;
            }
        }
    }

    /**
     * 通用隐藏或者显示其他布局
     */
    private void updateVisiable() {
        // Each section and its "add" link are always in opposite states.
        llLocation.setVisibility(showLocation ? View.VISIBLE : View.GONE);
        llReminder.setVisibility(showRemind ? View.VISIBLE : View.GONE);
        llDescription.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        llDuplicate.setVisibility(showRepeat ? View.VISIBLE : View.GONE);

        location.setVisibility(showLocation ? View.GONE : View.VISIBLE);
        remind.setVisibility(showRemind ? View.GONE : View.VISIBLE);
        description.setVisibility(showDescription ? View.GONE : View.VISIBLE);
        repeat.setVisibility(showRepeat ? View.GONE : View.VISIBLE);

        // The row of "add" links is hidden only when all four sections are open, since it would
        // then be empty.
        if (showLocation && showRemind && showRepeat && showDescription) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存点击事件
     */
    @Override
    public void onTopBarRightTextClick() {
        // The top bar's right-hand text is the save action.
        saveSchedule();
    }

    /**
     * 保存
     */
    private void saveSchedule() {
        String start = tvStartTime.getText().toString();
        String end = tvEndTime.getText().toString();
        String time = textMonthDay.getText().toString();
        // The date field and a time field make the full timestamp, e.g. a date D and start "09:30"
        // give "D 09:30:00".
        String startTime = time + " " + start + ":00";
        String endTime = time + " " + end + ":00";
        mParams.setCreateBy(app.getUserOid());
        mParams.setEndTime(endTime);
        mParams.setStartTime(startTime);
        // Always 1 on this screen; the doOnNext below reads it back to choose the audit label.
        mParams.setIsLeader(1);
        String description = editDescription.getText().toString();
        mParams.setRemark(description);
        String content = this.content.getText().toString();
        mParams.setTitle(content);
        String loc = editLocation.getText().toString();
        mParams.setAddress(loc);
        // TextUtils.join on an empty list gives "", so an entry with no repeat is sent with an
        // empty repeatPeriod.
        String repeatPeriod = TextUtils.join(",", mConfig.mRepeatType);
        mParams.setRepeatPeriod(repeatPeriod);
        String string = TextUtils.join(",", mConfig.mReminderTimes);
        mParams.setWarnTime(string);
        String warnMethod=TextUtils.join(",", mConfig.mReminderType);
        // When no reminder type was picked, the warn method defaults to "1".
        mParams.setWarnMethod(TextUtils.isEmpty(warnMethod)?"1":warnMethod);
        showLoading();
        // doOnNext sits before compose, so the audit entry is written for each response whose
        // result is 1, ahead of the success handler.
        addSubscribe(ApiManger.getInstance().getApiService().saveSchedule(mParams)
                .doOnNext(base -> {
                    if (base.result == 1) {
                        if (mParams.getIsLeader() == 1) {
                            CacheHelper.insertAudit("新建日程");
                        } else {
                            CacheHelper.insertAudit("新建领导日程");
                        }
                    }
                }).compose(RxUtil.<ResultBase<ScheduleInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<ScheduleInfo>>() {
                               @Override
                               public void onSuccess(ResultBase<ScheduleInfo> base) {
                                   // The calendar event is built from the record the server sends
                                   // back, not from the local fields.
                                   ScheduleInfo obj = base.obj;

                                   // When editing, the old system calendar event is removed by its
                                   // old title before the new one is added, so an edit does not
                                   // leave two events.
                                   if (mScheduleInfo!=null){
                                       CalendarReminderUtils.deleteCalendarEvent(mContext,mScheduleInfo.title);
                                   }
                                   // TimeUtils.getMillis with a zero span returns the parsed
                                   // instant itself, so these are the start and end times in
                                   // milliseconds.
                                   CalendarReminderUtils.addCalendarEvent(mContext,obj.oid,obj.title,obj.remark,obj.address,
                                           TimeUtils.getMillis(obj.startTime,0, TimeConstants.DAY),
                                           TimeUtils.getMillis(obj.endTime,0, TimeConstants.DAY),
                                           obj.repeatPeriod,
                                           obj.warnTime,
                                           obj.warnMethod);//保存该事件到系统日程
                                   showToast(base.getMsg());
                                   // Subscribers listening for "add_edit_schedule" refresh their
                                   // data before this screen closes.
                                   EventBus.getDefault().post(new Event<>("add_edit_schedule", ""));
                                   //刷新数据
                                   finish();
                               }

                               @Override
                               public void onError(int responseCode, String msg) {
                                   super.onError(responseCode, msg);
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                // A failed request dismisses the loading view here; the completion
                                // action below dismisses it when the stream ends normally.
                                super.onFail(errMsg);
                                showToast(errMsg);
                                disMissLoadingView();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                disMissLoadingView();
                            }
                        }));
    }

    /**
     * 获取提醒和重复的例子
     */
    private void getCycleAndReminder() {
        // Loads the reminder-time, reminder-type and repeat option lists; in edit mode it also
        // rebuilds the stored selections from them.
        addSubscribe(ApiManger.getInstance().getApiService().getCycleAndReminder()
                .compose(RxUtil.<ResultBase<CycleAndReminderResponse>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<CycleAndReminderResponse>>() {
                               @Override
                               public void onSuccess(ResultBase<CycleAndReminderResponse> base) {
                                   response = base.obj;
                                   List<ReminderTimeInfo> reminderInfos = response.reminder;
                                   List<ReminderTimeInfo> reminderTimes = response.reminderTime;
                                   List<ReminderTimeInfo> cycle = response.cycle;
                                   // A new entry only keeps the lists in response; only an edited
                                   // entry has stored codes to map.
                                   if (mScheduleInfo != null) {
                                       String repeatPeriod = mScheduleInfo.repeatPeriod;
                                       String warnTime = mScheduleInfo.warnTime;
                                       String warnMethod=mScheduleInfo.warnMethod;
                                       // The reminder and repeat sections open only when the
                                       // stored entry has values for them.
                                       showRepeat = !TextUtils.isEmpty(repeatPeriod);
                                       showRemind = !TextUtils.isEmpty(warnTime);
                                       updateVisiable();
                                       if(showRemind){
                                           // Each stored code is matched against the option list
                                           // by itemCode, keeping stored order. For example, "1,3"
                                           // against options 1 and 2 keeps only 1; codes with no
                                           // match are dropped and repeated codes are added again.
                                           String[] strings2=  warnTime.split(",");
                                           ArrayList<String> reminderTimes2=new ArrayList<>();
                                           ArrayList<String> reminderTimesName2=new ArrayList<>();
                                           for (int i = 0; i <strings2.length; i++) {
                                               String s = strings2[i];
                                               for (int j = 0; j <reminderTimes.size() ; j++) {
                                                   ReminderTimeInfo item = reminderTimes.get(j);
                                                   if(item.itemCode.equals(s)){
                                                       reminderTimes2.add(item.itemCode);
                                                       reminderTimesName2.add(item.itemName);
                                                   }
                                               }
                                           }
                                           mConfig.mReminderTimes=reminderTimes2;
                                           mConfig.mReminderTimesName=reminderTimesName2;
                                           String reminderString = TextUtils.join(",", reminderTimesName2);
                                           addReminder.setText(reminderString);
                                       }
                                       if (showRepeat){
                                           // Repeat codes are mapped to names the same way as
                                           // reminder times, against the cycle list.
                                           String[] split = repeatPeriod.split(",");
                                           ArrayList<String> cycle2=new ArrayList<>();
                                           ArrayList<String> cycleName2=new ArrayList<>();

                                           for (int i = 0; i <split .length ; i++) {
                                               String s = split[i];
                                               for (int j = 0; j <cycle.size() ; j++) {
                                                   ReminderTimeInfo item = cycle.get(j);
                                                   if(item.itemCode.equals(s)){
                                                       cycle2.add(item.itemCode);
                                                       cycleName2.add(item.itemName);
                                                   }
                                               }
                                           }
                                           mConfig.mRepeatType=cycle2;
                                           mConfig.mRepeatTypeName=cycleName2;
                                           String repeatString = TextUtils.join(",", cycleName2);
                                           addDuplicate.setText(repeatString);
                                       }

                                   }
                               }

                               @Override
                               public void onError(int responseCode, String msg) {
                                   super.onError(responseCode, msg);
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                // On failure response stays null, so the reminder and repeat rows
                                // keep ignoring taps.
                                showToast(errMsg);
                            }
                        }));
    }

    /**
     * 更新日程信息
     *
     * @param oid
     */
    private void updateScheduleStatus(String oid) {
        // An entry with no oid has no server record, so only the system calendar event is removed,
        // and the screen reports success and closes without a request.
        if (TextUtils.isEmpty(oid)) {
            CalendarReminderUtils.deleteCalendarEvent(mContext,mScheduleInfo.title);
            showToast("删除成功");
            EventBus.getDefault().post(new Event<>("add_edit_schedule", ""));
            finish();
            return;
        }
        // The server request takes the entry's oid and the current user's oid; an audit entry is
        // written only when result is 1.
        addSubscribe(ApiManger.getInstance().getApiService().updateScheduleStatus(oid, app.getUserOid())
                .doOnNext(base -> {
                    if (base.result == 1) {
                        CacheHelper.insertAudit("删除个人日程");
                    }
                }).compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase base) {
                                   // The system calendar event is found by the entry's title, the
                                   // same key used when saving an edit.
                                   CalendarReminderUtils.deleteCalendarEvent(mContext,mScheduleInfo.title);
                                   showToast(base.msg);
                                   EventBus.getDefault().post(new Event<>("add_edit_schedule", ""));
                                   //刷新数据
                                   finish();
                               }

                               @Override
                               public void onError(int responseCode, String msg) {
                                   super.onError(responseCode, msg);
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                showToast(errMsg);
                            }
                        }));
    }


}
