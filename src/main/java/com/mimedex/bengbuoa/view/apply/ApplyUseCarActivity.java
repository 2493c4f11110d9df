/*
 * Form screen for a car-use request that gathers phone, a long-distance yes/no choice, departure
 * location, start time and remarks into one ApplyUseCarParams posted to the API on submit. The
 * pickers write their choices into params as soon as one is made. The text fields are copied in
 * only after the submit checks pass. onCreate must bind views before initView, because initView
 * dereferences the bound fields. Success toasts the server message and closes the screen, while
 * errors toast and leave the form open.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.mimedex.bengbuoa.model.param.ApplyUseCarParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ApplyUseCarActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.text_use_car)
    TextView textUseCar;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.text_remark)
    TextView textRemark;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Shared accumulator for the request: the pickers and the submit handler each fill different
     * fields, and it lives as long as the activity, so earlier picker choices survive until
     * submit.
     */
    ApplyUseCarParams params = new ApplyUseCarParams();
    SelectDateTimeDialog selectDateTimeDialog;
    SingleSelectPopWindow singleSelectPopWindow;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyUseCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_use_car);
        // Binding has to come before initView, which reads every @BindView field; otherwise those
        // fields are still null there.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // Each listed label gets its first character colored red, which relies on every label text
        // being non-empty.
        initLabel(textPhone, textUseCar, textLocation, textTime, textRemark);

        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 1);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String time) {
                // The value sent gets ':00' appended while the label shows the picked string
                // unchanged; a pick ending in 14:30 is stored ending in 14:30:00.
                params.setStartTime(time + ":00");
                tvTime.setText(time);
            }
        });

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // Two fixed options, code "1" for 是 (yes) and "2" for 否 (no); the block below stores the
        // chosen code in params and shows its name on tvUseCar.
        List<ParentCodeInfo> datas = new ArrayList<>();
        datas.add(new ParentCodeInfo("1", "是"));
        datas.add(new ParentCodeInfo("2", "否"));
        singleSelectPopWindow.setData(datas);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                params.setIsLongDistance(selectListImpl.getShowCode());
                tvUseCar.setText(selectListImpl.getShowName());
                return null;
            }
        });

        // Prefills the phone from the logged-in user's info and moves the cursor to the end, so
        // editing starts after the existing number.
        etPhone.setText(app.getUserInfo().phone);
        etPhone.setSelection(etPhone.length());

        // The user oid is set once at setup; the submit handler fills only the text fields.
        params.setUserOid(app.getUserOid());
        // Each check stops at the first empty trimmed field and shows a toast, so only a form with
        // phone, location and remark all filled reaches submit.
        tvSubmit.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入联系电话");
                    return;
                }
                String location = etLocation.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    showToast("请输入发车地点");
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    showToast("请输入行程及备注");
                    return;
                }
                // These are copied only after all three checks pass, so a rejected attempt leaves
                // params' text fields at their previous values.
                params.setLinkTel(phone);
                params.setAddress(location);
                params.setRemark(remark);
                submit();
            }
        });
    }

    /**
     * Colors the range [0,1), only the first character, in red; SPAN_INCLUSIVE_EXCLUSIVE lets text
     * inserted at the start take the color but not text inserted after it.
     */
    private void initLabel(TextView... textViers) {
        for (TextView textView : textViers) {
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Only the time and long-distance fields are routed here; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.tv_use_car, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time://用车时间
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_use_car://是否长途用车
                // The popup is anchored under tvUseCar and reuses the option list set in initView.
                singleSelectPopWindow.showPopupWindow(tvUseCar);
                break;
        }
    }

    /**
     * Shows the loading view, posts params, and registers the subscription through addSubscribe.
     * Every outcome (success, server error code or request failure) dismisses the loading view
     * before toasting.
     */
    private void submit() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().submitApplyUseCar(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        // Only success closes the screen; on either error path the filled form
                        // stays so the user can resubmit.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The base handling runs first, then this screen hides the loading view
                        // and shows the message.
                        super.onError(code, msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String showErrorMsg) {
                        super.onFail(showErrorMsg);
                        disMissLoadingView();
                        showToast(showErrorMsg);
                    }
                }));
    }
}
