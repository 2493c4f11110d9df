/*
 * Shows a paged list of restaurant orders that match the filter chosen on the filter screen,
 * queried per user. start packs an OrderStatisticsParams into the intent. initView reads those
 * params back, prints them as a one-line condition summary, builds the RecyclerView adapter chain
 * and hands a page data source to the refresh delegate. The data source's fetchData supplies the
 * request that the delegate runs for both refresh and load-more.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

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
import com.mimedex.bengbuoa.model.param.OrderStatisticsParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.adapter.ManageRestaurantOrderListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import io.reactivex.Observable;

import java.util.ArrayList;

public class OrderStatisticsByUserListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.tv_condition)
    TextView tvCondition;

    /**
     * Filter read from the launching intent in initView and null until then; both the condition
     * line and the data source read it.
     */
    private OrderStatisticsParams params;

    /**
     * Launch entry point. The extra key written here must match the one initView reads, or params
     * comes back null and the summary fails on its first read.
     */
    public static void start(Context context, OrderStatisticsParams params) {
        Intent intent = new Intent(context, OrderStatisticsByUserListActivity.class);
        intent.putExtra("order_statistics_params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics_by_user_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Requires the extra written by start; nothing here handles its absence.
        params = getIntent().getParcelableExtra("order_statistics_params");
        // The summary is the start and end text joined by " ~ ", then two spaces and the meal
        // name, then two spaces and the user name, each added only when present.
        StringBuilder condition = new StringBuilder();
        condition.append(params.getDinnerStartTime());
        condition.append(" ~ ");
        condition.append(params.getDinnerEndTime());
        if (CommonUtil.isNotEmpty(params.dinnerStatusName)) {
            condition.append("  ");
            condition.append(params.dinnerStatusName);
        }
        // The test is on the creator id but the text shown is createByName, so a name set without
        // an id is not shown.
        if (CommonUtil.isNotEmpty(params.getCreateBy())) {
            condition.append("  ");
            condition.append(params.createByName);
        }
        tvCondition.setText(condition.toString());

        topbar.setTopBarClickListener(this);

        // The item adapter starts empty; rows arrive through the delegate, which feeds the
        // header/footer wrapper that the RecyclerView actually holds.
        ManageRestaurantOrderListAdapter itemAdapter = new ManageRestaurantOrderListAdapter(mContext, new ArrayList<>());
        RvHeaderFootViewAdapter dataAdapter = new RvHeaderFootViewAdapter<>(itemAdapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(dataAdapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 9dp gap below every row and no other margin.
                outRect.set(0, 0, 0, CommonUtil.dp2px(9.0F));
            }
        });
        OrderStatisticsByUserPageDataSource dataSource = new OrderStatisticsByUserPageDataSource(ApiManger.getInstance().getApiService());
        PtrRefreshViewHolder refreshViewHolder = new PtrRefreshViewHolder(this);
        emptyview.setTipStr("没有相关订单");
        // Params must reach the data source before the refresh below triggers the first fetch.
        dataSource.setParams(params);
        // Turns on both pull-to-refresh and load-more; the empty view with the tip set above shows
        // when no orders come back.
        IDataDelegate delegate = refreshViewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true).setDataAdapter(dataAdapter).setEmptyView(emptyview).createDataDelegate();
        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();
    }

    /**
     * Declared as an inner, non-static class, so it can reach the enclosing activity's state.
     */
    public class OrderStatisticsByUserPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantOrderInfo>>, OrderStatisticsParams> {

        public OrderStatisticsByUserPageDataSource(ApiService apiService) {
            super(apiService);
        }

        /**
         * Ignores both the page number and the result handler. Each call, whether first page or
         * load-more, sends params unchanged to getOrderStatisticsByUser and returns that
         * Observable to the base class.
         */
        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantOrderInfo>>> resultHandler) {
            return apiService.getOrderStatisticsByUser(params);
        }

    }
}
