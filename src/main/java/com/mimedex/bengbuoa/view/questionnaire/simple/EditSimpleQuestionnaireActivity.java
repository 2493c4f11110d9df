/*
 * Lets the user build a simple questionnaire as an ordered list of topics, reorder them by
 * long-press drag, and submit them in one request. start() passes in a QuestionnaireInfo, whose
 * title and description are shown and whose oid goes into params together with the user oid.
 * Topics reach the list only through EventBus events keyed add, modify and delete, which change
 * the adapter's list in place. That list's order is the submit order. submit() numbers topics and
 * options from 1, serialises the list to JSON and, on success, posts UPDATE_QUESTIONNAIRE_LIST and
 * finishes.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.TopicOptionInfo;
import com.mimedex.bengbuoa.model.param.SubmitSimpleQuestionnaireTopicParams;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSimpleQuestionnaireActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;//头部
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//RecyclerView
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交
    @BindView(R.id.fl_submit)
    FrameLayout flSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    EditSimpleQuestionnaireAdapter adapter;
    RvHeaderFootViewAdapter<QuestionnaireTopicInfo>   headerAdapter;
    /**
     * Stays null when the extra is missing; initView then leaves the title, the description and
     * the questionnaire oid in params unset.
     */
    QuestionnaireInfo mQuestionnaireInfo;
    /**
     * Built once per activity and reused: initView sets the questionnaire and user oids, and each
     * submit overwrites only the JSON string.
     */
    SubmitSimpleQuestionnaireTopicParams params = new SubmitSimpleQuestionnaireTopicParams();

    /**
     * The extra key must match the one initView reads with getParcelableExtra, so
     * QuestionnaireInfo travels as a Parcelable.
     */
    public static void start(Context context, QuestionnaireInfo questionnaireInfo) {
        Intent starter = new Intent(context, EditSimpleQuestionnaireActivity.class);
        starter.putExtra("questionnaire_info", questionnaireInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_simple_questionnaire);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; the bound fields are null until then.
        ButterKnife.bind(this);
        // The add, modify and delete subscribers below only receive events between this call and
        // unRegisterBus in onDestroy.
        registerBus();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBus();
    }

    private void initView() {
        mQuestionnaireInfo = getIntent().getParcelableExtra("questionnaire_info");
        topbar.setTopBarClickListener(this);
        // Starts empty. Its getDatas() list is the one list that drag, the bus events and submit
        // all read and change.
        adapter = new EditSimpleQuestionnaireAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last row gets bottom space. With 4 items, position 3 gets a 15dp bottom
                // offset and positions 0 to 2 get 0.
                outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1 ? CommonUtil.dp2px(15.0F) : 0);
            }
        });

        //添加头部
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_headview_simple_questionnaire, recyclerView, false);
        headerAdapter.addHeaderView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);

        if (mQuestionnaireInfo != null) {
            mTvTitle.setText(mQuestionnaireInfo.title);
            mTvContent.setText(mQuestionnaireInfo.description);
            params.setQuestionnaireInfoOid(mQuestionnaireInfo.oid);
        }
        params.setUserOid(app.getUserOid());
        // Attaching enables the long-press drag set up in helper below; without it the list cannot
        // be reordered.
        helper.attachToRecyclerView(recyclerView);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast instead of sending a request, so a questionnaire is
                // never submitted with no topics.
                if (adapter.getDatas().isEmpty()) {
                    showToast("请添加题目");
                } else {
                    submit();
                }
            }
        });
    }

    //提交简单问卷题
    private void submit() {
        // sortNum is 1-based and follows the current list order. If the third topic is dragged to
        // the top, it is sent with sortNum 1. Option numbers are rewritten only for types 1 and 2,
        // and this loop reads questionnaireAnswerList with no null check, so choice topics must
        // carry a list.
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            QuestionnaireTopicInfo info = adapter.getDatas().get(i);
            info.sortNum = i + 1;
            if (info.type == 1 || info.type == 2) {
                for (int j = 0; j < info.questionnaireAnswerList.size(); j++) {
                    TopicOptionInfo topicOptionInfo = info.questionnaireAnswerList.get(j);
                    topicOptionInfo.sortNum = j + 1;
                }
            }
        }
        // The whole list, including the sortNums just set, goes to the server as a single JSON
        // string field of params.
        String json = GsonUtil.toJson(adapter.getDatas());
        params.setJsonString(json);

        // Each of the three callbacks below dismisses this loading view, whichever way the request
        // ends.
        showLoadingView(R.string.in_load);

        // On success the list event is posted and the screen closes. onError, which gets an HTTP
        // code, and onFail both only toast the message and keep the list, so the user can submit
        // again.
        addSubscribe(ApiManger.getInstance().getApiService()
                .submitSimpleQuestionnaireTopic(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase data) {
                                   disMissLoadingView();
                                   // Receivers act on the key; the empty string is only a
                                   // placeholder value.
                                   EventBus.getDefault().post(new Event<>(C.EventKey.UPDATE_QUESTIONNAIRE_LIST, ""));
                                   finish();
                               }

                               @Override
                               public void onError(int httpCode, String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String msg) {
                                disMissLoadingView();
                                showToast(msg);
                            }
                        }
                ));
    }

    @Override
    public void onTopBarRightImgClick() {
        // Only opens the type picker. This screen sees a new topic only when an
        // add_simple_questionnaire event arrives.
        AddTypeSelectActivity.start(mContext);
    }

    @Override
    public void onTopBarLeftImgClick() {
        // Sends the left icon through the same confirmation as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only ever closes the screen through the
        // confirm button; cancel just dismisses the dialog. Unsubmitted topics are lost on
        // confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("调查问卷未提交，是否确认返回?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        autoSize();
        alertDialog.show();
    }

    /**
     * Handles drag reordering only. With the LinearLayoutManager set in initView, only up and down
     * drags are allowed, and swipe flags are 0, so onSwiped is never called.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        //头部View数量
        int headerViewCount = 0;

        //设置拖拽方向
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        //移动过程中回调，可以交换两个位置的数据源
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions map straight to list indices because headerViewCount is 0. Adjacent swaps
            // shift every item in between: with start 0 and end 2, [A,B,C] becomes [B,A,C] and
            // then [B,C,A]. Returning true tells the helper the move was accepted.
            int start = viewHolder.getAdapterPosition() - headerViewCount;
            int end = target.getAdapterPosition() - headerViewCount;
            if (start < end) {
                for (int i = start; i < end; i++) {
                    Collections.swap(adapter.getDatas(), i, i + 1);
                }
            } else {
                for (int i = start; i > end; i--) {
                    Collections.swap(adapter.getDatas(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(start, end);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            //长按之后就可以拖拽
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // 0 is the idle state, so any other state means a row was just picked up. It is
            // highlighted, and the device vibrates for 70 ms.
            if (actionState != 0) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#317dfc"));
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        //拖拽结束后恢复背景色并刷新列表
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // notifyItemMoved does not rebind rows, so the full refresh here renumbers the "Q n."
            // titles to match the new order once the drag ends.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            adapter.notifyDataSetChanged();
        }
    });

    /**
     * Picks a layout by topic type: 1 is single choice, 2 is multiple choice, 3 is fill-in, and
     * any other value is a remark. Every type value matches exactly one delegate.
     */
    public class EditSimpleQuestionnaireAdapter extends RvMuiltItemAdapter<QuestionnaireTopicInfo> {

        public EditSimpleQuestionnaireAdapter(Context context, List<QuestionnaireTopicInfo> list) {
            super(context, list);
            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                //单选题
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 1;
                }

                //加载展示View
                @Override
                public void convert(ViewHolder holder, QuestionnaireTopicInfo item, int position) {
                    // Numbered from the adapter position, so position 0 reads "Q1.". Remark rows
                    // show no number but still take a position, so a remark at 0 makes the next
                    // question "Q2.".
                    holder.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    LinearLayout linearLayout = holder.getView(R.id.ll_content);
                    // Rows are recycled, so clearing first keeps option views from the previously
                    // bound topic from piling up.
                    linearLayout.removeAllViews();
                    List<TopicOptionInfo> questionnaireAnswerList = item.questionnaireAnswerList;
                    if (questionnaireAnswerList != null && questionnaireAnswerList.size() > 0) {
                        for (TopicOptionInfo info : questionnaireAnswerList) {
                            View cs = LayoutInflater.from(mContext).inflate(R.layout.layout_questionnaire_issue_single_select, null);
                            ImageView ivSelect = cs.findViewById(R.id.iv_select);
                            TextView tvName = cs.findViewById(R.id.tv_name);
                            tvName.setText(info.itemName);
                            linearLayout.addView(cs);
                        }
                    }
                    // The listener is set again on every bind so a clicked row opens the topic it
                    // currently shows, not the one it first held.
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            AddMultipleChoiceIssueActivity.start(mContext, item);
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_heading_select;
                }
            });


            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                //多选题
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 2;
                }

                @Override
                public void convert(ViewHolder holder, QuestionnaireTopicInfo item, int position) {
                    holder.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    LinearLayout linearLayout = holder.getView(R.id.ll_content);
                    linearLayout.removeAllViews();
                    List<TopicOptionInfo> questionnaireAnswerList = item.questionnaireAnswerList;
                    if (questionnaireAnswerList != null && questionnaireAnswerList.size() > 0) {
                        for (TopicOptionInfo info : questionnaireAnswerList) {
                            View cs = LayoutInflater.from(mContext).inflate(R.layout.layout_questionnaire_issue_multiple_select, null);
                            ImageView ivSelect = cs.findViewById(R.id.iv_select);
                            TextView tvName = cs.findViewById(R.id.tv_name);
                            tvName.setText(info.itemName);
                            linearLayout.addView(cs);
                        }
                    }
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // Single-choice and multiple-choice topics both open the same editor.
                            AddMultipleChoiceIssueActivity.start(mContext, item);
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_heading_select;
                }
            });


            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                //填空题
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 3;
                }

                @Override
                public void convert(ViewHolder holder, QuestionnaireTopicInfo item, int position) {
                    holder.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            AddFillIssueActivity.start(mContext, item);
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_heading_fill;
                }
            });

            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                //说明题
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    // A catch-all for every type outside 1 to 3, so no topic is left without a
                    // view type.
                    return item.type < 1 || item.type > 3;
                }

                @Override
                public void convert(ViewHolder holder, QuestionnaireTopicInfo item, int position) {
                    holder.setText(R.id.tv_title, item.title);
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            AddRemarkIssueActivity.start(mContext, item);
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_heading_remark;
                }
            });
        }
    }

    //添加成功
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void addSimpleQuestionnaire(Event<QuestionnaireTopicInfo> event) {
        // Every Event is delivered to all three subscribers, so each one acts only on its own key.
        if ("add_simple_questionnaire".equals(event.key)) {
            // Appended at the end, so a new topic gets the highest number until it is dragged or
            // submitted.
            adapter.getDatas().add(event.value);
            adapter.refresh();
            headerAdapter.notifyDataSetChanged();
            // The position is the last index; the last item is newly appended.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    //修改成功
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void modifySimpleQuestionnaire(Event<QuestionnaireTopicInfo> event) {
        // The topic is matched by topicNum, and the first match is replaced with the whole edited
        // object. With no match, the list stays the same and is only refreshed.
        if ("modify_simple_questionnaire".equals(event.key)) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getDatas().get(i).topicNum.equals(event.value.topicNum)) {
                    adapter.getDatas().set(i, event.value);
                    adapter.notifyItemChanged(i);
                    headerAdapter.notifyItemChanged(i);
                    break;
                }
            }
            adapter.refresh();
            headerAdapter.notifyDataSetChanged();
        }
    }

    //删除成功
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void deleteSimpleQuestionnaire(Event<QuestionnaireTopicInfo> event) {
        // Only the first topic with a matching topicNum is removed; the break stops the loop
        // because the list has just shrunk.
        if ("delete_simple_questionnaire".equals(event.key)) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getDatas().get(i).topicNum.equals(event.value.topicNum)) {
                    adapter.getDatas().remove(i);
                    adapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
