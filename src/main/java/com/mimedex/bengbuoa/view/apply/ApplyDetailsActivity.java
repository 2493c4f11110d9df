/*
 * Shows one application's details, either as an application the user created (edit state) or as
 * one the user is viewing or handling. onCreate reads the oid and the create flag from the Intent,
 * attaches the presenter and asks it for the details. The presenter answers through updateUIData,
 * updateLeaderData and updateApproverUserData. updateUIData stores the record in detailsInfo,
 * which the top-bar menu, the action popup, the link click and the approve button all read, so
 * those handlers expect the details to have loaded first. An EventBus event with the matching key
 * closes the page.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.model.ApplyDetailsApproverProcessInfo;
import com.mimedex.bengbuoa.model.ApplyDetailsBaseInfo;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.ApplyUseCarInfo;
import com.mimedex.bengbuoa.model.ApplyUsePrintingInfo;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.mvpview.ApplyDetailsMvpView;
import com.mimedex.bengbuoa.presenter.ApplyDetailsPresenter;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.adapter.ApplyDetailsInfoAdapter;
import com.mimedex.bengbuoa.view.adapter.ApproverProcessAdapter;
import com.mimedex.bengbuoa.view.adapter.CurrentProcessingPersonAdapter;
import com.mimedex.bengbuoa.view.apply.process.ApprovalActivity;
import com.mimedex.bengbuoa.view.apply.process.EntrustActivity;
import com.mimedex.bengbuoa.view.apply.process.GoBackActivity;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.StepView;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请详情：申请/处理
 */
public class ApplyDetailsActivity extends BaseActivity implements ApplyDetailsMvpView {

    /**
     * Action codes carried as the show code of each ParentCodeInfo built in
     * onTopBarRightTextClick. The popup block matches the code of the chosen entry against these
     * same strings.
     */
    private static final String TYPE_VOID_APPLY = "1";//作废该申请
    private static final String TYPE_PRINT = "2";//打印
    private static final String TYPE_GO_BACK = "3";//回退
    private static final String TYPE_ENTRUST = "4";//委托
    private static final String TYPE_MODIFY_APPROVAL_LEADERSHIP = "5";//修改审批领导

    /**
     * Read from the "apply_oid" extra in onCreate. Every presenter call and every started process
     * screen is keyed by this value.
     */
    private String applyOid;
    /**
     * 是否为我发起的申请
     */
    private boolean isCreate;

    @BindView(R.id.topbar)
    TopBar topbar;

