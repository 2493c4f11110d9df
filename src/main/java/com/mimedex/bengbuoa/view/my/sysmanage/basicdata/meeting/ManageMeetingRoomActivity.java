/*
 * Lists the meeting rooms of one region, which start passes in, and lets the user add, rename and
 * delete them. When the region is flagged isSelect, the user picks one room instead and it is
 * handed back to the caller. onCreate binds the views, reads the region and sets up the list, then
 * requestData fetches the rooms into the inner adapter. Row taps route through the adapter: in
 * edit mode they open the rename dialog, otherwise onClickDetails. The adapter's delete callback
 * goes to tipDeleteItem. Each network call shows a loading view, and each outcome hides it, then
 * either toasts a message or updates the list.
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
import com.mimedex.bengbuoa.model.MeetingRoomInfo;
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

public class ManageMeetingRoomActivity extends BaseActivity implements  DialogInterface.OnDismissListener {
    /**
     * Request code for AddMeetingRoomActivity; onActivityResult reloads the list only when a
     * result with this code comes back with RESULT_OK.
     */
    int                              REQUEST_CODE_ADD         = 1001;
    @BindView(R.id.topbar)
    TopBar                           topbar;
    @BindView(R.id.tv_region)
    TextView                         tvRegion;
    @BindView(R.id.tv_add)
    TextView                         tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView                 recyclerView;
    MenuClassificationSortParams     menuClassificationSortParams     = new MenuClassificationSortParams();
    MenuClassificationAdapter        adapter;
    GroupingDialogFragment           groupingDialogFragment;
    /**
     * Region whose rooms are shown, read from the intent in initView. Every request uses its oid,
     * so it must be non-null before requestData runs, and its isSelect flag switches the screen
     * into picker mode.
     */
    MeetingRegionInfo                meetingRegionInfo;

    /**
     * Opens this screen for a result with the given request code; the region goes under the same
     * extra key that initView reads back and onClickDetails returns.
     */
    public static void start(Activity activity, MeetingRegionInfo meetingRegionInfo, int code) {
        Intent intent = new Intent(activity, ManageMeetingRoomActivity.class);
        intent.putExtra("meeting_region_info", meetingRegionInfo);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_meeting_room);
        // Views must be bound before initView touches them, and initView must set
        // meetingRegionInfo before requestData reads its oid.
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void initView() {
        meetingRegionInfo = getIntent().getParcelableExtra("meeting_region_info");
        tvRegion.setText(meetingRegionInfo.title);
        // In picker mode the title changes, the right top bar text is set disabled and the add
        // button is hidden, so rooms can only be chosen, not managed.
        if (meetingRegionInfo.isSelect) {
            topbar.setTitleText("选择会议室").setRightTextEnable(false);
            tvAdd.setVisibility(View.GONE);
        }
        topbar.setTopBarClickListener(this);
        adapter = new MenuClassificationAdapter(mContext, new ArrayList<>());
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 1-pixel top offset, leaving a thin gap between items.
                outRect.set(0, 1, 0, 0);
            }
        });
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
                // Opened for a result; the list is reloaded afterwards in onActivityResult, not
                // here.
                AddMeetingRoomActivity.start(ManageMeetingRoomActivity.this, meetingRegionInfo, REQUEST_CODE_ADD);
            }
        });
        menuClassificationSortParams.setUserOid(app.getUserOid());
        groupingDialogFragment = new GroupingDialogFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add first leaves edit mode, restoring the right label and redrawing the
        // rows, then refetches the whole list so the new room appears.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD) {
            if (adapter.isEdit()) {
                topbar.setRightTitleText("编辑");
                adapter.setEdit(false);
                adapter.notifyDataSetChanged();
            }
            requestData();
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Toggles edit mode and the label that shows the next action; the adapter's edit flag
        // decides what a row tap does in onBindEditViewHolder.
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    private void requestData() {
        showLoading();
        // Fetches the rooms for the region's oid and replaces the adapter list with the response
        // obj. The error and failure paths only hide the loading view and toast the message,
        // leaving the current list unchanged.
        addSubscribe(ApiManger.getInstance().getApiService().getManageMeetingRoomList(meetingRegionInfo.oid).compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<MeetingRoomInfo>>>() {
            @Override
            public void onSuccess(ResultBase<List<MeetingRoomInfo>> bean) {
                disMissLoadingView();
                adapter.setData(bean.obj);
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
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
     * position must index the adapter's list both when the request is built, to read the room oid,
     * and on success, when that row is removed locally without a refetch.
     */
    private void deleteMeetingRoom(int position) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().deleteMeetingRoom((app.getUserOid()), adapter.getList().get(position).oid).compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase bean) {
                disMissLoadingView();
                showToast(bean.msg);
                adapter.removePosition(position);
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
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
     * On success only the local title is changed and the list redrawn; on error the row keeps its
     * old name. For example, renaming row 2 sends row 2's oid, the new title and the region oid.
     */
    private void modifyMeetingRoomName(int position, String title) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().modifyMeetingRoomName((app.getUserOid()), adapter.getList().get(position).oid,title, meetingRegionInfo.oid).compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase bean) {
                disMissLoadingView();
                showToast(bean.msg);
                adapter.getList().get(position).title = title;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String error) {
                disMissLoadingView();
                showToast(error);
            }
        }));
    }

    private void sortMeetingRoom(MenuClassificationSortParams params) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().sortMenuClassification(params).compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase bean) {
                disMissLoadingView();
                showToast(bean.msg);
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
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
     * 确认删除会议室
     */
    public void tipDeleteItem(int position) {
        // The delete request runs only from the positive button; the negative button has no
        // listener and just closes the dialog.
        AlertDialog deleteDialog = new AlertDialog.Builder(mContext).setTitle(null).setMessage("确认删除该会议室吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMeetingRoom(position);
            }
        }).setNegativeButton("取消", null).create();
        autoSize();
        deleteDialog.show();
    }

    /**
     * The dialog opens prefilled with the room's current title. The block set on it receives the
     * entered name and passes it, with the same position, to modifyMeetingRoomName.
     */
    public void showModifyNameDialog(int position) {
        MeetingRoomInfo meetingRoomInfo = adapter.getList().get(position);
        groupingDialogFragment.show(getSupportFragmentManager(), mContext, meetingRoomInfo.title);
        groupingDialogFragment.setBlock(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String name) {
                modifyMeetingRoomName(position,name);
                return null;
            }
        });
    }

    /**
     * Acts only in picker mode: returns both the region and the chosen room under their extra keys
     * with RESULT_OK, then closes. In manage mode a tap outside edit mode does nothing.
     */
    public void onClickDetails(MeetingRoomInfo meetingRoomInfo) {
        if (meetingRegionInfo.isSelect) {
            Intent intent = new Intent();
            intent.putExtra("meeting_region_info", meetingRegionInfo);
            intent.putExtra("meeting_room_info", meetingRoomInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 编辑界面数据绑定
     */
    public class MenuClassificationAdapter extends EditAdapter<MeetingRoomInfo> {
        /**
         * Starts with an empty list; setData later swaps in the fetched one.
         */
        MenuClassificationAdapter(Context context, List<MeetingRoomInfo> list) {
            super(context, list);
        }

        /**
         * Stores the given list itself as mList rather than a copy, so later changes made through
         * getList act on the same list; all rows are then redrawn.
         */
        public void setData(List<MeetingRoomInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(convertView);
        }

        /**
         * The adapter's delete callback is routed to a confirmation dialog; the row only leaves
         * the list once the server call succeeds.
         */
        @Override
        protected void onItemDelete(int position) {
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder holder, int position) {
            final MeetingRoomInfo data = mList.get(position);
            TextView vContent = (TextView) holder.vContent;
            // Rows show a right arrow only in picker mode, where a tap selects. The drawable is
            // cleared otherwise because row views are recycled.
            if (meetingRegionInfo.isSelect) {
                vContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
            } else {
                vContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            vContent.setText(data.title);
            // The tap is resolved at click time: in edit mode it renames the row at the bound
            // position, otherwise it hands the bound room to onClickDetails.
            vContent.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (isEdit()) {
                        showModifyNameDialog(position);
                    } else {
                        onClickDetails(data);
                    }
                }
            });
        }

        /**
         * Maps the views of the reused item_list_manage_vehicle layout onto the roles
         * EditViewHolder asks for: edit layout, content text, pre-delete, delete and sort views.
         */
        private class ViewHolder extends EditViewHolder {
            ViewHolder(View convertView) {
                super(convertView);
            }

            @Override
            public EditLayout setEditLayout(View convertView) {
                return convertView.findViewById(R.id.edit_layout);
            }

            @Override
            public View setContent(View convertView) {
                return convertView.findViewById(R.id.tv_name);
            }

            @Override
            public View setPreDelete(View convertView) {
                return convertView.findViewById(R.id.iv_pre_delete);
            }

            @Override
            public View setDelete(View convertView) {
                return convertView.findViewById(R.id.tv_delete);
            }

            @Override
            public View setSort(View convertView) {
                return convertView.findViewById(R.id.iv_sort);
            }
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
