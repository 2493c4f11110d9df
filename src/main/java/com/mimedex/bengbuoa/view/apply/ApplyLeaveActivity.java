/*
 * Leave request form: the user picks a leave type and a duration bucket from a shared popup, picks
 * start and end times from a shared date-time dialog, types a reason, and submits. Chosen codes go
 * straight into params, while times and reason are copied from the views only at submit. Two
 * flags, isSelectLeaveType and isStartTime, tell the shared popup and dialog callbacks which field
 * they are filling, so onClick must set the flag before showing either one. Submission posts
 * params through the API service and closes the screen only on success.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.ApplyLeaveParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 请假申请
 */
public class ApplyLeaveActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_leave_type)
    TextView textLeaveType;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.text_start_time)
    TextView textStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.text_end_time)
    TextView textEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.text_duration)
    TextView textDuration;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.text_reason)
    TextView textReason;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Request body filled in stages: userOid in initView, type and duration from the popup
     * callback, start time, end time and reason in the submit click handler.
     */
    ApplyLeaveParams params = new ApplyLeaveParams();
    /**
     * Fixed duration choices shown by the duration popup, with codes "1" and "3". The selected
     * code is what goes into params.
     */
    List<ParentCodeInfo> durationList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyLeaveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);

        // Binding must precede initView, which dereferences the bound views.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Wires all listeners once. It relies on the flags declared below being set by onClick before
     * the dialog or popup callbacks fire.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);

        //需要添加红色*号
        initLabel(textLeaveType, textStartTime, textEndTime, textDuration, textReason);

        // One dialog instance serves both time fields. Its callback reads isStartTime to know
        // which one the user opened.
        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 1);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String value) {
                // The checks compare strings, so they follow time order only when both values
                // share one fixed-width format. For example, "09:30".compareTo("08:00") > 0
                // rejects a start of 09:30 against an end of 08:00. Equal values give 0 and are
                // accepted. If the other bound is still empty, the value is accepted unchecked.
                if (isStartTime) {
                    String endTime = tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(endTime)) {
                        tvStartTime.setText(value);
                    } else if (value.compareTo(endTime) > 0) {
                        CommonUtil.showToast("开始时间不能大于结束时间");
                    } else {
                        tvStartTime.setText(value);
                    }
                } else {
                    String startTime = tvStartTime.getText().toString();
                    if (TextUtils.isEmpty(startTime)) {
                        tvEndTime.setText(value);
                    } else if (startTime.compareTo(value) > 0) {
                        CommonUtil.showToast("结束时间不能小于开始时间");
                    } else {
                        tvEndTime.setText(value);
                    }
                }
            }
        });

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // isSelectLeaveType picks the destination. The code goes into params and the display name
        // into the view. The block's result is typed Unit and null is returned for it.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                if (isSelectLeaveType) {
                    params.setType(selectListImpl.getShowCode());
                    tvLeaveType.setText(selectListImpl.getShowName());
                } else {
                    params.setDuration(selectListImpl.getShowCode());
                    tvDuration.setText(selectListImpl.getShowName());
                }
                return null;
            }
        });

        // Only these two entries are offered. Any other duration code can reach params only
        // through other code.
        durationList.add(new ParentCodeInfo("1", "小于1天（不含1天）"));
        durationList.add(new ParentCodeInfo("3", "大于1天（含1天）"));

        //获取用户
        params.setUserOid(app.getUserOid());

        // The checks run in form order. The first empty field shows its toast and returns, so
        // nothing is sent until all five pass. Type and duration are checked on params, while the
        // times are checked on the visible text.
        tvSubmit.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                //验证各个字段
                if (TextUtils.isEmpty(params.getType())) {
                    showToast("请选择假期类型");
                    return;
                }
                if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    showToast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    showToast("请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(params.getDuration())) {
                    showToast("请选择请假时长");
                    return;
                }
                // The reason is trimmed, so whitespace-only input counts as empty.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请输入原因");
                    return;
                }
                // Appends seconds to the picked value. For example, a value ending "09:30" is sent
                // as "09:30:00".
                params.setStartTime(tvStartTime.getText().toString() + ":00");
                params.setEndTime(tvEndTime.getText().toString() + ":00");
                params.setReason(reason);

                submit();

            }
        });
    }

    /**
     * Colors the first character of each label red. Each label must already have at least one
     * character, because a span over 0..1 on empty text throws.
     */
    private void initLabel(TextView... views) {
        for (TextView view : views) {
            SpannableString spannableString = new SpannableString(view.getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);

        }
    }

    /**
     * Set by onClick, read later by the popup and dialog callbacks. Their values persist until the
     * next click changes them.
     */
    boolean isSelectLeaveType;
    boolean isStartTime;
    SelectDateTimeDialog selectDateTimeDialog;
    SingleSelectPopWindow singleSelectPopWindow;

    /**
     * Called through the debounced listeners attached by the generated binding.
     */
    @OnClick({R.id.tv_leave_type, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_duration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_leave_type:
                isSelectLeaveType = true;
                // Leave types come from the local code table under the "LEAVE_TYPE" parent key,
                // not from the network.
                singleSelectPopWindow.showPopupWindow(tvLeaveType, DbHelper.getInstance().getParentCodeList("LEAVE_TYPE"));
                break;
            case R.id.tv_start_time:
                isStartTime = true;
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_end_time:
                isStartTime = false;
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_duration:
                isSelectLeaveType = false;
                singleSelectPopWindow.showPopupWindow(tvDuration, durationList);
                break;
        }
    }

    /**
     * Shows the loading view, then sends params on the schedulers from RxUtil.normalSchedulers().
     * Every outcome dismisses loading. Only onSuccess finishes the activity, so after an error the
     * filled form stays open for another try.
     */
    private void submit() {
        //加载进度条
        showLoading();

        addSubscribe(ApiManger.getInstance().getApiService().submitApplyLeave(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {

                    @Override
                    public void onSuccess(ResultBase baseParams) {
                        disMissLoadingView();
                        showToast(baseParams.msg);
                        finish();
                    }

                    // onError receives a code and message, while onFail below gets only a message.
                    // Both paths just dismiss loading and toast the text.
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));
    }
}