    //申请状态-----------------
    @BindView(R.id.iv_apply_user_avatar)
    ImageView ivApplyUserAvatar;
    @BindView(R.id.tv_apply_user_name)
    TextView tvApplyUserName;
    @BindView(R.id.iv_status_pic)
    ImageView ivStatusPic;
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.tv_apply_status_tip)
    TextView tvApplyStatusTip;
    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;

    @BindView(R.id.rv_apply_details)
    RecyclerView rvApplyDetails;

    @BindView(R.id.rlCarInfo)
    RelativeLayout rlCarInfo;
    @BindView(R.id.text_car_info)
    TextView textCarInfo;
    @BindView(R.id.tvCarInfo)
    TextView tvCarInfo;

    @BindView(R.id.text_stepView)
    TextView textStepView;
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.text_processing_person)
    TextView textProcessingPerson;
    @BindView(R.id.rv_processing_person)
    RecyclerView rvProcessingPerson;
    @BindView(R.id.text_approval_results)
    TextView textApprovalResults;
    @BindView(R.id.tv_approval_results)
    TextView tvApprovalResults;
    /**
     * Wraps the approval progress list. updateUIData hides it when no finished audit records
     * remain after filtering.
     */
    @BindView(R.id.flApproverProcess)
    FrameLayout flApproverProcess;
    /**
     * Toggles rvApproverProcess. The selected state means the list is folded.
     */
    @BindView(R.id.tvUnfold)
    TextView tvUnfold;
    @BindView(R.id.rvApproverProcess)
    RecyclerView rvApproverProcess;
    /**
     * Made visible in updateUIData once details arrive. Unfolding the progress list scrolls it to
     * the bottom.
     */
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;
    /**
     * Holds the approve button. It is shown only in view state while the status is 1 and flag is
     * false.
     */
    @BindView(R.id.flApproval)
    FrameLayout flApproval;
    @BindView(R.id.tvApproval)
    TextView tvApproval;

    private ApplyDetailsInfoAdapter applyDetailsInfoAdapter;
    private CurrentProcessingPersonAdapter currentProcessingPersonAdapter;
    private ApproverProcessAdapter approverProcessAdapter;

    //作废该申请、打印、回退、委托、修改审批领导
    SingleSelectPopWindow singleSelectPopWindow;
    /**
     * Lists the leaders who can be chosen as the new approver. Its entries are requested only when
     * it is first needed, then reused on later opens.
     */
    SingleSelectPopWindow approvalLeadershipPopWindow;

    /**
     * Null until updateUIData runs. updateUIData also overwrites its applyRecordingType with the
     * last audit record's type before the step view is drawn.
     */
    private ApplyRecordingInfo detailsInfo;

    /**
     * Created with the instance. It is attached in onCreate and detached in onDestroy, so view
     * callbacks only arrive between those two calls.
     */
    ApplyDetailsPresenter presenter = new ApplyDetailsPresenter(ApiManger.getInstance().getApiService());

    /**
     * Both extras must be set here, because onCreate and initView read them back under the same
     * keys.
     */
    public static void start(Context context, String applyOid, boolean isCreate) {
        Intent intent = new Intent(context, ApplyDetailsActivity.class);
        intent.putExtra("apply_oid", applyOid);
        intent.putExtra("is_create", isCreate);
        context.startActivity(intent);
    }

    /**
     * Variant for starting from a context outside an activity, which Android requires to add
     * FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any activities above an existing instance in that
     * task.
     */
    public static void startNewTask(Context context, String applyOid, boolean isCreate) {
        Intent intent = new Intent(context, ApplyDetailsActivity.class);
        intent.putExtra("apply_oid", applyOid);
        intent.putExtra("is_create", isCreate);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_details);
        ButterKnife.bind(this);
        registerBus();
        initView();
        // Read after initView; the listeners there only use applyOid on a click, so the order is
        // harmless. attachView must come before getApplyDetails so the result has a view to reach.
        applyOid = getIntent().getStringExtra("apply_oid");
        presenter.attachView(this);
        presenter.getApplyDetails(applyOid, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBus();
        presenter.detachView();
    }

    private void initView() {
        // True for an application started by the current user. This switches the title, the status
        // header and the menu contents between the edit and view states.
        isCreate = getIntent().getBooleanExtra("is_create", false);
        topbar.setTopBarClickListener(this);
        applyDetailsInfoAdapter = new ApplyDetailsInfoAdapter(mContext, new ArrayList<>());
        applyDetailsInfoAdapter.setOnLookClickListener(new ApplyDetailsInfoAdapter.OnLookClickListener() {
            @Override
            public void onLookClick(ApplyDetailsBaseInfo applyDetailsBaseInfo) {
                // The "look" link opens the news page for type 2 and the notice page for type 1.
                // Any other type does nothing. The URL carries the record's newsNotifyOid, the
                // type code and the current user's oid.
                if (detailsInfo.type == 2) {
                    WebViewActivity.start(mContext, "新闻详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", detailsInfo.newsNotifyOid, "2", App.getInstance().getUserOid()));
                } else if (detailsInfo.type == 1) {
                    WebViewActivity.start(mContext, "公告详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", detailsInfo.newsNotifyOid, "1", App.getInstance().getUserOid()));
                }
            }
        });
        rvApplyDetails.setAdapter(applyDetailsInfoAdapter);
        rvApplyDetails.setLayoutManager(new LinearLayoutManager(mContext));
        rvApplyDetails.setNestedScrollingEnabled(false);
        rvApplyDetails.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 8dp above the first item and 8dp below the last one. With 3 items, position
                // 0 gets the top gap and position 2 the bottom gap. A single item gets both.
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.set(0, itemPosition == 0 ? CommonUtil.dp2px(8) : 0, 0, itemPosition == applyDetailsInfoAdapter.getItemCount() - 1 ? CommonUtil.dp2px(8) : 0);
            }
        });
        approverProcessAdapter = new ApproverProcessAdapter(mContext, new ArrayList<>());
        rvApproverProcess.setAdapter(approverProcessAdapter);
        rvApproverProcess.setLayoutManager(new LinearLayoutManager(mContext));
        rvApproverProcess.setNestedScrollingEnabled(false);

        currentProcessingPersonAdapter = new CurrentProcessingPersonAdapter(mContext, new ArrayList<>());
        rvProcessingPerson.setAdapter(currentProcessingPersonAdapter);
        rvProcessingPerson.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        tvUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click selects the view, which folds the list and sets the text to
                // "展开". The next click clears the selection and unfolds it again.
                tvUnfold.setSelected(!tvUnfold.isSelected());
                if (tvUnfold.isSelected()) {
                    tvUnfold.setText("展开");
                    rvApproverProcess.setVisibility(View.GONE);
                } else {
                    tvUnfold.setText("收起");
                    rvApproverProcess.setVisibility(View.VISIBLE);
                    // The 50ms delay lets the newly visible list lay out before fullScroll runs,
                    // so the scroll reaches the real bottom.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsvRoot.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 50);
                }
            }
        });

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                // Dispatches the menu choice by its code. Print has no action, and go back and
                // entrust open their own screens for this application.
                switch (selectListImpl.getShowCode()) {
                    case TYPE_VOID_APPLY:
                        presenter.obsoleteApply(applyOid);
                        break;
                    case TYPE_PRINT:
                        //打印暂无处理
                        break;
                    case TYPE_GO_BACK:
                        // GoBackActivity also receives the current stage type, which updateUIData
                        // derived from the last audit record.
                        GoBackActivity.start(mContext, applyOid, detailsInfo.applyRecordingType);
                        break;
                    case TYPE_ENTRUST:
                        EntrustActivity.start(mContext, applyOid);
                        break;
                    case TYPE_MODIFY_APPROVAL_LEADERSHIP:
                        // When the leader window has no entries yet, the presenter is asked for
                        // the leader list. Otherwise the entries already loaded are shown again
                        // without a request.
                        if (approvalLeadershipPopWindow.getAdapter().getDatas().isEmpty()) {
                            presenter.getNoticeApprovalData();
                        } else {
                            approvalLeadershipPopWindow.showPopupWindow(topbar);
                        }
                        break;
                }
                return null;
            }
        });
        approvalLeadershipPopWindow = new SingleSelectPopWindow(mContext);
        approvalLeadershipPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                // The chosen leader's show code is sent as the new approver for this application.
                presenter.modifyApprovalLeadership(applyOid, selectListImpl.getShowCode());
                return null;
            }
        });
        tvApproval.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Hands the whole loaded record to the approval screen, so it needs updateUIData
                // to have run first.
                ApprovalActivity.start(mContext, detailsInfo);
            }
        });
    }

    /**
     * 根据申请类型和当前审批环节显示审批步骤
     */
    private void showStepView() {
        // applyRecordingType here is the current stage that updateUIData copied from the last
        // audit record. It picks which dot is highlighted in each flow below.
        boolean isApprovalLeader = detailsInfo.applyRecordingType == 1;//审批领导
        switch (detailsInfo.type) {
            case 1://查看公告
            case 2://查看新闻
                // Notices and news show "部门" only, or two dots when the leader is the current
                // stage, and that second dot is then highlighted.
                List<String> noticeStepList = new ArrayList<>();
                noticeStepList.add("部门");
                if (isApprovalLeader) noticeStepList.add("公司领导");
                String[] noticeSteps = new String[noticeStepList.size()];
                noticeStepList.toArray(noticeSteps);
                stepView.setDotCount(noticeSteps.length);
                stepView.setDescription(noticeSteps);
                if (isApprovalLeader) {
                    stepView.setStep(StepView.Step.TWO);
                } else {
                    stepView.setStep(StepView.Step.ONE);
                }
                break;
            case 3://请假申请流程
                List<String> leaveApplyStepList = new ArrayList<>();
                // The duration type adds steps: 1 gives [部门], 2 gives [部门, 人力资源部], and 3 or more
                // also adds 公司领导. Stage type 3 is human resources and highlights the second dot.
                int durationType = detailsInfo.getLeaveApplyDurationType();
                leaveApplyStepList.add("部门");
                if (durationType > 1) {
                    leaveApplyStepList.add("人力资源部");
                }
                if (durationType > 2) {
                    leaveApplyStepList.add("公司领导");
                }
                String[] leaveApplySteps = new String[leaveApplyStepList.size()];
                leaveApplyStepList.toArray(leaveApplySteps);
                stepView.setDotCount(leaveApplySteps.length);
                stepView.setDescription(leaveApplySteps);
                if (isApprovalLeader) {
                    stepView.setStep(StepView.Step.THREE);
                } else if (detailsInfo.applyRecordingType == 3) {//人力资源
                    stepView.setStep(StepView.Step.TWO);
                } else {
                    stepView.setStep(StepView.Step.ONE);
                }
                break;
            case 4://用印申请流程

                List<String> usePrintingStepList = new ArrayList<>();
                usePrintingStepList.add("部门");
                // The seal details come from the JSON in attachContent. They decide which steps
                // come between the department step and the final sealing step.
                ApplyUsePrintingInfo applyUsePrintingInfo = GsonUtil.parseJson(detailsInfo.attachContent, ApplyUsePrintingInfo.class);
                // For company level without keep record the steps are 部门, 公司领导, 用印处理 (3 dots).
                // With keep record they are 部门, 用印处理 (2). Otherwise they are 部门, 印章归口部门, 用印处理 (3).
                if (applyUsePrintingInfo.isCompanyLevel()) {
                    if (!applyUsePrintingInfo.isKeepRecord()) {
                        usePrintingStepList.add("公司领导");
                    }
                } else {
                    usePrintingStepList.add("印章归口部门");
                }
                usePrintingStepList.add("用印处理");
                String[] usePrintingSteps = new String[usePrintingStepList.size()];
                usePrintingStepList.toArray(usePrintingSteps);
                stepView.setDotCount(usePrintingSteps.length);
                stepView.setDescription(usePrintingSteps);
                if (detailsInfo.applyRecordingType == 2) {//部门
                    stepView.setStep(StepView.Step.ONE);
                } else if (detailsInfo.applyRecordingType == 6) {//印章归口部门
                    stepView.setStep(StepView.Step.TWO);
                } else if (detailsInfo.applyRecordingType == 7) {//最后一步
                    if (usePrintingStepList.size() == 2) {
                        stepView.setStep(StepView.Step.TWO);
                    } else if (usePrintingStepList.size() == 3) {
                        stepView.setStep(StepView.Step.THREE);
                    } else if (usePrintingStepList.size() == 4) {
                        stepView.setStep(StepView.Step.FOUR);
                    }
                } else if (detailsInfo.applyRecordingType == 1) {//审批领导
                    stepView.setStep(StepView.Step.TWO);
                }
                break;
            case 5://用车申请流程
                // Stage codes for this flow: 4 is comprehensive management, 5 is the vehicle
                // manager and 8 is the center director.
                boolean isComprehensiveManagementDepartment = detailsInfo.applyRecordingType == 4;//综合管理
                boolean isCarManagementManager = detailsInfo.applyRecordingType == 5;
                boolean isCenterDirector = detailsInfo.applyRecordingType == 8;
                ApplyUseCarInfo applyUseCarInfo = GsonUtil.parseJson(detailsInfo.attachContent, ApplyUseCarInfo.class);
                // A long-distance trip always shows four fixed steps. The ONE set first is
                // replaced whenever the stage is leader, vehicle manager or comprehensive
                // management.
                if (applyUseCarInfo.isLongDistance == 1) {
                    String[] useCarSteps = {"部门", "综合管理部", "车辆管理员", "公司领导"};
                    stepView.setDotCount(useCarSteps.length);
                    stepView.setDescription(useCarSteps);
                    stepView.setStep(StepView.Step.ONE);
                    if (isApprovalLeader) {
                        stepView.setStep(StepView.Step.FOUR);
                    } else {
                        if (isCarManagementManager) {
                            stepView.setStep(StepView.Step.THREE);
                        } else {
                            if (isComprehensiveManagementDepartment) {
                                stepView.setStep(StepView.Step.TWO);
                            } else {
                                stepView.setStep(StepView.Step.ONE);
                            }
                        }
                    }
                } else {
                    String[] useCarSteps;
                    // A local trip shows the center director step only while that is the current
                    // stage. Otherwise it shows two dots, and stage 5 highlights the second.
                    if (isCenterDirector) {//中心主任
                        useCarSteps = new String[]{"部门", "车辆管理员", "中心主任"};
                    } else {
                        useCarSteps = new String[]{"部门", "车辆管理员"};
                    }
                    stepView.setDotCount(useCarSteps.length);
                    stepView.setDescription(useCarSteps);
                    if (isCenterDirector) {
                        stepView.setStep(StepView.Step.THREE);
                    } else if (isCarManagementManager) {
                        stepView.setStep(StepView.Step.TWO);
                    } else {
                        stepView.setStep(StepView.Step.ONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // In the edit state, voiding is offered only while the status is 1 (under approval). Print
        // is always listed.
        if (isCreate) {//编辑态
            List<ParentCodeInfo> popList = new ArrayList<>();
            if (detailsInfo.status == 1) {
                popList.add(new ParentCodeInfo(TYPE_VOID_APPLY, "作废该申请"));
            }
            popList.add(new ParentCodeInfo(TYPE_PRINT, "打印"));
            singleSelectPopWindow.showPopupWindow(topbar, popList);
        } else {//查看态
            List<ParentCodeInfo> popList = new ArrayList<>();
            // For notices and news with flag set, the only action is changing the approval leader.
            // Otherwise go back is offered except at the department stage (type 2), and entrust is
            // always offered.
            if (detailsInfo.type == 2 || detailsInfo.type == 1) {
                if (detailsInfo.flag) {
                    popList.add(new ParentCodeInfo(TYPE_MODIFY_APPROVAL_LEADERSHIP, "修改审批领导"));
                } else {
                    if (detailsInfo.applyRecordingType != 2) {
                        popList.add(new ParentCodeInfo(TYPE_GO_BACK, "回退"));
                    }
                    popList.add(new ParentCodeInfo(TYPE_ENTRUST, "委托"));
                }
            } else {
                if (detailsInfo.applyRecordingType != 2) {
                    popList.add(new ParentCodeInfo(TYPE_GO_BACK, "回退"));
                }
                popList.add(new ParentCodeInfo(TYPE_ENTRUST, "委托"));
            }
            singleSelectPopWindow.showPopupWindow(topbar, popList);
        }
    }

    @Override
    public void updateUIData(ApplyRecordingInfo detailsInfo) {
        // Stored before anything else because the menu, the popup block and showStepView all read
        // this field.
        this.detailsInfo = detailsInfo;
        nsvRoot.setVisibility(View.VISIBLE);
        topbar.setRightTextEnable(true);
        if (isCreate) {//编辑态
            topbar.setTitleText("申请详情");
            switch (detailsInfo.status) {
                // The status header covers codes 1 to 4. Any other code leaves the header texts
                // and icon unchanged.
                case 1://1审批中 2已通过 3未通过 4已作废
                    tvApplyStatus.setText("审批中");
                    tvApplyStatusTip.setText("您的申请正在审批，请耐心等待");
                    ImageUtil.loadImage(mContext, ivStatusPic, R.drawable.apply_icon_shz);
                    break;
                case 2://1审批中 2已通过 3未通过 4已作废
                    tvApplyStatus.setText("已通过");
                    tvApplyStatusTip.setText("您的申请已通过审批");
                    ImageUtil.loadImage(mContext, ivStatusPic, R.drawable.apply_icon_ytg);
                    break;
                case 3://1审批中 2已通过 3未通过 4已作废
                    tvApplyStatus.setText("未通过");
                    tvApplyStatusTip.setText("您的申请没有通过审批");
                    ImageUtil.loadImage(mContext, ivStatusPic, R.drawable.apply_icon_wtg);
                    break;
                case 4://1审批中 2已通过 3未通过 4已作废
                    tvApplyStatus.setText("已作废");
                    tvApplyStatusTip.setText("您已选择作废该申请");
                    ImageUtil.loadImage(mContext, ivStatusPic, R.drawable.apply_icon_yzf);
                    break;
            }
        } else {//查看态
            topbar.setTitleText(detailsInfo.getTypeAuditName());
            tvApplyType.setText(detailsInfo.getTypeName());
            // A finished application hides the approve button, disables the top-bar menu and shows
            // the result line in place of the actions.
            if (detailsInfo.status != 1) {//1审批中 2已通过 3未通过 4已作废
                flApproval.setVisibility(View.GONE);
                topbar.setRightTextEnable(false);
                textApprovalResults.setVisibility(View.VISIBLE);
                tvApprovalResults.setVisibility(View.VISIBLE);
                switch (detailsInfo.status) {//1审批中 2已通过 3未通过 4已作废
                    case 2:
                        tvApprovalResults.setText("已通过");
                        tvApprovalResults.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_green_shape, 0, 0, 0);
                        break;
                    case 3:
                        tvApprovalResults.setText("未通过");
                        tvApprovalResults.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_red_shape, 0, 0, 0);
                        break;
                    case 4:
                        tvApprovalResults.setText("已作废");
                        tvApprovalResults.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_red_shape, 0, 0, 0);
                        break;
                }
            } else {
                // While under approval, flag disables the menu for types other than notice and
                // news, and hides the approve button for every type.
                if ((detailsInfo.type != 2 && detailsInfo.type != 1) && detailsInfo.flag) {
                    topbar.setRightTextEnable(false);
                }
                if (detailsInfo.flag) {
                    flApproval.setVisibility(View.GONE);
                } else {
                    flApproval.setVisibility(View.VISIBLE);
                }
            }
            // The creator's avatar and name are filled only in view state and only when createUser
            // is present.
            if (detailsInfo.createUser != null) {
                ImageUtil.loadCircleImage(mContext, ivApplyUserAvatar, detailsInfo.createUser.getAvatar());
                tvApplyUserName.setText(detailsInfo.createUser.name);
            }
        }

        //非审批中时隐藏审批步骤与当前处理人
        if (detailsInfo.status != 1) {
            textStepView.setVisibility(View.GONE);
            stepView.setVisibility(View.GONE);
            textProcessingPerson.setVisibility(View.GONE);
            rvProcessingPerson.setVisibility(View.GONE);
        }
        //申请详情
        applyDetailsInfoAdapter.refresh(detailsInfo.getApplyDetailsBaseInfoList());
        //审批进度
        {
            // Records with status 1 (still under approval) are left out, so the progress list
            // shows only finished steps.
            List<ApplyDetailsApproverProcessInfo> list = new ArrayList<>();
            for (ApplyDetailsApproverProcessInfo applyDetailsApproverProcessInfo : detailsInfo.auditDetails) {
                if (applyDetailsApproverProcessInfo.status != 1) {//过滤掉审批中的记录
                    list.add(applyDetailsApproverProcessInfo);
                }
            }
            approverProcessAdapter.refresh(list);
            // An empty filtered list hides the whole progress block, including its fold toggle.
            if (list.isEmpty()) {
                flApproverProcess.setVisibility(View.GONE);
            } else {
                flApproverProcess.setVisibility(View.VISIBLE);
            }
        }
        //以最后一条审批记录的类型作为当前审批环节
        {
            // When there are audit records, the last one's type becomes the current stage. With no
            // records, the server's applyRecordingType is kept.
            if (detailsInfo.auditDetails.size() > 0) {
                ApplyDetailsApproverProcessInfo auditDetails = detailsInfo.auditDetails.get(detailsInfo.auditDetails.size() - 1);
                detailsInfo.applyRecordingType = auditDetails.type;
            }
        }
        //显示审批步骤
        showStepView();
    }

    @Override
    public void updateLeaderData(List<UserInfo> dataList) {
        // Puts the given leaders into the window and opens it under the top bar. Later choices of
        // that menu item reuse these entries.
        approvalLeadershipPopWindow.showPopupWindow(topbar, dataList);
    }

    @Override
    public void updateApproverUserData(List<UserInfo> dataList) {
        /** 当前审批人 */
        currentProcessingPersonAdapter.refresh(dataList);
    }

    /**
     * 收到更新申请详情事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetails(Event<String> event) {
        // Only events keyed "update_apply_details" close the page. Comparing from the constant
        // side means a null key is simply ignored.
        if ("update_apply_details".equals(event.key)) {
            finish();
        }
    }
}
