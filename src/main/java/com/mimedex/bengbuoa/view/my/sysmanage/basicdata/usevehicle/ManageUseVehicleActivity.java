/*
 * Shows a fixed menu of four entries (vehicle management, driver management, deactivated vehicles,
 * deactivated drivers) and opens the matching list screen on tap. onCreate binds the views, then
 * initView sets up the adapter and row spacing, then getPermissionList fills the adapter with the
 * hard-coded entries. Each entry's itemCode selects the target activity and whether it starts with
 * true for enabled records or false for deactivated ones.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:基础数据管理
 */
public class ManageUseVehicleActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    PermissionListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageUseVehicleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_basic_data);
        ButterKnife.bind(this);
        initView();
        getPermissionList();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        adapter = new PermissionListAdapter(mContext, new ArrayList<ParentCodeInfo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 1 is the driver-management entry. It gets a 9dp bottom gap that
                // separates the two enabled-record entries from the two deactivated ones, and
                // every other row gets a 1-pixel gap. The gap is tied to the position, not to the
                // code, so it assumes the order built in getPermissionList.
                int position = parent.getChildAdapterPosition(view);
                if (position == 1) {
                    outRect.set(0, 0, 0, CommonUtil.dp2px(9.0F));
                } else {
                    outRect.set(0, 0, 0, 1);
                }
            }
        });
    }

    /**
     * The codes are strings matched by the click switch in the adapter. Reordering the entries
     * moves which entry gets the 9dp gap below it.
     */
    private void getPermissionList() {
        List<ParentCodeInfo> list = new ArrayList<>();
        list.add(new ParentCodeInfo("1", "车辆管理"));
        list.add(new ParentCodeInfo("2", "司机管理"));
        list.add(new ParentCodeInfo("3", "已停用车辆"));
        list.add(new ParentCodeInfo("4", "已停用司机"));

        adapter.refresh(list);

    }

    public class PermissionListAdapter extends RvMuiltItemAdapter<ParentCodeInfo> {

        public PermissionListAdapter(Context context, List<ParentCodeInfo> data) {
            super(context, data);
            addItemViewDelegate(new ItemViewDelegate<ParentCodeInfo>() {
                @Override
                public boolean isForViewType(ParentCodeInfo item, int position) {
                    // There is a single view type, so every entry uses the same layout and click
                    // handling.
                    return true;
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_select_vehicle_driver;
                }

                @Override
                public void convert(ViewHolder holder, final ParentCodeInfo item, int position) {
                    holder.setText(R.id.tv_title, item.itemName);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Codes 1 and 3 open the vehicle list and codes 2 and 4 open the
                            // driver list, with true or false respectively. Any other code matches
                            // no case, so the tap does nothing.
                            switch (item.itemCode) {
                                case "1":
                                    ManageVehicleActivity.start(mContext, true);
                                    break;
                                case "2":
                                    ManageDriverActivity.start(mContext, true);
                                    break;
                                case "3":
                                    ManageVehicleActivity.start(mContext, false);
                                    break;
                                case "4":
                                    ManageDriverActivity.start(mContext, false);
                                    break;
                            }
                        }
                    });


                }
            });

        }
    }

}
