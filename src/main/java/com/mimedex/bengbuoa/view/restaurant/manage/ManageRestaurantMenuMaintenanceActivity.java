/*
 * Shows a restaurant's menu as two linked lists: categories in rv1 and, in rv2, the foods of the
 * selected category, followed by a footer row that opens ShelfFoodByClassActivity. requestData
 * loads the categories with their foods and places them between a leading and a trailing synthetic
 * entry. It then resets the selection to the leading entry, which shows every food combined.
 * Clicking the trailing entry or the footer starts another screen with REQUEST_CODE, and an OK
 * result from it triggers a full reload. Taking a food off the shelf asks for confirmation, calls
 * the server, then removes the food from the cached category lists and redraws rv2.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManageRestaurantMenuMaintenanceActivity extends BaseActivity {

    /**
     * The extra key must match the one initView reads with getStringExtra, or restaurantOid stays
     * null.
     */
    public static void start(Context context, String restaurantOid) {
        Intent starter = new Intent(context, ManageRestaurantMenuMaintenanceActivity.class);
        starter.putExtra("restaurant_oid", restaurantOid);
        context.startActivity(starter);
    }

    /**
     * Shared by the category-settings and shelving screens; onActivityResult reloads only for this
     * code combined with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.topbar)
    TopBar topbar;

    @BindView(R.id.rv1)
    RecyclerView rv1;

    @BindView(R.id.rv2)
    RecyclerView rv2;

    /**
     * Read from the launching intent in initView, sent with the menu request and passed on to
     * every screen started from here.
     */
    String restaurantOid;

    MenuClassificationListAdapter menuClassificationListAdapter;
    RestaurantFoodInfoListAdapter restaurantFoodInfoListAdapter;
    /**
     * Wraps restaurantFoodInfoListAdapter to add the footer row; rv2 is attached to this wrapper,
     * so each replacement of the inner list is followed by notifying the wrapper.
     */
    private RvHeaderFootViewAdapter<RestaurantFoodInfo> headerRestaurantFoodInfoListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_restaurant_menu_maintenance);
        // Binding must come before initView, which uses topbar, rv1 and rv2; requestData runs last
        // because its callbacks use the adapters that initView creates.
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");
        // Starts empty; requestData fills it with the loaded categories placed between the two
        // synthetic entries.
        menuClassificationListAdapter = new MenuClassificationListAdapter(mContext, new ArrayList<>());
        rv1.setAdapter(menuClassificationListAdapter);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        menuClassificationListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int selectPosition) {

                // Position 0 is the leading synthetic entry: it shows the foods of all entries
                // joined in list order, skipping null lists.
                if (selectPosition == 0) {
                    List<RestaurantFoodInfo> restaurantFoodList = new ArrayList<>();
                    for (MenuClassificationInfo menuClassificationInfo : menuClassificationListAdapter.getDatas()) {
                        if (menuClassificationInfo.restaurantFoodList != null) {
                            restaurantFoodList.addAll(menuClassificationInfo.restaurantFoodList);
                        }
                    }
                    restaurantFoodInfoListAdapter.refresh(restaurantFoodList);
                    headerRestaurantFoodInfoListAdapter.notifyDataSetChanged();
                    menuClassificationListAdapter.selectPosition = selectPosition;
                    menuClassificationListAdapter.notifyDataSetChanged();

                } else if (selectPosition == menuClassificationListAdapter.getItemCount() - 1) {
                    ClassificationSettingActivity.start(ManageRestaurantMenuMaintenanceActivity.this, restaurantOid, REQUEST_CODE);

                } else {
                    // A real category shows its own food list, and a null list is shown as empty.
                    List<RestaurantFoodInfo> restaurantFoodList = menuClassificationListAdapter.getDatas().get(selectPosition).restaurantFoodList;
                    if (restaurantFoodList == null) {
                        restaurantFoodList = new ArrayList<>();
                    }
                    restaurantFoodInfoListAdapter.refresh(restaurantFoodList);
                    headerRestaurantFoodInfoListAdapter.notifyDataSetChanged();
                    // A row picks up the new selected state only when it is rebound, so the whole
                    // category list is redrawn.
                    menuClassificationListAdapter.selectPosition = selectPosition;
                    menuClassificationListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        restaurantFoodInfoListAdapter = new RestaurantFoodInfoListAdapter(mContext, new ArrayList<>());
        headerRestaurantFoodInfoListAdapter = new RvHeaderFootViewAdapter<>(restaurantFoodInfoListAdapter, mContext);
        rv2.setAdapter(headerRestaurantFoodInfoListAdapter);
        rv2.setLayoutManager(new LinearLayoutManager(mContext));
        // Inflated with rv2 as parent but not attached to it, so the list's layout params apply
        // while the footer adapter owns the view.
        View shelfRestaurantFoodLayoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_shelf_restaurant_food, rv2, false);
        shelfRestaurantFoodLayoutView.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // With the combined entry selected, null is passed as the category; otherwise the
                // selected MenuClassificationInfo is passed, which is never the trailing entry
                // because clicking that entry does not change selectPosition.
                if (menuClassificationListAdapter.selectPosition == 0) {
                    ShelfFoodByClassActivity.start(ManageRestaurantMenuMaintenanceActivity.this,restaurantOid,null,REQUEST_CODE);

                } else {
                    ShelfFoodByClassActivity.start(ManageRestaurantMenuMaintenanceActivity.this,restaurantOid,menuClassificationListAdapter.getDatas().get(menuClassificationListAdapter.selectPosition),REQUEST_CODE);
                }
            }
        });
        headerRestaurantFoodInfoListAdapter.addFootView(shelfRestaurantFoodLayoutView);
        rv2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap under every row of rv2, the footer included.
                outRect.set(0, 0, 0, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both started screens share REQUEST_CODE; any OK result reloads everything, which also
        // moves the selection back to the combined entry.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            requestData();
        }
    }

    //请求数据
    private void requestData() {
        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService()
                        .getRestaurantMenuClassAndFoodList(restaurantOid)
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase<List<MenuClassificationInfo>>>() {
                            @Override
                            public void onSuccess(ResultBase<List<MenuClassificationInfo>> result) {
                                disMissLoadingView();
                                // Example: categories A and B load as [leading, A, B, trailing],
                                // so real categories sit at indexes 1 to size and the click
                                // handler treats 0 and size+1 specially.
                                List<MenuClassificationInfo> menuClassificationInfos = new ArrayList<>();
                                menuClassificationInfos.add(new MenuClassificationInfo("全部菜品", true));
                                menuClassificationInfos.addAll(result.obj);
                                menuClassificationInfos.add(new MenuClassificationInfo("分类设置", true));
                                // The selection is reset before refresh so that the redrawn rows
                                // highlight the combined entry, matching the food list built next.
                                menuClassificationListAdapter.selectPosition = 0;
                                menuClassificationListAdapter.refresh(menuClassificationInfos);

                                // Built from result.obj only, which gives the same foods the
                                // combined entry gathers from the adapter's data.
                                List<RestaurantFoodInfo> restaurantFoodList = new ArrayList<>();
                                for (MenuClassificationInfo menuClassificationInfo : result.obj) {
                                    if (menuClassificationInfo.restaurantFoodList != null) {
                                        restaurantFoodList.addAll(menuClassificationInfo.restaurantFoodList);
                                    }
                                }
                                restaurantFoodInfoListAdapter.refresh(restaurantFoodList);
                                headerRestaurantFoodInfoListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                // On both the error-code path and the failure path the loader is
                                // hidden and the message shown, while both lists keep their
                                // previous contents.
                                disMissLoadingView();
                                showToast(msg);
                            }
                        }, new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }));
    }


    //请求下架食品
    private void requestObtainedFood(RestaurantFoodInfo restaurantFoodInfo) {
        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService()
                        .requestObtainedFood(restaurantFoodInfo.oid)
                        .doOnNext(result -> {
                            if (result.result == 1) {
                                CacheHelper.insertAudit("下架食品");
                            }
                        })
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase result) {
                                disMissLoadingView();
                                // With a real category selected, the food is removed from that
                                // category's cached list itself, so a combined list built later no
                                // longer contains it either.
                                if (menuClassificationListAdapter.selectPosition != 0) {
                                    List<RestaurantFoodInfo> restaurantFoodList = menuClassificationListAdapter.getDatas().get(menuClassificationListAdapter.selectPosition).restaurantFoodList;
                                    if (restaurantFoodList == null) {
                                        restaurantFoodList = new ArrayList<>();
                                    }else {
                                        // remove(Object) matches by equals, which without an
                                        // override in RestaurantFoodInfo means the same instance.
                                        restaurantFoodList.remove(restaurantFoodInfo);
                                    }
                                    restaurantFoodInfoListAdapter.refresh(restaurantFoodList);
                                    headerRestaurantFoodInfoListAdapter.notifyDataSetChanged();

                                } else {
                                    // Combined view: the food is removed from the entry whose oid
                                    // equals its restaurantTypeOid, then the combined list is
                                    // rebuilt from every entry in order.
                                    List<RestaurantFoodInfo> restaurantFoodList = new ArrayList<>();
                                    for (MenuClassificationInfo itemInfo : menuClassificationListAdapter.getDatas()) {
                                        if (restaurantFoodInfo.restaurantTypeOid.equals(itemInfo.oid) && itemInfo.restaurantFoodList != null) {
                                            itemInfo.restaurantFoodList.remove(restaurantFoodInfo);
                                        }

                                        if (itemInfo.restaurantFoodList != null) {
                                            restaurantFoodList.addAll(itemInfo.restaurantFoodList);
                                        }
                                    }
                                    restaurantFoodInfoListAdapter.refresh(restaurantFoodList);
                                    headerRestaurantFoodInfoListAdapter.notifyDataSetChanged();

                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                disMissLoadingView();
                                showToast(msg);
                            }
                        }, new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }));
    }

    /**
     * Called from a food row's off-shelf button; the request is sent only from the positive
     * button, and the negative button just closes the dialog.
     */
    public void obtainedFood(RestaurantFoodInfo restaurantFoodInfo) {

        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage("确认下架该菜品吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestObtainedFood(restaurantFoodInfo);
                    }
                })
                .setNegativeButton("取消", null).create();
        autoSize();
        dialog.show();
    }

    /**
     * One row layout serves every food; as an inner class the adapter can call the activity's
     * obtainedFood from the row button.
     */
    public class RestaurantFoodInfoListAdapter extends RvMuiltItemAdapter<RestaurantFoodInfo> {

        public RestaurantFoodInfoListAdapter(Context context, List<RestaurantFoodInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<RestaurantFoodInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_menu_maintenance_food;
                }

                @Override
                public boolean isForViewType(RestaurantFoodInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final RestaurantFoodInfo item, int position) {
                    ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), item.getMainPhotoUrl());
                    ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
                    ((TextView) holder.getView(R.id.tv_introduction)).setText(item.getMainMaterials());
                    ((TextView) holder.getView(R.id.tv_price)).setText(String.format("¥ %s", item.price));
                    holder.getView(R.id.tv_obtained).setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            obtainedFood(item);
                        }
                    });
                }
            });
        }
    }


    public class MenuClassificationListAdapter extends RvMuiltItemAdapter<MenuClassificationInfo> {
        /**
         * Index into this adapter's data of the highlighted entry; the activity writes it and
         * convert reads it.
         */
        int selectPosition = 0;

        public MenuClassificationListAdapter(Context context, List<MenuClassificationInfo> datas) {
            super(context, datas);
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
                public void convert(ViewHolder holder, MenuClassificationInfo item, int position) {
                    TextView textView = holder.getView(R.id.tv_title);
                    textView.setText(item.title);
                    // Marks only the row at selectPosition as selected, so its selected-state
                    // styling shows the active entry.
                    textView.setSelected(selectPosition == position);
                }


            });
        }

    }
}
