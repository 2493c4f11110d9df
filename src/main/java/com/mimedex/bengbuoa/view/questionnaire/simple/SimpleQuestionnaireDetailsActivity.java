/*
 * Shows one questionnaire's topics, fetched by its oid, and lets the user answer them in place.
 * start passes the oid under "common_oid". onCreate binds the views, initView builds the list and
 * reads the oid back, then requestDetails loads the topics and moves emptyView through its
 * loading, success and failure states. The topics go into the inner multi-type adapter, which is
 * wrapped by a header/footer adapter; the footer opens the voting results screen for the same oid.
 * Each topic is drawn by type (1 single choice, 2 multiple choice, 3 free text, anything else a
 * plain title row), and answers are written straight back into the topic and option objects the
 * adapter holds.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.TopicOptionInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * 问卷调查详情
 */
public class SimpleQuestionnaireDetailsActivity extends BaseActivity {

    /**
     * topbar, recyclerView and emptyView are filled by ButterKnife.bind in onCreate, so they are
     * null until that call returns.
     */
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    RYEmptyView emptyView;

    /**
     * The inner adapter owns the topic list, and headerAdapter wraps it to add the header and
     * footer rows. Only the wrapper is attached to the RecyclerView, so both must be refreshed
     * after the data changes.
     */
    SimpleQuestionnaireDetailsAdapter adapter;
    RvHeaderFootViewAdapter<QuestionnaireTopicInfo> headerAdapter;

    /**
     * Read from the "common_oid" extra in initView; used for the details request and passed on to
     * the results screen when the footer is clicked.
     */
    String mQuestionnaireOid;
    /**
     * Looked up from the inflated header view in initView.
     */
    TextView tvHeadTitle, tvHeadContent;

