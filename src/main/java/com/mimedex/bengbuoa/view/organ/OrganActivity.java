/*
 * Shows the cached organisation tree in a list, starting from the cached copy and redrawing once
 * the org structure fetch reports success. When the tree has a single root, that root is marked
 * expanded and its direct children are listed below it. Tapping the search bar opens
 * SearchActivity with the argument 2.
 */
package com.mimedex.bengbuoa.view.organ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.Callback;
import com.mimedex.bengbuoa.view.main.SearchActivity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class OrganActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrganActivity.class));
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.llsearch)
    LinearLayout mLlsearch;

    private OrganAdapter organAdapter;
    /**
     * Backing list shared with OrganAdapter; it is refilled in place so the adapter sees changes
     * without being replaced.
     */
    private List<ITreeNote> cacheOrgStruct = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // The fetch starts before the adapter exists, so a callback that arrives at once only
        // fills cacheOrgStruct; the direct call below then draws it.
        getCacheOrgStructTree();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        list.setLayoutManager(layoutManager);
        organAdapter = new OrganAdapter(mContext, cacheOrgStruct);
        list.setAdapter(organAdapter);

        showDataAndExpandFrist();
    }

    private void getCacheOrgStructTree() {
        CacheHelper.getInstance().getOrgStruct(new Callback<List<OrgStructInfo>>() {
            @Override
            public void success(List<OrgStructInfo> data) {
                showDataAndExpandFrist();
            }
        });
    }

    /**
     * Leaves the list untouched when the cache is empty. With one root, e.g. a root holding three
     * departments, the list becomes four rows: the root, shown expanded, then its three children.
     */
    private void showDataAndExpandFrist() {
        List<ITreeNote> cacheOrgStructTree = CacheHelper.getInstance().getCacheOrgStructTree();
        if (!cacheOrgStructTree.isEmpty()) {
            cacheOrgStruct.clear();
            cacheOrgStruct.addAll(cacheOrgStructTree);
            if (cacheOrgStruct.size() == 1) {
                ITreeNote iNoteData = cacheOrgStruct.get(0);
                iNoteData.setExpand(true);
                cacheOrgStruct.addAll(iNoteData.getChildrens());
            }

            if (organAdapter != null) {
                organAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.llsearch)
    public void onClick() {
        SearchActivity.start(mContext, 2);
    }
}
