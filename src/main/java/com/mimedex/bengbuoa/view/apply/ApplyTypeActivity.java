/*
 * Shows the available application types as a four-column grid with group headings, and opens the
 * matching form when an entry is tapped. getData builds the fixed list. The span lookup gives
 * headings a full row. The click listener dispatches on each item's type code.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.view.adapter.ApplicationListAdapter;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请类型
 */
public class ApplyTypeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_type);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        // The adapter is assigned before the span lookup and click listener use it. Both read
        // adapter.getDatas() by position.
        adapter = new ApplicationListAdapter(mContext, getData());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // A heading (itemType 1) spans all 4 columns and an entry spans 1. With getData's five
        // items this gives rows: "综合管理" alone, then two entries side by side, then "人事管理", then
        // one entry.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {//分组
            @Override
            public int getSpanSize(int position) {
                if (adapter.getDatas().get(position).itemType == 1)
                    return 4;

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type 5 opens the car form, 4 the seal form and 3 the leave form. Headings carry
                // type 0, which matches no case, so tapping one does nothing.
                switch (adapter.getDatas().get(position).type) {
                    case 5://用车申请
                        ApplyUseCarActivity.start(mContext);
                        break;
                    case 4://用印申请
                        ApplyUsePrintingActivity.start(mContext);
                        break;
                    case 3://请假申请
                        ApplyLeaveActivity.start(mContext);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private ApplicationListAdapter adapter;

    /**
     * Public and static, so it can be called without an instance. Each item is built with
     * (itemType, type, title, icon), and headings use type 0 and icon 0.
     */
    public static List<HomeFunctionInfo> getData() {
        // itemType 1 = group title, 0 = application entry
        List<HomeFunctionInfo> list = new ArrayList<>();
        list.add(new HomeFunctionInfo(1, 0, "综合管理", 0));
        list.add(new HomeFunctionInfo(0, 5, "用车申请", R.drawable.icon_apply_1));
        list.add(new HomeFunctionInfo(0, 4, "用印申请", R.drawable.icon_apply_2));
        list.add(new HomeFunctionInfo(1, 0, "人事管理", 0));
        list.add(new HomeFunctionInfo(0, 3, "请假申请", R.drawable.icon_apply_3));
        return list;
    }
}
