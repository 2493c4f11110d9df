/*
 * Lists the answered topics of one questionnaire topic passed in the launching intent. start sends
 * a QuestionnaireTopicInfo as a parcelable extra, and initView reads it back, shows its title and
 * sets up the spaced list. requestDetails then fetches topics by that object's oid and keeps only
 * types 1 to 3 before handing them to the adapter. The empty view covers the loading, failure and
 * reload states.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * 问卷填写详情列表
 */
public class SimpleQuestionnaireFillDetailsListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    RYEmptyView emptyView;

    SimpleQuestionnaireFillDetailsListAdapter adapter;
    /**
     * Comes from the parcelable extra and must be present: initView reads its title and
     * requestDetails reads its oid.
     */
    QuestionnaireTopicInfo questionnaireTopicInfo;

    /**
     * The extra key "questionnaire_topic_info" must match the one initView reads.
     */
    public static void start(Context context, QuestionnaireTopicInfo questionnaireTopicInfo) {
        Intent intent = new Intent(context, SimpleQuestionnaireFillDetailsListActivity.class);
        intent.putExtra("questionnaire_topic_info", questionnaireTopicInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_questionnaire_fill_details_list);
        ButterKnife.bind(this);
        // initView must run first, because requestDetails needs questionnaireTopicInfo and the
        // adapter.
        initView();
        requestDetails();
    }

    private void initView() {
        questionnaireTopicInfo = getIntent().getParcelableExtra("questionnaire_topic_info");
        topbar.setTopBarClickListener(this);
        adapter = new SimpleQuestionnaireFillDetailsListAdapter(mContext, new ArrayList<QuestionnaireTopicInfo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 9dp of top spacing, and only the last adapter position also gets
                // 40dp at the bottom. For example, with 5 items, position 4 gets the extra 40dp.
                int bottom = parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1 ? CommonUtil.dp2px(40) : 0;
                outRect.set(0, CommonUtil.dp2px(9), 0, bottom);
            }
        });
        tvTitle.setText(questionnaireTopicInfo.title);
        emptyView.bind(recyclerView);
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetails();
            }
        });
    }

    /**
     * Shows the loading state, fetches the topics and filters them. Server errors and transport
     * failures both show the failure message, from which reload retries.
     */
    private void requestDetails() {
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getSimpleQuestionnaireDetails(questionnaireTopicInfo.oid).compose(RxUtil.<ResultBase<List<QuestionnaireTopicInfo>>>normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<QuestionnaireTopicInfo>>>() {
            @Override
            public void onSuccess(ResultBase<List<QuestionnaireTopicInfo>> obj) {
                emptyView.loadSuccess();
                List<QuestionnaireTopicInfo> list = new ArrayList<>();
                // Keeps only types 1 to 3 (single, multiple and free text), so for example types 0
                // and 4 are dropped. The filtered list replaces the adapter's previous contents.
                for (QuestionnaireTopicInfo info : obj.obj) {
                    if (info.type > 0 && info.type <= 3) {
                        list.add(info);
                    }
                }
                adapter.refresh(list);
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
     * Its single delegate accepts every item, so all rows use the fill-details layout.
     */
    public class SimpleQuestionnaireFillDetailsListAdapter extends RvMuiltItemAdapter<QuestionnaireTopicInfo> {

        public SimpleQuestionnaireFillDetailsListAdapter(Context context, List<QuestionnaireTopicInfo> dataList) {
            super(context, dataList);
            addItemViewDelegate(new ItemViewDelegate<QuestionnaireTopicInfo>() {
                @Override
                public boolean isForViewType(QuestionnaireTopicInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder vh, QuestionnaireTopicInfo item, int position) {
                    // Each row is one answer to the topic; its text is the row's description.
                    vh.setText(R.id.tv_content, item.description);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_simple_questionnaire_fill_details_list;
                }
            });
        }
    }
}
