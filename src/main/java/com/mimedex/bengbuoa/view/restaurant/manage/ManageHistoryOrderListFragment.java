/*
 * Shows one restaurant's orders for a single reservation status as a pull-to-refresh, load-more
 * list. The host passes the restaurant oid and status as arguments through newFragment.
 * onCreateView inflates the layout, creates the paging data source and the refresh holder, then
 * binds the views. onActivityCreated calls initView, which copies the arguments into the shared
 * params object, hands it to the data source, builds the data delegate around the header/footer
 * adapter and empty view, and starts the first load. The data source requests the order list with
 * those params.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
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
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.param.RestaurantOrderParams;
import com.mimedex.bengbuoa.view.adapter.ManageRestaurantOrderListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Bound view fields are filled by ButterKnife in onCreateView and cleared again in onDestroyView
 * through unbinder.
 */
public class ManageHistoryOrderListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * One params instance is created per fragment. initView fills it from the arguments and passes
     * it to the data source, so each fetch sends these values.
     */
    private RestaurantOrderParams params = new RestaurantOrderParams();

    private ManageRestaurantOrderListAdapter adapter;
    private RvHeaderFootViewAdapter<RestaurantOrderInfo> headerAdapter;
    private IDataDelegate delegate;
    private ManageHistoryOrderPageDataSource dataSource;
    private PtrRefreshViewHolder iRefreshViewHolder;

    /**
     * Builds a fragment whose arguments carry the restaurant oid under "restaurant_oid" and the
     * status under "status". initView reads these keys back, so the two must stay in step.
     */
    public static ManageHistoryOrderListFragment newFragment(String restaurantOid, int status) {
       ManageHistoryOrderListFragment fragment = new ManageHistoryOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("restaurant_oid", restaurantOid);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens ManageHistoryOrderListActivity with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ManageHistoryOrderListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_manage_history_order_list, container, false);
        // The data source and refresh holder are created before binding. initView runs later, from
        // onActivityCreated, and needs both to already exist.
        dataSource = new ManageHistoryOrderPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set by bind. A second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    /**
     * Runs after the views are bound. The inner adapter is wrapped by RvHeaderFootViewAdapter, and
     * the wrapper is the adapter given to both the RecyclerView and the delegate.
     */
    private void initView() {
        adapter = new ManageRestaurantOrderListAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);

        // When no arguments are present the params keep their defaults and the request goes out
        // without a status or restaurant oid.
        if (getArguments() != null) {
            params.setReserveStatus(getArguments().getInt("status"));
            params.setRestaurantInfoOid(getArguments().getString("restaurant_oid"));
        }

        emptyview.setTipStr("没有相关订单");

        // The params must be filled before this call and before the first load below; otherwise
        // the first request carries the unfilled values.
        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
            .setRefreshViewEnable(true)
            .setDataAdapter(headerAdapter)
            .setEmptyView(emptyview)
            .createDataDelegate();

        delegate.setDataSource(dataSource);
        // Triggers the first page load, showing the loading state, once the data source is
        // attached.
        delegate.refreshWithLoading();
    }

    /**
     * Inner, non-static class, so it lives only alongside the fragment instance that creates it.
     */
    public class ManageHistoryOrderPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantOrderInfo>>, RestaurantOrderParams> {

        public ManageHistoryOrderPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantOrderInfo>>> handler) {
            // Every call sends the params object that initView passed in through setParams.
            return apiService.getRestaurantOrderList(params);
        }
    }
}
