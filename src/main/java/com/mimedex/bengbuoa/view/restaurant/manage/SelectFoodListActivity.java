/*
 * Lets the user pick one restaurant item and returns it to the caller as the Parcelable extra
 * "select_info". The item is either a menu classification or a food. The select_type extra chooses
 * the mode. The mode sets the title, the empty-state tip, whether the search bar shows, which
 * endpoint requestDataList calls, which field keeps the response and which of the adapter's two
 * row layouts is used. Each response stays in its own field, so getDatas can rebuild the full list
 * and filterDatas can narrow it as the search text changes. Tapping a row returns RESULT_OK with
 * that item and finishes.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择菜品
 */
public class SelectFoodListActivity extends BaseActivity implements TextWatcher {
    /**
     * Values for the select_type extra. With any other value the switches in initView and
     * requestDataList match nothing, so no title is set and no request is made.
     */
    public static final int SELECT_CLASS = 0x1;//选择分类
    public static final int SELECT_NOT_SHELF_FOOD = 0x2;//选择未上架菜品
    public static final int SELECT_ALL_FOOD = 0x3;//选择全部菜品

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    /**
     * The adapter is created once in initView. Each request and each search replaces its content
     * through refresh.
     */
    SelectDataListAdapter adapter;
    String restaurantOid;
    int selectType;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;
    @BindView(R.id.search)
    AppCompatEditText search;

    /**
     * oid is the restaurant whose classifications or foods are listed. selectType must be one of
     * the three constants above.
     */
    public static void start(Activity activity, String oid, int selectType, int requestCode) {
        Intent intent = new Intent(activity, SelectFoodListActivity.class);
        intent.putExtra("restaurant_oid", oid);
        intent.putExtra("select_type", selectType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because requestDataList reads selectType and restaurantOid,
        // which initView sets.
        requestDataList();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // A missing select_type extra falls back to classification mode.
        selectType = getIntent().getIntExtra("select_type", SELECT_CLASS);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");

        switch (selectType) {
            case SELECT_CLASS://选择分类
                topbar.setTitleText("选择分类");
                emptyview.setTipStr("暂无分类");
                // Classification lists hide the search bar. Both food modes show it.
                flSearch.setVisibility(View.GONE);
                break;
            case SELECT_NOT_SHELF_FOOD:
                topbar.setTitleText("选择菜品");
                emptyview.setTipStr("暂无未上架菜品");
                flSearch.setVisibility(View.VISIBLE);
                break;
            case SELECT_ALL_FOOD:
                topbar.setTitleText("选择菜品");
                emptyview.setTipStr("暂无菜品");
                flSearch.setVisibility(View.VISIBLE);
                break;
        }

        // selectType goes to the adapter so that its delegates choose the row layout by mode
        // rather than by item.
        adapter = new SelectDataListAdapter(mContext, new ArrayList<>(), selectType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a one-pixel gap below every row and nothing on the other sides.
                outRect.set(0, 0, 0, 1);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent();
                // The cast requires the tapped item to implement Parcelable. Otherwise a
                // ClassCastException is thrown before any result is set.
                intent.putExtra("select_info", (Parcelable) adapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyview.bind(recyclerView);
        // Reload repeats the request for the current mode. It goes through requestDataList, which
        // branches on selectType again.
        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDataList();
            }
        });
        // The activity is its own watcher. Only afterTextChanged does any work.
        search.addTextChangedListener(this);
    }

    private void requestDataList() {
        switch (selectType) {
            case SELECT_CLASS://选择分类
                getRestaurantMenuList();
                break;
            case SELECT_NOT_SHELF_FOOD: //未上架
                getNoShelfRestaurantFoodList();
                break;

            case SELECT_ALL_FOOD:  //全部
                getAllRestaurantFoodList();
                break;
        }
    }

    /**
     * Response for SELECT_ALL_FOOD. It is kept apart from restaurantFoodInfos so the two food
     * modes never mix. It stays null until the first successful load.
     */
    private List<RestaurantFoodInfo> foodInfos;

    /**
     * Returns a new list with the cached items of the current mode only. If that cache is still
     * null the list is empty, so searching before the data arrives shows nothing.
     */
    private List<SelectListImpl> getDatas() {
        List<SelectListImpl> datas = new ArrayList<>();
        switch (selectType) {
            case SELECT_CLASS://选择分类
                if (menuClassificationInfos != null)
                    datas.addAll(menuClassificationInfos);
                break;

            case SELECT_NOT_SHELF_FOOD: //未上架
                if (restaurantFoodInfos != null)
                    datas.addAll(restaurantFoodInfos);
                break;
            case SELECT_ALL_FOOD:  //全部
                if (foodInfos != null)
                    datas.addAll(foodInfos);
                break;
        }

        return datas;
    }

    /**
     * Response for SELECT_CLASS, read back by getDatas when filtering.
     */
    private List<MenuClassificationInfo> menuClassificationInfos;

