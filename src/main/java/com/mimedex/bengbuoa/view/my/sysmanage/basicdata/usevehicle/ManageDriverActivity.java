/*
 * Lists drivers fetched from the server, either enabled ones or, when the start intent's is_enable
 * extra is false, deactivated ones; in that mode the title changes, the add button is hidden and
 * the top bar's right text is disabled. onCreate binds the views and runs initView before
 * requestData, whose result replaces the adapter's list and switches the empty view between its
 * loading, empty, loaded and failed states. Tapping the top bar's right text toggles the adapter's
 * edit mode. A row delete goes through tipDeleteItem's confirmation and then deleteVehicle's
 * server call. Returning with RESULT_OK from the add or details screen leaves edit mode and
 * reloads the list.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.DriverInfo;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditAdapter;
import com.mimedex.bengbuoa.widget.edit.EditLayout;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;
import com.mimedex.bengbuoa.widget.edit.EditViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:司机管理
 */
public class ManageDriverActivity extends BaseActivity {
    /**
     * Shared by the add and the details launches, so a successful return from either screen is
     * handled by the same branch in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;


    MenuClassificationAdapter adapter;

    /**
     * True lists enabled drivers and false lists deactivated ones; it is read from the intent in
     * initView and sent to the server as 1 or 0.
     */
    boolean isEnable;

    /**
     * Holds the current user's oid, which initView sets.
     */
    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();

    /**
     * Pass false for b to open the deactivated-driver list instead of the enabled one.
     */
    public static void start(Context context, boolean b) {
        Intent intent = new Intent(context, ManageDriverActivity.class);
        intent.putExtra("is_enable", b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_driver);
        ButterKnife.bind(this);
        // initView must run first because it reads isEnable and creates the adapter, and
        // requestData depends on both.
        initView();
        requestData();
    }

    private void initView() {
        // Defaults to true when the extra is absent, so a launch without it shows enabled drivers.
        isEnable = getIntent().getBooleanExtra("is_enable", true);
        if (!isEnable) {
            topbar.setRightTextEnable(false).setTitleText("已停用司机");
            tvAdd.setVisibility(View.GONE);
        }
        topbar.setTopBarClickListener(this);
        adapter = new MenuClassificationAdapter(mContext, new ArrayList<DriverInfo>());
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 1-pixel offset above it, so adjacent rows are separated by a
                // thin gap.
                outRect.set(0, 1, 0, 0);
            }
        });

        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Started for a result with REQUEST_CODE, so saving a new driver there leads to a
                // reload through onActivityResult.
                AddDriverActivity.start(ManageDriverActivity.this, REQUEST_CODE);
            }
        });

        menuClassificationSortParams.setUserOid(app.getUserOid());

        // The empty view is tied to the list, and its reload listener reruns requestData, for
        // example after a failed load.
        emptyview.bind(recyclerView);
        emptyview.setTipStr("暂无司机");

        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (adapter.isEdit()) {
                    topbar.setRightTitleText("编辑");
                    adapter.setEdit(false);
                    adapter.notifyDataSetChanged();
                }
                requestData();
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    private void requestData() {
        // The server filter takes an int, so true becomes 1 and false becomes 0.
        int enable = isEnable ? 1 : 0;
        emptyview.showLoading();
        // onError receives a code and a message, while ApiFailAction receives only a message; both
        // show that message in the empty view's failed state.
        addSubscribe(ApiManger.getInstance().getApiService()
                .getManageDriverList(enable)
                .compose(RxUtil.<ResultBase<List<DriverInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<DriverInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<DriverInfo>> response) {

                                   // Expects response.obj to be a non-null list. An empty list
                                   // shows the empty tip, otherwise the loaded state, and in both
                                   // cases the adapter takes the new list as it is.
                                   if (response.obj.isEmpty()) {
                                       emptyview.showEmpty();
                                   } else {
                                       emptyview.loadSuccess();
                                   }
                                   adapter.setData(response.obj);

                               }

                               @Override
                               public void onError(int errorCode, String errorMsg) {
                                   emptyview.showLoadFail(errorMsg);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String errorMsg) {
                                   emptyview.showLoadFail(errorMsg);
                               }
                           }
                ));
    }


    /**
     * The driver's oid is read from the adapter's current list at call time, so position must
     * still index that list when the dialog is confirmed. The audit entry is written in doOnNext,
     * only when result is 1, ahead of the success callback.
     */
    private void deleteVehicle(final int position) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .deleteDriver(app.getUserOid(), adapter.getList().get(position).oid)
                .doOnNext(resultBase -> {
                    if (resultBase.result == 1) {
                        CacheHelper.insertAudit("删除司机");
                    }
                })
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase response) {
                                   disMissLoadingView();
                                   showToast(response.msg);
                                   // The row is removed locally rather than reloaded; if it was
                                   // the last row, the empty tip is shown.
                                   adapter.removePosition(position);
                                   if (adapter.getItemCount() == 0) {
                                       emptyview.showEmpty();
                                   }
                               }

                               @Override
                               public void onError(int errorCode, String errorMsg) {
                                   disMissLoadingView();
                                   showToast(errorMsg);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String errorMsg) {
                                   disMissLoadingView();
                                   showToast(errorMsg);
                               }
                           }
                ));
    }


    private void sortVehicle(MenuClassificationSortParams params) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .sortMenuClassification(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase response) {
                                disMissLoadingView();
                                showToast(response.msg);

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }, new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }

                ));
    }


    /**
     * Captures position now and deletes only when the confirm button is pressed; the cancel button
     * has no listener and just closes the dialog. autoSize is called before show.
     */
    public void tipDeleteItem(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该司机吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVehicle(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        autoSize();
        dialog.show();

    }


    /**
     * An EditAdapter over DriverInfo rows. Edit mode and the per-row delete and sort controls come
     * from EditAdapter, while deletions are sent back to the activity's confirmation dialog.
     */
    public class MenuClassificationAdapter extends EditAdapter<DriverInfo> {

        MenuClassificationAdapter(Context context, List<DriverInfo> list) {
            super(context, list);
        }

        /**
         * Stores the caller's list instance itself rather than a copy, then redraws every row.
         */
        public void setData(List<DriverInfo> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onItemDelete(int position) {
            // Routes every row delete through the confirmation dialog, so the server delete always
            // needs the user to confirm.
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder holder, final int position) {
            // Tapping the name opens that driver's details for a result with REQUEST_CODE, so a
            // successful return from the details screen reloads this list.
            final DriverInfo item = mList.get(position);
            TextView vContent = (TextView) holder.vContent;

            vContent.setText(item.getShowName());
            vContent.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    AddDriverActivity.startDetails(ManageDriverActivity.this, item, REQUEST_CODE);
                }
            });
        }

        /**
         * Maps the row layout's views onto EditViewHolder's roles: the edit layout, the content
         * text, the pre-delete icon, the delete button and the sort handle.
         */
        private class ViewHolder extends EditViewHolder {

            ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public EditLayout setEditLayout(View itemView) {
                return itemView.findViewById(R.id.edit_layout);
            }

            @Override
            public View setContent(View itemView) {
                return itemView.findViewById(R.id.tv_name);
            }

            @Override
            public View setPreDelete(View itemView) {
                return itemView.findViewById(R.id.iv_pre_delete);
            }

            @Override
            public View setDelete(View itemView) {
                return itemView.findViewById(R.id.tv_delete);
            }

            @Override
            public View setSort(View itemView) {
                return itemView.findViewById(R.id.iv_sort);
            }
        }
    }

}
