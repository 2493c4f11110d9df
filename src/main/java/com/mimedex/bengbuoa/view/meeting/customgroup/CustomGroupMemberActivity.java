/*
 * Shows the members of one custom group handed over in the launching intent, and lets the user add
 * members through a personnel picker or remove them one at a time after a confirmation dialog.
 * Adding and deleting both send the group's complete new member list, as comma-joined oids,
 * through modifyCustomGroupName with a null name. After a successful save, getMeetingGroupMembers
 * reloads all of the user's custom groups and copies the matching group's members back into
 * groupInfo and the adapter. The top bar's right text switches the adapter between browsing and
 * edit mode, and edit mode is where rows can be deleted.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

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
import android.widget.ImageView;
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelConfig;
import com.mimedex.bengbuoa.widget.GroupingDialogFragment;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditAdapter;
import com.mimedex.bengbuoa.widget.edit.EditLayout;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;
import com.mimedex.bengbuoa.widget.edit.EditViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnDismissListener so that a dialog reporting to this activity hides the soft keyboard
 * once it closes.
 */
public class CustomGroupMemberActivity extends BaseActivity implements DialogInterface.OnDismissListener{
    /**
     * Extra key used by start to store the group and by initView to read it back.
     */
    public static final String CUSTOM_GROUP_INFO="CustomGroupInfo";
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;

    CustomGroupInfo groupInfo;
    MemberAdapter adapter;
    /**
     * Request code for the personnel picker, which onActivityResult checks for.
     */
    int REQUEST_CODE_ADD=1001;

    /**
     * Opens the screen for a result, using the caller's request code.
     */
    public static void start(Activity activity, CustomGroupInfo item, int REQUEST_CODE){
        Intent intent = new Intent(activity, CustomGroupMemberActivity.class);
        intent.putExtra(CUSTOM_GROUP_INFO,item);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    GroupingDialogFragment groupingDialogFragment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_group_member);
        ButterKnife.bind(this);
        // initView must run first, because the member load reads groupInfo and fills the adapter,
        // and both are set in initView.
        initView();

