/*
 * Shows one page of the current user's news, filtered by a release status passed in the fragment
 * arguments. newManageNewsListFragment stores the status. onCreateView inflates the layout,
 * creates the data source and refresh holder, binds the views and copies the status into params.
 * onActivityCreated then runs initView, which wires the adapters, sets the creator to the current
 * user and builds the refresh delegate that onResume uses to load. Tapping like on an item calls
 * the server; when the reply message matches the action, the change goes out through EventNotifier
 * and the list redraws.
 */
package com.mimedex.bengbuoa.view.news;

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
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.param.ManageNewsListParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.ManageNewsListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ManageNewsListFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;


    Unbinder unbinder;


    /**
     * Holds the release status and creator id; initView hands this object to dataSource, whose
     * fetches send params.
     */
    private ManageNewsListParams params = new ManageNewsListParams();
    private PtrRefreshViewHolder iRefreshViewHolder;
    private IDataDelegate delegate;
    private ManageNewsListAdapter adapter;
    /**
     * Wraps adapter to add header and footer rows; the RecyclerView and the refresh delegate both
     * use this wrapper, not adapter directly.
     */
    private RvHeaderFootViewAdapter<NewsInfo> headerAdapter;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    private NewsPageDataSource dataSource;


    /**
     * Stores the status under "my_news_release_status", which onCreateView reads back; initView
     * gives the published empty-tip for "1" and the draft tip for any other value.
     */
    public static ManageNewsListFragment newManageNewsListFragment(String his_news_release_status) {
        ManageNewsListFragment manageNewsListFragment = new ManageNewsListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("my_news_release_status", his_news_release_status);
        manageNewsListFragment.setArguments(bundle);

        return manageNewsListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        // The data source and refresh holder are created here, before binding, because initView
        // needs both later.
        dataSource = new NewsPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // Without arguments the status stays unset, and initView then shows the draft tip.
        if (getArguments() != null) {
            params.setIsPublish(getArguments().getString("my_news_release_status"));
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stays true until the first onResume, so only the first load shows the loading indicator.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // delegate is set in initView, which runs from onActivityCreated; in the fragment
        // lifecycle that comes before onResume. Each later resume refreshes quietly, so items
        // changed on other screens reappear.
        if (isFirst) {
            isFirst = false;
            delegate.refreshWithLoading();
        } else {
            delegate.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        adapter = new ManageNewsListAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);

        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        // The creator id is set on every list request, so each page shows only the current user's
        // items.
        params.setCreateBy(app.getUserOid());
        dataSource.setParams(params);

        // Only status "1" gets the published tip; "2", null and any other value get the draft tip.
        if ("1".equals(params.getIsPublish())) {
            emptyview.setTipStr("您还没有发布任何新闻哦");

        }else {
            emptyview.setTipStr("您还没有创建草稿哦");
        }

        // The delegate turns on pull-to-refresh and load-more, feeds results into headerAdapter
        // and uses emptyview when there is no data; the data source is attached right after.
        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);

        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 9dp top gap and no other offset.
                outRect.set(0, CommonUtil.dp2px(9), 0, 0);
            }
        });

        adapter.setOnZanClickListener(new ManageNewsListAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(NewsInfo newsInfo, boolean isZan) {
                // The adapter's isZan flag is forwarded as updateZanStatus's isCancelZan argument.
                updateZanStatus(newsInfo.oid, isZan);
            }
        });
    }

    private void updateZanStatus(String oid, boolean isCancelZan) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateNewsZanStatus(app.getUserOid(), oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase bean) {
                        disMissLoading();
                        showToast(bean.msg);
                        // The reply message's prefix tells which action the server carried out;
                        // the count changes only when it matches the request. For example,
                        // isCancelZan true with a reply starting "取消" sends -1 for oid, and
                        // isCancelZan false with a reply starting "点赞" sends +1; a mismatch only
                        // shows the toast.
                        if ((isCancelZan && bean.msg.startsWith("取消")) || (!isCancelZan && bean.msg.startsWith("点赞"))) {
                            EventNotifier.getInstance().updateNewsZan(oid, isCancelZan ? -1 : 1);
                            // Both the inner adapter and its header wrapper are notified so the
                            // shown rows redraw.
                            adapter.notifyDataSetChanged();
                            headerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        disMissLoading();
                        showToast(errorMsg);
                    }

                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoading();
                        showToast(errMsg);
                    }
                }));
    }

    /**
     * Page source for this list; each fetch sends the current params through getManageNewsList.
     */
    public class NewsPageDataSource extends PageDataSource<ResultBase<PageInfoBase<NewsInfo>>, ManageNewsListParams> {
        public NewsPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<NewsInfo>>> fetchData(int pageIndex, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<NewsInfo>>> dataSourceResultHandler) {
            return apiService.getManageNewsList(params);
        }
    }
}
