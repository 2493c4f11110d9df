/*
 * Lists the current user's custom meeting groups in one of two modes, chosen by the "is_select"
 * extra. In manage mode the user can add groups through AddCustomGroupActivity, rename or delete
 * them while editing, and open a group's members. In select mode a tap on a group returns its
 * members under "org_struct_list" and finishes. getMeetingCustomGroup fetches the list on create
 * and again on every resume, and fills CustomGroupAdapter, while the empty view shows loading,
 * empty or failure states. Rename and delete each go through a dialog, call the server, and then
 * change the adapter's list in place without reloading it.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.app.Activity;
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
import com.mimedex.bengbuoa.model.CustomGroupInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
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
 * 自定义会议组管理/选择
 */
public class CustomGroupActivity extends BaseActivity {
    /**
     * Request code for AddCustomGroupActivity. A successful add leaves edit mode and reloads the
     * list.
     */
    private static final int REQUEST_CODE_ADD = 1;
    /**
     * Request code for the member screen opened from a row. Its OK result is passed straight on to
     * whoever started this screen.
     */
    private static final int REQUEST_CODE_SELECT = 1006;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    private CustomGroupAdapter adapter;
    /**
     * One dialog instance serves every rename. Each call to showModifyNameDialog replaces its
     * callback through setBlock.
     */
    private GroupingDialogFragment groupingDialogFragment;

