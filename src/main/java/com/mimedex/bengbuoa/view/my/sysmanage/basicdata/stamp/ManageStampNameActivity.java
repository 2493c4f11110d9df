/*
 * Shows the stamp names that belong to one stamp type and lets the user add, rename and delete
 * them, or, in selection mode, pick one and return it to the caller. The StampTypeInfo passed in
 * the intent drives the screen. Its oid keys every request. Its isSelect flag hides the add
 * button, disables the edit toggle and makes a row tap finish with a result. The inner adapter
 * holds the list, and row taps and deletes call back into the activity's dialog methods. Those
 * methods call the network methods, which on success update the adapter in place rather than
 * refetching.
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
import com.mimedex.bengbuoa.model.StampNameInfo;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OnDismissListener is implemented so that closing a dialog can also hide the soft keyboard.
 */
public class ManageStampNameActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * Request code for AddStampNameActivity; onActivityResult matches it to decide when to reload
     * the list.
     */
    int REQUEST_CODE_ADD = 1001;

    /**
     * Read from the intent in initView. Every request, every row bind and onClickDetails read it,
     * so it must be set before any of them runs.
     */
    StampTypeInfo stampTypeInfo;
    MenuClassificationAdapter adapter;
    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();
    /**
     * A single fragment is reused for every rename, and showModifyNameDialog replaces its callback
     * on each opening.
     */
    GroupingDialogFragment groupingDialogFragment;

    /**
     * Started for a result so that, in selection mode, the caller gets back both the type and the
     * chosen StampNameInfo.
     */
    public static void start(Activity activity, StampTypeInfo stampTypeInfo, int requestCode) {
        Intent intent = new Intent(activity, ManageStampNameActivity.class);
        intent.putExtra("stamp_type_info", stampTypeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_stamp_name);
        ButterKnife.bind(this);
        // initView must run first because requestData reads stampTypeInfo.oid and drives
        // emptyview.
        initView();
        requestData();
    }

    private void initView() {
        // There is no null check: the caller must supply the "stamp_type_info" extra, or the title
        // line below fails.
        stampTypeInfo = getIntent().getParcelableExtra("stamp_type_info");
        topbar.setTitleText(stampTypeInfo.title)
                .setTopBarClickListener(this);

        // In selection mode the list is read-only: there is no edit toggle and no add button, so
        // taps only select.
        if (stampTypeInfo.isSelect) {
            topbar.setRightTextEnable(false);
            tvAdd.setVisibility(View.GONE);
        }

        adapter = new MenuClassificationAdapter(mContext, new ArrayList<>());
        // Drag sorting is switched off, so the adapter's sort handles stay inactive.
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel top offset on each row lets the background show through as a separator
                // line.
                outRect.set(0, 1, 0, 0);
            }
        });

        // NoDoubleClicksListener guards against opening the add screen twice from one quick double
        // tap.
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
                AddStampNameActivity.start(ManageStampNameActivity.this, stampTypeInfo, REQUEST_CODE_ADD);
            }
        });

        menuClassificationSortParams.setUserOid(app.getUserOid());
        groupingDialogFragment = new GroupingDialogFragment();

        emptyview.setTipStr("暂无印章");
        // Retrying after a failure repeats the same fetch, which shows the loading state again.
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

        // Only a successful add triggers a refresh. Leaving edit mode first keeps the title text
        // and the adapter state in agreement before the new list arrives.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD) {
                if (adapter.isEdit()) {
                    topbar.setRightTitleText("编辑");
                    adapter.setEdit(false);
                    adapter.notifyDataSetChanged();
                }
                requestData();
            }
        }
    }

    /**
     * The right title always names the action the next tap will take: "完成" while editing, "编辑"
     * otherwise.
     */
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

    /**
     * Shows the loading state, then fetches the names for this type. On success it picks the empty
     * or loaded state from the list size before handing the list to the adapter. A server-reported
     * error (onError) and a transport failure (onFail) both end in the load-fail state with their
     * message.
     */
    private void requestData() {
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getManageStampNameList(stampTypeInfo.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<StampNameInfo>>>() {
                               @Override
                               public void onSuccess(ResultBase<List<StampNameInfo>> result) {
                                   if (result.obj.isEmpty()) {
                                       emptyview.showEmpty();
                                   } else {
                                       emptyview.loadSuccess();
                                   }
                                   adapter.setData(result.obj);
                               }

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
                        }));
    }

    /**
     * The position indexes the adapter list at the moment the request is built. On success the
     * same position is removed, and the empty view is shown once the last row is gone.
     */
    private void deleteStampName(int position) {

        // Without READ_PHONE_STATE the method only asks for the permission and returns, so no
        // request is sent on this call. The request that follows passes Util.getIMEI().
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        showLoading();
        // The stamp's oid is taken from the list when the request is built, not when the response
        // arrives.
        addSubscribe(ApiManger.getInstance().getApiService().deleteStampName(app.getUserOid(), "1", Util.getIMEI(), adapter.getList().get(position).oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase result) {
                                   disMissLoadingView();
                                   showToast(result.msg);

                                   adapter.removePosition(position);
                                   if(adapter.getItemCount() == 0){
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
                        }));
    }

    /**
     * Renames the stamp at the position in the list. On success the new name is written into the
     * existing list object and the list is redrawn, with no refetch.
     */
    private void modifyStampNameName(int position, String stampName) {
        // This is the same permission gate as in deleteStampName: if the permission is missing, it
        // requests it and returns without sending anything.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        showLoading();
        // Sends the user oid, the type oid, the new name and the stamp's own oid.
        addSubscribe(ApiManger.getInstance().getApiService().modifyStampNameName(app.getUserOid(), "1", Util.getIMEI(), stampTypeInfo.oid, stampName, adapter.getList().get(position).oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase result) {
                                   disMissLoadingView();
                                   showToast(result.msg);

                                   adapter.getList().get(position).name = stampName;
                                   adapter.notifyDataSetChanged();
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
                        }));
    }

    /**
     * Posts the given sort parameters. Only the server message is shown; the local list order is
     * left as it is.
     */
    private void sortStampName(MenuClassificationSortParams menuClassificationSortParams) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().sortMenuClassification(menuClassificationSortParams)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase result) {
                                   disMissLoadingView();
                                   showToast(result.msg);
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
                        }));
    }

    /**
     * Edit-capable list of StampNameInfo. The EditAdapter base supplies the list storage, edit
     * mode and delete handling, which this class hooks into.
     */
    public class MenuClassificationAdapter extends EditAdapter<StampNameInfo> {

        MenuClassificationAdapter(Context context, List<StampNameInfo> list) {
            super(context, list);
        }

        /**
         * Adopts the caller's list reference instead of copying it, so the activity's later
         * getList() calls see the same objects.
         */
        public void setData(List<StampNameInfo> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            // The row layout must contain the ids that ViewHolder looks up below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);

            return new ViewHolder(view);
        }

        @Override
        protected void onItemDelete(final int position) {
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(final EditViewHolder holder, final int position) {

            // The listener looks up the row's current position when tapped, so removals made
            // after bind time do not shift it onto another row.
            final StampNameInfo stampName = mList.get(position);

            // vContent is the tv_name view returned by ViewHolder.setContent, so the TextView cast
            // holds.
            TextView tvTitle = (TextView) holder.vContent;

            // The right arrow marks rows as selectable and appears only in selection mode.
            if (stampTypeInfo.isSelect)
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
            else
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTitle.setText(stampName.name);
            tvTitle.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION)
                        return;
                    // In edit mode a tap opens the rename dialog. Otherwise it goes to
                    // onClickDetails, which acts only in selection mode.
                    if (isEdit())
                        showModifyNameDialog(current);
                    else
                        onClickDetails(mList.get(current));
                }
            });
        }

        /**
         * Maps each EditLayout part to its view id in the row layout. These are the content,
         * pre-delete, delete and sort views.
         */
        private class ViewHolder extends EditViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public EditLayout setEditLayout(View rootView) {
                return rootView.findViewById(R.id.edit_layout);
            }

            @Override
            public View setContent(View rootView) {
                return rootView.findViewById(R.id.tv_name);
            }

            @Override
            public View setPreDelete(View rootView) {
                return rootView.findViewById(R.id.iv_pre_delete);
            }

            @Override
            public View setDelete(View rootView) {
                return rootView.findViewById(R.id.tv_delete);
            }

            @Override
            public View setSort(View rootView) {
                return rootView.findViewById(R.id.iv_sort);
            }
        }
    }


    /**
     * The confirm button sends the delete for the position captured when the dialog opened. Cancel
     * simply closes the dialog.
     */
    public void tipDeleteItem(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该印章吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteStampName(position);
                    }
                })
                .setNegativeButton("取消", null).create();
        autoSize();
        dialog.show();
    }

    /**
     * The dialog opens pre-filled with the current name. The callback set here receives the edited
     * text and sends the rename for this position.
     */
    public void showModifyNameDialog(final int position) {
        StampNameInfo stampName = adapter.getList().get(position);
        groupingDialogFragment.show(getSupportFragmentManager(), mContext, stampName.name);
        groupingDialogFragment.setBlock(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String changeName) {
                modifyStampNameName(position, changeName);
                return null;
            }
        });
    }

    /**
     * Outside selection mode a plain tap does nothing. In selection mode it returns the type and
     * the tapped name with RESULT_OK, then closes the screen.
     */
    public void onClickDetails(StampNameInfo stampNameInfo) {
        if (stampTypeInfo.isSelect) {
            Intent intent = new Intent();
            intent.putExtra("stamp_type_info", stampTypeInfo);
            intent.putExtra("stamp_name_info", stampNameInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the soft keyboard 100 ms after a dialog is dismissed rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);
    }

}
