/*
 * Shows the users who hold one permission, lets the user add people through the contact picker and
 * remove them after a confirmation. The activity copies the permission and the optional common_oid
 * from the intent into the presenter, asks it to load, and gets rows back through updateUserData,
 * which fills UserAdapter. Adding runs from the tv_add click through the READ_PHONE_STATE check
 * and ContactSelectActivity to onActivityResult and presenter.addPermissionUser. Deleting runs
 * from a row's delete button through the deleteUser dialog to presenter.deletePermissionUser.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.model.PermissionInfo;
import com.mimedex.bengbuoa.model.UserPermissionInfo;
import com.mimedex.bengbuoa.mvpview.PermissionUserListMvpView;
import com.mimedex.bengbuoa.presenter.PermissionUserListPresenter;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PermissionUserListActivity extends BaseActivity implements PermissionUserListMvpView {

    /**
     * Request code for the contact picker; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CODE_USER = 1009;

    @BindView(R.id.topbar) TopBar topbar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.emptyView) RYEmptyView emptyView;

    private UserAdapter userAdapter;
    private PermissionUserListPresenter presenter;

    /**
     * Opens the list without common_oid, so getStringExtra in initView sets presenter.commonOid to
     * null.
     */
    public static void start(Context context, PermissionInfo permissionInfo) {
        Intent intent = new Intent(context, PermissionUserListActivity.class);
        intent.putExtra("permission_info", permissionInfo);
        context.startActivity(intent);
    }
    /**
     * Also passes common_oid; SelectSecondaryListActivity calls this with the tapped item's
     * getShowCode value.
     */
    public static void start(Context context, PermissionInfo permissionInfo, String commonOid) {
        Intent intent = new Intent(context, PermissionUserListActivity.class);
        intent.putExtra("permission_info", permissionInfo);
        intent.putExtra("common_oid", commonOid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission_user_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initView created the presenter;
        // detachView undoes the attachView made there.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void initView(){
        presenter = new PermissionUserListPresenter(ApiManger.getInstance().getApiService());
        presenter.attachView(this);
        // emptyView shows this tip when the bound list is empty, and its reload button runs
        // refreshData again.
        emptyView.setTipStr("暂无该权限人员");
        emptyView.bind(recyclerView);
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refreshData();
            }
        });
        // The presenter's fields are filled before refreshData and getShowTitle are called, so
        // both see the values taken from the intent.
        presenter.emptyView = emptyView;
        presenter.permissioninfo = getIntent().getParcelableExtra("permission_info");
        presenter.commonOid = getIntent().getStringExtra("common_oid");
        presenter.refreshData();

        topbar.setTitleText(presenter.getShowTitle()).setTopBarClickListener(this);
        userAdapter = new UserAdapter(mContext, new ArrayList<UserPermissionInfo>());
        recyclerView.setAdapter(userAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A one-pixel top offset on every row leaves a thin gap that works as a divider.
                outRect.set(0, 1, 0, 0);
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onClick() {
        // Without READ_PHONE_STATE the method asks for it and returns, so the picker opens only on
        // a later tap once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            return;
        }
        ContactSelectOption option = new ContactSelectOption();
        option.multi = true;
        // Sends the imUserId of each listed user in selectedList; the rows come from
        // updateUserData, which drops entries with no user.
        for (UserPermissionInfo userPermissionInfo : userAdapter.getDatas()){
            option.selectedList.add(userPermissionInfo.user.imUserId);
        }
        ContactSelectActivity.start(this, REQUEST_CODE_USER, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and a missing or empty list sends
        // nothing to the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER:
                    ArrayList userInfoList = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                    if (userInfoList != null && userInfoList.size() >0) {
                        presenter.addPermissionUser(userInfoList);
                    }
                    break;
            }
        }
    }

    class UserAdapter extends RvCommonAdapter<UserPermissionInfo>{

        public UserAdapter(Context context, List<UserPermissionInfo> data) {
            super(context, R.layout.item_user_view, data);
        }

        @Override
        protected void convert(ViewHolder holder, final UserPermissionInfo userPermissionInfo, int position) {
            SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.smlayout);
            if (userPermissionInfo.user != null){
                ImageView imageView = holder.getView(R.id.imageUserHeader);
                TextView textView = holder.getView(R.id.tvUserName);
                ImageUtil.loadCircleImage(mContext, imageView, userPermissionInfo.user.getAvatar());
                textView.setText(userPermissionInfo.user.getName());
                // The listener captures this row's item, so the dialog acts on the record shown.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteUser(userPermissionInfo);
                    }
                });
            }
        }
    }

    /**
     * Only the positive button calls presenter.deletePermissionUser, with the record's oid; the
     * negative button has no listener and just closes the dialog.
     */
    public void deleteUser(final UserPermissionInfo userPermissionInfo){
        AlertDialog progressDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认删除该用户的权限吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.deletePermissionUser(userPermissionInfo.oid);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        autoSize();
        progressDialog.show();
    }



    @Override
    public void updateUserData(List<UserPermissionInfo> userList) {
        // Keeps only entries that have a user, so three records where one has a null user give two
        // rows; the adapter is then refreshed with this new list.
        List<UserPermissionInfo> dataList = new ArrayList<>();
        for (UserPermissionInfo permissionInfo : userList){
            if (permissionInfo.user != null){
                dataList.add(permissionInfo);
            }
        }
        userAdapter.refresh(dataList);
    }
}
