/*
 * Lists the permission kinds an administrator can assign and opens the matching screen for the
 * tapped row. onCreate binds the views, sets up the list, then fills it from a fixed local list
 * with no network call. A tapped row goes through starterTo, which picks a screen by the row's
 * type. Department-leader approval instead opens a department picker first and finishes in
 * onActivityResult, using the permission saved in currentPermission. The account-management rows
 * all share type 99 and differ only by a secondary type from AccountManagePermission.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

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
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.PermissionInfo;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelConfig;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManagePermissionActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar topbar;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * Type codes carried in PermissionInfo.type; starterTo switches on these exact strings, so a
   * row's code must equal one of these values to open anything.
   */
  public static final String PERMISSION_TYPE_NEWS = "1";//新闻发布/修改
  public static final String PERMISSION_TYPE_ANNOUNCEMENT = "3";//公告发布/修改
  public static final String PERMISSION_TYPE_LEADERSHIP_SCHEDULE = "5";//领导日程
  public static final String PERMISSION_TYPE_RESTAURANT_MANAGER = "6";//餐厅管理员
  public static final String PERMISSION_TYPE_DOCUMENT_INQUIRY = "7";
  public static final String PERMISSION_TYPE_SEALED_BY_THE_MOUTH = "8";//印章归口审批
  public static final String PERMISSION_TYPE_DEPARTMENT_LEADER = "9";//部门领导审批
  public static final String PERMISSION_TYPE_COMPANY_LEADER = "10";//公司领导审批
  public static final String PERMISSION_TYPE_DIRECTOR_CENTRE = "11";//中心主任审批
  public static final String PERMISSION_TYPE_HUMAN_RESOURCES = "12";//人力资源部审批
  public static final String PERMISSION_TYPE_INTEGRATED_MANAGEMENT = "13";//综合管理部审批
  public static final String PERMISSION_TYPE_VEHICLE_MANAGER = "14";//车辆管理员审批
  public static final String PERMISSION_TYPE_PROCESSING_WITH_SEAL = "15";//用印处理审批

  /**
   * Shared by several rows; secondaryType tells them apart.
   */
  public static final String PERMISSION_TYPE_ACCOUNT_MANAGE = "99";//账户管理

  PermissionListAdapter adapter;
  /**
   * Holds the row tapped for department-leader approval between starting the department picker and
   * receiving its result.
   */
  PermissionInfo currentPermission;

  public static void start(Context context) {
    Intent starter = new Intent(context, ManagePermissionActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_permission);
    ButterKnife.bind(this);
    initView();
    getPermissionList();
  }

  private void initView() {
    topbar.setTopBarClickListener(this);
    adapter = new PermissionListAdapter(mContext, new ArrayList<PermissionInfo>());
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    // Gives each row a 1-pixel bottom offset so the list background shows through as a thin
    // divider.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, 1);
      }
    });
  }

  private void getPermissionList() {
    // Order here is the display order. The first four rows use literal codes equal to the NEWS,
    // ANNOUNCEMENT, LEADERSHIP_SCHEDULE and RESTAURANT_MANAGER constants.
    List<PermissionInfo> list = new ArrayList<>();
    list.add(new PermissionInfo("1", "新闻发布/修改"));
    list.add(new PermissionInfo("3", "公告发布/修改"));
    list.add(new PermissionInfo("5", "领导日程"));
    list.add(new PermissionInfo("6", "餐厅管理员"));
    // These five rows all carry type 99. For example, the feedback row carries secondary type 5
    // (SYS_FEEDBACK), which starterTo hands on to the user list.
    list.add(new PermissionInfo(PERMISSION_TYPE_ACCOUNT_MANAGE, "账户管理", AccountManagePermission.ACCOUNT_MANAGE));
    list.add(new PermissionInfo(PERMISSION_TYPE_ACCOUNT_MANAGE, "权限管理", AccountManagePermission.PERMISSION_MANAGE));
    list.add(new PermissionInfo(PERMISSION_TYPE_ACCOUNT_MANAGE, "审计日志", AccountManagePermission.AUDIT_LOG_MANAGEMENT));
    list.add(new PermissionInfo(PERMISSION_TYPE_ACCOUNT_MANAGE, "基础数据", AccountManagePermission.BASIC_DATA_MANAGEMENT));
    list.add(new PermissionInfo(PERMISSION_TYPE_ACCOUNT_MANAGE, "留言反馈", AccountManagePermission.SYS_FEEDBACK));
    list.add(new PermissionInfo("8", "印章归口审批"));
    list.add(new PermissionInfo("9", "部门领导审批"));
    list.add(new PermissionInfo("10", "公司领导审批"));
    list.add(new PermissionInfo("11", "中心主任审批"));
    list.add(new PermissionInfo("12", "人力资源部审批"));
    list.add(new PermissionInfo("13", "综合管理部审批"));
    list.add(new PermissionInfo("14", "车辆管理员审批"));
    list.add(new PermissionInfo("15", "用印处理审批"));
    adapter.refresh(list);
  }

  private void starterTo(PermissionInfo info) {
    // Announcement, news, restaurant manager and both seal types go to a secondary list first; the
    // other types open the user list directly. A type with no case does nothing.
    switch (info.type) {
      case PERMISSION_TYPE_ANNOUNCEMENT:
        SelectSecondaryListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_LEADERSHIP_SCHEDULE:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_NEWS:
        SelectSecondaryListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_RESTAURANT_MANAGER:
        SelectSecondaryListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_COMPANY_LEADER:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_DEPARTMENT_LEADER:
        // pick a department first, the user list is opened in onActivityResult
        this.currentPermission = info;
        SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
        config.multi = false;
        config.isSelectUser = false;
        SelectDepartmentPersonnelActivity.start(ManagePermissionActivity.this, config, REQUEST_CODE_DEPARTMENT);
        break;
      case PERMISSION_TYPE_DIRECTOR_CENTRE:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_HUMAN_RESOURCES:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_INTEGRATED_MANAGEMENT:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_SEALED_BY_THE_MOUTH:
        SelectSecondaryListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_PROCESSING_WITH_SEAL:
        SelectSecondaryListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_VEHICLE_MANAGER:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_DOCUMENT_INQUIRY:
        PermissionUserListActivity.start(mContext, info);
        break;
      case PERMISSION_TYPE_ACCOUNT_MANAGE:
        // Passes the secondary type along so the user list knows which of the five type-99 rows
        // was tapped. For example, the permission-management row sends "2".
        PermissionUserListActivity.start(mContext, info, info.secondaryType);
        break;
    }
  }

  /**
   * Request code for the department picker; onActivityResult matches on it.
   */
  public static final int REQUEST_CODE_DEPARTMENT = 1001;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker returns another result code, and nothing opens.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_DEPARTMENT) {
        // The picker returns the chosen department under this key. Its oid is passed along with
        // the saved permission; a null result opens nothing.
        OrgStructInfo structInfo = (OrgStructInfo) data.getSerializableExtra("org_struct_info");
        if (structInfo != null)
          PermissionUserListActivity.start(mContext, currentPermission, structInfo.oid);
      }
    }
  }

  /**
   * Secondary type codes for the type-99 rows. The codes restart at "1", so they only have meaning
   * alongside type 99.
   */
  public class AccountManagePermission {
    public static final String ACCOUNT_MANAGE = "1";
    public static final String PERMISSION_MANAGE = "2";
    public static final String AUDIT_LOG_MANAGEMENT = "3";
    public static final String BASIC_DATA_MANAGEMENT = "4";
    public static final String SYS_FEEDBACK = "5";
    public static final String QUESTIONNAIRE = "6";
  }

  /**
   * Single view type: every item uses the same row layout and shows its name.
   */
  public class PermissionListAdapter extends RvMuiltItemAdapter<PermissionInfo> {
    public PermissionListAdapter(Context context, List<PermissionInfo> list) {
      super(context, list);
      addItemViewDelegate(new ItemViewDelegate<PermissionInfo>() {
        @Override
        public int getItemViewLayoutId() {
          return R.layout.item_list_select_vehicle_driver;
        }

        @Override
        public boolean isForViewType(PermissionInfo item, int position) {
          return true;
        }

        @Override
        public void convert(ViewHolder holder, final PermissionInfo item, int position) {
          holder.setText(R.id.tv_title, item.name);
          // The listener is reattached on each bind, so a recycled row always opens the item it
          // currently shows.
          holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              starterTo(item);
            }
          });
        }
      });
    }
  }
}
