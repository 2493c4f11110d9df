/*
 * Shows a fixed menu of four basic-data categories and opens the matching management screen when a
 * row is tapped. onCreate binds the views and calls initView, which attaches an adapter holding an
 * empty list. getPermissionList then fills that adapter with four code/name pairs, so it must run
 * after initView. Each row's click handler switches on the item's code string to choose the screen
 * to start. The codes built in getPermissionList and the cases in that switch must stay in step.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata;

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
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.ManageMeetingRegionActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampTypeActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.ManageUseVehicleActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManageBasicDataActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar    topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView and null before it; getPermissionList and the click handlers go through
     * this instance.
     */
    PermissionListAdapter adapter;



    public static void start(Context context) {
        Intent starter = new Intent(context, ManageBasicDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_basic_data);
        // Binding must come before initView, because initView dereferences topbar and
        // recyclerView, which stay null until bound.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, because refresh on a still-null adapter would throw a
        // NullPointerException.
        getPermissionList();
    }

    private void initView(){
        // The activity itself receives top bar clicks; no top bar callback is overridden here.
        topbar.setTopBarClickListener(this);
        // An empty list gives the RecyclerView an adapter at once; rows appear only after
        // getPermissionList refreshes it.
        adapter = new PermissionListAdapter(mContext,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row, so the background shows through as a thin
                // divider.
                outRect.set(0, 0, 0, 1);
            }
        });
    }

    /**
     * The menu is built locally and not fetched. The codes "1" to "4" are what the click switch in
     * the adapter matches on.
     */
    private void getPermissionList(){
        List<ParentCodeInfo> list = new ArrayList<>();
        list.add(new ParentCodeInfo("1","会议室管理"));
        list.add(new ParentCodeInfo("2","用车管理"));
        list.add(new ParentCodeInfo("3","印章管理"));
        list.add(new ParentCodeInfo("4","城市管理"));
        adapter.refresh(list);
    }

    /**
     * Single-view-type adapter: one delegate renders every ParentCodeInfo row and wires its click.
     */
    public class PermissionListAdapter extends RvMuiltItemAdapter<ParentCodeInfo> {
        public PermissionListAdapter(Context context, List<ParentCodeInfo> datas) {
            super(context, datas);

            addItemViewDelegate(new ItemViewDelegate<ParentCodeInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    // Only tv_title in this layout is filled, with the item's name.
                    return R.layout.item_list_select_vehicle_driver;
                }

                @Override
                public boolean isForViewType(ParentCodeInfo item, int position) {
                    // Returning true for every item makes this delegate the only view type.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, ParentCodeInfo item, int position) {
                    holder.setText(R.id.tv_title,item.itemName);
                    // The listener is set again on each bind and replaces the one on a recycled
                    // view, so a tap always uses the item bound last.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A switch on a String compares with equals. For example, an item with
                            // code "3" opens ManageStampTypeActivity, and a code outside "1" to
                            // "4" does nothing.
                            switch (item.itemCode){
                                case "1": //会议室管理
                                    ManageMeetingRegionActivity.start(mContext);
                                    break;
                                case "2":  //用车管理
                                    ManageUseVehicleActivity.start(mContext);
                                    break;
                                case "3":  //印章管理
                                    ManageStampTypeActivity.start(mContext);
                                    break;
                                case "4": //城市管理
                                    ManageCityActivity.start(mContext);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

}
