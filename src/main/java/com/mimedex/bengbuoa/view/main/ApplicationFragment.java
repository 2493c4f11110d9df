/*
 * Shows the function list from HomeFunctionInfo.getApplicationData in a four-column grid. Items
 * with itemType 1 act as full-width group rows, and every other item opens its function through
 * CommonUtil.showApplicationActivity. The same data list backs the span lookup, the adapter and
 * the click handler, so positions line up across all three.
 */
package com.mimedex.bengbuoa.view.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.adapter.ApplicationListAdapter;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 应用: 按分组列出全部功能
 */
public class ApplicationFragment extends BaseFragment {
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_application, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        final List<HomeFunctionInfo> data = HomeFunctionInfo.getApplicationData();
        GridLayoutManager manager = new GridLayoutManager(mContext, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: an itemType 1 item takes all 4 spans and fills its own row. Other items
                // take 1 span each, so up to four sit side by side.
                return data.get(position).itemType == 1 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        ApplicationListAdapter adapter = new ApplicationListAdapter(mContext, data);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks on itemType 1 rows do nothing. Other items pass their type, which picks
                // the screen to open.
                if (data.get(position).itemType != 1) {
                    CommonUtil.showApplicationActivity(mContext, data.get(position).type);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base class tears down the view. onCreateView binds
        // again when the layout is recreated.
        unbinder.unbind();
    }
}