    /**
     * Set from the intent in initView. Row clicks check it to decide between returning a result
     * and opening the member screen.
     */
    boolean isSelect = false;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, CustomGroupActivity.class);
        // Manage mode uses plain startActivity, so no result reaches the caller.
        intent.putExtra("is_select", false);
        mContext.startActivity(intent);
    }

    public static void startSelect(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, CustomGroupActivity.class);
        intent.putExtra("is_select", true);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_group);
        ButterKnife.bind(this);
        initView();
        getMeetingCustomGroup(true);
    }

    private void initView() {
        // Defaults to true when the extra is absent, so an intent built without start or
        // startSelect opens the screen in select mode.
        isSelect = getIntent().getBooleanExtra("is_select", true);
        if (isSelect) {
            // In select mode the right text reads "管理" and opens a separate manage-mode copy of
            // this screen. The add button is hidden here.
            topbar.setTitleText("选择会议组").setRightTextEnable(true);
            topbar.setRightTitleText("管理");
            tvAdd.setVisibility(View.GONE);
        } else {
            // Manage mode shows the add button, and the right text toggles edit mode.
            topbar.setTitleText("会议组管理").setRightTextEnable(true);
            tvAdd.setVisibility(View.VISIBLE);
        }
        topbar.setTopBarClickListener(this);
        adapter = new CustomGroupAdapter(this, new ArrayList<>());
        // Sorting is switched off, so rows can be renamed or deleted but not reordered.
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 1-pixel top offset. The thin gap this leaves between rows works
                // as a divider.
                outRect.set(0, 1, 0, 0);
            }
        });
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                AddCustomGroupActivity.start(CustomGroupActivity.this, REQUEST_CODE_ADD);
            }
        });
        groupingDialogFragment = new GroupingDialogFragment();
        emptyview.bind(recyclerView);
        emptyview.setTipStr("暂无会议组");
        // A reload tap fetches the list again and shows the loading state while it waits.
        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMeetingCustomGroup(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume without a loading spinner. This picks up changes made in the
        // manage-mode copy or on the member screen. On first launch it runs as well as the loading
        // fetch started in onCreate.
        getMeetingCustomGroup(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    // If an add finishes while the list is in edit mode, the toggle label and the
                    // rows are reset to normal mode before the reload.
                    if (adapter.isEdit()) {
                        topbar.setRightTitleText("编辑");
                        adapter.setEdit(false);
                        adapter.notifyDataSetChanged();
                    }
                    getMeetingCustomGroup(false);
                    break;
                case REQUEST_CODE_SELECT:
                    // Passes the member screen's data on unchanged and closes, so the result
                    // reaches whoever started this activity.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        if (isSelect) {
            // From select mode this opens a manage-mode instance on top. When that instance
            // closes, onResume reloads this list.
            start(mContext);
        } else {
            // Toggles edit mode. The label reads "完成" while editing and "编辑" otherwise.
            if (adapter.isEdit()) {
                topbar.setRightTitleText("编辑");
                adapter.setEdit(false);
            } else {
                topbar.setRightTitleText("完成");
                adapter.setEdit(true);
            }
        }
    }

    private void getMeetingCustomGroup(boolean isLoading) {
        // isLoading only decides whether the spinner shows. The background refreshes from onResume
        // and after an add pass false, so the current rows stay visible.
        if (isLoading) {
            emptyview.showLoading();
        }
        addSubscribe(ApiManger.getInstance().getApiService().getCustomGroup(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<CustomGroupInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<CustomGroupInfo>> data) {
                        // An empty list shows the "no groups" tip. In both cases the new list
                        // replaces the adapter's old one. On a server error or transport failure
                        // the empty view shows the message, and the rows are left as they were.
                        if (data.obj.isEmpty()) {
                            emptyview.showEmpty();
                        } else {
                            emptyview.loadSuccess();
                        }
                        adapter.setData(data.obj);
                    }

                    @Override
                    public void onError(int responseCode, String responseMessage) {
                        emptyview.showLoadFail(responseMessage);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        emptyview.showLoadFail(error);
                    }
                }));
    }

    private void deleteMeetingGroup(int position) {
        showLoading();
        // The group id is read from the row at position when the request is built. On success that
        // same position is removed from the adapter without a reload.
        addSubscribe(ApiManger.getInstance().getApiService().deleteCustomGroup(adapter.getList().get(position).oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoadingView();
                        showToast(data.msg);
                        adapter.removePosition(position);
                    }

                    @Override
                    public void onError(int responseCode, String responseMessage) {
                        disMissLoadingView();
                        showToast(responseMessage);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }));
    }

    private void modifyCustomGroupName(int position, String groupName) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().
                modifyCustomGroupName(adapter.getList().get(position).oid, groupName, null)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoadingView();
                        showToast(data.msg);
                        adapter.getList().get(position).group_name = groupName;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int responseCode, String responseMessage) {
                        disMissLoadingView();
                        showToast(responseMessage);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }));
    }

    /**
     * 显示重命名弹框
     */
    public void showModifyNameDialog(int position) {
        // The dialog opens filled with the group's current name, and "会议组名称" is passed as its
        // second text. The block receives the name the user confirms.
        CustomGroupInfo item = adapter.getList().get(position);
        groupingDialogFragment.show(getSupportFragmentManager(), mContext, item.group_name, "会议组名称");
        groupingDialogFragment.setBlock(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String name) {
                // Uses the position captured when the dialog was opened.
                modifyCustomGroupName(position, name);
                return null;
            }
        });
    }

    /**
     * 删除弹框
     */
    public void tipDeleteItem(final int position) {
        // Only the confirm button deletes. Cancel has a null listener and simply closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该会议组吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMeetingGroup(position);
                    }
                })
                .setNegativeButton("取消", null).create();
        autoSize();
        dialog.show();
    }

    public class CustomGroupAdapter extends EditAdapter<CustomGroupInfo> {
        /**
         * Kept as an Activity because CustomGroupMemberActivity.start takes one in order to start
         * the member screen for a result.
         */
        Activity activity;

        CustomGroupAdapter(Activity mContext, List<CustomGroupInfo> list) {
            super(mContext, list);
            this.activity = mContext;
        }

        public void setData(List<CustomGroupInfo> list) {
            // Stores the given list itself, not a copy, then redraws all rows.
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        protected void onItemDelete(int position) {
            // The row's delete control asks for confirmation instead of deleting at once.
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder holder, int position) {
            CustomGroupInfo info = mList.get(position);
            TextView vContent = (TextView) holder.vContent;
            vContent.setText(info.group_name);
            // The listener is set again on every bind and captures that bind's position and info.
            // In edit mode a tap renames. Otherwise, select mode returns the group's members and
            // finishes, and manage mode opens the member screen with REQUEST_CODE_SELECT.
            vContent.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (isEdit()) {
                        showModifyNameDialog(position);
                    } else {
                        if (isSelect) {
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("org_struct_list", info.getMembers()));
                            finish();
                        } else {
                            CustomGroupMemberActivity.start(activity, info, REQUEST_CODE_SELECT);
                        }
                    }
                }
            });
        }

        private class ViewHolder extends EditViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public EditLayout setEditLayout(View rowView) {
                // These overrides map the row layout's ids to the parts EditViewHolder needs: the
                // edit container, the tappable name, the pre-delete icon, the delete button and
                // the sort handle.
                return (EditLayout) rowView.findViewById(R.id.edit_layout);
            }

            @Override
            public View setContent(View rowView) {
                return rowView.findViewById(R.id.tv_name);
            }

            @Override
            public View setPreDelete(View rowView) {
                return rowView.findViewById(R.id.iv_pre_delete);
            }

            @Override
            public View setDelete(View rowView) {
                return rowView.findViewById(R.id.tv_delete);
            }

            @Override
            public View setSort(View rowView) {
                return rowView.findViewById(R.id.iv_sort);
            }
        }
    }
}
