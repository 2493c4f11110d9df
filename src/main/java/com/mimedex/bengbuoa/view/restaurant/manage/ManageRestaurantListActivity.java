/*
 * Lists the restaurants the current user manages and opens a restaurant's details when its row is
 * tapped. onCreate binds the views, sets up the adapter, click handling and empty view in
 * initView, then loads the list once through getRestaurantList. The empty view shows loading,
 * empty, success or failure depending on the response.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ManageRestaurantListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;

    /**
     * Starts empty and is filled in one go by refresh when the response arrives.
     */
    RestaurantListAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, ManageRestaurantListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_manage_restaurant_list);
        ButterKnife.bind(this);

        initView();
        getRestaurantList();
    }

    /**
     * Must run before getRestaurantList, because the response handler writes to the adapter and
     * the empty view set up here.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        adapter = new RestaurantListAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is used directly as an index into the adapter's data, so it must
                // match the data list, with no header offset.
                ManegeRestaurantDetailsActivity.start(mContext, adapter.getDatas().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Links the empty view to the list so it can switch between the list and its own loading,
        // empty and error states.
        emptyView.bind(recyclerView);
    }

    /**
     * Loads in one request, with no paging, keyed by the current user's oid.
     */
    private void getRestaurantList() {
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getMyManageRestaurantList(app.getUserOid())
        .compose(RxUtil.<ResultBase<List<RestaurantInfo>>>normalSchedulers())
            .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantInfo>>>() {
                @Override
                public void onSuccess(ResultBase<List<RestaurantInfo>> result) {
                    // An empty list shows the empty state, and a non-empty one switches back to
                    // the list. The adapter is refreshed in both cases, so old rows never stay
                    // behind.
                    if (result.obj.isEmpty()) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.loadSuccess();
                    }

                    adapter.refresh(result.obj);
                }

                @Override
                public void onError(int code, String msg) {
                    // Both a server error and a transport failure show the failure state with the
                    // message received.
                    emptyView.showLoadFail(msg);
                }
            }, new ApiFailAction() {
                @Override
                public void onFail(String errorMsg) {
                    emptyView.showLoadFail(errorMsg);
                }
            }));
    }
}
