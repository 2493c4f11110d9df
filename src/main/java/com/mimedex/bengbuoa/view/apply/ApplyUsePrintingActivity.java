/*
 * Form screen for a seal-use request. The user picks a seal type and name on other screens that
 * return through onActivityResult, then enters a count, a daily-filing yes/no when shown, and
 * content. Everything is gathered into ApplyUsePrintingParams and submitted. Choosing a type
 * returns both type and name. Choosing a name alone needs a type already picked, and otherwise
 * redirects to type selection. The daily-filing row appears, and is required, only for seal type
 * "1". Success toasts the server message and closes the screen.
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
import android.widget.LinearLayout;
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
import com.mimedex.bengbuoa.model.StampNameInfo;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.model.param.ApplyUsePrintingParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampNameActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampTypeActivity;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ApplyUsePrintingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.ll_daily_filing)
    LinearLayout llDailyFiling;
    @BindView(R.id.text_daily_filing)
    TextView textDailyFiling;
    @BindView(R.id.tv_daily_filing)
    TextView tvDailyFiling;
    @BindView(R.id.text_remark)
    TextView textRemark;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    ApplyUsePrintingParams params = new ApplyUsePrintingParams();
    SingleSelectPopWindow singleSelectPopWindow;

    /**
     * The last returned seal type and name; a null stampTypeInfo is what sends a name tap to type
     * selection, and the stored type is passed along when picking a name.
     */
    StampTypeInfo stampTypeInfo;
    StampNameInfo stampNameInfo;

    /**
     * These codes tell apart the two result sources in onActivityResult: a type pick returns type
     * and name together, a name pick returns only the name.
     */
    public static final int REQUEST_CODE_SELECT_TYPE_AND_NAME = 1006;
    public static final int REQUEST_CODE_SELECT_NAME = 1007;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyUsePrintingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_use_printing);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        initLabel(textType, textName, textCount, textDailyFiling, textRemark);
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);

        params.setUserOid(app.getUserOid());
        // The seal is checked through params' seal info oid, which only onActivityResult sets. The
        // daily-filing choice is demanded only while its row is visible, that is after a type "1"
        // pick.
        tvSubmit.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
                if (TextUtils.isEmpty(params.getSealInfoOid())) {
                    showToast("请选择印章");
                    return;
                }
                String count = etCount.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    showToast("请输入份数");
                    return;
                }
                if (llDailyFiling.getVisibility() == View.VISIBLE && TextUtils.isEmpty(params.getIsKeepRecord())) {
                    showToast("请选择是否日常备案");
                    return;
                }
                String remark = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    showToast("请输入内容");
                    return;
                }

                // The count is sent as the trimmed text without parsing, so any non-empty input
                // passes the check above.
                params.setCount(count);
                params.setContent(remark);
                submit();
            }
        });
    }

    /**
     * Colors only the first character of each label red; every label text must be non-empty for
     * the span range [0,1).
     */
    private void initLabel(TextView... textViers) {
        for (TextView textView : textViers) {
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick has resultCode other than RESULT_OK and leaves the form and params as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_TYPE_AND_NAME://选择类型返回
                    stampTypeInfo = data.getParcelableExtra("stamp_type_info");
                    stampNameInfo = data.getParcelableExtra("stamp_name_info");
                    // Labels and params are updated together, so the form shows the same type and
                    // name that will be sent.
                    tvType.setText(stampTypeInfo.title);
                    tvName.setText(stampNameInfo.name);
                    params.setSealTypeOid(stampTypeInfo.oid);
                    params.setSealInfoOid(stampNameInfo.oid);
                    if ("1".equals(stampTypeInfo.type)) {//类型为1时才显示日常备案选项
                        llDailyFiling.setVisibility(View.VISIBLE);
                    } else {
                        // Moving from type "1" to another type hides the row; an earlier
                        // daily-filing choice stays in params, but the submit check no longer
                        // looks at it.
                        llDailyFiling.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_SELECT_NAME://选择名称返回
                    // Only the name changes here; the type and the daily-filing row keep what the
                    // earlier type pick set.
                    stampNameInfo = data.getParcelableExtra("stamp_name_info");
                    tvName.setText(stampNameInfo.name);
                    params.setSealInfoOid(stampNameInfo.oid);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_type, R.id.tv_name, R.id.tv_daily_filing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type://印章类型
                ManageStampTypeActivity.startSelect(this, REQUEST_CODE_SELECT_TYPE_AND_NAME, false);
                break;
            case R.id.tv_name://印章名称
                // With no type chosen there is nothing to list names for, so the tap is replayed
                // as a tap on tvType, which opens type selection instead.
                if (stampTypeInfo == null) {
                    onClick(tvType);
                } else {
                    ManageStampNameActivity.start(this, stampTypeInfo, REQUEST_CODE_SELECT_NAME);
                }
                break;
            case R.id.tv_daily_filing://是否日常备案
                // The option list is rebuilt on every tap, code "1" for 是 and "2" for 否, and the
                // popup is anchored to tvType. The block writes the picked code into params and
                // shows the picked name on tvDailyFiling.
                List<ParentCodeInfo> datas = new ArrayList<>();
                datas.add(new ParentCodeInfo("1", "是"));
                datas.add(new ParentCodeInfo("2", "否"));
                singleSelectPopWindow.showPopupWindow(tvType, datas);
                singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
                    @Override
                    public Unit invoke(SelectListImpl selectListImpl) {
                        params.setIsKeepRecord(selectListImpl.getShowCode());
                        tvDailyFiling.setText(selectListImpl.getShowName());
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Same flow as the other request screens: show loading, post params, and dismiss loading on
     * success, server error or request failure before toasting.
     */
    private void submit() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().submitApplyUsePrinting(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        // Only success closes the screen; on errors the user's selections and text
                        // stay for another attempt.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String showErrorMsg) {
                        // Base failure handling runs first; this screen then hides loading and
                        // shows the message it was given.
                        super.onFail(showErrorMsg);
                        disMissLoadingView();
                        showToast(showErrorMsg);
                    }
                }));
    }
}
