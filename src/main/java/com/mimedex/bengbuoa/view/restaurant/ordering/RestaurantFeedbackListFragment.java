/*
 * Shows a paged list of restaurant feedback entries in a pull-to-refresh list. onCreateView
 * inflates the layout, builds the data source and refresh holder, binds the views and registers
 * for bus events; onActivityCreated then runs initView, which wires the adapters, the item
 * spacing, the query params and the data delegate, and starts the first load with a loading
 * indicator. The delegate asks FeedbackPageDataSource for data, and every request is built from
 * the same FeedbackParams instance. That instance carries the current user's id only when the
 * fragment was created for the user's own list. A bus event keyed "update_feedback_list" makes the
 * list reload.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.RestaurantFeedbackInfo;
import com.mimedex.bengbuoa.model.param.FeedbackParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.adapter.MyFeedbackListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留言列表
 */
public class RestaurantFeedbackListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    private MyFeedbackListAdapter adapter;
    /**
     * Shared query object: initView fills it and hands this same instance to dataSource, whose
     * fetchData reads it on every request, so later changes to it affect later loads.
     */
    private FeedbackParams params = new FeedbackParams();

    private RvHeaderFootViewAdapter<RestaurantFeedbackInfo> headerAdapter;
    private FeedbackPageDataSource dataSource;
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;

    /**
     * Stores the flag under "is_my_feedback" in the arguments; initView reads it back, and a
     * fragment created without arguments behaves as if the flag were false.
     */
    public static RestaurantFeedbackListFragment newFragment(boolean isMyList) {
        RestaurantFeedbackListFragment fragment = new RestaurantFeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_my_feedback", isMyList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_feedback_list, container, false);
        // The data source and refresh holder are created here because initView, which runs later
        // in onActivityCreated, configures both and would throw on null.
        dataSource = new FeedbackPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Registered here and unregistered in onDestroyView, so updateList is only delivered while
        // this view exists.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Must run after the views are bound in onCreateView, since it dereferences list and emptyview
     * directly.
     */
    private void initView() {
        adapter = new MyFeedbackListAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);

        // Gives every item, the first one included, a 9dp gap above it and no side or bottom
        // offset.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, CommonUtil.dp2px(9.0F), 0, 0);
            }
        });

        //1. 配置页面需要的必要参数
        if (getArguments() != null && getArguments().getBoolean("is_my_feedback")) {
            params.setCreateBy(app.getUserOid());
        }
        emptyview.setTipStr("暂无留言");
        // Passes the same params instance, so the creator set just above is already in it.
        dataSource.setParams(params);

        //2. 库初始化
        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        //3. 设置数据源
        delegate.setDataSource(dataSource);

        //4. 进行网络请求
        delegate.refreshWithLoading();
    }


    /**
     * Plugs the feedback endpoint into the shared paging data source; it is an inner class so it
     * can be created with this fragment's ApiService.
     */
    public class FeedbackPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>, FeedbackParams> {

        public FeedbackPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> fetchData(int pageNo, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> iDataSourceResultHandler) {
            Observable<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> observable =
                    apiService.getFeedbackList((FeedbackParams) params);
            return observable;
        }
    }


    /**
     * Delivered on the main thread because refresh updates views; events with any other key are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        if ("update_feedback_list".equals(event.key)) {
            delegate.refresh();
        }
    }

}
