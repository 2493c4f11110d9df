/*
 * Shows one page-loaded, pull-to-refresh list of questionnaires for the status given when the
 * fragment is created. onCreateView inflates and binds the view. onActivityCreated then fills
 * QuestionnaireListParams with the status and user oid, wires the adapter, empty view and data
 * delegate, and starts the first load. The inner data source turns each load into a
 * questionnaire-list request built from those params. An EventBus event with key
 * update_questionnaire_list reloads the list in every registered instance.
 */
package com.mimedex.bengbuoa.view.questionnaire;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.param.QuestionnaireListParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.adapter.QuestionnaireListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionnaireListFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;
    Unbinder unbinder;

    private QuestionnaireListAdapter adapter;
    private RvHeaderFootViewAdapter<QuestionnaireInfo> headerAdapter;
    private IDataDelegate delegate;
    private QuestionnairePageDataSource dataSource;
    private PtrRefreshViewHolder iRefreshViewHolder;
    /**
     * Filled with status and user oid in initView before it is handed to the data source.
     */
    private QuestionnaireListParams params = new QuestionnaireListParams();

    public static QuestionnaireListFragment newFragment(int status) {
        QuestionnaireListFragment fragment = new QuestionnaireListFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than a field, so it survives when the system recreates the
        // fragment.
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_feedback_list, container, false);
        dataSource = new QuestionnairePageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Balanced by unRegisterBus in onDestroyView, so each view lifetime subscribes once.
        registerBus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBus();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onCreateView, so the bound views, dataSource and iRefreshViewHolder already
        // exist.
        initView();
    }

    private void initView() {
        // Without arguments, the status stays at whatever QuestionnaireListParams defaults to.
        if (getArguments() != null) {
            params.setStatus(getArguments().getInt("status"));
        }
        params.setUserOid(app.getUserOid());
        adapter = new QuestionnaireListAdapter(mContext, new ArrayList<QuestionnaireInfo>(), params.getStatus());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every item a 9 dp top gap and no other margins.
                outRect.set(0, CommonUtil.dp2px(9), 0, 0);
            }
        });
        emptyView.setTipStr("暂无调查问卷");

        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyView)
                .createDataDelegate();
        // The data source must be set before refreshWithLoading, which starts the first fetch
        // through it.
        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        // Any other event key is ignored; since all three tabs subscribe, one matching event
        // refreshes each of them.
        if ("update_questionnaire_list".equals(event.key)) {
            delegate.refresh();
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its fragment.
     */
    public class QuestionnairePageDataSource extends PageDataSource<ResultBase<PageInfoBase<QuestionnaireInfo>>, QuestionnaireListParams> {
        public QuestionnairePageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<QuestionnaireInfo>>> fetchData(int pageIndex, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<QuestionnaireInfo>>> requestHandler) {
            // pageIndex and requestHandler are not read; the request is built from params alone.
            return apiService.getQuestionnaireList(params);
        }
    }
}
