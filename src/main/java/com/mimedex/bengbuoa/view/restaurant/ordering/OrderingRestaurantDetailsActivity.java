/*
 * Shows one restaurant's menu as two linked lists, lets the user pick dish quantities and sends
 * the picks on to an order-submit screen. The restaurant comes from the launching Intent, and its
 * categories and dishes are fetched once through ApiManger. The left list holds categories and the
 * right list holds dishes; clicking a category refills the right list. Per-dish counts live on the
 * shared RestaurantFoodInfo objects, while the running count and price live in two activity
 * fields. The plus and minus handlers update both, and a successful result from the submit screen
 * closes this page.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.AnimationListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.SubmitMenuFoodInfo;
import com.mimedex.bengbuoa.util.AnimUtils;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅列表详情
 */
public class OrderingRestaurantDetailsActivity extends BaseActivity {

    /**
     * Packs the restaurant under the key "restaurant_info", which initView reads back with
     * getParcelableExtra, so the two keys must stay identical.
     */
    public static void start(Context context, RestaurantInfo restaurantDetails) {
        Intent starter = new Intent(context, OrderingRestaurantDetailsActivity.class);
        starter.putExtra("restaurant_info", restaurantDetails);
        context.startActivity(starter);
    }

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.text_total)
    TextView textTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_foods)
    ImageView ivFoods;
    @BindView(R.id.tv_food_count)
    TextView tvFoodCount;

    /**
     * Stays null when the extra is missing; the submit handler still reads oid and name from it.
     */
    RestaurantInfo restaurantDetails;
    MenuClassificationListAdapter menuClassificationListAdapter;
    RestaurantFoodInfoListAdapter restaurantFoodInfoListAdapter;
    /**
     * Running totals are changed only by deltas through updateTotalCount and updateAddAnimation
     * and are never recomputed from item counts, so every change to a dish count must pass through
     * one of them with a matching delta.
     */
    int totalCount = 0;
    //总价
    BigDecimal totalPrice = new BigDecimal(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering_restaurant_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        if (restaurantDetails != null) {
            topbar.setTitleText(restaurantDetails.name);
            // The menu is requested only when the extra is present; otherwise both lists stay
            // empty.
            requestData(restaurantDetails.oid);
        }
        //左侧列表
        menuClassificationListAdapter = new MenuClassificationListAdapter(mContext, new ArrayList<>());
        rv1.setAdapter(menuClassificationListAdapter);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        menuClassificationListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the new selection and rebinds every row, so both the old and the new row
                // refresh their selected state.
                menuClassificationListAdapter.selectPosition = position;
                menuClassificationListAdapter.notifyDataSetChanged();

                // Index 0 is the synthetic all-dishes entry added in requestData, so the right
                // list is rebuilt by flattening every category; for example, categories holding 2
                // and 3 dishes give 5 rows.
                if (position == 0) {
                    //全部菜品
                    List<RestaurantFoodInfo> datas = new ArrayList<>();
                    for (MenuClassificationInfo menuClassificationInfo : menuClassificationListAdapter.getDatas()) {
                        if (menuClassificationInfo.restaurantFoodList != null) {
                            datas.addAll(menuClassificationInfo.restaurantFoodList);
                        }
                    }
                    restaurantFoodInfoListAdapter.refresh(datas);
                } else {
                    // Server categories whose list came back null were given an empty list in
                    // onSuccess, so this refresh does not receive null for them.
                    restaurantFoodInfoListAdapter.refresh(menuClassificationListAdapter.getDatas().get(position).restaurantFoodList);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //右侧列表
        restaurantFoodInfoListAdapter = new RestaurantFoodInfoListAdapter(mContext, new ArrayList<>());
        rv2.setAdapter(restaurantFoodInfoListAdapter);
        rv2.setLayoutManager(new LinearLayoutManager(mContext));
        rv2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap under each dish row.
                outRect.set(0, 0, 0, 2);
            }
        });

        //提交
        tvSubmit.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
                // Collects from the category lists rather than from the visible adapter, so dishes
                // picked under any category are included whichever category is showing.
                List<RestaurantFoodInfo> restaurantFoodList = new ArrayList<>();
                for (MenuClassificationInfo menuClassificationInfo : menuClassificationListAdapter.getDatas()) {
                    if (menuClassificationInfo.restaurantFoodList != null) {
                        for (RestaurantFoodInfo restaurantFoodInfo : menuClassificationInfo.restaurantFoodList) {
                            if (restaurantFoodInfo.count > 0) {
                                restaurantFoodList.add(restaurantFoodInfo);
                            }
                        }
                    }
                }

                if (restaurantFoodList.isEmpty()){
                    showToast("请选择菜品");
                }else {
                    SubmitMenuFoodInfo submitMenuFoodInfo = new SubmitMenuFoodInfo();

                    submitMenuFoodInfo.oid = restaurantDetails.oid;
                    submitMenuFoodInfo.name = restaurantDetails.name;
                    // setScale(2) fixes two decimal places, for example 12.5 becomes "12.50".
                    submitMenuFoodInfo.totalPrice = totalPrice.setScale(2).toPlainString();
                    submitMenuFoodInfo.restaurantFoodList = restaurantFoodList;
                    // Launched with REQUEST_CODE so that onActivityResult can recognise the reply
                    // and close this page.
                    OrderingRestaurantSubmitOrderActivity.start(OrderingRestaurantDetailsActivity.this, submitMenuFoodInfo,REQUEST_CODE);
                }


            }
        });





    }


    //请求码
    private static final int REQUEST_CODE = 1001;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply finishes the page; any other result leaves the current selections
        // in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    //下单完成后关闭当前页面
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    private void requestData(String restaurantOid) {
        // Each of the three outcomes (success, error code, failure) dismisses this loading view.
        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService().getRestaurantMenuClassAndFoodList(restaurantOid)
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(
                                new ApiSuccessAction<ResultBase<List<MenuClassificationInfo>>>() {
                                    @Override
                                    public void onSuccess(ResultBase<List<MenuClassificationInfo>> listResultBase) {
                                        disMissLoadingView();
                                        List<MenuClassificationInfo> menuClassificationInfos = new ArrayList<>();
                                        //添加全部菜品
                                        menuClassificationInfos.add(new MenuClassificationInfo("全部菜品", true));
                                        menuClassificationInfos.addAll(listResultBase.obj);
                                        menuClassificationListAdapter.refresh(menuClassificationInfos);

                                        List<RestaurantFoodInfo> allDatas = new ArrayList<>();
                                        //添加全部菜品
                                        for (MenuClassificationInfo menuClassificationInfo : listResultBase.obj) {
                                            // A category with a null list contributes no dishes
                                            // and receives an empty list instead, so later loops
                                            // find a list on every server category.
                                            if (menuClassificationInfo.restaurantFoodList != null) {
                                                allDatas.addAll(menuClassificationInfo.restaurantFoodList);
                                            }else {
                                                //否则添加一个空的对象，用于数量统计
                                                menuClassificationInfo.restaurantFoodList = new ArrayList<>();
                                            }
                                        }
                                        // The initial right list equals the all-dishes view,
                                        // matching the row that is highlighted by default.
                                        restaurantFoodInfoListAdapter.refresh(allDatas);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        disMissLoadingView();
                                        showToast(errorMsg);
                                    }
                                },
                                new ApiFailAction() {
                                    @Override
                                    public void onFail(String errorMsg) {
                                        disMissLoadingView();
                                        showToast(errorMsg);
                                    }
                                }));
    }

    /**
     * 更新总数
     */
    public void updateTotalCount(int addcount, BigDecimal price) {
        // Applies signed deltas, for example 2 dishes at 30.00 minus one 12.50 dish gives 1 and
        // 17.50; a call with 0 and ZERO only redraws the current totals.
        totalCount = totalCount + addcount;
        totalPrice = totalPrice.add(price);
        // When the count reaches zero or below, the badge and price are hidden (kept in the layout
        // as INVISIBLE) and the label changes instead.
        if (totalCount > 0) {
            //有选菜
            textTotal.setText("合计：");
            tvFoodCount.setVisibility(View.VISIBLE);
            tvFoodCount.setText(String.format("%s", totalCount));

            tvTotalPrice.setVisibility(View.VISIBLE);
            tvTotalPrice.setText(String.format("￥%s", totalPrice.setScale(2).toPlainString()));
        } else {
            textTotal.setText("未选择菜品");
            tvFoodCount.setVisibility(View.INVISIBLE);
            tvTotalPrice.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 添加动画
     */
    public void updateAddAnimation(View imageView, BigDecimal price) {
        // Totals change at once, but the display refreshes only when the animation stops, through
        // updateTotalCount(0, ZERO). Rapid taps therefore each add their dish once, and the last
        // animation to finish shows the final sums.
        totalCount = totalCount + 1;
        totalPrice = totalPrice.add(price);
        // Passes the tapped button, the ivFoods image and the root layout, and redraws the totals
        // in the stop callback.
        AnimUtils.AddToShopAnim(imageView, ivFoods, OrderingRestaurantDetailsActivity.this, rlRoot, new AnimationListener.Stop() {
            @Override
            public void onStop() {
                //执行动画结束后的动作
                updateTotalCount(0, BigDecimal.ZERO);
            }
        });
    }

    //菜单分类
    public class MenuClassificationListAdapter extends RvMuiltItemAdapter<MenuClassificationInfo> {

        /**
         * A single delegate whose isForViewType always returns true handles every row.
         */
        public MenuClassificationListAdapter(Context context, List<MenuClassificationInfo> mDatas) {
            super(context, mDatas);
            addItemViewDelegate(new ItemViewDelegate<MenuClassificationInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_details_menu_classification;
                }

                @Override
                public boolean isForViewType(MenuClassificationInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, MenuClassificationInfo menuClassificationInfo, int position) {
                    TextView textTitle = holder.getView(R.id.tv_title);
                    textTitle.setText(menuClassificationInfo.title);
                    // Marks the row as selected only when its position equals selectPosition,
                    // which the activity's click handler sets.
                    textTitle.setSelected(selectPosition == position);
                }
            });
        }

        /**
         * Index of the highlighted category; the default of 0 points at the synthetic all-dishes
         * entry.
         */
        int selectPosition = 0;
    }

    //餐厅菜列表
    public class RestaurantFoodInfoListAdapter extends RvMuiltItemAdapter<RestaurantFoodInfo> {

        public RestaurantFoodInfoListAdapter(Context context, List<RestaurantFoodInfo> mDatas) {
            super(context, mDatas);
            addItemViewDelegate(new ItemViewDelegate<RestaurantFoodInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_details_food;
                }

                @Override
                public boolean isForViewType(RestaurantFoodInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, RestaurantFoodInfo item, int position) {
                    ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), item.getMainPhotoUrl());
                    holder.setText(R.id.tv_name, item.name);
                    holder.setText(R.id.tv_introduction, item.getMainMaterials());
                    holder.setText(R.id.tv_price, String.format("¥ %s", item.price));

                    // Views are looked up and listeners set again on each bind, so the handlers
                    // act on the item currently bound to this recycled holder.
                    ImageView imageAdd = holder.getView(R.id.iv_add);
                    ImageView imageLess = holder.getView(R.id.iv_less);
                    TextView textCount = holder.getView(R.id.tv_count);

                    //显示数量
                    notifyCount(item, imageLess, textCount);

                    imageAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is kept on the RestaurantFoodInfo object, which both the
                            // category list and the flattened all-dishes list reference, so it
                            // persists across category switches and is what submit reads.
                            item.count++;
                            // The unit price text is parsed into a BigDecimal and added to the
                            // totals before the animation runs.
                            updateAddAnimation(imageAdd, new BigDecimal(item.price));
                            notifyCount(item, imageLess, textCount);
                        }
                    });

                    imageLess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.count--;
                            // The price is negated by prefixing its text with "-", so the totals
                            // drop by exactly one unit price while the count drops by 1.
                            updateTotalCount(-1,new BigDecimal("-"+item.price) );
                            notifyCount(item, imageLess, textCount);
                        }
                    });
                }


            });
        }

        /**
         * At zero or below, the minus button and count are hidden but keep their layout space
         * (INVISIBLE), so no further decrement is offered.
         */
        private void notifyCount(RestaurantFoodInfo item, ImageView imageLess, TextView textCount) {
            //显示数量
            if (item.count > 0) {
                imageLess.setVisibility(View.VISIBLE);
                textCount.setVisibility(View.VISIBLE);
                textCount.setText(String.format("%s", item.count));
            } else {
                imageLess.setVisibility(View.INVISIBLE);
                textCount.setVisibility(View.INVISIBLE);
            }
        }


    }
}
