/*
 * Lists the meeting-room regions fetched from the server in an editable RecyclerView, and either
 * manages them (add, rename, delete) or, when opened through startSelect, lets the user pick one.
 * initView reads the is_select and is_meeting_region extras and builds the adapter, then
 * requestData fills it. Rename and delete calls go to the server first and change the local list
 * only on success. A row tap depends on the adapter's edit flag and the two extras: edit mode
 * opens the rename dialog, picking a region returns it at once, and otherwise
 * ManageMeetingRoomActivity opens for a result that is passed straight back to this screen's
 * caller.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import com.mimedex.bengbuoa.model.MeetingRegionInfo;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.GroupingDialogFragment;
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
 * describe：管理会议区域
 */
public class ManageMeetingRegionActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    /**
     * Request code for AddMeetingRegionActivity; an OK result with it leaves edit mode and reloads
     * the whole list.
     */
    public static final int REQUEST_CODE_ADD = 1001;
    /**
     * Request code for ManageMeetingRoomActivity; an OK result with it is forwarded unchanged to
     * this screen's caller and this screen closes, so a choice made one screen deeper reaches
     * whoever called startSelect.
     */
    public static final int REQUEST_CODE_SELECT = 1006;
    /**
     * Created in initView; it holds the shown list and the edit flag that both the rows and the
     * top bar depend on.
     */
    MenuClassificationAdapter adapter;
    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();
    /**
     * A single dialog instance, made in initView and reused for every rename; each
     * showModifyNameDialog call sets a new callback on it.
     */
    GroupingDialogFragment groupingDialogFragment;
    /**
     * Read from the is_meeting_region extra and true when the extra is absent; together with
     * isSelect it makes a row tap return the region itself instead of opening its rooms.
     */
    boolean isMeetingRegion;
    /**
     * Read from the is_select extra and true when absent; in select mode the title changes, the
     * top bar's right text is disabled and the add button is hidden.
     */
    boolean isSelect;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Opens the screen for management only: is_select is false, so the add button and the edit
     * toggle stay available and no result is expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ManageMeetingRegionActivity.class);
        intent.putExtra("is_select", false);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for picking, for a result under the caller's requestCode; with
     * isMeetingRegion true a tapped region is returned directly, with false the tap goes on to
     * that region's rooms.
     */
    public static void startSelect(Activity context, int requestCode, boolean isMeetingRegion) {
        Intent intent = new Intent(context, ManageMeetingRegionActivity.class);
        intent.putExtra("is_select", true);
        intent.putExtra("is_meeting_region", isMeetingRegion);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_meeting_region);
        // Binding has to happen before initView, which uses topbar, tvAdd and recyclerView right
        // away.
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void initView() {
        isSelect = getIntent().getBooleanExtra("is_select", true);
        isMeetingRegion = getIntent().getBooleanExtra("is_meeting_region", true);
        if (isSelect) {
            topbar.setTitleText("选择会议室区域").setRightTextEnable(false);
            tvAdd.setVisibility(View.GONE);
        }
        topbar.setTopBarClickListener(this);
        adapter = new MenuClassificationAdapter(this, new ArrayList<MeetingRegionInfo>());
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives every row a 1 px top offset, which leaves a thin gap between rows that acts as a
        // divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 1, 0, 0);
            }
        });

        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Started for a result so that onActivityResult can reload the list after a region
                // is added.
                AddMeetingRegionActivity.start(ManageMeetingRegionActivity.this, REQUEST_CODE_ADD);
            }
        });
        menuClassificationSortParams.setUserOid(app.getUserOid());
        groupingDialogFragment = new GroupingDialogFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    // Edit mode is left and the right label reset before the reload, so the top
                    // bar and the rows agree when the new list arrives.
                    if (adapter.isEdit()) {
                        topbar.setRightTitleText("编辑");
                        adapter.setEdit(false);
                        adapter.notifyDataSetChanged();
                    }
                    requestData();
                    break;
                case REQUEST_CODE_SELECT:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Toggles the adapter's edit flag and sets the matching right label, the same label
        // onActivityResult restores when it leaves edit mode.
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    /**
     * Fetches the full region list and hands it to the adapter; on an error code or a failed call
     * the loading view is hidden, the message is toasted and the current list stays as it was.
     */
    private void requestData() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getManageMeetingRegionList()
                .compose(RxUtil.<ResultBase<List<MeetingRegionInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<MeetingRegionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<MeetingRegionInfo>> base) {
                        disMissLoadingView();
                        // setData stores base.obj itself as the adapter's list, so later edits
                        // change that same list object.
                        adapter.setData(base.obj);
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
     * Deletes the region at position on the server by its oid and removes the row locally only
     * after success; the same position value is used both to read the oid and to remove the row.
     */
    private void deleteMeetingRegion(final int position) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().deleteMeetingRegion(app.getUserOid(),
                adapter.getList().get(position).oid)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        adapter.removePosition(position);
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
     * Sends the new name for the region at position, then on success writes it into that item's
     * title and redraws all rows; on an error or failure the local title is left unchanged.
     */
    private void modifyMeetingRegionName(final int position, final String name) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().modifyMeetingRegionName(app.getUserOid(),
                adapter.getList().get(position).oid, name)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        adapter.getList().get(position).title = name;
                        adapter.notifyDataSetChanged();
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

    private void sortMeetingRegion(MenuClassificationSortParams param) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().sortMenuClassification(param)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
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
     * EditAdapter subclass over MeetingRegionInfo; the base class supplies mList, mContext, the
     * edit flag and the delete hook, and this class adds whole-list replacement and the row tap
     * behaviour.
     */
    public class MenuClassificationAdapter extends EditAdapter<MeetingRegionInfo> {
        /**
         * Kept so a row tap can start ManageMeetingRoomActivity for a result from inside the
         * adapter.
         */
        Activity activity;

        MenuClassificationAdapter(Activity activity, List<MeetingRegionInfo> list) {
            super(activity, list);
            this.activity = activity;
        }

        /**
         * Replaces the list reference with the given list and redraws every row.
         */
        public void setData(List<MeetingRegionInfo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            // Uses the item_list_manage_vehicle layout; the ViewHolder below finds its parts there
            // by id.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onItemDelete(int position) {
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder holder, final int position) {
            final MeetingRegionInfo info = mList.get(position);
            TextView vContent = (TextView) holder.vContent;
            vContent.setText(info.title);

            vContent.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    // Three cases in order: edit mode renames; select mode asking for a region
                    // returns it; anything else opens the region's rooms, for example select mode
                    // with isMeetingRegion false, which reaches the last branch with isSelect
                    // true.
                    if (isEdit())
                        showModifyNameDialog(position);
                    else if (isSelect && isMeetingRegion) {
                        // The chosen region travels under the meeting_region_info extra, so
                        // MeetingRegionInfo has to be Parcelable or Serializable for putExtra to
                        // accept it.
                        setResult(RESULT_OK, new Intent().putExtra("meeting_region_info", info));
                        finish();
                    } else {
                        // Copies the screen's select mode into the item before passing it on; in
                        // plain management this is false.
                        info.isSelect = isSelect;
                        ManageMeetingRoomActivity.start(activity, info, REQUEST_CODE_SELECT);
                    }
                }
            });
        }

        /**
         * Maps the row layout's views to what EditViewHolder asks for: the edit layout, the title
         * text used as content, the pre-delete icon, the delete button and the sort handle.
         */
        private class ViewHolder extends EditViewHolder {

            ViewHolder(View view) {
                super(view);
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

    /**
     * Confirmation dialog; only the positive button calls deleteMeetingRegion, and the negative
     * button just closes it.
     */
    public void tipDeleteItem(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage("确认删除该会议区域吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMeetingRegion(position);
                    }
                }).setNegativeButton("取消", null).create();
        autoSize();
        alertDialog.show();
    }

    /**
     * Shows the shared rename dialog filled with the region's current title; a title handed back
     * through the callback is sent by modifyMeetingRegionName for the same position.
     */
    public void showModifyNameDialog(final int position) {
        final MeetingRegionInfo info = adapter.getList().get(position);
        groupingDialogFragment.show(getSupportFragmentManager(), mContext, info.title);
        groupingDialogFragment.setBlock(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String title) {
                modifyMeetingRegionName(position, title);
                return null;
            }
        });
    }

    /**
     * Hiding the keyboard is posted on the current thread's looper to run 100 ms after the
     * dismiss, not inside the dismiss callback itself.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //dialog消失时隐藏软键盘
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        hideSoftInput();
                    }
                }, 100);
    }

}
