/*
 * Shows the members of one department, taken from an OrgStructInfo passed in the launching Intent,
 * as a list that the search box filters by name. start() stores the info under "org_struct_info",
 * and initView() reads it back into userList, which is the unfiltered source for every search.
 * Each edit to the search box rebuilds the adapter's content from userList: the full list when the
 * box is empty, otherwise only members whose name contains the typed text. Tapping a row opens
 * ManageExamineUserActivity for that member's oid.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DepartmentMemberListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Unfiltered member list; it becomes an empty list when the extra or its sysUserList is null,
     * and every search filters this list rather than the adapter's current rows, so deleting
     * characters widens the results again.
     */
    List<UserInfo> userList;
    private OrgStructUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_member_list);
        // Binding must come before initView(), which dereferences topbar, etSearch and
        // recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // Reads the key written by start(); when the activity is launched without it, info is null
        // and the title text is left as the layout sets it.
        OrgStructInfo info = (OrgStructInfo) getIntent().getSerializableExtra("org_struct_info");
        if (info != null) {
            topbar.setTitleText(info.deptName);
            userList = info.sysUserList;
        }
        // Guarantees a non-null list, so the loops here and in the text watcher never iterate over
        // null.
        if (userList == null) {
            userList = new ArrayList<>();
        }
        // The adapter gets a new list holding clone() of each member in the same order, so later
        // changes to the adapter's list do not add to, remove from or reorder userList.
        List<UserInfo> infoList = new ArrayList<>();
        for (UserInfo userInfo : userList) {
            infoList.add(userInfo.clone());
        }
        adapter = new OrgStructUserListAdapter(mContext, infoList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel bottom offset on every item leaves a 1px gap between consecutive rows.
                outRect.set(0, 0, 0, 1);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; matching uses String.contains, which is case-sensitive,
                // so with members "Ann" and "Dan" the key "an" keeps only "Dan".
                String key = s.toString();
                if (TextUtils.isEmpty(key)) {
                    adapter.refresh(userList);
                } else {
                    List<UserInfo> searList = new ArrayList<>();
                    for (UserInfo userInfo : userList) {
                        if (userInfo.name.contains(key)) {
                            searList.add(userInfo.clone());
                        }
                    }
                    adapter.refresh(searList);
                }
            }
        });
    }

    /**
     * The info must be Serializable, because initView() reads it back with getSerializableExtra
     * and a cast.
     */
    public static void start(Context context, OrgStructInfo info) {
        Intent starter = new Intent(context, DepartmentMemberListActivity.class);
        starter.putExtra("org_struct_info", info);
        context.startActivity(starter);
    }

    public class OrgStructUserListAdapter extends RvMuiltItemAdapter<UserInfo> {

        public OrgStructUserListAdapter(Context mContext, List<UserInfo> mDatas) {
            super(mContext, mDatas);
            // One delegate whose isForViewType always returns true, so every row uses the same
            // layout.
            addItemViewDelegate(new ItemViewDelegate<UserInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_select_department_user;
                }

                @Override
                public boolean isForViewType(UserInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final UserInfo item, int position) {
                    // Avatar, name and click listener are set on every bind, so a recycled row
                    // always opens the oid of the member it now shows.
                    ImageUtil.loadCircleImage(mContext, (ImageView) holder.getView(R.id.iv_avatar), item.getAvatar());
                    holder.setText(R.id.tv_name, item.name);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ManageExamineUserActivity.start(mContext,item.oid);
                        }
                    });
                }
            });
        }
    }
}
