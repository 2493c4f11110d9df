/*
 * Lists the organisation structure and links to screens for adding accounts, unlocking them and
 * resetting passwords. On creation it binds views, registers on the event bus and attaches an
 * adapter to the cacheOrgStruct list. It then loads the tree from CacheHelper; the callback
 * refills that list in place and notifies the adapter. An "update_org_struct" event reloads the
 * cache and hands the new tree to the adapter's refresh method. The bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.Callback;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>description：账号管理</p>
 */

public class AccountManageActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add_account)
    TextView tvAddAccount;
    @BindView(R.id.tv_account_unlock)
    TextView tvAccountUnlock;
    @BindView(R.id.tv_password_reset)
    TextView tvPasswordReset;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AccountManageAdapter adapter;//列表适配器
    /**
     * The same list object is passed to the adapter, then cleared and refilled in place, with
     * notifyDataSetChanged called afterwards.
     */
    private List<ITreeNote> cacheOrgStruct = new ArrayList<>();//组织结构树

    public static void start(Context context) {
        Intent starter = new Intent(context, AccountManageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);
        registerBus();

        initView();
        // initView runs first so the adapter exists when the load callback notifies it; the
        // callback still checks for null.
        getCacheOrgStructTree();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销
        unRegisterBus();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        adapter = new AccountManageAdapter(mContext, cacheOrgStruct);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a one-pixel gap below every row and none on the other sides, so whatever is behind
        // the list shows as a thin line between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 1);
            }
        });
    }

    @OnClick({R.id.tv_add_account, R.id.tv_account_unlock, R.id.tv_password_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_account://添加账号
                AddAccountActivity.start(mContext);
                break;
            case R.id.tv_account_unlock://账号解锁
                AccountUnlockActivity.start(mContext);
                break;
            case R.id.tv_password_reset://账号密码重置
                AccountPasswordResetActivity.start(mContext);
                break;
        }
    }

    /**
     * Runs on the main thread for any Event<String>; only the key update_org_struct triggers a
     * reload. The reloaded tree goes to adapter.refresh as returned. Unlike the first load, it is
     * not copied into cacheOrgStruct, and a single root is not expanded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrgStruct(Event<String> rxBean) {
        if ("update_org_struct".equals(rxBean.key)) {
            //缓存组织机构
            CacheHelper.getInstance().getOrgStruct(new Callback<List<OrgStructInfo>>() {
                @Override
                public void success(List<OrgStructInfo> bean) {
                    List<ITreeNote> orgStruct = CacheHelper.getInstance().getCacheOrgStructTree();
                    adapter.refresh(orgStruct);
                }
            });
        }
    }

    /**
     * The OrgStructInfo list passed to success is not used; the tree is read again from
     * CacheHelper.
     */
    private void getCacheOrgStructTree() {
        //缓存组织机构
        CacheHelper.getInstance().getOrgStruct(new Callback<List<OrgStructInfo>>() {
            @Override
            public void success(List<OrgStructInfo> bean) {
                List<ITreeNote> orgStruct = CacheHelper.getInstance().getCacheOrgStructTree();
                // An empty tree leaves the current list and the adapter untouched.
                if (!orgStruct.isEmpty()) {
                    cacheOrgStruct.clear();
                    cacheOrgStruct.addAll(orgStruct);
                    // A lone root is marked expanded and its direct children are appended after
                    // it. For example, a root with three departments gives four rows, with the
                    // root first.
                    if (cacheOrgStruct.size() == 1) {//默认展开
                        ITreeNote firstNote = cacheOrgStruct.get(0);
                        firstNote.setExpand(true);
                        cacheOrgStruct.addAll(firstNote.getChildrens());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Shows one row per department with its member count, and opens that department's member list
     * on tap.
     */
    public class OrgStructListAdapter extends RvMuiltItemAdapter<OrgStructInfo> {

        public OrgStructListAdapter(Context context, List<OrgStructInfo> data) {
            super(context, data);
            ItemViewDelegate<OrgStructInfo> delegate = new ItemViewDelegate<OrgStructInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_select_vehicle_driver;
                }

                @Override
                public boolean isForViewType(OrgStructInfo item, int position) {
                    // This single delegate accepts every item, so all rows share one layout.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final OrgStructInfo item, int position) {
                    // A null user list is shown as a count of 0, e.g. "Office(0)", while a list of
                    // three users shows "Office(3)".
                    if (item.sysUserList != null) {
                        holder.setText(R.id.tv_title, item.deptName + "(" + item.sysUserList.size() + ")");
                    } else {
                        holder.setText(R.id.tv_title, item.deptName + "(" + 0 + ")");
                    }
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看部门成员
                            DepartmentMemberListActivity.start(mContext, item);
                        }
                    });
                }
            };
            addItemViewDelegate(delegate);
        }
    }
}
