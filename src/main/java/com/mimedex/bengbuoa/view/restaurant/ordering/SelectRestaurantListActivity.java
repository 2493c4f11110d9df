/*
 * Lists restaurants and, depending on mode, either opens a restaurant's weekly recipe or returns
 * the chosen restaurant to the caller. The mode comes from "select_type" in the intent and
 * defaults to TYPE_MENU. initView reads the mode before getRestaurantList uses it to pick the
 * request filter. Loading, empty and failure states go through the empty view, as on the
 * restaurant list screen.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.app.Activity;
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

/**
 * 餐厅选择列表
 */
public class SelectRestaurantListActivity extends BaseActivity {
    /**
     * Values for "select_type": TYPE_MENU opens WeeklyRecipeActivity for the tapped restaurant,
     * TYPE_SELECT sends it back as the result.
     */
    public static final int TYPE_MENU = 1;
    public static final int TYPE_SELECT = 2;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyView;

    RestaurantListAdapter adapter;

    /**
     * Any value other than the two constants makes item taps do nothing, and the request is sent
     * with a null restaurant type.
     */
    int type;

    /**
     * Plain launch: the caller gets no result back, so the restaurant chosen in TYPE_SELECT mode
     * only reaches callers that use the requestCode overload.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, SelectRestaurantListActivity.class);
        intent.putExtra("select_type", type);
        context.startActivity(intent);
    }


    /**
     * With TYPE_SELECT the caller receives RESULT_OK and the chosen RestaurantInfo under
     * "restaurant_info" in onActivityResult for requestCode.
     */
    public static void start(Activity activity,int type, int requestCode) {
        Intent intent = new Intent(activity, SelectRestaurantListActivity.class);
        intent.putExtra("select_type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_restaurant_list);
        ButterKnife.bind(this);
        // initView sets type, which getRestaurantList needs, so the order of these two calls
        // matters.
        initView();

        getRestaurantList();
    }

    private void initView() {
        type = getIntent().getIntExtra("select_type", SelectRestaurantListActivity.TYPE_MENU);
        topbar.setTopBarClickListener(this);

        adapter = new RestaurantListAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RestaurantInfo info = adapter.getDatas().get(position);
                switch (type){
                    case TYPE_MENU:
                        WeeklyRecipeActivity.start(mContext, info);
                        break;
                    case TYPE_SELECT:
                        // Returns the tapped restaurant and closes the screen; backing out without
                        // a tap leaves the default cancelled result.
                        setResult(RESULT_OK, new Intent().putExtra("restaurant_info", info));
                        finish();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // No reload listener is set here, so a failed load cannot be retried from the empty view.
        emptyView.bind(recyclerView);
    }


    private void getRestaurantList() {

        // TYPE_MENU sends 2 and every other mode sends null. The Integer target keeps the null
        // branch boxed; with an int target, unboxing null would throw.
        Integer restaurantType = type == TYPE_MENU ? 2 : null;

        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getAllRestaurantList(restaurantType,app.getUserInfo().areaCode)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<RestaurantInfo>> result) {

                                   // Same handling as the restaurant list: the empty tip or the
                                   // list is shown, and the adapter is always replaced with the
                                   // new result.
                                   if (result.obj.isEmpty()) {
                                       emptyView.showEmpty("暂无餐厅");
                                   } else {
                                       emptyView.loadSuccess();
                                   }
                                   adapter.refresh(result.obj);
                               }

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
}