        getMeetingGroupMembers();

    }


    private void initView() {
        // The activity requires this extra; without it groupInfo is null and the next line throws.
        groupInfo = getIntent().getParcelableExtra(CUSTOM_GROUP_INFO);
        tvRegion.setText(groupInfo.group_name);
        topbar.setTopBarClickListener(this);

        adapter = new MemberAdapter(mContext, new ArrayList<>());
        // Sorting is off, so edit mode offers deletion only.
        recyclerView.setOpenSort(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel top offset on every row leaves a thin gap between rows that acts as a
                // divider.
                outRect.set(0,1, 0, 0);
            }
        });
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                SelectDepartmentPersonnelConfig config=new SelectDepartmentPersonnelConfig();
                config.multi=true;
                // The picker's result is saved as the whole member list, so the current members
                // are preselected and stay in the group unless the user deselects them.
                config.selectList.addAll(groupInfo.getMembers());
                SelectDepartmentPersonnelActivity.start(CustomGroupMemberActivity.this,config,REQUEST_CODE_ADD);
            }
        });
        groupingDialogFragment =new GroupingDialogFragment();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if(resultCode!=RESULT_OK)return;
        if (requestCode == REQUEST_CODE_ADD) {
            // Leaves edit mode before saving, so the refreshed rows are not shown in delete state.
            if (adapter.isEdit()) {
                topbar.setRightTitleText("编辑");  // 处于编辑状态
                adapter.setEdit(false);
                adapter.notifyDataSetChanged();
            }
            if (data!=null){
                ArrayList<UserInfo> userInfoList = data.getParcelableArrayListExtra("org_struct_list");
                // Joins each selected user's oid; for example, users with oids a, b and c become
                // "a,b,c".
                String userInfos= join(",",userInfoList, new Fromat<UserInfo>() {
                    @Override
                    public String fromat(UserInfo item) {
                        return item.oid;
                    }
                });
                modifyCustomGroupName(userInfos);
            }
        }
    }
    /**
     * Returns "" for no tokens; otherwise it writes the first formatted token without a delimiter
     * and puts the delimiter before each later one, so three items give "x,y,z".
     */
    public static <T> String join(CharSequence delimiter, Iterable<T> tokens, Fromat<T> format) {
        final Iterator<T> it = tokens.iterator();
        if (!it.hasNext()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(format.fromat(it.next()));
        while (it.hasNext()) {
            sb.append(delimiter);
            sb.append(format.fromat(it.next()));
        }
        return sb.toString();
    }

    /**
     * Despite its name, this method saves the member list; on success it shows the server's
     * message and reloads the members, and on either error path it only shows the message.
     */
    private void modifyCustomGroupName(String userInfos) {
        showLoading();
        // A null group name is left out of the request, so the server keeps the name; the third
        // argument is the comma-joined member oids.
        addSubscribe(ApiManger.getInstance().getApiService().modifyCustomGroupName(groupInfo.oid,null,userInfos)
            .compose(RxUtil.normalSchedulers())
            .subscribe(new ApiSuccessAction<ResultBase>() {
                @Override
                public void onSuccess(ResultBase result) {
                    disMissLoadingView();
                    showToast(result.msg);
                    getMeetingGroupMembers();
                }
                @Override
                public void onError(int errorCode, String errorMsg) {
                    disMissLoadingView();
                    showToast(errorMsg);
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
     * Flips edit mode, and the right-hand label follows it: "编辑" while browsing and "完成" while
     * editing.
     */
    @Override public void onTopBarRightTextClick() {
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");  // 处于编辑状态
            adapter.setEdit(false);
        } else {
            topbar.setRightTitleText("完成");  // 处于完成状态
            adapter.setEdit(true);
        }
    }


    /**
     * The endpoint returns every custom group of the current user, so the list has to be searched
     * for this group's oid.
     */
    private void getMeetingGroupMembers() {
        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService().getCustomGroup(app.getUserOid())
                    .compose(RxUtil.normalSchedulers())
                    .subscribe(new ApiSuccessAction<ResultBase<List<CustomGroupInfo>>>() {
                        @Override
                        public void onSuccess(ResultBase<List<CustomGroupInfo>> result) {
                            disMissLoadingView();
                            for (CustomGroupInfo customGroupInfo : result.obj) {
                                // If no group matches, groupInfo keeps its earlier members and the
                                // adapter is refilled with them.
                                if (groupInfo.oid.equals(customGroupInfo.oid)){
                                    groupInfo.group_members = customGroupInfo.group_members;
                                }
                            }

                            // setData stores this list by reference, so the adapter shows what
                            // groupInfo.getMembers() returns.
                            adapter.setData(groupInfo.getMembers());
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            disMissLoadingView();
                            showToast(errorMsg);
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
     * Saves the member list without the row at pos; for example, members [a,b,c] with pos 1 send
     * "a,c", and deleting the only member sends "".
     */
    private void deleteMeetingRoom(int pos) {
        List<UserInfo> list = new ArrayList<>(adapter.getList());
        // The row is removed from a copy of the adapter's list, so the rows on screen change
        // only when the reload after a successful save arrives.
        list.remove(pos);
        String userInfos= join(",",list, new Fromat<UserInfo>() {
            @Override
            public String fromat(UserInfo item) {
                return item.oid;
            }
        });

        showLoading();
        addSubscribe(
                ApiManger.getInstance().getApiService().modifyCustomGroupName(groupInfo.oid,null,userInfos)
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase result) {
                                disMissLoadingView();
                                showToast(result.msg);
                                getMeetingGroupMembers();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                disMissLoadingView();
                                showToast(errorMsg);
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
     * Asks for confirmation before deleting; the position is captured when the dialog opens,
     * confirming deletes that row, and cancelling only closes the dialog.
     */
    public void tipDeleteItem(final int position) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该会议成员吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMeetingRoom(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        autoSize();
        alertDialog.show();
    }

    /**
     * Maps an item to the string that join writes for it.
     */
    interface Fromat<T>{
        String fromat(T item);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard 100 ms after the dialog closes rather than right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);
    }


    /**
     * Binds each UserInfo to a row with a name and a round avatar, and sends delete requests from
     * the edit layout to tipDeleteItem.
     */
    public class MemberAdapter extends EditAdapter<UserInfo> {
        MemberAdapter(Context context, List<UserInfo> list) {
            super(context,list);
        }

        public void setData(List<UserInfo> mList) {
            // Replaces the backing list by reference.
            this.mList = mList;
            notifyDataSetChanged();
        }


        @Override public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View headerView = inflater.inflate(R.layout.item_list_manage_vehicle, parent, false);
            return new ViewHolder(headerView);
        }
        /**
         * innerPosition is used as an index into this adapter's list when the remaining members
         * are built.
         */
        @Override protected void onItemDelete(int innerPosition) {
            tipDeleteItem(innerPosition);
        }

        @Override public void onBindEditViewHolder(EditViewHolder holder, int position) {
            UserInfo item = mList.get(position);
            TextView vContent = (TextView) holder.vContent;
            ImageView avatar = holder.editLayout.findViewById(R.id.imageViewHeader);
            // Clears any compound drawables on the name view, because rows are recycled and only
            // the name and avatar should show.
            vContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vContent.setText(item.getDisplayName());
            avatar.setVisibility(View.VISIBLE);
            ImageUtil.loadCircleImage(mContext,avatar,item.getAvatar());

        }



       /**
        * Points each EditViewHolder slot (content, pre-delete, delete, sort) at its view id in the
        * item layout.
        */
       private class ViewHolder extends EditViewHolder {
            ViewHolder(View headerView) {
                super(headerView);
            }
            @Override public EditLayout setEditLayout(View headerView) {
                return headerView.findViewById(R.id.edit_layout);
            }
            @Override public View setContent(View headerView) {
                return headerView.findViewById(R.id.tv_name);
            }
            @Override public View setPreDelete(View headerView) {
                return headerView.findViewById(R.id.iv_pre_delete);
            }
            @Override public View setDelete(View headerView) {
                return headerView.findViewById(R.id.tv_delete);
            }
            @Override public View setSort(View headerView) {
                return headerView.findViewById(R.id.iv_sort);
            }
        }
    }
}
