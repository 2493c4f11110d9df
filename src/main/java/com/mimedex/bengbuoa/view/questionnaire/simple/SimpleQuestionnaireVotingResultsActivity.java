/*
 * Shows the vote results of one simple questionnaire whose id arrives as the "common_oid" intent
 * extra. onCreate binds the views, then initView reads that id and wires up the list, its spacing
 * and the empty view's reload action; only after that does requestDetails fetch the topics. The
 * response is filtered to topic types 1 to 3 and handed to the inner adapter. The adapter draws
 * types other than 3 as a list of options with scores, and type 3 as a tappable row that opens the
 * fill-in details list. A failed or errored request leaves the empty view in its fail state, and
 * its reload runs the same request again.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.TopicOptionInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票结果
 */
public class SimpleQuestionnaireVotingResultsActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    RYEmptyView emptyView;

    /**
     * Created once in initView with an empty list and later filled through refresh; the item
     * decoration reads its count to find the last row.
     */
    SimpleQuestionnaireVotingResultsAdapter adapter;
    /**
     * Read from the intent in initView and sent with every request, including reloads from the
     * empty view.
     */
    String mQuestionnaireOid;

    /**
     * The id is passed under "common_oid", the same key initView reads back.
     */
    public static void start(Context mContext, String oid) {
        Intent intent = new Intent(mContext, SimpleQuestionnaireVotingResultsActivity.class);
        intent.putExtra("common_oid", oid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_voting_results);
        ButterKnife.bind(this);
        // initView must run before requestDetails, because the request uses mQuestionnaireOid,
        // emptyView and adapter, which are all set up here.
        initView();
        requestDetails();
    }

    private void initView() {
        mQuestionnaireOid = getIntent().getStringExtra("common_oid");
        topbar.setTopBarClickListener(this);
        adapter = new SimpleQuestionnaireVotingResultsAdapter(mContext, new ArrayList<QuestionnaireTopicInfo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Every row gets 9dp of space above it, and only the last row also gets 40dp below it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 5 items, only position 4 matches getItemCount() - 1 and gets the 40dp
                // bottom; every other row gets 0. A view with no adapter position yields -1, which
                // never matches.
                int lastOffset = parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1 ? CommonUtil.dp2px(40f) : 0;
                outRect.set(0, CommonUtil.dp2px(9f), 0, lastOffset);
            }
        });

        emptyView.bind(recyclerView);
        // A reload repeats the whole request with the same questionnaire id.
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetails();
            }
        });
    }

    private void requestDetails() {
        // Loading is shown before subscribing, and each of the three outcomes below replaces it
        // with either the list or a fail message.
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .getSimpleQuestionnaireDetails(mQuestionnaireOid)
                .compose(RxUtil.<ResultBase<List<QuestionnaireTopicInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<QuestionnaireTopicInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<QuestionnaireTopicInfo>> resultBase) {
                                   emptyView.loadSuccess();
                                   tvCount.setText("278人已回答");
                                   // The list is rebuilt on each success, so a reload replaces the
                                   // old topics instead of adding to them.
                                   List<QuestionnaireTopicInfo> topicInfoList = new ArrayList<>();
                                   for (QuestionnaireTopicInfo info : resultBase.obj) {
                                       // Only types 1, 2 and 3 are kept. Because of this filter,
                                       // each item that reaches the adapter matches exactly one of
                                       // its two delegates.
                                       if (info.type > 0 && info.type <= 3) {
                                           topicInfoList.add(info);
                                       }
                                   }
                                   // Positions, and so the Q numbers, count only the kept topics.
                                   // A skipped topic leaves no gap: if the second topic were
                                   // dropped, the third would show as Q2.
                                   adapter.refresh(topicInfoList);
                               }

                               @Override
                               public void onError(int code, String msg) {
                                   emptyView.showLoadFail(msg);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String msg) {
                                   emptyView.showLoadFail(msg);
                               }
                           }
                ));
    }

    /**
     * Picks a row layout per topic by its type. Both delegates number rows from the adapter
     * position, so their numbering is shared.
     */
    public class SimpleQuestionnaireVotingResultsAdapter extends RvMuiltItemAdapter<QuestionnaireTopicInfo> {

        public SimpleQuestionnaireVotingResultsAdapter(Context mContext, List<QuestionnaireTopicInfo> mDatas) {
            super(mContext, mDatas);
            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    // Covers types 1 and 2 after the activity's filter; these rows list each
                    // option with its score.
                    return item.type != 3;
                }

                @Override
                public void convert(ViewHolder holder, QuestionnaireTopicInfo item, int position) {
                    // Position 0 shows as "Q1." followed by the title.
                    holder.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    LinearLayout ll= holder.getView(R.id.ll_content);
                    // Rows are recycled, so option views left from the topic this holder showed
                    // before are cleared first; without this, options would pile up across topics.
                    ll.removeAllViews();
                    List<TopicOptionInfo> list = item.questionnaireAnswerList;
                    // A null or empty answer list leaves the option area empty, and only the title
                    // shows.
                    if (list != null && list.size() > 0) {
                        for (TopicOptionInfo info : list) {
                            // One option row is inflated per answer and added in list order.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_questionnaire_issue_select_voting_results, null);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            TextView tvScore = view.findViewById(R.id.tv_score);
                            tvName.setText(info.itemName);
                            tvScore.setText(info.score);
                            ll.addView(view);
                        }
                    }
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_voting_results_select;
                }
            });

            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    // Type 3 topics show only a title and a summary line, and open a separate
                    // screen when tapped.
                    return item.type == 3;
                }

                @Override
                public void convert(ViewHolder holder, final QuestionnaireTopicInfo item, int position) {
                    holder.setText(R.id.tv_title, "Q" + (position + 1) + "." + item.title);
                    holder.setText(R.id.tv_content, "共23条回答");
                    // The listener is set again on every bind, so a recycled row always opens the
                    // topic it currently shows. The item parameter is final so that the listener
                    // can capture it.
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            SimpleQuestionnaireFillDetailsListActivity.start(mContext, item);
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_voting_results_fill;
                }
            });
        }
    }
}
