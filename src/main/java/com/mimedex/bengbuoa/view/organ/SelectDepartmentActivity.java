/*
 * Lets the user pick one department, or several, from the cached organisation tree and hands the
 * choice back through the activity result. The start methods set the mode, an optional preselected
 * department and whether an extra top entry is offered; initView reads these into
 * SelectDepartmentAdapter and fills the list. The right top bar text returns the selection, or
 * shows a toast when nothing is chosen.
 */
package com.mimedex.bengbuoa.view.organ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.Callback;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentActivity extends BaseActivity {

    /**
     * Single mode: defalt is passed as the preselected item under the same key the result later
     * uses, and show_all adds an extra entry at the top.
     */
    public static void startSingle(Activity activity, OrgStructInfo defalt, boolean showAll, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("org_struct_info", defalt);
        intent.putExtra("show_all", showAll);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSingle(Fragment fragment, OrgStructInfo defalt, boolean showAll, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectDepartmentActivity.class);
        intent.putExtra("org_struct_info", defalt);
        intent.putExtra("show_all", showAll);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Multi mode carries no default; the result comes back as a list under org_struct_list.
     */
    public static void startMulti(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("multi", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMulti(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectDepartmentActivity.class);
        intent.putExtra("multi", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;

    private SelectDepartmentAdapter organAdapter;
    private List<ITreeNote> cacheOrgStruct = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        list.setLayoutManager(layoutManager);
        organAdapter = new SelectDepartmentAdapter(mContext, cacheOrgStruct);
        // The mode and default are set on the adapter before the rows are added, and one
        // notifyDataSetChanged at the end draws them all.
        organAdapter.setMulti(getIntent().getBooleanExtra("multi", false));
        organAdapter.selectItem = (OrgStructInfo)getIntent().getSerializableExtra("org_struct_info");
        list.setAdapter(organAdapter);
        cacheOrgStruct.addAll(CacheHelper.getInstance().getCacheOrgStructTree());
        // A single root is opened at once: it is marked expanded and its children, after the
        // adapter's filter, follow it, e.g. one root with three departments gives four rows.
        if (cacheOrgStruct.size() == 1) {
            ITreeNote iNoteData = cacheOrgStruct.get(0);
            iNoteData.setExpand(true);
            cacheOrgStruct.addAll(organAdapter.filterList(iNoteData.getChildrens()));
        }
        if (getIntent().getBooleanExtra("show_all", false)) {
            // Inserted at index 0 after the expansion, so it sits above the root row whatever the
            // tree shape.
            cacheOrgStruct.add(0, new OrgStructInfo("", "不选择部门"));
        }
        organAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopBarRightTextClick() {
        // Multi mode checks selectList, single mode selectItem; an empty choice leaves the screen
        // open with a toast, otherwise the result is set and the screen closes.
        if (organAdapter.isMulti()) {
            if (organAdapter.selectList.size() == 0) {
                showToast("请选择部门");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("org_struct_list", organAdapter.selectList));
                finish();
            }
        } else {
            if (organAdapter.selectItem == null) {
                showToast("请选择部门");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("org_struct_info", organAdapter.selectItem));
                finish();
            }
        }
    }

    /**
     * On a successful fetch, replaces the rows with the cached tree when it is non-empty; unlike
     * initView it neither expands a single root nor adds the top entry.
     */
    private void getCacheOrgStructTree() {
        CacheHelper.getInstance().getOrgStruct(new Callback<List<OrgStructInfo>>() {
            @Override
            public void success(List<OrgStructInfo> data) {
                List<ITreeNote> cacheOrgStructTree = CacheHelper.getInstance().getCacheOrgStructTree();
                if (!cacheOrgStructTree.isEmpty()) {
                    cacheOrgStruct.clear();
                    cacheOrgStruct.addAll(cacheOrgStructTree);
                    if (organAdapter != null) {
                        organAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
