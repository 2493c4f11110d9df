/*
 * Shows the current user's restaurant orders as a vertical list, with a placeholder view for the
 * loading, empty and failed states. onCreate binds the views and then calls initView, which sets
 * up the adapter, item spacing and placeholder. It then calls getRestaurantList, which requests
 * the orders for app.getUserOid(). On success the list is replaced with the returned orders. A
 * server error and a request failure are handled the same way: each shows its message in the
 * placeholder.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.MyRestaurantOrderListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 待用餐
 */
public class WaitingDinnerListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context,WaitingDinnerListActivity.class));
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;

    MyRestaurantOrderListAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_dinner_list);

        // Binding has to come before initView, because topbar, recyclerView and emptyView stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this);

        initView();
        getRestaurantList();
    }

    private void initView(){
        topbar.setTopBarClickListener(this);
        // The adapter starts with an empty list and only gets rows when onSuccess calls refresh.
        adapter = new MyRestaurantOrderListAdapter(mContext,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a bottom gap of 9 dp, converted to pixels, and no other offset,
                // so rows are separated by that gap only.
                outRect.set(0,0,0, CommonUtil.dp2px(9));
            }
        });
        emptyView.bind(recyclerView);
    }

    /** 获取列表*/
    private void getRestaurantList() {
        // The loading state is shown before the request starts, and it stays until one of the
        // three callbacks below replaces it.
        emptyView.showLoading();
        // The subscription is registered through the inherited addSubscribe, and the
        // normalSchedulers transformer from RxUtil is applied before subscribing.
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantOrderInfoList(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantOrderInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RestaurantOrderInfo>> model) {
                        if (model.obj.isEmpty()){
                            emptyView.showEmpty("没有相关订单");
                        }else {
                            emptyView.loadSuccess();
                        }
                        // refresh runs in both branches, so an empty result also clears any rows
                        // left from an earlier load.
                        adapter.refresh(model.obj);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only the message reaches the user; the server's error code is not used.
                        emptyView.showLoadFail(msg);
                    }

                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyView.showLoadFail(msg);
                    }
                }));
    }

}
