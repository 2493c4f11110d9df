/*
 * Builds the screen for starting an advanced vote or questionnaire: a title and description, two
 * grids of chosen users (evaluators and answerers), an end time picked from a dialog and a
 * result-visibility choice from a popup. Each grid's list ends with an add item. Tapping it opens
 * ContactSelectActivity with the current users preselected, and the picked users come back through
 * onActivityResult and replace that list. The shared params object collects the user oid, end time
 * and visibility as they are chosen. create() fills in the rest, validates it and sends it with
 * createSimpleQuestionnaire. On success the edit screen opens with the returned questionnaire and
 * this screen finishes.
 */
package com.mimedex.bengbuoa.view.questionnaire.advanced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.CreateSimpleQuestionnaireParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.view.questionnaire.simple.EditSimpleQuestionnaireActivity;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static com.mimedex.bengbuoa.view.questionnaire.simple.CreateSimpleQuestionnaireActivity.ADD_PLACEHOLDER;
import static com.mimedex.bengbuoa.view.questionnaire.simple.CreateSimpleQuestionnaireActivity.userOids;

/**
 * 发起高级模式投票/问卷
 */
public class CreateAdvancedQuestionnaireActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rvEvaluator)
    RecyclerView rvEvaluator;
    @BindView(R.id.rvAnswer)
    RecyclerView rvAnswer;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_view_range)
    TextView tvViewRange;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    //评审人列表
    UserListAdapter evaluatorAdapter;
    //选择评审人的请求码
    public static final int REQUEST_CODE_EVALUATOR_USER = 1002;

    //投票填写人列表
    UserListAdapter answerAdapter;
    //选择投票填写人的请求码
    public static final int REQUEST_CODE_ANSWER_USER = 1003;

    /**
     * 选择投票截止时间Dialog
     */
    SelectDateTimeDialog selectDateTimeDialog;
    /**
     * 可见范围
     */
    SingleSelectPopWindow singleSelectPopWindow;


    /**
     * Request body shared by the whole screen. initView sets the user oid, the date dialog sets
     * the end time, the popup sets the result and onActivityResult sets the user oid strings.
     * create() then overwrites the title, description and both user strings before checking it.
     */
    CreateSimpleQuestionnaireParams params = new CreateSimpleQuestionnaireParams();

    /**
     * 启动页面
     */
    public static void start(Context context) {
        // Opens the screen with no extras; everything it needs is gathered on the page.
        Intent intent = new Intent(context,CreateAdvancedQuestionnaireActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_advanced_questionnaire);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Passes this activity as the top bar's click listener.
        topbar.setTopBarClickListener(this);

        List<UserInfo> userList = new ArrayList<>();
        // A UserInfo built with ADD_PLACEHOLDER is what convert() draws as the add button.
        // Each list keeps exactly one such item and keeps it last; the code that builds the
        // preselection relies on that.
        userList.add(new UserInfo(ADD_PLACEHOLDER));
        // The adapter starts with only the add item, so the grid first shows a single add button.
        evaluatorAdapter = new UserListAdapter(mContext,userList);
        rvEvaluator.setAdapter(evaluatorAdapter);
        // Six cells per row; the add item takes a cell like any user.
        rvEvaluator.setLayoutManager(new GridLayoutManager(mContext,6));
        evaluatorAdapter.setOnAddClickListener(new OnAddClickListener() {
            @Override
            public void onAddClick() {
                ContactSelectOption option = new ContactSelectOption();
                option.multi =true;
                // Copies every item except the trailing add item into a new list as the
                // preselection. With two users and the add item, getItemCount() is 3 and
                // subList(0, 2) passes just the two users. The copy keeps the option's list apart
                // from the adapter's own data.
                option.selectList = new ArrayList(
                        evaluatorAdapter.getDatas().subList(0,evaluatorAdapter.getItemCount()-1)
                );
                // The request code tells onActivityResult which list the picked users belong to.
                ContactSelectActivity.start(CreateAdvancedQuestionnaireActivity.this,REQUEST_CODE_EVALUATOR_USER,option);
            }
        });

        List<UserInfo> userInfos = new ArrayList<>();
        // Same setup as the evaluator grid, for the people who fill in the vote.
        userInfos.add(new UserInfo(ADD_PLACEHOLDER));
        answerAdapter = new UserListAdapter(mContext,userInfos);
        rvAnswer.setAdapter(answerAdapter);
        rvAnswer.setLayoutManager(new GridLayoutManager(mContext,6));
        answerAdapter.setOnAddClickListener(new OnAddClickListener() {
            @Override
            public void onAddClick() {
                ContactSelectOption option = new ContactSelectOption();
                option.multi =true;
                option.selectList = new ArrayList(
                        answerAdapter.getDatas().subList(0,answerAdapter.getItemCount()-1)
                );
                ContactSelectActivity.start(CreateAdvancedQuestionnaireActivity.this,REQUEST_CODE_ANSWER_USER,option);
            }
        });


        //========================Dialog=======================================

        //选择截止时间Dialog
        selectDateTimeDialog = new SelectDateTimeDialog(mContext,1);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String date) {
                tvEndTime.setText(date);
                // The label shows the picked value as it is, while params gets it with ":00"
                // appended. Until this runs, the end time is empty and create() refuses to send.
                params.setEndTime(date+":00");
            }
        });

        //可见范围选择:仅发起人、所有人可见
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        List<ParentCodeInfo> rangeOptions = new ArrayList<>();
        // The codes "1" and "2" are what setResult receives; the names are what the label shows.
        rangeOptions.add(new ParentCodeInfo("1","仅发起人"));
        rangeOptions.add(new ParentCodeInfo("2","对所有人可见"));

        singleSelectPopWindow.setData(rangeOptions);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                tvViewRange.setText(selectListImpl.getShowName());
                // The chosen option's code goes into params, so create() can tell whether a choice
                // has been made.
                params.setResult(selectListImpl.getShowCode());
                return null;
            }
        });

        // Taken from the app once, when the screen is set up.
        params.setUserOid(app.getUserOid());
    }

    @OnClick({R.id.tv_end_time, R.id.tv_view_range, R.id.tv_create})
    public void onClick(View view) {
        // Each case matches one of the three ids bound to this method.
        switch (view.getId()) {
            case R.id.tv_end_time:  //截止投票时间
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_view_range:    //可见范围
                // The popup is anchored to the top bar.
                singleSelectPopWindow.showPopupWindow(topbar);
                break;
            case R.id.tv_create:
                create();
                break;
        }
    }

    /**
     * 提交创建问卷请求
     */
    private void create(){
        // Both user strings are rebuilt from the current adapter lists, so deletions made after
        // the picker returned count, and they replace the values onActivityResult stored.
        params.setEvaluatorUserOids(userOids(evaluatorAdapter.getDatas()));
        params.setAnserUserOids(userOids(answerAdapter.getDatas()));
        params.setTitle(etTitle.getText ().toString());
        params.setDescription(etContent.getText ().toString());

        // Checks run in the order title, description, end time, visibility. The first that fails
        // shows a toast and returns, so nothing is sent. The title and description checks reuse
        // each field's hint text as the message.
        if (TextUtils.isEmpty(params.getTitle())){
            showToast(etTitle.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(params.getDescription())){
            showToast(etContent.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(params.getEndTime())){
            showToast("请选择投票截止时间");
            return;
        }

        if (TextUtils.isEmpty(params.getResult())){
            showToast("请选择投票结果查看范围");
            return;
        }

        // The loading view goes up only after every check passes, and each of the three callbacks
        // below takes it down.
        showLoadingView(R.string.in_load);

        // The request runs with RxUtil's normal schedulers, and its subscription is handed to
        // addSubscribe from BaseActivity.
        addSubscribe(
                ApiManger.getInstance().getApiService().createSimpleQuestionnaire(params)
                        .compose(RxUtil.<ResultBase<QuestionnaireInfo>>normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase<QuestionnaireInfo>>() {
                            @Override
                            public void onSuccess(ResultBase<QuestionnaireInfo> result) {
                                disMissLoadingView();
                                // Opens the edit screen with the questionnaire the server
                                // returned, then finishes this one so back does not lead to the
                                // filled form.
                                EditSimpleQuestionnaireActivity.start(mContext,result.obj);
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // An error reported by the server keeps the form open and shows
                                // its message as a toast.
                                disMissLoadingView();
                                showToast(errorMessage);
                            }
                        }, new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                // A failed request ends the same way, with the failure message and
                                // the form left as it was.
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        })
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave both lists unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EVALUATOR_USER){
                ArrayList<UserInfo> selectedUsers = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                // A null or empty selection is ignored, so the picker cannot clear a list; users
                // are removed with the delete icon instead.
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    params.setEvaluatorUserOids("");
                    // Joins the oids with commas, adding a comma only once the builder already
                    // holds text: oids a, b and c give "a,b,c".
                    StringBuilder users = new StringBuilder();
                    for (UserInfo info : selectedUsers) {
                        if (CommonUtil.isNotEmpty(users.toString())) {
                            users.append(",");
                        }
                        users.append(info.oid);
                    }

                    params.setEvaluatorUserOids(users.toString());
                    // The add item is appended last again before the returned list replaces the
                    // adapter's data.
                    selectedUsers.add(new UserInfo(ADD_PLACEHOLDER));
                    evaluatorAdapter.refresh(selectedUsers);
                }
            }else if (requestCode == REQUEST_CODE_ANSWER_USER){
                ArrayList<UserInfo> selectedUsers = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                // Same handling as the evaluator branch, for the answer list and its oid string.
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    params.setAnserUserOids("");
                    StringBuilder users = new StringBuilder();
                    for (UserInfo info : selectedUsers) {
                        if (CommonUtil.isNotEmpty(users.toString())) {
                            users.append(",");
                        }
                        users.append(info.oid);
                    }

                    params.setAnserUserOids(users.toString());
                    selectedUsers.add(new UserInfo(ADD_PLACEHOLDER));
                    answerAdapter.refresh(selectedUsers);
                }
            }
        }

    }

    /**
     * Called when a grid's add item is tapped. Each grid sets its own listener, which starts the
     * picker with that grid's request code.
     */
    public interface OnAddClickListener {
        void onAddClick();
    }

    /**
     * Grid adapter for one list of users. It uses a single delegate for every item and tells the
     * add item apart by its isContact value.
     */
    public class UserListAdapter extends RvMuiltItemAdapter<UserInfo> {

        public UserListAdapter(Context context, List<UserInfo> datas) {
            super(context,datas);
            addItemViewDelegate(new ItemViewDelegate<UserInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_questionnaire_select_user;
                }

                @Override
                public boolean isForViewType(UserInfo item, int position) {
                    // Every item, the add item included, uses this one layout.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final UserInfo item, final int position) {
                    ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                    ImageView iv_delete = holder.getView(R.id.iv_delete);
                    TextView tv_name = holder.getView(R.id.tv_name);
                    //isContact为ADD_PLACEHOLDER表示"添加"按钮项
                    if (item.isContact == ADD_PLACEHOLDER) {
                        // The add item has no delete icon or name, so it cannot be removed and
                        // stays last.
                        iv_delete.setVisibility(View.GONE);
                        tv_name.setVisibility(View.GONE);
                        iv_avatar.setImageResource(R.drawable.news_btn_addperson);
                    } else {
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_name.setVisibility(View.VISIBLE);
                        // A real user shows a circular avatar and a name.
                        ImageUtil.loadCircleImage(mContext, iv_avatar,item.getAvatar());
                        tv_name.setText(item.name);
                    }

                    // Listeners are set again on every bind, replacing the ones a recycled holder
                    // carried for an earlier item.
                    iv_delete.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // position is the one captured when this item was bound. The range
                            // notify asks the remaining items to rebind so their captured
                            // positions are updated. create() sends the users left in the lists.
                            mDatas.remove(position);
                            notifyItemRemoved(position);
                            // With three users and the add item, deleting position 1 leaves a
                            // count of 3, so the range is position 1 for one item. The trailing
                            // add item falls outside the range, and its handlers do not use
                            // position.
                            notifyItemRangeChanged(position, getItemCount() - position - 1);
                        }
                    });

                    iv_avatar.setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // Tapping a real user's avatar does nothing; only the add item reacts,
                            // and only if a listener has been set.
                            if (item.isContact == ADD_PLACEHOLDER){
                                if (mOnAddClickListener != null) {
                                    mOnAddClickListener.onAddClick();
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * The activity sets this for each grid; while it is null, a tap on the add item is
         * ignored.
         */
        private OnAddClickListener mOnAddClickListener;

        public void setOnAddClickListener(OnAddClickListener l) {
            mOnAddClickListener = l;
        }
    }
}
