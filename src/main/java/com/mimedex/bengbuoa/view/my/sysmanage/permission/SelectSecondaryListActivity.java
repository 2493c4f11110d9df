/*
 * Lets the user pick a second-level item, such as a news column, an announcement column, a
 * restaurant or a stamp type, and then opens the user list for that item. initView reads the
 * PermissionInfo from the intent, sets the title and starts one fetch chosen by its type, then
 * creates the adapter. Each fetch shows a loading view; on success it either refreshes the adapter
 * or shows a toast when nothing usable came back. Tapping a row opens PermissionUserListActivity
 * with the same permission and the row's getShowCode value as common_oid.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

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
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementTypeInfo;
import com.mimedex.bengbuoa.model.NewsTypeInfo;
import com.mimedex.bengbuoa.model.PermissionInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectSecondaryListActivity extends BaseActivity {


    /**
     * Read from the intent in initView and passed on unchanged when a row is tapped.
     */
    PermissionInfo permissionInfo;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Declared without a type argument, so the same adapter takes the news, announcement,
     * restaurant and stamp type lists.
     */
    SelectListAdapter adapter;

    public static void start(Context context, PermissionInfo permissionInfo) {
        Intent starter = new Intent(context, SelectSecondaryListActivity.class);
        starter.putExtra("permission_info", permissionInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_vehicle);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        permissionInfo = getIntent().getParcelableExtra("permission_info");
        topbar.setTopBarClickListener(this);


        // The type string picks the list: "1" news columns, "3" announcement columns, "6"
        // restaurants, "15" every stamp type, "8" only stamp types whose type is "2". Any other
        // value sets no title and starts no fetch, so the list stays empty.
        switch (permissionInfo.type) {
            case "1":
                topbar.setTitleText("选择栏目");
                getNewsTypeList();
                break;
            case "3":
                topbar.setTitleText("选择栏目");
                getAnnouncementTypeList();
                break;
            case "6":
                topbar.setTitleText("选择餐厅");
                getAllRestaurantList();
                break;
            case "15":
                topbar.setTitleText("选择印章类型");
                getAllStampTypeList(true);
                break;
            case "8":
                topbar.setTitleText("选择印章类型");
                getAllStampTypeList(false);
                break;
        }


        // The adapter starts empty; the fetch started above fills it through refresh once its
        // result arrives.
        adapter = new SelectListAdapter<>(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A one-pixel top offset on every row leaves a gap that serves as a divider.
                outRect.set(0, 1, 0, 0);
            }
        });
    }


    /**
     * An adapter with one layout for any SelectListImpl: each row shows getShowName and passes
     * getShowCode on when tapped.
     */
    public class SelectListAdapter<T extends SelectListImpl> extends RvMuiltItemAdapter<T> {
        public SelectListAdapter(Context context, List<T> dataList) {
            super(context, dataList);
            addItemViewDelegate(new ItemViewDelegate<T>() {

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_select_vehicle_driver;
                }

                @Override
                public boolean isForViewType(T item, int position) {
                    // Always true, so every item uses this delegate and the
                    // item_list_select_vehicle_driver layout.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final T item, int position) {
                    holder.setText(R.id.tv_title, item.getShowName());
                    holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            // The permission stays the same; only the row's code is added as
                            // common_oid for the user list.
                            PermissionUserListActivity.start(mContext, permissionInfo, item.getShowCode());
                        }
                    });
                }
            });
        }
    }

    private void getNewsTypeList() {
        // Loading starts here, and each of the three callbacks below dismisses it, so no outcome
        // leaves it showing.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .getNewsTypeList(null)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<NewsTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<NewsTypeInfo>> result) {
                        disMissLoadingView();
                        // An empty result only shows a toast and leaves the adapter as it was,
                        // which on first load is the empty list.
                        if (result.obj.isEmpty()) {
                            showToast("暂无新闻栏目");
                        } else {
                            adapter.refresh(result.obj);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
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

    private void getAnnouncementTypeList() {
        showLoading();
        // Same flow as getNewsTypeList, with announcement columns and its own empty text.
        addSubscribe(ApiManger.getInstance().getApiService()
                .getAnnouncementTypeList(null)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<AnnouncementTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<AnnouncementTypeInfo>> result) {
                        disMissLoadingView();
                        if (result.obj.isEmpty()) {
                            showToast("暂无公告栏目");
                        } else {
                            adapter.refresh(result.obj);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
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

    private void getAllRestaurantList() {
        showLoading();
        // Same flow again for restaurants; both arguments to getAllRestaurantList are passed as
        // null.
        addSubscribe(ApiManger.getInstance().getApiService()
                .getAllRestaurantList(null, null)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<RestaurantInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<RestaurantInfo>> result) {
                        disMissLoadingView();
                        if (result.obj.isEmpty()) {
                            showToast("暂无餐厅");
                        } else {
                            adapter.refresh(result.obj);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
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
     * 全部印章分类
     *
     * @param isShowCompanyLevel 是否显示公司级
     */
    private void getAllStampTypeList(boolean isShowCompanyLevel) {
        // Both callers make the same request; isShowCompanyLevel only changes how the result is
        // handled on the client.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .getManageStampTypeList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<StampTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<StampTypeInfo>> result) {
                        disMissLoadingView();
                        // When true, the full list is shown as received, or a toast if it is
                        // empty.
                        if (isShowCompanyLevel) {
                            if (result.obj.isEmpty()) {
                                showToast("暂无印章分类");
                            } else {
                                adapter.refresh(result.obj);
                            }
                        } else {
                            // Otherwise only entries whose type equals "2" are kept, so types "1",
                            // "2", "2" give two rows; "2".equals skips a null type rather than
                            // throwing.
                            List<StampTypeInfo> list = new ArrayList<>();
                            for (StampTypeInfo stampTypeInfo : result.obj) {
                                if ("2".equals(stampTypeInfo.type)) {
                                    list.add(stampTypeInfo);
                                }
                            }
                            // An empty filtered list shows its own toast and leaves the adapter as
                            // it was.
                            if (list.isEmpty()) {
                                showToast("暂无\"非公司级/所级\"印章分类");
                            } else {
                                adapter.refresh(list);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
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


}
