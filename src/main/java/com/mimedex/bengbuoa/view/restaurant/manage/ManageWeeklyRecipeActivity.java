/*
 * Shows and edits a restaurant's recipe for one day of this week or next week. The day list sits
 * in rv1, and rv2 shows the chosen day's dishes grouped into breakfast, lunch and dinner blocks,
 * each headed by a title row carrying that meal's time. On start the activity fetches the
 * restaurant again, then loads the recipe for the selected day. Choosing a day, switching week in
 * the popup, returning from the dish or time screens, or taking a dish down all end in
 * requestRecipeList for weeklyListAdapter.selectPosition, so that index and restaurantDetails are
 * the state every path shares.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RecipeInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.WeekDay;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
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

public class ManageWeeklyRecipeActivity extends BaseActivity {

    /**
     * Builds the launch intent; the RestaurantInfo goes under the key "restaurant_info", the same
     * key initView reads back with getParcelableExtra, so both sides must change together.
     */
    public static void start(Context context, RestaurantInfo restaurantInfo) {
        Intent intent = new Intent(context, ManageWeeklyRecipeActivity.class);
        intent.putExtra("restaurant_info",restaurantInfo);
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
    /**
     * Request codes that onActivityResult uses to tell the dish screen's result from the time
     * screen's; each triggers a reload only when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_FOOD = 1001;
    public static final int REQUEST_CODE_TIME = 1003;

    /**
     * Starts as the parcel passed to start and is replaced by the server copy in
     * getRestaurantInfo; its oid keys every request, and its three meal times feed the header
     * rows.
     */
    RestaurantInfo restaurantDetails;
    WeeklyListAdapter weeklyListAdapter;
    RecipeListAdapter recipeListAdapter;
    private RvHeaderFootViewAdapter<RecipeInfo> headerRecipeListAdapter;
    SingleSelectPopWindow singleSelectPopWindow;
    /**
     * Both week lists are kept so the popup can swap weeklyListAdapter between them; each WeekDay
     * also holds its last loaded recipeList.
     */
    List<WeekDay> thisWeekDay;
    List<WeekDay> underWeekDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_recipe);
        ButterKnife.bind(this);
        // initView must run first because it reads the intent extra and sets selectPosition, and
        // getRestaurantInfo's success path depends on both.
        initView();
        // The first recipe load happens only after the restaurant is refetched, so the header rows
        // use the server's meal times.
        getRestaurantInfo();
    }

    private void initView() {
        topbar.setRightTitleText("设置时间")
                .setRightTitleEnable(true)
                .setTopBarClickListener(this);
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        tvName.setText(restaurantDetails.name);
        // These are the day lists shown for the 本周 (this week) and 下周 (next week) choices in the
        // popup below.
        thisWeekDay = DateUtil.getWeekDay(0);
        underWeekDay = DateUtil.getWeekDay(7);
        weeklyListAdapter = new WeeklyListAdapter(mContext, R.layout.item_list_weekly_date, thisWeekDay);
        rv1.setAdapter(weeklyListAdapter);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        // Loads the recipe for the tapped row; the selection highlight is kept by
        // WeeklyListAdapter.convert.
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
        headerRecipeListAdapter = new RvHeaderFootViewAdapter<>(recipeListAdapter, mContext);
        rv2.setAdapter(headerRecipeListAdapter);
        rv2.setLayoutManager(new LinearLayoutManager(mContext));
        // Footer row that the wrapping adapter appends after all recipe rows; tapping it opens the
        // dish shelf screen for the selected day, and a RESULT_OK return reloads the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shelf_restaurant_food, rv2, false);
        view.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Reads the date from whichever week list is currently shown, so after switching
                // to next week the same index yields next week's date.
                WeekDay weekDay = weeklyListAdapter.getDatas().get(weeklyListAdapter.selectPosition);
                ShelfCookbookFoodActivity.start(ManageWeeklyRecipeActivity.this, restaurantDetails.oid,
                        weekDay.day, REQUEST_CODE_FOOD);
            }
        });
        headerRecipeListAdapter.addFootView(view);
        // Adds a 1 pixel bottom gap under every row that is not a meal header. Positions here
        // belong to the wrapping adapter, whose footer sits at recipeListAdapter.getItemCount(),
        // so the footer is skipped: with 7 recipe rows, position 7 is the footer and gets no gap.
        rv2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition != recipeListAdapter.getItemCount()) {
                    RecipeInfo recipeInfo = recipeListAdapter.getDatas().get(childAdapterPosition);
                    if (recipeInfo.isType != 1)
                        outRect.set(0, 0, 0, 1);
                }
            }
        });
        //默认选中今天
        Calendar cal = Calendar.getInstance();
        // Calendar counts Sunday as 1 through Saturday as 7; the branch below maps this to Monday
        // 0 through Sunday 6, so Wednesday (4) becomes 2 and Sunday (1) becomes 6.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day = 6;
        } else {
            day = day - 2;
        }
        // Only the index is set here; the recipe for it is requested by getRestaurantInfo's
        // success path.
        weeklyListAdapter.selectPosition = day;
        // The popup is created just below; this listener reads the field only when tapped, after
        // initView has finished.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectPopWindow.showPopupWindow(topbar);
            }
        });
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // Codes 1 and 2 stand for this week and next week; the block below tests only for "1", so
        // any other code falls back to next week.
        List<ParentCodeInfo> selectListImpls = new ArrayList<>();
        selectListImpls.add(new ParentCodeInfo("1", "本周"));
        selectListImpls.add(new ParentCodeInfo("2", "下周"));
        singleSelectPopWindow.setData(selectListImpls);

        // On a choice, the title text and day list are swapped but selectPosition is kept, so the
        // same weekday slot is reloaded for the other week.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                tvTitle.setText(selectListImpl.getShowName());
                if ("1".equals(selectListImpl.getShowCode())) {
                    weeklyListAdapter.setData(thisWeekDay);
                } else {
                    weeklyListAdapter.setData(underWeekDay);
                }
                requestRecipeList(weeklyListAdapter.selectPosition);
                return null;
            }
        });
    }

    @Override
    public void onTopBarRightTextClick() {
        ManageCookbookTimeActivity.start(this,restaurantDetails.oid,REQUEST_CODE_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the list as it is.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_FOOD:
                    //修改菜品成功
                    requestRecipeList(weeklyListAdapter.selectPosition);
                    break;
                    case  REQUEST_CODE_TIME:
                    getRestaurantInfo();
                    break;
            }
        }
    }

    /**
     * Refetches the restaurant by oid behind a loading view; only a success reloads recipes, while
     * errors and failures just hide the loading view and toast, leaving the old details and list
     * in place.
     */
    public void getRestaurantInfo() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantInfo(restaurantDetails.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<RestaurantInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<RestaurantInfo> t) {
                        disMissLoadingView();
                        restaurantDetails = t.obj;
                        requestRecipeList(weeklyListAdapter.selectPosition);
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String e) {
                        disMissLoadingView();
                        showToast(e);
                    }
                }));
    }

    //点击日期选项
    private void requestRecipeList(int day) {
        // day must be a valid position in weeklyListAdapter's current list; it is a list index,
        // not a Calendar weekday number.
        WeekDay weekDay = weeklyListAdapter.getDatas().get(day);
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRecipeList(weekDay.day,
                restaurantDetails.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RecipeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RecipeInfo>> t) {
                        disMissLoadingView();
                        // Each meal group starts with a header row (isType 1) built from the meal
                        // label and that meal's time from restaurantDetails.
                        List<RecipeInfo> breakfastRecipe = new ArrayList<>();
                        RecipeInfo title1 = new RecipeInfo("早餐", 1,restaurantDetails.breakfastTime);
                        breakfastRecipe.add(title1);
                        List<RecipeInfo> launchRecipe = new ArrayList<>();
                        RecipeInfo title2 = new RecipeInfo("午餐", 1,restaurantDetails.lunchTime);
                        launchRecipe.add(title2);
                        List<RecipeInfo> dinnerRecipe = new ArrayList<>();
                        RecipeInfo title3 = new RecipeInfo("晚餐", 1,restaurantDetails.dinnerTime);
                        dinnerRecipe.add(title3);
                        // Items are routed by type "1", "2" or "3" into breakfast, lunch or
                        // dinner; any other type is dropped.
                        for (RecipeInfo recipeInfo : t.obj) {
                            switch (recipeInfo.type) {
                                case "1":
                                    //早餐
                                    if (!TextUtils.isEmpty(title1.diningStartTime)){
                                    }
                                    breakfastRecipe.add(recipeInfo);
                                    break;
                                case "2":
                                    if (!TextUtils.isEmpty(title2.diningStartTime)){
                                    }
                                    launchRecipe.add(recipeInfo);
                                    break;
                                case "3":
                                    if (!TextUtils.isEmpty(title3.diningStartTime)){
                                    }
                                    dinnerRecipe.add(recipeInfo);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // A group holding only its header gets an isType 2 placeholder row, drawn
                        // with the empty layout. Example: two lunch items and nothing else give
                        // breakfast header, placeholder, lunch header, two items, dinner header,
                        // placeholder, 7 rows in all.
                        weekDay.recipeList=new ArrayList<>();
                        if (breakfastRecipe.size()==1){
                            breakfastRecipe.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(breakfastRecipe);
                        if (launchRecipe.size()==1){
                            launchRecipe.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(launchRecipe);
                        if (dinnerRecipe.size()==1){
                            dinnerRecipe.add(new RecipeInfo(2));
                        }
                        weekDay.recipeList.addAll(dinnerRecipe);
                        // The inner adapter takes the data, and the wrapping adapter is notified
                        // as well because it is the one attached to rv2.
                        recipeListAdapter.refresh(weekDay.recipeList);
                        headerRecipeListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String e) {
                        disMissLoadingView();
                        showToast(e);
                    }
                }));
    }

    /**
     * Day list adapter that also holds the selected index, used both for highlighting and for
     * every recipe request.
     */
    public class WeeklyListAdapter extends CommonAdapter<WeekDay> {

        int selectPosition = 0;

        public WeeklyListAdapter(Context context, int layoutId, List<WeekDay> datas) {
            super(context, layoutId, datas);

        }

        /**
         * Replaces the list without touching selectPosition, so the index keeps pointing at the
         * same slot in the new week.
         */
        public void setData(List<WeekDay> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, WeekDay weekDay, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(weekDay.week);
            tvTitle.setSelected(selectPosition == position);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged redraws every row so the previously selected title
                    // loses its selected state; then the tapped day is loaded.
                    selectPosition = position;
                    notifyDataSetChanged();
                    requestRecipeList(position);
                }
            });

        }
    }

    /**
     * Picks a layout per row by isType: 1 is a meal header, 0 a dish, 2 an empty placeholder.
     */
    public class RecipeListAdapter extends RvMuiltItemAdapter<RecipeInfo> {

        public RecipeListAdapter(Context context, List<RecipeInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {


                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_type_breakfast;
                }

                @Override
                public boolean isForViewType(RecipeInfo item, int position) {
                    return item.isType == 1;
                }

                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {
                    // A null time becomes empty so the header does not read "null" after the
                    // label; the empty string is also written back into the item.
                    if (recipeInfo.diningStartTime==null){
                        recipeInfo.diningStartTime="";
                    }
                    // The header text is type followed directly by diningStartTime.
                    holder.setText(R.id.tv_name, recipeInfo.type+recipeInfo.diningStartTime);
                }
            });
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {


                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_menu_maintenance_food;
                }

                @Override
                public boolean isForViewType(RecipeInfo item, int position) {
                    return item.isType == 0;
                }

                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {
                    // When restaurantFood is missing, the texts and image are cleared. The
                    // take-down button is still wired up.
                    if (recipeInfo.restaurantFood != null) {
                        ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), recipeInfo
                                .restaurantFood.getMainPhotoUrl());
                        holder.setText(R.id.tv_name, recipeInfo.restaurantFood.name);
                        holder.setText(R.id.tv_introduction,
                                recipeInfo.restaurantFood.getMainMaterials());
                        // Price is shown as "¥ " followed by its string form, so 12.5 becomes "¥
                        // 12.5".
                        holder.setText(R.id.tv_price, String.format("¥ %s", recipeInfo.restaurantFood.price));
                    } else {
                        ((ImageView) holder.getView(R.id.iv_pic)).setImageDrawable(null);
                        holder.setText(R.id.tv_name, "");
                        holder.setText(R.id.tv_introduction, "");
                        holder.setText(R.id.tv_price, "");
                    }
                    // Tapping take-down only opens a confirmation; nothing is sent until the user
                    // confirms.
                    holder.getView(R.id.tv_obtained).setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            obtainedFood(recipeInfo);
                        }
                    });
                }
            });
            addItemViewDelegate(new ItemViewDelegate<RecipeInfo>() {


                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_type_empty;
                }

                @Override
                public boolean isForViewType(RecipeInfo item, int position) {
                    return item.isType == 2;
                }

                // Placeholder rows need no binding; the layout alone shows the empty state.
                @Override
                public void convert(ViewHolder holder, RecipeInfo recipeInfo, int position) {

                }
            });
        }

    }

    /**
     * 下架某一个菜品
     */
    public void obtainedFood(RecipeInfo recipeInfo) {
        // Asks "确认下架该菜品吗？" (confirm taking this dish down); only the 确认 button sends the request,
        // and 取消, with a null listener, just closes the dialog.
        AlertDialog alertDialog1 = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认下架该菜品吗？")//设置显示的内容
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        requestObtainedFood(recipeInfo);
                    }

                }).setNegativeButton("取消", null).create();
        autoSize();
        alertDialog1.show();
    }

    /**
     * Sends the take-down for the recipe entry's oid. The audit record via CacheHelper is written
     * in doOnNext, ahead of the scheduler step, and only when result equals 1.
     */
    private void requestObtainedFood(RecipeInfo recipeInfo) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().requestObtainedMenuFood(recipeInfo
                .oid).doOnNext(resultBase -> {if(resultBase.result == 1){
            CacheHelper.insertAudit("下架菜谱菜品" );
        }
        })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase t) {
                        disMissLoadingView();
                        // Drops the stored list for the selected day and reloads it, so the
                        // removed dish leaves the screen.
                        WeekDay weekDay = weeklyListAdapter.getDatas().get(weeklyListAdapter.selectPosition);
                        weekDay.recipeList=null;
                        requestRecipeList(weeklyListAdapter.selectPosition);
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String e) {
                        disMissLoadingView();
                        showToast(e);
                    }
                }));
    }

}
