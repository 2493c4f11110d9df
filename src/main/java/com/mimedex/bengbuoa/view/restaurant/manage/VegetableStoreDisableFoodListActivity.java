/*
 * Shows the dishes that come back for one restaurant when the list query is called with flag 0,
 * and lets the user switch each one back on. start passes the restaurant as a Parcelable extra.
 * initView reads it and wires up the list, pull-to-refresh and the empty view's reload, and every
 * load path goes through getNoDeactivatedRestaurantFoodList. Tapping an item's action runs
 * disablingFood, which calls the server and then drops the item from the shown list without
 * refetching, while tapping the item itself opens AddFoodActivity. The list reloads on each
 * onResume, so changes made in AddFoodActivity show when the user returns.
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
 * 菜谱（已禁用）菜品
 */
public class VegetableStoreDisableFoodListActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.ptrClassic)
    PtrClassicFrameLayout ptrClassic;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created once in initView with an empty list and the flag true. Its data is replaced after
     * each load and trimmed in place after each successful enable.
     */
    DisableFoodListAdapter adapter;
    /**
     * Read from the intent in initView. Its oid keys both the list query and AddFoodActivity, and
     * its name fills the header.
     */
    RestaurantInfo restaurantDetails;

    /**
     * This is the supported way to open the screen. initView dereferences the restaurant_info
     * extra at once, so an intent without it crashes with a NullPointerException.
     */
    public static void start(Context context, RestaurantInfo restaurantDetails) {
        Intent starter = new Intent(context, VegetableStoreDisableFoodListActivity.class);
        starter.putExtra("restaurant_info", restaurantDetails);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetable_store_disable_food);
        // Must follow setContentView, because the binding looks up the annotated views in the
        // inflated layout, and every field use in initView depends on it.
        ButterKnife.bind(this);

        initView();
        // Only the loading state is set here. The request itself comes from onResume, which runs
        // after onCreate.
        emptyview.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first start, so edits made in AddFoodActivity
        // appear when the user comes back.
        getNoDeactivatedRestaurantFoodList();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        tvRestaurantName.setText(restaurantDetails.name);
        adapter = new DisableFoodListAdapter(mContext,new ArrayList<>(),true);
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
                // Opens the edit form for the tapped dish under this restaurant's oid.
                AddFoodActivity.start(mContext, restaurantDetails.oid, item);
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

    /**
     * Loads this restaurant's list with flag 0. Each of the three outcomes calls refreshComplete,
     * so the pull header never stays stuck open. On success the empty view is switched by list
     * size and the adapter gets the new list; on failure the old rows stay and the server message
     * or error text is shown.
     */
    private void getNoDeactivatedRestaurantFoodList() {
        addSubscribe(ApiManger.getInstance().getApiService().
                getNoDeactivatedRestaurantFoodList(restaurantDetails.oid, 0)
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
     * Calls enableDisableFood for the current user and the clicked dish behind a blocking loading
     * view, which every outcome dismisses.
     */
    private void disablingFood(RestaurantFoodInfo item) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .enableDisableFood(app.getUserOid(), item.oid)
                .doOnNext(o -> {//统计数据
                    // This sits before the scheduler transform, so the audit entry is written
                    // whenever the response's result equals 1, whichever subscriber callback runs
                    // afterwards.
                    if (o.result == 1) {
                        CacheHelper.insertAudit("启用菜品");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast("启用成功");
                        // Removes the dish locally instead of reloading, then redraws the whole
                        // list. If that removal leaves the list empty, the empty state is shown.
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
