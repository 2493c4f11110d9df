/*
 * Creates or edits one leader schedule entry made of a chosen leader, a date, a content text and a
 * morning or afternoon period. start opens a blank form. edit passes an existing ScheduleInfo,
 * which turns on modification mode, fills in the form and shows the delete action. The leader
 * comes back from ChooseLeaderActivity through onActivityResult, the date comes from a date dialog
 * that keeps mCalendar in step, and the period comes from a two-item list dialog. Saving through
 * the top bar and deleting both post the same EventBus event and close the screen on success.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.SaveScheduleParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.schedule.model.ScheduleModel;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.TopBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NewLeadershipScheduleActivity extends BaseActivity {

    /**
     * Labels shown in the period field; saving maps them back to type 1 and 2, so they must match
     * the dialog items exactly.
     */
    public static final String AM = "上午";
    public static final String PM = "下午";
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvChooseLeadership)
    TextView tvChooseLeadership;
    @BindView(R.id.tvSelectDate)
    TextView tvSelectDate;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.tvSelectionPeriod)
    TextView tvSelectionPeriod;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    /**
     * Date that gets saved; it starts as now and is overwritten by the dialog choice or by the
     * edited entry's start date.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private SelectDateTimeDialog selectDateDialog;
    /**
     * Leader to save the entry for; it is required before saving.
     */
    private UserInfo selectUser;
    private AlertDialog mDialog;
    private ScheduleModel mScheduleModel;

    private static final String SCHEDULE = "schedule";
    /**
     * Request code that onActivityResult accepts from ChooseLeaderActivity.
     */
    private static final int REQUEST_CODE = 1;

    private ScheduleInfo mScheduleInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewLeadershipScheduleActivity.class);
        context.startActivity(intent);
    }

    public static void edit(Context context, ScheduleInfo scheduleInfo) {
        Intent intent = new Intent(context, NewLeadershipScheduleActivity.class);
        intent.putExtra(SCHEDULE, scheduleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leadership_schedule);
        ButterKnife.bind(this);

        mScheduleModel = ViewModelProviders.of(this).get(ScheduleModel.class);

        topbar.setTopBarClickListener(this);
        // A non-null extra means edit mode; see isModification.
        mScheduleInfo = getIntent().getParcelableExtra(SCHEDULE);

        selectDateDialog = new SelectDateTimeDialog(mContext, 2);
        // Shows the picked text and parses it with a yyyy-MM-dd pattern into mCalendar, which is
        // the value saved later.
        selectDateDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String date) {
                tvSelectDate.setText(date);
                Date tempDate = TimeUtils.getDate(date, new SimpleDateFormat("yyyy-MM-dd"), 0, 1);
                mCalendar.setTime(tempDate);
            }
        });

        mScheduleModel.getLeader();

        if (isModification()) {
            tvDelete.setVisibility(View.VISIBLE);

            // Looks up the leader locally by the entry's createBy oid. If none is found the field
            // stays blank, and saving is refused until a leader is picked.
            selectUser = DbHelper.getInstance().loadOid(mScheduleInfo.createBy);
            if (selectUser != null)
                tvChooseLeadership.setText(selectUser.getDisplayName());

            editContent.setText(mScheduleInfo.title);
            // Type 1 shows the AM label, type 2 the PM label, and any other value leaves the field
            // empty.
            tvSelectionPeriod.setText(mScheduleInfo.type == 1 ? AM : mScheduleInfo.type == 2 ? PM : "");

            // Only values longer than ten characters are split. The part before the first space
            // becomes the date, such as the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value.
            // Shorter values leave the field empty and mCalendar at its initial value.
            if (!TextUtils.isEmpty(mScheduleInfo.startTime) && mScheduleInfo.startTime.length() > 10) {
                String startDate = mScheduleInfo.startTime.split(" ")[0];
                tvSelectDate.setText(startDate);
                Date tempDate = TimeUtils.getDate(startDate, new SimpleDateFormat("yyyy-MM-dd"), 0, 1);
                mCalendar.setTime(tempDate);
            } else {
                tvSelectDate.setText("");
            }
        }
    }

    @OnClick({R.id.tvChooseLeadership, R.id.tvSelectDate, R.id.tvSelectionPeriod, R.id.tvDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChooseLeadership:
                ChooseLeaderActivity.start(this, REQUEST_CODE);
                break;
            case R.id.tvSelectDate:
                autoSize();
                selectDateDialog.show();
                break;
            case R.id.tvSelectionPeriod:

                // The period dialog is built once and reused on later taps.
                createPMDialog();
                autoSize();
                if (mDialog != null)
                    mDialog.show();
                break;
            case R.id.tvDelete:
                // Deletion needs confirmation; only the positive button sends the request.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("删除日程")
                        .setMessage("确定要删除该日程？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateScheduleStatus(mScheduleInfo.oid);
                            }
                        }).create();
                autoSize();
                dialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * Builds the list dialog lazily; item 0 sets AM and item 1 sets PM in the period field.
     */
    private void createPMDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext)
                    .setItems(new String[]{AM, PM}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                tvSelectionPeriod.setText(AM);
                            } else if (which == 1) {
                                tvSelectionPeriod.setText(PM);
                            }
                        }
                    }).create();
        }
    }

    @Override
    public void onTopBarRightTextClick() {

        // Saving stops here with a toast while no leader is chosen; the other fields are not
        // checked.
        if (selectUser == null) {
            showToast("请先选择领导");
            return;
        }

        String oid = selectUser.oid;
        SaveScheduleParams scheduleParams = new SaveScheduleParams();

        // Only edit mode sends the existing oid; a new entry is saved without one.
        if (isModification()) {

            scheduleParams.setOid(mScheduleInfo.oid);
        }

        // The chosen leader's oid goes in as createBy, the same field that edit mode reads back to
        // find the leader.
        scheduleParams.setCreateBy(oid);
        // The same string is used for start and end, both taken from mCalendar.
        String datetime = TimeUtils.getString(mCalendar.getTime(), 0, 1);
        scheduleParams.setEndTime(datetime);
        scheduleParams.setStartTime(datetime);
        scheduleParams.setIsLeader(2);
        scheduleParams.setTitle(editContent.getText().toString());

        // If the period field holds neither label, no type is set on the params.
        if (tvSelectionPeriod.getText().toString().equals(AM)) {
            scheduleParams.setType(1);
        } else if (tvSelectionPeriod.getText().toString().equals(PM)) {
            scheduleParams.setType(2);
        }

        mScheduleModel.saveSche(scheduleParams, new ApiSuccessAction<ResultBase<ScheduleInfo>>() {
            @Override
            public void onSuccess(ResultBase result) {
                // Listeners of this event are told the list changed before the screen closes;
                // delete posts the same event.
                EventBus.getDefault().post(new Event("add_edit_leader_schedule", ""));
                showToast(result.getMsg());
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
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE)
            return;
        //处理返回数据
        if (data == null)
            return;
        // Reads the Bundle and then the user under the same RESULT key, matching how
        // ChooseLeaderActivity packs its result.
        Bundle bundle = data.getBundleExtra(ChooseLeaderActivity.RESULT);
        selectUser = bundle.getParcelable(ChooseLeaderActivity.RESULT);
        if (selectUser == null)
            return;
        tvChooseLeadership.setText(selectUser.getDisplayName());
    }

    private boolean isModification() {
        return (mScheduleInfo != null);
    }

    /**
     * Sends the status update for the entry's oid together with the current user's oid; the
     * subscription is handed to addSubscribe.
     */
    private void updateScheduleStatus(String oid) {
        String userOid = app.getUserOid();
        addSubscribe(
                ApiManger.getInstance().getApiService().updateScheduleStatus(oid, userOid)
                        .doOnNext(resultBase -> {
                            if (resultBase.result == 1) {
                                CacheHelper.insertAudit("删除领导日程");
                            }
                        })
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase>() {
                            // On success, shows the server message, tells listeners to reload, and
                            // closes the screen.
                            @Override
                            public void onSuccess(ResultBase result) {
                                showToast(result.msg);
                                EventBus.getDefault().post(new Event("add_edit_leader_schedule", ""));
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
                        })
        );
    }
}
