/*
 * Shows the stamp types fetched from the API service in an editable RecyclerView, in either a
 * management mode or a select mode chosen by the "is_select" extra. In management mode the user
 * can add types, switch edit mode from the top bar to open a type's details, or delete a type
 * after a confirmation dialog. In select mode the add button is hidden, and tapping a type either
 * returns it to the caller or opens ManageStampNameActivity. OK results from the add or details
 * screen reload the list, and OK results from the name screen are passed back to this screen's
 * caller. The adapter reads the activity's isSelect and isStampType flags, which initView sets
 * before any row is bound.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.widget.GroupingDialogFragment;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditAdapter;
import com.mimedex.bengbuoa.widget.edit.EditLayout;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;
import com.mimedex.bengbuoa.widget.edit.EditViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * onDismiss hides the soft keyboard shortly after any dialog that has this activity as its dismiss
 * listener closes.
 */
public class ManageStampTypeActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();
    /**
     * Used for both the add screen and the details screen opened from edit mode, so an OK result
     * from either one leads to a reload.
     */
    public static final int REQUEST_CODE_ADD = 1001;
    /**
     * Used when opening ManageStampNameActivity; an OK result under this code is forwarded
     * unchanged to this activity's caller.
     */
    public static final int REQUEST_CODE_SELECT = 1006;

    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    MenuClassificationAdapter adapter;
    GroupingDialogFragment groupingDialogFragment;

    /**
     * Opens the screen in management mode. is_stamp_type is not set here, so initView falls back
     * to true for it, which has no effect while is_select is false.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ManageStampTypeActivity.class);
        starter.putExtra("is_select", false);
        context.startActivity(starter);
    }

    /**
     * Opens the screen in select mode for a result. With isStampType true a tapped type is
     * returned directly; with false the tap goes on to ManageStampNameActivity.
     */
    public static void startSelect(Activity context, int requestCode, boolean isStampType) {
        Intent starter = new Intent(context, ManageStampTypeActivity.class);
        starter.putExtra("is_select", true);
        starter.putExtra("is_stamp_type", isStampType);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_stamp_type);
        ButterKnife.bind(this);
        // initView must run before requestData, because the callbacks in requestData call setData
        // on the adapter that initView creates.
        initView();
        requestData();
    }

    boolean isSelect;
    boolean isStampType;

    private void initView() {
        // Missing extras default to true, so an Intent built without start or startSelect opens in
        // select mode for stamp types.
        isSelect = getIntent().getBooleanExtra("is_select", true);
        isStampType = getIntent().getBooleanExtra("is_stamp_type", true);
        // Select mode retitles the top bar, disables its right text and hides the add button, so
        // only picking is offered.
        if (isSelect) {
            topbar.setTitleText("选择印章类型").setRightTextEnable(false);
            tvAdd.setVisibility(View.GONE);
        }
        topbar.setTopBarClickListener(this);
        adapter = new MenuClassificationAdapter(this, new ArrayList<>());
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a one-pixel top offset, leaving a one-pixel gap above every row.
                outRect.set(0, 1, 0, 0);
            }
        });

        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // A successful save on the add screen comes back as an OK result under
                // REQUEST_CODE_ADD, which reloads the list.
                AddStampTypeActivity.start(ManageStampTypeActivity.this, REQUEST_CODE_ADD);
            }
        });

        menuClassificationSortParams.setUserOid(app.getUserOid());
        groupingDialogFragment = new GroupingDialogFragment();

        // The empty view is tied to the list, and its reload action runs requestData again after
        // an empty or failed load.
        emptyview.bind(recyclerView);
        emptyview.setTipStr("暂无印章类型");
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
        // Only OK results are handled. A canceled result leaves the list and the edit state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    // Edit mode is left before the reload, so the label is reset and the rows are
                    // redrawn without edit controls.
                    if (adapter.isEdit()) {
                        topbar.setRightTitleText("编辑");
                        adapter.setEdit(false);
                        adapter.notifyDataSetChanged();
                    }
                    requestData();
                    break;
                case REQUEST_CODE_SELECT:
                    // The name screen's result Intent is passed through as is, so the caller
                    // receives whatever extras that screen put into it.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Toggles edit mode. The label shows what the next tap will do: in edit mode it shows the
        // finish label, and tapping it returns to normal mode.
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    /**
     * Replaces the whole list with the server's list. An empty result shows the empty tip, and an
     * error code or a request failure shows its message in the empty view.
     */
    private void requestData() {
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getManageStampTypeList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<StampTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<StampTypeInfo>> resultBase) {
                        if (resultBase.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }
                        adapter.setData(resultBase.obj);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        emptyview.showLoadFail(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        emptyview.showLoadFail(errorMsg);
                    }
                }));

    }


    private void deleteStampType(int position) {
        // The request needs the device IMEI; ask for the permission first and let the user retry
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        showLoading();
        // The user oid, the fixed "1", the IMEI and the row's oid are sent. The row is looked up
        // when the request is built, so position must still point at the item the dialog was shown
        // for.
        addSubscribe(ApiManger.getInstance().getApiService().deleteStampType(
                app.getUserOid(),
                "1",
                Util.getIMEI(),
                adapter.getList().get(position).oid
        ).compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        showToast(resultBase.msg);
                        // The row is removed only after the server confirms. For example, deleting
                        // the only remaining type leaves a count of 0 and brings up the empty tip.
                        adapter.removePosition(position);
                        if (adapter.getItemCount() == 0) {
                            emptyview.showEmpty();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On an error code or a failure the row stays in the list; the loading
                        // view is closed and the message is shown.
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
     * Sends the given sort parameters to the menu-classification sort endpoint and shows the
     * server's message; the list is not reloaded afterwards.
     */
    private void sortStampType(MenuClassificationSortParams params) {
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
     * An inner class, because it reads the activity's isSelect and isStampType flags and starts
     * screens and sets results on the activity's behalf.
     */
    public class MenuClassificationAdapter extends EditAdapter<StampTypeInfo> {
        Activity activity;

        MenuClassificationAdapter(Activity context, List<StampTypeInfo> list) {
            super(context, list);
            activity = context;
        }

        /**
         * Keeps the given list reference instead of copying it, then redraws every row.
         */
        public void setData(List<StampTypeInfo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onItemDelete(int position) {
            // A delete tap goes through the confirmation dialog instead of removing the row at
            // once.
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder holder, int position) {
            StampTypeInfo info = mList.get(position);
            TextView tvName = (TextView) holder.vContent;
            tvName.setText(info.title);
            tvName.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    // In edit mode a tap opens the details screen. In select mode for stamp types
                    // it returns the info under the "meeting_region_info" extra and closes. In all
                    // other cases it opens the name screen.
                    if (isEdit()) {
                        AddStampTypeActivity.startDetails(ManageStampTypeActivity.this, info, REQUEST_CODE_ADD);
                    } else {
                        if (isSelect && isStampType) {
                            setResult(Activity.RESULT_OK, new Intent().putExtra("meeting_region_info", info));
                            finish();
                        } else {
                            // The info object carries this screen's mode to the name screen,
                            // because the same path serves both management mode and select mode.
                            info.isSelect = isSelect;
                            ManageStampNameActivity.start(activity, info, REQUEST_CODE_SELECT);
                        }
                    }
                }
            });
        }

        /**
         * Maps views of the item_list_manage_vehicle row layout to the roles EditViewHolder asks
         * for: edit container, content, pre-delete button, delete button and sort handle.
         */
        private class ViewHolder extends EditViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public EditLayout setEditLayout(View view) {
                return view.findViewById(R.id.edit_layout);
            }

            @Override
            public View setContent(View view) {
                return view.findViewById(R.id.tv_name);
            }

            @Override
            public View setPreDelete(View view) {
                return view.findViewById(R.id.iv_pre_delete);
            }

            @Override
            public View setDelete(View view) {
                return view.findViewById(R.id.tv_delete);
            }

            @Override
            public View setSort(View view) {
                return view.findViewById(R.id.iv_sort);
            }
        }
    }

    public void tipDeleteItem(int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该印章类型吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteStampType(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        autoSize();
        alertDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden 100 ms after the dismiss callback, on a Handler tied to the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);
    }


}
