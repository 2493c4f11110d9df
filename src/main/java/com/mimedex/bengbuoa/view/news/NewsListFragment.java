/*
 * Shows one news channel's paged list in a pull-to-refresh RecyclerView and lets the user like or
 * unlike items. onCreateView builds the page data source and reads the channel oid argument.
 * onActivityCreated then wires the adapters, refresh view holder and data delegate, and the
 * delegate pulls pages through the inner data source. That data source sends the fragment's own
 * params object, so setSearchName changes the next request. A like tap calls the server, and on a
 * matching reply the change goes out through EventNotifier; updateList, registered on the event
 * bus while the view exists, patches the counts in the adapter's list.
 */
package com.mimedex.bengbuoa.view.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.param.NewsListParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.NewsListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    /**
     * Set in onCreateView and released in onDestroyView; the three bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private NewsListAdapter adapter;
    private RvHeaderFootViewAdapter<NewsInfo> headerAdapter;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private NewsPageDataSource dataSource;
    private IDataDelegate delegate;
    /**
     * Shared request parameters: the channel oid is filled in onCreateView, the user oid in
     * initView and the title by setSearchName, and every fetch reads this object.
     */
    private NewsListParams params = new NewsListParams();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before the refresh view holder is built because the holder is given
        // the inflated view.
        contentView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        dataSource = new NewsPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Without this argument the channel oid stays null and initView skips the first automatic
        // load.
        if (null != getArguments()) {
            params.setNewsChannelOid(getArguments().getString("announcement_type_oid"));
        }
        // Paired with unRegisterBus in onDestroyView, so updateList only receives events while the
        // view exists.
        registerBus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unRegisterBus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        adapter = new NewsListAdapter(mContext, new ArrayList<>());
        // The header/footer adapter wraps the news adapter; a data change must be reported to
        // both, as notifyDataSetChanged does.
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        params.setUserOid(app.getUserOid());
        dataSource.setParams(params);
        // The delegate ties refresh, load-more, the empty view and the wrapped adapter together;
        // it stays null until this runs, which startRefresh checks.
        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);
        // With no channel oid nothing is loaded here; a later startRefresh call starts the first
        // load.
        if (params.getNewsChannelOid() != null) {
            delegate.refreshWithLoading();
        }

        adapter.setOnZanClickListener(new NewsListAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(NewsInfo data, boolean isSelected) {
                // The item's current selection state is passed as the cancel flag, so tapping an
                // already selected item means an unlike.
                updateZanStatus(data.oid, isSelected);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogX.e("retrofit", "onHiddenChanged() called with: hidden = [" + hidden + "]");
    }

    public void setSearchName(String searchName) {
        if (null != params) {
            params.setTitle(searchName);
        }
    }

    /**
     * Does nothing until initView has created the delegate.
     */
    public void startRefresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            headerAdapter.notifyDataSetChanged();
        }
    }

    public void setEmpty() {
        if (emptyview != null) {
            emptyview.showEmpty();
        }
    }

    /**
     * The request carries only the user and news oid, so the reply message decides the outcome.
     * The list changes only if the message starts with the prefix matching the requested action:
     * the cancel prefix when isCancelZan is true, the like prefix otherwise. For example,
     * isCancelZan true with a reply starting with the like prefix shows the toast but leaves
     * counts unchanged.
     */
    private void updateZanStatus(String oid, boolean isCancelZan) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .updateNewsZanStatus(app.getUserOid(), oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase model) {
                        disMissLoading();
                        showToast(model.msg);
                        if ((isCancelZan && model.msg.startsWith("取消")) || (!isCancelZan && model.msg.startsWith("点赞"))) {
                            EventNotifier.getInstance().updateNewsZan(oid, isCancelZan ? -1 : 1);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoading();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoading();
                        showToast(errorMsg);
                    }
                }));

    }

    /**
     * Runs on the main thread. For an event keyed update_news_zan it finds the first item whose
     * oid equals event.value, sets its compliment to keyInt and adds keyInt to likeCount; for
     * example, likeCount 5 with keyInt -1 becomes 4. The item is changed in place, so the list
     * slot keeps the same object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        if ("update_news_zan".equals(event.key)) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                NewsInfo oldInfo = adapter.getDatas().get(i);
                if (oldInfo.oid.equals(event.value)) {
                    NewsInfo newInfo = oldInfo;
                    newInfo.compliment = event.keyInt;
                    newInfo.likeCount += event.keyInt;
                    adapter.getDatas().set(i, newInfo);
                    break;
                }
            }
        }
    }


    /**
     * Inner, non-static class so fetchData can read the enclosing fragment's params; the request
     * is built from params alone, not from the page or handler arguments.
     */
    public class NewsPageDataSource extends PageDataSource<ResultBase<PageInfoBase<NewsInfo>>, NewsListParams> {

        public NewsPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<NewsInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<NewsInfo>>> dataSourceResultHandler) {
            return apiService.getNewsList(params);
        }
    }
}