    /**
     * Launches this screen. The oid travels under the "common_oid" key that initView reads back,
     * so the two keys must stay the same.
     */
    public static void start(Context context, String questionnaireOid) {
        Intent intent = new Intent(context, SimpleQuestionnaireDetailsActivity.class);
        intent.putExtra("common_oid", questionnaireOid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_questionnaire_details);
        // Binding must come before initView, which dereferences the bound views. requestDetails
        // runs last because it needs mQuestionnaireOid and the adapters that initView sets up.
        ButterKnife.bind(this);
        initView();
        requestDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mQuestionnaireOid = getIntent().getStringExtra("common_oid");
        topbar.setTopBarClickListener(this);
        // The adapter starts with an empty list; real data arrives through refresh in
        // requestDetails.
        adapter = new SimpleQuestionnaireDetailsAdapter(mContext, new ArrayList<QuestionnaireTopicInfo>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加头部
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_headview_simple_questionnaire_details, recyclerView, false);
        headerAdapter.addHeaderView(headView);
        tvHeadTitle = headView.findViewById(R.id.tv_title);
        tvHeadContent = headView.findViewById(R.id.tv_content);
        //添加底部
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_footview_simple_questionnaire_details, recyclerView, false);
        headerAdapter.addFootView(footView);
        // A click anywhere on the footer row opens the results screen for the same questionnaire
        // oid.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleQuestionnaireVotingResultsActivity.start(mContext, mQuestionnaireOid);
            }
        });
        // The empty view is tied to the list. Its reload listener repeats the whole request, which
        // is the only retry path after a failure.
        emptyView.bind(recyclerView);
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetails();
            }
        });
    }

    /**
     * Shows the loading state, then fetches the topics for mQuestionnaireOid on the schedulers
     * from normalSchedulers, registering the subscription through addSubscribe. A server error
     * code (onError) and a transport failure (onFail) are both shown as a failure message, from
     * which reload can retry.
     */
    private void requestDetails() {
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getSimpleQuestionnaireDetails(mQuestionnaireOid).compose(RxUtil.<ResultBase<List<QuestionnaireTopicInfo>>>normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<QuestionnaireTopicInfo>>>() {
            @Override
            public void onSuccess(ResultBase<List<QuestionnaireTopicInfo>> obj) {
                emptyView.loadSuccess();
                // obj.obj is the topic list from the response body, and it replaces whatever the
                // inner adapter showed before.
                adapter.refresh(obj.obj);
                // The wrapper is refreshed as well, because it is the adapter the RecyclerView
                // actually observes.
                headerAdapter.refresh();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                emptyView.showLoadFail(errMsg);
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String msg) {
                emptyView.showLoadFail(msg);
            }
        }));
    }

    /**
     * The item type is chosen by running each delegate's isForViewType in the order the delegates
     * were added. The four predicates (type 1, 2, 3, and outside 1..3) never overlap and cover
     * every int, so exactly one delegate matches each topic.
     */
    public class SimpleQuestionnaireDetailsAdapter extends RvMuiltItemAdapter<QuestionnaireTopicInfo> {

        public SimpleQuestionnaireDetailsAdapter(Context context, List<QuestionnaireTopicInfo> dataList) {
            super(context, dataList);
            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 1;
                }

                @Override
                public void convert(ViewHolder vh, final QuestionnaireTopicInfo item, int position) {
                    // Numbers topics from the adapter position: position 0 gives "Q1." followed by
                    // the title.
                    vh.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    final LinearLayout llContent = vh.getView(R.id.ll_content);
                    // Rows are recycled, so the option views left by a previous topic are removed
                    // before this topic's options are inflated.
                    llContent.removeAllViews();
                    final List<TopicOptionInfo> questionnaireAnswerList = item.questionnaireAnswerList;
                    if (questionnaireAnswerList != null && questionnaireAnswerList.size() > 0) {
                        for (final TopicOptionInfo topicOptionInfo : questionnaireAnswerList) {
                            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_questionnaire_issue_single_details_select, null);
                            final LinearLayout llSelect = view.findViewById(R.id.ll_select);
                            final ImageView ivSelect = view.findViewById(R.id.iv_select);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            tvName.setText(topicOptionInfo.itemName);
                            // An option is drawn selected when its oid equals the topic's
                            // singleSelectOid. This flag is fixed when the row is bound; the click
                            // handler below checks the topic's current singleSelectOid instead.
                            final boolean isSelect = topicOptionInfo.oid.equals(item.singleSelectOid);
                            llSelect.setSelected(isSelect);
                            ivSelect.setSelected(isSelect);
                            llSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking an option other than the topic's current answer
                                    // stores its oid as the topic's answer, clears the highlight on
                                    // every option row of this topic, then remembers and highlights
                                    // this row.
                                    if (!topicOptionInfo.oid.equals(item.singleSelectOid)) {
                                        item.singleSelectOid = topicOptionInfo.oid;
                                        for (int i = 0; i < llContent.getChildCount(); i++) {
                                            View child = llContent.getChildAt(i);
                                            child.findViewById(R.id.ll_select).setSelected(false);
                                            child.findViewById(R.id.iv_select).setSelected(false);
                                        }
                                        selectView = view;
                                        llSelect.setSelected(true);
                                        ivSelect.setSelected(true);
                                    }
                                }
                            });
                            llContent.addView(view);
                        }
                    }
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_details_select;
                }

                // The option row most recently picked through this delegate, null before the first
                // click. There is one such field for the delegate, shared by every type-1 topic it
                // binds.
                View selectView;
            });

            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 2;
                }

                @Override
                public void convert(ViewHolder vh, QuestionnaireTopicInfo item, int position) {
                    vh.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    LinearLayout llContent = vh.getView(R.id.ll_content);
                    llContent.removeAllViews();
                    final List<TopicOptionInfo> questionnaireAnswerList = item.questionnaireAnswerList;
                    if (questionnaireAnswerList != null && questionnaireAnswerList.size() > 0) {
                        for (final TopicOptionInfo topicOptionInfo : questionnaireAnswerList) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_questionnaire_issue_multiple_details_select, null);
                            final LinearLayout llSelect = view.findViewById(R.id.ll_select);
                            final ImageView ivSelect = view.findViewById(R.id.iv_select);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            tvName.setText(topicOptionInfo.itemName);
                            // Multiple choice keeps its state in each option's own isSelect flag,
                            // so any number of options can be on, and rebinding restores them from
                            // the data.
                            llSelect.setSelected(topicOptionInfo.isSelect);
                            ivSelect.setSelected(topicOptionInfo.isSelect);
                            llSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click flips the flag and mirrors it onto both the row
                                    // and its icon.
                                    topicOptionInfo.isSelect = !topicOptionInfo.isSelect;
                                    llSelect.setSelected(topicOptionInfo.isSelect);
                                    ivSelect.setSelected(topicOptionInfo.isSelect);
                                }
                            });
                            llContent.addView(view);
                        }
                    }
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_details_select;
                }
            });

            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return item.type == 3;
                }

                @Override
                public void convert(ViewHolder vh, final QuestionnaireTopicInfo item, int position) {
                    vh.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    EditText etContent = vh.getView(R.id.et_content);
                    // The EditText is reused across bindings. The watcher stored in its tag by the
                    // previous bind is removed before setText; otherwise setText would fire that
                    // old watcher and write this topic's text into the previous topic's
                    // description.
                    etContent.clearFocus();
                    if (etContent.getTag() instanceof TextWatcher) {
                        etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
                    }
                    etContent.setText(item.description);
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty input is stored as null rather than an empty string, and any
                            // other text is copied into description on every change.
                            if (TextUtils.isEmpty(s)) {
                                item.description = null;
                            } else {
                                item.description = s.toString();
                            }
                        }
                    };
                    etContent.addTextChangedListener(textWatcher);
                    // Keeping the watcher in the tag lets the next bind find and detach it.
                    etContent.setTag(textWatcher);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_details_fill;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    // Catch-all for types outside 1..3, such as 0 or 4. These rows show the bare
                    // title with no Q number.
                    return item.type < 1 || item.type > 3;
                }

                @Override
                public void convert(ViewHolder vh, QuestionnaireTopicInfo item, int position) {
                    vh.setText(R.id.tv_title, item.title);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_details_remark;
                }
            });
        }
    }
}
