/*
 * Shows how many portions of each dish were ordered, for a statistics filter passed in through the
 * intent. onCreate binds views, shows the filter as one condition line, sets up the list and then
 * fetches the counts once. The result sets the empty view's state (loading, empty, failed or
 * content) and fills the adapter. The empty view is bound to the RecyclerView, so it takes the
 * list's place while there is nothing to show.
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
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.FoodCountInfo;
import com.mimedex.bengbuoa.model.param.OrderStatisticsParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderStatisticsByFoodListActivity extends BaseActivity {
    /**
     * Filled once from the fetch result through refresh.
     */
    FoodCountListAdapter adapter;
    /**
     * Read from the intent in initView and sent unchanged as the request body.
     */
    OrderStatisticsParams params;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;

    /**
     * The params go under "order_statistics_params", the key initView reads back.
     */
    public static void start(Context context, OrderStatisticsParams orderStatisticsParams) {
        Intent intent = new Intent(context, OrderStatisticsByFoodListActivity.class);
        intent.putExtra("order_statistics_params", orderStatisticsParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain the topbar, tv_condition, list and emptyview ids.
        setContentView(R.layout.activity_order_statistics_by_user_list);
        ButterKnife.bind(this);
        initView();
        getOrderStatisticsByFood();
    }

    private void initView() {
        // The extra must be present, because the condition text reads from it straight away.
        params = getIntent().getParcelableExtra("order_statistics_params");
        // Example: start A, end B, status S and food F give "A ~ B  S  F"; status or food is
        // skipped when empty, giving just "A ~ B".
        StringBuilder builder = new StringBuilder();
        builder.append(params.getDinnerStartTime());
        builder.append(" ~ ");
        builder.append(params.getDinnerEndTime());
        if (CommonUtil.isNotEmpty(params.dinnerStatusName))
            builder.append("  " + params.dinnerStatusName);
        if (CommonUtil.isNotEmpty(params.restaurantFoodName))
            builder.append("  " + params.restaurantFoodName);
        tvCondition.setText(builder.toString());
        topbar.setTopBarClickListener(this);
        adapter = new FoodCountListAdapter(mContext, new ArrayList<FoodCountInfo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets a one-pixel bottom offset, leaving a thin gap that acts as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,0,0,1);
            }
        });
        // Binding lets the empty view take the list's place for the loading, empty and failure
        // states used below.
        emptyView.bind(recyclerView);
    }


    private void getOrderStatisticsByFood() {
        // Loading is shown before the request so the list area is never blank while waiting.
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getOrderStatisticsByFood(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<FoodCountInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<FoodCountInfo>> data) {
                        // An empty result shows the no-dishes tip; the adapter is refreshed either
                        // way, so old rows never stay behind.
                        if (data.obj.isEmpty()) {
                            emptyView.showEmpty("暂无菜品");
                        } else {
                            emptyView.loadSuccess();
                        }
                        adapter.refresh(data.obj);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        emptyView.showLoadFail(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyView.showLoadFail(msg);
                    }
                }));
    }


    /**
     * The one delegate matches every item, so all rows use the same layout.
     */
    public class FoodCountListAdapter extends RvMuiltItemAdapter<FoodCountInfo> {
        public FoodCountListAdapter(Context context, List<FoodCountInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<FoodCountInfo>() {

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_order_statistics_food;
                }

                @Override
                public boolean isForViewType(FoodCountInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(final ViewHolder holder, final FoodCountInfo info, final int position) {
                    holder.setText(R.id.tv_name, info.foodName);
                    // The count is followed by the portion unit, e.g. 3 becomes "3份".
                    holder.setText(R.id.tv_number, info.number + "份");
                }
            });
        }


    }


}
