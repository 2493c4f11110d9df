/*
 * Lists the restaurants in the signed-in user's area and links to the ordering sub-screens.
 * onCreate binds views, sets up the adapter, item clicks and the empty view, then fetches the
 * list. The empty view moves through loading, empty, success and failure states, and its reload
 * action repeats the fetch. Tapping a restaurant opens its details; four shortcut views open the
 * weekly recipe selector, the waiting-dinner list, the order history and the feedback list.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.RestaurantListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐馆列表
 */
public class RestaurantListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;

    RestaurantListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RestaurantListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_list);
        ButterKnife.bind(this);
        // initView must come first, because getRestaurantList uses emptyView and adapter, which
        // initView creates.
        initView();
        getRestaurantList();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        adapter = new RestaurantListAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the tapped entry from the adapter's current data, which the last
                // successful getRestaurantList replaced.
                RestaurantInfo info = adapter.getDatas().get(position);
                OrderingRestaurantDetailsActivity.start(mContext, info);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyView.bind(recyclerView);
        // Reload simply calls getRestaurantList again, so a failed or empty load can be retried
        // from the empty view.
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRestaurantList();
            }
        });
    }

    private void getRestaurantList() {
        emptyView.showLoading();
        // Requests with type 1 and the signed-in user's area code; the subscription is registered
        // through addSubscribe, and normalSchedulers is applied before subscribing.
        addSubscribe(ApiManger.getInstance().getApiService().getAllRestaurantList(1, app.getUserInfo().areaCode)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<RestaurantInfo>> result) {
                                   // An empty result shows the empty tip, otherwise the list is
                                   // shown; in both cases the adapter is refreshed, so rows from
                                   // an earlier load never outlive a new result.
                                   if (result.obj.isEmpty()) {
                                       emptyView.showEmpty("暂无餐厅");
                                   } else {
                                       emptyView.loadSuccess();

                                   }
                                   adapter.refresh(result.obj);

                               }

                               // A server-reported error only shows its message; the code is not
                               // used. Request failures arrive separately in the ApiFailAction
                               // below and end the same way.
                               @Override
                               public void onError(int code, String msg) {
                                   emptyView.showLoadFail(msg);

                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String msg) {
                                emptyView.showLoadFail(msg);
                            }
                        }));
    }

    /**
     * Each shortcut starts another screen. The weekly recipe view opens the selector with mode 1,
     * which is SelectRestaurantListActivity.TYPE_MENU, so tapping a restaurant there opens its
     * weekly recipe.
     */
    @OnClick({R.id.tv_weekly_recipe, R.id.tv_waiting_dinner, R.id.tv_historical_order, R.id.tv_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weekly_recipe:
                SelectRestaurantListActivity.start(mContext,1);
                break;
            case R.id.tv_waiting_dinner:
                WaitingDinnerListActivity.start(mContext);
                break;
            case R.id.tv_historical_order:
                HistoryOrderListActivity.start(mContext);
                break;
            case R.id.tv_feedback:
                RestaurantFeedbackListActivity.start(mContext);
                break;
        }
    }


}