    private void getRestaurantMenuList() {
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantMenuList(restaurantOid)
                .compose(RxUtil.<ResultBase<List<MenuClassificationInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<MenuClassificationInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<MenuClassificationInfo>> result) {
                        // Whether the list is empty or not, the adapter is still refreshed, so an
                        // empty response also clears the rows shown earlier.
                        if (result.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }

                        // The full list is cached before it is shown, so later searches filter
                        // this complete copy and not the rows on screen.
                        menuClassificationInfos = result.obj;
                        adapter.refresh(menuClassificationInfos);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        emptyview.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyview.showLoadFail(msg);

                    }
                }));
    }

    /**
     * Response for SELECT_NOT_SHELF_FOOD.
     */
    private List<RestaurantFoodInfo> restaurantFoodInfos;

    private void getNoShelfRestaurantFoodList() {
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getNoShelfRestaurantFoodList(restaurantOid, 2)
                .compose(RxUtil.<ResultBase<List<RestaurantFoodInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantFoodInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RestaurantFoodInfo>> result) {
                        if (result.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }

                        // Like the classification load, this stores the full list for filtering
                        // and then shows it.
                        restaurantFoodInfos = result.obj;
                        adapter.refresh(restaurantFoodInfos);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        emptyview.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyview.showLoadFail(msg);

                    }
                }));
    }

    private void getAllRestaurantFoodList() {
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getAllRestaurantFoodList(restaurantOid)
                .compose(RxUtil.<ResultBase<List<RestaurantFoodInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantFoodInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RestaurantFoodInfo>> result) {
                        if (result.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }
                        // Stores the complete food list for getDatas, then displays it unfiltered.
                        foodInfos = result.obj;
                        adapter.refresh(foodInfos);

                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        emptyview.showLoadFail(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyview.showLoadFail(msg);

                    }
                }));
    }

    /**
     * Holds two row delegates. For a given mode exactly one of them matches every item: food modes
     * get picture rows, classification mode gets title-only rows.
     */
    public class SelectDataListAdapter<T extends SelectListImpl> extends RvMuiltItemAdapter<T> {
        public SelectDataListAdapter(Context context, List<T> dataList, final int selectType) {
            super(context, dataList);
            addItemViewDelegate(new ItemViewDelegate<T>() {
                @Override
                public boolean isForViewType(T item, int position) {
                    return (selectType == SELECT_NOT_SHELF_FOOD || selectType == SELECT_ALL_FOOD);
                }

                @Override
                public void convert(ViewHolder holder, T t, int position) {
                    // The cast holds because this delegate matches only in the two food modes,
                    // whose lists hold RestaurantFoodInfo items.
                    RestaurantFoodInfo restaurantFoodInfo = (RestaurantFoodInfo) t;
                    ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), restaurantFoodInfo.getMainPhotoUrl());
                    holder.setText(R.id.tv_name, restaurantFoodInfo.name);
                    holder.setText(R.id.tv_introduction, restaurantFoodInfo.getMainMaterials());
                    // The price is formatted with %s after a yen sign and a space. For example, a
                    // price of 12.5 shows as "¥ 12.5".
                    holder.setText(R.id.tv_price, String.format("¥ %s", restaurantFoodInfo.price));
                    // The tv_obtained view in this row layout is always hidden on this screen.
                    holder.setVisible(R.id.tv_obtained, false);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_menu_maintenance_food;
                }
            });

            addItemViewDelegate(new ItemViewDelegate<T>() {
                @Override
                public boolean isForViewType(T item, int position) {
                    // Classification rows show only the item's display name.
                    return selectType == SELECT_CLASS;
                }

                @Override
                public void convert(ViewHolder holder, T t, int position) {
                    holder.setText(R.id.tv_title, t.getShowName());
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_select_vehicle_driver;
                }
            });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit filters again from the full cached list, so deleting characters brings back
        // rows that an earlier filter removed.
        filterDatas(editable.toString());
    }

    private void filterDatas(String filterStr) {
        List<SelectListImpl> oldDatas = getDatas();
        // Empty search text restores the full list of the current mode.
        if (TextUtils.isEmpty(filterStr)) {
            adapter.refresh(oldDatas);
        } else {
            List<SelectListImpl> filterDateList = new ArrayList<>();
            for (SelectListImpl itemInfo : oldDatas) {
                // Case-insensitive substring match on the display name. For example, "rice"
                // matches a name containing "Fried Rice".
                boolean check1 = itemInfo.getShowName().toLowerCase().contains(filterStr.toLowerCase());

                // Food items also match on their main materials. Classifications match on name
                // only.
                if (itemInfo instanceof RestaurantFoodInfo) {

                    boolean check2 = ((RestaurantFoodInfo) itemInfo).getMainMaterials().toLowerCase().contains(filterStr.toLowerCase());
                    if (check2 || check1) {
                        filterDateList.add(itemInfo);
                    }
                } else {
                    if (check1) {
                        filterDateList.add(itemInfo);
                    }
                }

            }
            adapter.refresh(filterDateList);
        }

    }

}
