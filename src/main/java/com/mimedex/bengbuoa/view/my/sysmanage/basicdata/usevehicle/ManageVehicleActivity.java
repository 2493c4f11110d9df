/*
 * Shows the list of vehicles, either in service or stopped depending on the launch flag, and lets
 * the user add, open and delete them. onCreate binds the views, initView sets up the list, top bar
 * and empty view, and requestData loads the list from the server into the adapter. The empty view
 * switches between its loading, empty, loaded and failed states. The top bar's right text toggles
 * the adapter's edit mode, and a delete request goes from the adapter to tipDeleteItem and, after
 * confirmation, to deleteVehicle, which removes the row on success. Coming back from the add or
 * details screen with RESULT_OK leaves edit mode and reloads the list.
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
import com.mimedex.bengbuoa.model.VehicleInfo;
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
 * 管理用车车辆
 */
public class ManageVehicleActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these four view fields, so they are null until then and
     * every use comes after setContentView and bind.
     */
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * Holds the rows shown; created empty in initView and given a new list by setData after each
     * successful load.
     */
    MenuClassificationAdapter adapter;
    /**
     * true lists vehicles in service and false lists stopped ones; initView reads it once from the
     * intent and requestData sends it to the server as 1 or 0.
     */
    boolean isEnable;

    /**
     * Request code given to AddVehicleActivity both for adding and for opening a vehicle's
     * details; onActivityResult reloads only when a reply carries this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 1001;

    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();

    /**
     * The flag travels under the "is_enable" extra, which initView reads back.
     */
    public static void start(Context context, boolean isEnable) {
        Intent intent = new Intent(context, ManageVehicleActivity.class);
        intent.putExtra("is_enable", isEnable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the views bound before initView uses
        // them; requestData comes last because it needs isEnable and the adapter from initView.
        setContentView(R.layout.activity_manage_vehicle);
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void initView() {
        // A launch without the extra falls back to true and shows vehicles in service.
        isEnable = getIntent().getBooleanExtra("is_enable", true);
        // For stopped vehicles the top bar's right text is disabled, the title changes and the add
        // entry is hidden, so edit mode and adding are not reachable from this screen.
        if (!isEnable) {
            topbar.setRightTextEnable(false).setTitleText("已停用车辆");
            tvAdd.setVisibility(View.GONE);
        }
        topbar.setTopBarClickListener(this);
        // Starts empty; rows arrive through setData once requestData succeeds.
        adapter = new MenuClassificationAdapter(mContext, new ArrayList<>());
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel gap above each row acts as the divider between items.
                outRect.set(0, 1, 0, 0);
            }
        });

        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Opened for a result, so a successful add comes back through onActivityResult and
                // reloads the list.
                AddVehicleActivity.start(ManageVehicleActivity.this, REQUEST_CODE);
            }
        });
        menuClassificationSortParams.setUserOid(app.getUserOid());
        emptyview.bind(recyclerView);
        emptyview.setTipStr("暂无车辆");
        // A failed load can be retried from the empty view, which calls requestData again.
        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE reloads; a cancelled add or details screen leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // Leaves edit mode and resets the right text to 编辑 before reloading, so the top
                // bar and the adapter stay in the same mode.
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
        // The right text reads 完成 while editing and 编辑 otherwise, so it names what the next tap
        // does.
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    private void requestData() {
        // The server takes the flag as an int: 1 for vehicles in service, 0 for stopped ones.
        int isEnableValue = isEnable ? 1 : 0;
        // Shows the loading state first; each outcome below replaces it with the empty, loaded or
        // failed state.
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getManageVehicleList(isEnableValue)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<VehicleInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<VehicleInfo>> listResultBase) {
                                   // An empty reply shows the tip text; in both cases the adapter
                                   // gets the new list, so rows from an earlier load are dropped.
                                   if (listResultBase.obj.isEmpty()) {
                                       emptyview.showEmpty();
                                   } else {
                                       emptyview.loadSuccess();
                                   }
                                   adapter.setData(listResultBase.obj);
                               }

                               // onError handles a reply that carries an error code, and onFail a
                               // request that did not complete; both show the message in the empty
                               // view.
                               @Override
                               public void onError(int code, String msg) {
                                   emptyview.showLoadFail(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                emptyview.showLoadFail(errMsg);
                            }
                        })
        );
    }

    /**
     * The vehicle's oid is read from the adapter's list at position, and on success that same
     * index is removed locally; it is reached through the confirmation dialog in tipDeleteItem.
     */
    private void deleteVehicle(int position) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().deleteVehicle(app.getUserOid(), adapter.getList().get(position).oid)
                .compose(RxUtil.normalSchedulers())
                .doOnNext(resultBase -> {
                    if (resultBase.result == 1) {
                        CacheHelper.insertAudit("删除车辆");
                    }
                }).subscribe(new ApiSuccessAction<ResultBase>() {
                                 @Override
                                 public void onSuccess(ResultBase resultBase) {
                                     disMissLoadingView();
                                     showToast(resultBase.msg);
                                     adapter.removePosition(position);
                                     // After the last row is removed the empty view shows the tip,
                                     // since the list is not reloaded here.
                                     if (adapter.getItemCount() == 0) {
                                         emptyview.showEmpty();
                                     }
                                 }

                                 @Override
                                 public void onError(int code, String msg) {
                                     disMissLoadingView();
                                     showToast(msg);
                                 }
                             }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                disMissLoadingView();
                                showToast(errMsg);
                            }
                        })
        );
    }

    private void sortVehicle(MenuClassificationSortParams params) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().sortMenuClassification(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);
                               }

                               @Override
                               public void onError(int code, String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                disMissLoadingView();
                                showToast(errMsg);
                            }
                        })
        );
    }

    /**
     * Adapter over the vehicle list: it shows each vehicle's display name, opens its details on
     * tap and sends delete requests to the activity's confirmation dialog. As an inner class it
     * can call tipDeleteItem and start screens with the activity as context.
     */
    public class MenuClassificationAdapter extends EditAdapter<VehicleInfo> {
        MenuClassificationAdapter(Context context, List<VehicleInfo> list) {
            super(context, list);
        }

        //有数据更新，刷新界面
        public void setData(List<VehicleInfo> list) {
            // Keeps the given list itself rather than a copy, then redraws every row.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        protected void onItemDelete(int position) {
            // The row is not deleted at once; tipDeleteItem asks for confirmation first.
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder viewHolder, final int position) {
            final VehicleInfo info = mList.get(position);
            // The cast relies on the content view being the tv_name TextView that setContent below
            // returns.
            TextView tvText = (TextView) viewHolder.vContent;
            tvText.setText(info.getShowName());
            tvText.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    // Opens the details screen with REQUEST_CODE, so a RESULT_OK reply from it
                    // reloads the list.
                    AddVehicleActivity.startDetails(ManageVehicleActivity.this, info, REQUEST_CODE);
                }
            });
        }

        /**
         * Looks up by id the views of item_list_manage_vehicle that EditViewHolder asks for: edit
         * layout, content, pre-delete, delete and sort.
         */
        private class ViewHolder extends EditViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public EditLayout setEditLayout(View itemView) {
                return (EditLayout) itemView.findViewById(R.id.edit_layout);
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

    /**
     * Only the confirm button calls deleteVehicle, with the position captured when the dialog was
     * built; cancel just closes the dialog.
     */
    public void tipDeleteItem(final int position) {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该车辆吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVehicle(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        autoSize();
        alertDialog.show();
    }
}
