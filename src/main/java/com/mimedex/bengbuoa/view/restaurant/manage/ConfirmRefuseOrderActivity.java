/*
 * Lets the user accept or reject a restaurant reservation, depending on the is_confirm extra. Both
 * modes fill one ConfirmOrderParams. Accepting sends the optional note as the reason. Rejecting
 * requires a type chosen from the REJECTION_TYPE code list and, when that type is "其他", a typed
 * reason. A successful submit records an audit entry when result is 1, notifies listeners through
 * EventNotifier and closes the screen; a failure only shows the message and leaves the screen
 * open.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.ConfirmOrderParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ConfirmRefuseOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_start_time)
    TextView textStartTime;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fl_submit)
    FrameLayout flSubmit;

    /**
     * Started without asking for a result; other screens learn of the outcome through
     * EventNotifier.updateOrderInfo.
     */
    public static void start(Context context, String orderOid, boolean isConfirm) {
        Intent intent = new Intent(context, ConfirmRefuseOrderActivity.class);
        intent.putExtra("restaurant_order_oid", orderOid);
        intent.putExtra("is_confirm", isConfirm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_refuse_order);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Order oid and user oid are set in initView; the refuse type and reason are set later by the
     * picker and on submit.
     */
    ConfirmOrderParams params = new ConfirmOrderParams();

    boolean isConfirm = false;

    private void initView() {
        topbar.setTopBarClickListener(this);
        isConfirm = getIntent().getBooleanExtra("is_confirm", false);
        params.setRestaurantOrderOid(getIntent().getStringExtra("restaurant_order_oid"));
        params.setUserOid(app.getUserOid());
        // Accept mode hides the type picker and shows the note box. Reject mode keeps the note box
        // hidden until "其他" is picked.
        if (isConfirm) {
            topbar.setTitleText("接受预定");
            llType.setVisibility(View.GONE);
            etContent.setHint("请输入备注信息（可不填）");
            etContent.setVisibility(View.VISIBLE);
        } else {
            topbar.setTitleText("不接受预定");
            etContent.setHint("请输入");
            etContent.setVisibility(View.GONE);
        }

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // The picker options are the codes stored under the REJECTION_TYPE parent.
        singleSelectPopWindow.setData(DbHelper.getInstance().getParentCodeList("REJECTION_TYPE"));
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                // A pick fills both the type code and the reason with the shown name. For "其他",
                // the reason is replaced by the typed text on submit.
                params.setReserveRefuseType(selectListImpl.getShowCode());
                params.setReserveRefuseReason(selectListImpl.getShowName());
                tvType.setText(selectListImpl.getShowName());
                if ("其他".equals(selectListImpl.getShowName())) {
                    etContent.setVisibility(View.VISIBLE);
                } else {
                    etContent.setVisibility(View.GONE);
                }
                return null;
            }
        });

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectPopWindow.showPopupWindow(topbar);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConfirm) {
                    // In accept mode the reason field carries the note, which may be empty.
                    params.setReserveRefuseReason(etContent.getText().toString());
                    submitConfirm();
                } else {
                    if (TextUtils.isEmpty(params.getReserveRefuseType())) {
                        showToast("请选择不接受预定原因");
                        return;
                    }
                    // The check reads tvType, which holds the shown name set by the picker, so it
                    // matches the "其他" test used in the picker callback.
                    if ("其他".equals(tvType.getText().toString())) {
                        if (!CommonUtil.isNotEmpty(etContent.getText().toString())) {
                            showToast("请输入具体原因");
                            return;
                        }
                        params.setReserveRefuseReason(etContent.getText().toString());
                    }
                    submitRefuse();
                }
            }
        });
    }

    SingleSelectPopWindow singleSelectPopWindow;

    private void submitConfirm() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().restaurantConfirmOrder(params)
                .doOnNext(base -> {
                    if (base.result == 1) {
                        CacheHelper.insertAudit("接受预定");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        // Listeners are told before finish so order screens can refresh their
                        // state.
                        EventNotifier.getInstance().updateOrderInfo();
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
                    public void onFail(String msg) {
                        super.onFail(msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * Mirrors submitConfirm but calls the refuse endpoint and records the "不接受预定" audit label.
     */
    private void submitRefuse() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().restaurantRefuseOrder(params)
                .doOnNext(base -> {
                    if (base.result == 1) {
                        CacheHelper.insertAudit("不接受预定");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        EventNotifier.getInstance().updateOrderInfo();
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
                    public void onFail(String msg) {
                        super.onFail(msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }
}
