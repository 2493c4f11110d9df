/*
 * Hosts a tree picker for departments or people. It reads a SelectDepartmentPersonnelConfig from
 * the launching intent and fills a RecyclerView with the organization tree from CacheHelper
 * through SelectDepartmentPersonnelAdapter. When the top bar's right text is tapped, it returns
 * the choice through setResult. Multi-select returns an ArrayList under "org_struct_list", and
 * single-select returns one node under "org_struct_info". Launch it through a start method so the
 * config extra is present, because initView reads its fields straight away.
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * activity_select_department_personnel
 * 选择部门人员页
 */

public class SelectDepartmentPersonnelActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;

    @BindView(R.id.list)
    RecyclerView list;

    private SelectDepartmentPersonnelAdapter organAdapter;
    /**
     * Local list of the root nodes; expanding rows inserts into this list, not into the list
     * CacheHelper returned.
     */
    private List<ITreeNote> cacheOrgStruct = new ArrayList<>();
    private SelectDepartmentPersonnelConfig config;
    public static final String CONFIG = "CONFIG";

    /**
     * The result arrives in the calling activity's onActivityResult with the given requestCode.
     */
    public static void start(Activity activity, SelectDepartmentPersonnelConfig config, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartmentPersonnelActivity.class);
        intent.putExtra(CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Fragment variant, so the result is delivered to the fragment's onActivityResult.
     */
    public static void start(Fragment fragment, SelectDepartmentPersonnelConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectDepartmentPersonnelActivity.class);
        intent.putExtra(CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department_personnel);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The activity is the top bar's listener, and its right-text tap is the confirm action
        // below.
        topbar.setTopBarClickListener(this);
        config = getIntent().getParcelableExtra(CONFIG);
        if (!config.isSelectUser) {
            topbar.setTitleText("选择部门");// 只选择部门，标题修改为：选择部门
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        list.setLayoutManager(layoutManager);

        /** 得到缓存数据*/
        cacheOrgStruct.addAll(CacheHelper.getInstance().getCacheOrgStructTree());// 部门结构缓存

        organAdapter = new SelectDepartmentPersonnelAdapter(mContext, cacheOrgStruct, config);
        list.setAdapter(organAdapter);

        // With a single root, its children (filtered for the config's mode) are appended after it.
        // Because the root is the only row, this matches one expand tap.
        if (cacheOrgStruct.size() == 1) {// 只有一条数据，默认展开不折叠
            ITreeNote iTreeNote = cacheOrgStruct.get(0);
            iTreeNote.setExpand(true);
            cacheOrgStruct.addAll(organAdapter.filterList(iTreeNote.getChildrens()));
        }
        organAdapter.notifyDataSetChanged();
    }

    /**
     * True when the user's oid matches an entry in config.notSelectedList. Such users are dropped
     * from the multi-select result even though the adapter shows them ticked.
     */
    private boolean isNotSelected(UserInfo user) {
        for (ITreeNote note : config.notSelectedList) {
            if (user.oid.equals(note.getOid())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onTopBarRightTextClick() {
        if (organAdapter.multi) {// 多选模式
            if (organAdapter.isSelectUser) {
                ArrayList<ITreeNote> list = new ArrayList<>();
                // Only UserInfo nodes are returned in person mode; departments in selectList only
                // drive the tree's ticks. Example: selectList [dept D, user A, user B] with B in
                // notSelectedList returns [A].
                for (ITreeNote node : organAdapter.selectList) {
                    if (node instanceof UserInfo) {
                        if (!isNotSelected((UserInfo) node)) {
                            list.add(node);
                        }
                    }
                }
                if (list.size() == 0) {
                    showToast("请选择人员");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("org_struct_list", list));// 得到选中的结果把结果返回
                    this.finish();
                }
            } else { //选择部门
                if (organAdapter.selectList.size() == 0) {
                    showToast("请选择部门");
                } else {
                    // Department mode returns selectList as it stands, including presets from the
                    // config that were not tapped off.
                    setResult(RESULT_OK, new Intent().putExtra("org_struct_list", organAdapter.selectList));// 得到选中的结果把结果返回
                    this.finish();
                }
            }
        } else { // 单选模式
            // selectItem starts as the config's preset, so a preset choice can be confirmed
            // without any tap.
            if (organAdapter.selectItem == null) {
                if (organAdapter.isSelectUser) {
                    showToast("请选择人员");
                } else {
                    showToast("请选择部门");
                }
            } else {
                setResult(RESULT_OK, new Intent().putExtra("org_struct_info", organAdapter.selectItem));// 得到选中的结果把结果返回
                this.finish();
            }
        }
    }
}
