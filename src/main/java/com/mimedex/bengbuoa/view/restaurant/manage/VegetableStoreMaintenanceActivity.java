/*
 * Shows the dishes that come back for one restaurant when the list query is called with flag 1.
 * The user can switch each one off, add a new dish, or open VegetableStoreDisableFoodListActivity
 * through the top bar's right text. The flow mirrors that screen: start passes the restaurant,
 * initView wires the list, refresh and reload, getNoDeactivatedRestaurantFoodList handles every
 * load, and disablingFood removes a dish locally after the server call succeeds. Both screens use
 * DisableFoodListAdapter, this one with the flag false, and both call the same enableDisableFood
 * endpoint.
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
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.DisableFoodListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱（维护菜谱）
 */
public class VegetableStoreMaintenanceActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ptrClassic)
    PtrClassicFrameLayout ptrClassic;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built with the flag false, unlike the disabled-dish screen. Its data is replaced on each
     * load and trimmed after each successful disable.
     */
    DisableFoodListAdapter adapter;
    /**
     * Passed on unchanged to the disabled-dish screen. Its oid keys the list query and both
     * AddFoodActivity entry points.
     */
    RestaurantInfo restaurantDetails;

    /**
     * Callers must go through here, because initView reads the restaurant_info extra without a
     * null check and would crash without it.
     */
    public static void start(Context context, RestaurantInfo restaurantDetails) {
        Intent starter = new Intent(context, VegetableStoreMaintenanceActivity.class);
        starter.putExtra("restaurant_info", restaurantDetails);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetable_store_maintenance);
        // Must follow setContentView, because the binding looks up the annotated views in the
        // inflated layout that initView then uses.
        ButterKnife.bind(this);

        initView();
        // Only the loading state is set here; onResume, which follows onCreate, sends the first
        // request.
        emptyview.showLoading();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        tvRestaurantName.setText(restaurantDetails.name);
        adapter = new DisableFoodListAdapter(mContext,new ArrayList<>(),false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets every row by one pixel at the top, which leaves a thin gap between rows
                // that acts as a divider.
                outRect.set(0, 1, 0, 0);
            }
        });
        adapter.setOnDisableClickListener(new DisableFoodListAdapter.OnDisableClickListener() {
            @Override
            public void onDisableClick(RestaurantFoodInfo item) {
                disablingFood(item);
            }

            @Override
            public void onFoodClick(RestaurantFoodInfo item) {
                // This is the edit entry and passes the tapped dish, while the add button below
                // opens the same form without one.
                AddFoodActivity.start(mContext, restaurantDetails.oid, item);
            }
        });
        //商品添加按钮
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Opens the form with only the restaurant oid, which is the add-new path.
                AddFoodActivity.start(mContext, restaurantDetails.oid);
            }
        });

        // Keeps the pull gesture from firing while the user swipes sideways.
        ptrClassic.disableWhenHorizontalMove(true);
        ptrClassic.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getNoDeactivatedRestaurantFoodList();
            }
        });
        emptyview.bind(ptrClassic);
        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading state before retrying, so the failure message is
                // replaced at once.
                emptyview.showLoading();
                getNoDeactivatedRestaurantFoodList();
            }
        });

    }

    @Override
    public void onTopBarRightTextClick() {
        // Passes the same restaurant along, so the disabled-dish screen queries the same oid.
        VegetableStoreDisableFoodListActivity.start(mContext, restaurantDetails);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume is what refreshes this list after dishes are re-enabled on the
        // disabled-dish screen or edited in AddFoodActivity.
        getNoDeactivatedRestaurantFoodList();
    }

    /**
     * Works like the disabled-dish screen's loader but queries with flag 1. Every outcome calls
     * refreshComplete so the pull header never stays open. Success switches the empty view by list
     * size before replacing the adapter's data, while failures keep the current rows and show the
     * message.
     */
    private void getNoDeactivatedRestaurantFoodList() {
        addSubscribe(ApiManger.getInstance().getApiService().
                getNoDeactivatedRestaurantFoodList(restaurantDetails.oid, 1)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantFoodInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RestaurantFoodInfo>> base) {
                        ptrClassic.refreshComplete();
                        // Assumes the response always carries a list; a null obj would throw here.
                        if (base.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }
                        adapter.refresh(base.obj);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ptrClassic.refreshComplete();
                        emptyview.showLoadFail(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        ptrClassic.refreshComplete();
                        emptyview.showLoadFail(error);
                    }
                }));
    }

    /**
     * 停用菜品
     */
    private void disablingFood(RestaurantFoodInfo item) {
        // A blocking loading view covers the request, and each of the three outcomes dismisses it.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .enableDisableFood(app.getUserOid(), item.oid)
                .doOnNext(o -> {//统计数据
                    // This sits before the scheduler transform, so the audit entry is written
                    // whenever the response's result equals 1, whichever subscriber callback runs
                    // afterwards.
                    if (o.result == 1) {
                        CacheHelper.insertAudit("停用菜品");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast("停用成功");
                        // Drops the dish from the shown list instead of refetching, then redraws
                        // all rows. If the list ends up empty, the empty state is shown.
                        adapter.getDatas().remove(item);
                        adapter.notifyDataSetChanged();
                        if (adapter.getDatas().isEmpty()){
                            emptyview.showEmpty();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }));
    }

}
