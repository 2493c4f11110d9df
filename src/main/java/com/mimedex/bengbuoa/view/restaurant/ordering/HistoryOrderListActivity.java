/*
 * Shows the current user's restaurant order history as a paged list that supports pull-to-refresh
 * and load-more. onCreate inflates the layout and binds the views through ButterKnife, then calls
 * initView, which relies on those bound fields. initView wraps the list adapter in a header/footer
 * adapter, limits the shared params object to the user id returned by app, and passes a data
 * source, that adapter and the empty view to a delegate built by PtrRefreshViewHolder. The
 * delegate then starts the first load, and the inner data source reads the same params field on
 * every fetch.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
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
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.adapter.MyRestaurantOrderListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 所有历史订餐记录
 */
public class HistoryOrderListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.fr_root)
    FrameLayout frRoot;
    /**
     * This one object is shared: initView sets its creator, and the inner data source sends it on
     * every request, so any later change to it affects later loads.
     */
    private RestaurantOrderParams params = new RestaurantOrderParams();

    /**
     * The activity is launched with no extras, because everything it shows comes from the request
     * built in initView.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryOrderListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order_list);
        // Binding must come before initView, otherwise every @BindView field would still be null
        // when initView uses it.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        topbar.setTopBarClickListener(this);
        MyRestaurantOrderListAdapter adapter = new MyRestaurantOrderListAdapter(mContext, new ArrayList<>());
        RvHeaderFootViewAdapter headerAdapter = new RvHeaderFootViewAdapter(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the last, gets a bottom gap of 9dp converted to pixels, and
                // the other three sides stay at 0.
                outRect.set(0, 0, 0, CommonUtil.dp2px(9));
            }
        });
        params.setCreateBy(app.getUserOid());
        HistoryOrderPageDataSource dataSource = new HistoryOrderPageDataSource(ApiManger.getInstance().getApiService());
        PtrRefreshViewHolder viewHolder = new PtrRefreshViewHolder(this);
        emptyview.setTipStr("没有相关订单");
        dataSource.setParams(params);
        IDataDelegate iDataDelegate = viewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true).setDataAdapter(headerAdapter).setEmptyView(emptyview).createDataDelegate();

        iDataDelegate.setDataSource(dataSource);
        // This call must come after setDataSource, because it starts the first load with a loading
        // indicator through that source.
        iDataDelegate.refreshWithLoading();
    }


    /**
     * This is a non-static inner class so that fetchData can read the activity's params field
     * directly.
     */
    public class HistoryOrderPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantOrderInfo>>, RestaurantOrderParams> {

        public HistoryOrderPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> fetchData(int currentPage, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantOrderInfo>>> handler) {
            // The request is built only from the outer params field, and neither currentPage nor
            // handler is read here.
            return apiService.getRestaurantOrderList(params);
        }
    }
}
