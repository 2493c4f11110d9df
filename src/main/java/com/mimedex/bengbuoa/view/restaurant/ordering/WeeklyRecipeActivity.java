/*
 * Shows one restaurant's recipes for a week: rv1 lists the days, rv2 lists the selected day's
 * meals, and a popup on the title switches between this week and next week. onCreate first calls
 * initView, which builds both week lists and preselects today. It then calls getRestaurantInfo,
 * whose success reloads the restaurant and loads the selected day through requestRecipeList. Each
 * day's grouped recipe rows are cached on its WeekDay, so revisiting a day, even after switching
 * weeks, does not send another request. weeklyListAdapter.selectPosition is the shared selection:
 * day clicks write it, while the popup and the first load read it.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RecipeInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.WeekDay;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//本周菜谱
public class WeeklyRecipeActivity extends BaseActivity {

    public static void start(Context context, RestaurantInfo restaurantInfo) {
        Intent intent = new Intent(context, WeeklyRecipeActivity.class);
        intent.putExtra("restaurant_info", restaurantInfo);
        context.startActivity(intent);
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;

    RestaurantInfo restaurantDetails;
    List<WeekDay> thisWeekDay;
    List<WeekDay> underWeekDay;
    WeeklyListAdapter weeklyListAdapter;
    RecipeListAdapter recipeListAdapter;
    SingleSelectPopWindow singleSelectPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_recipe);
        ButterKnife.bind(this);
        initView();
        getRestaurantInfo();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // The restaurant_info extra has to be present, since its name is shown at once and its oid
        // keys every request.
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        tvName.setText(restaurantDetails.name);

        // Both week lists are built once, with arguments 0 and 7. The popup only swaps between
        // these same lists, so the recipes cached on their WeekDay objects are kept.
        thisWeekDay = DateUtil.getWeekDay(0);
        underWeekDay = DateUtil.getWeekDay(7);
        weeklyListAdapter = new WeeklyListAdapter(mContext, R.layout.item_list_weekly_date, thisWeekDay);
        rv1.setAdapter(weeklyListAdapter);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        weeklyListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                requestRecipeList(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recipeListAdapter = new RecipeListAdapter(mContext, new ArrayList<>());
        rv2.setAdapter(recipeListAdapter);
        rv2.setLayoutManager(new LinearLayoutManager(mContext));

        // Calendar numbers Sunday as 1 through Saturday as 7, and this maps that to a Monday-first
        // index. For example, Wednesday (4) becomes 2 and Sunday (1) becomes 6.
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (todayIndex == Calendar.SUNDAY) {
            todayIndex = 6;
        } else {
            todayIndex -= 2;
        }
        // Setting this before anything is drawn makes today the highlighted row and the day that
        // getRestaurantInfo loads first.
        weeklyListAdapter.selectPosition = todayIndex;

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens anchored on topbar. It is assigned just below, before any click
                // can reach this listener.
                singleSelectPopWindow.showPopupWindow(topbar);
            }
        });
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        List<SelectListImpl> list = new ArrayList<>();
        list.add(new ParentCodeInfo("1","本周"));
        list.add(new ParentCodeInfo("2","下周"));
        singleSelectPopWindow.setData(list);
        // Choosing code "1" shows this week and any other code shows next week. selectPosition is
        // left unchanged, so the same weekday index is loaded in the newly shown week. The Kotlin
        // Unit result is returned as null from Java.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                tvTitle.setText(selectListImpl.getShowName());
                if ("1".equals(selectListImpl.getShowCode())){
                    weeklyListAdapter.setData(thisWeekDay);
                }else {
                    weeklyListAdapter.setData(underWeekDay);
                }
                requestRecipeList(weeklyListAdapter.selectPosition);
                return null;
            }
        });
    }

    /**
     * On success, the activity's restaurant is replaced with the server's copy, whose breakfast,
     * lunch and dinner times feed the meal headers. The recipe list is requested only after that.
     * On an error or failure, a toast is shown and rv2 stays empty.
     */
    public void getRestaurantInfo() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantInfo(restaurantDetails.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<RestaurantInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<RestaurantInfo> model) {
                        disMissLoadingView();
                        restaurantDetails = model.obj;
                        requestRecipeList(weeklyListAdapter.selectPosition);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }

                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    private void requestRecipeList(int position) {
        // position indexes whichever week list the day adapter currently holds.
        WeekDay weekDay = weeklyListAdapter.getDatas().get(position);
        // A non-null recipeList is the cached result from an earlier successful load, so it is
        // shown without a request.
        if (weekDay.recipeList != null) {
            recipeListAdapter.refresh(weekDay.recipeList);
            return;
        }
        // Clearing rv2 first keeps the previous day's rows from showing while this day loads.
        recipeListAdapter.refresh(new ArrayList<>());
        showLoading();
        // The request is keyed by this WeekDay's day value and the restaurant oid.
        addSubscribe(ApiManger.getInstance().getApiService().getRecipeList(weekDay.day, restaurantDetails.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RecipeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RecipeInfo>> model) {
                        disMissLoadingView();
                        // Each meal list starts with a header entry made from the meal name, 1 and
                        // that meal's time from restaurantDetails, and the header delegate shows
                        // type plus diningStartTime.
                        List<RecipeInfo> breakfastList = new ArrayList<>();
                        breakfastList.add(new RecipeInfo("早餐", 1, restaurantDetails.breakfastTime));
                        List<RecipeInfo> lunchList = new ArrayList<>();
                        lunchList.add(new RecipeInfo("午餐", 1, restaurantDetails.lunchTime));
                        List<RecipeInfo> dinnerList = new ArrayList<>();
                        dinnerList.add(new RecipeInfo("晚餐", 1, restaurantDetails.dinnerTime));
                        // Type "1" goes under breakfast, "2" under lunch and "3" under dinner;
                        // recipes of any other type are dropped.
                        for (RecipeInfo recipeInfo : model.obj) {
                            switch (recipeInfo.type) {
                                case "1":
                                    breakfastList.add(recipeInfo);
                                    break;
                                case "2":
                                    lunchList.add(recipeInfo);
                                    break;
                                case "3":
                                    dinnerList.add(recipeInfo);
                                    break;
                            }
                        }
                        // The cache is assigned here, only on success, so a failed load leaves
                        // recipeList null and the next visit requests again.
                        weekDay.recipeList = new ArrayList<>();
                        // A meal list of size 1 holds only its header, so an entry built with 2,
                        // which the empty delegate matches on isType == 2, is added under it. For
                        // example, a day with just two lunch dishes gives 7 rows: breakfast
                        // header, empty, lunch header, dish, dish, dinner header, empty.
                        if (breakfastList.size() == 1) {
                            breakfastList.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(breakfastList);
                        if (lunchList.size() == 1) {
                            lunchList.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(lunchList);
                        if (dinnerList.size() == 1) {
                            dinnerList.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(dinnerList);
                        recipeListAdapter.refresh(weekDay.recipeList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }

                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * Lists the days of one week and highlights the row at selectPosition.
     */
    public class WeeklyListAdapter extends CommonAdapter<WeekDay> {

        int selectPosition = 0;

        public WeeklyListAdapter(Context context, int layoutId, List<WeekDay> datas) {
            super(context, layoutId, datas);
        }

        /**
         * The displayed week is swapped by replacing CommonAdapter's mDatas and redrawing;
         * selectPosition keeps its index.
         */
        public void setData(List<WeekDay> data) {
            this.mDatas = data;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, WeekDay weekDay, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(weekDay.week);
            // Only the row at selectPosition is marked selected, and that state drives its
            // highlight.
            tvTitle.setSelected(selectPosition == position);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the clicked position and redraws so the highlight moves, then loads
                    // that day's recipes.
                    selectPosition = position;
                    notifyDataSetChanged();
                    requestRecipeList(position);
                }
            });
        }

    }

    /**
     * Picks a row layout by isType: 1 for a meal header, 0 for a dish and 2 for an empty
     * placeholder.
     */
    public class RecipeListAdapter extends RvMuiltItemAdapter<RecipeInfo> {

        public RecipeListAdapter(Context context, List<RecipeInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {
                @Override
                public boolean isForViewType(RecipeInfo recipeInfo, int position) {
                    return recipeInfo.isType == 1;
                }

                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {
                    // A null time is replaced with an empty string on the entry itself; otherwise
                    // the concatenation would print the text null after the meal name.
                    if (recipeInfo.diningStartTime == null) {
                        recipeInfo.diningStartTime = "";
                    }
                    holder.setText(R.id.tv_name, recipeInfo.type + recipeInfo.diningStartTime);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_type_breakfast;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {
                @Override
                public boolean isForViewType(RecipeInfo recipeInfo, int position) {
                    return recipeInfo.isType == 0;
                }

                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {
                    // Rows without restaurantFood are shown blank so a recycled view does not
                    // keep the previous dish. The quantity controls are always hidden because
                    // this screen only displays recipes.
                    if (recipeInfo.restaurantFood != null) {
                        ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), recipeInfo.restaurantFood.getMainPhotoUrl());
                        holder.setText(R.id.tv_name, recipeInfo.restaurantFood.name);
                        holder.setText(R.id.tv_introduction, recipeInfo.restaurantFood.getMainMaterials());
                        // The price is shown after a yuan sign and a space, so a price of 12 reads
                        // "¥ 12".
                        holder.setText(R.id.tv_price, String.format("¥ %s",recipeInfo.restaurantFood.price));
                    } else {
                        ((ImageView) holder.getView(R.id.iv_pic)).setImageDrawable(null);
                        holder.setText(R.id.tv_name, "");
                        holder.setText(R.id.tv_introduction, "");
                        holder.setText(R.id.tv_price, "");
                    }
                    holder.setVisible(R.id.iv_add, false);
                    holder.setVisible(R.id.iv_less, false);
                    holder.setVisible(R.id.tv_count, false);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_details_food;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {
                @Override
                public boolean isForViewType(RecipeInfo recipeInfo, int position) {
                    return recipeInfo.isType == 2;
                }

                // The placeholder row has no data to bind; its layout alone stands in for a meal
                // with no dishes.
                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_type_empty;
                }
            });
        }

    }
}
