/*
 * Shows a paged, pull-to-refresh list of approval records for the logged-in user, limited to the
 * status passed in the fragment arguments. One MyApprovalListParams object is shared by every part
 * of the screen. The type popup, the department picker result, the date-range popup and the sort
 * toggle each write a field into it and then start a reload, and the inner data source sends that
 * same object on every fetch. initView creates the delegate that onResume calls, so it must run
 * first. The first resume shows a loading state and later resumes refresh without one.
 */
package com.mimedex.bengbuoa.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.param.MyApprovalListParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.adapter.MyApplyListAdapter;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentActivity;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.SelectDateInterregionalPopWindow;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterInfoUiModel;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterListPopupWindow;
import com.mimedex.bengbuoa.widget.filterpopwindow.OnFilterClickListener;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyApprovalListFragment extends BaseFragment implements OnFilterClickListener{

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fl_sort)
    FrameLayout flSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.bottom_line)
    View bottomLine;

    private PtrRefreshViewHolder iRefreshViewHolder;
    private MyApprovalPageDataSource dataSource;
    private IDataDelegate delegate;
    private RvHeaderFootViewAdapter<ApplyRecordingInfo> headerAdapter;
    private MyApplyListAdapter adapter;
    /**
     * Filter state read on every request and changed in place by each filter handler, so a change
     * reaches the server only when a refresh call follows it.
     */
    private MyApprovalListParams params = new MyApprovalListParams();

    Unbinder unbinder;

    /**
     * Matched in onActivityResult to tell the department picker's result apart from other results.
     */
    public static final int REQUEST_CODE_DEPARTMENT = 1008;

    FilterListPopupWindow typeFilter;
    FilterListPopupWindow departmentFilter;
    SelectDateInterregionalPopWindow selectDateInterregionalDialog;
    /**
     * Passed to the department picker as the current choice and replaced by the picker's result.
     * It starts as an entry whose oid is empty.
     */
    OrgStructInfo selectItem = new OrgStructInfo("","不选择部门");

    /**
     * Separates the first onResume, which shows a loading state, from later returns to the
     * fragment.
     */
    boolean isFirst = true;

    /**
     * Stores the status under "approval_status", which initView reads back. A fragment built with
     * the plain constructor has no arguments, so getArguments() would return null there.
     */
    public static MyApprovalListFragment newMyApprovalListFragment(String status) {
        Bundle args = new Bundle();
        args.putString("approval_status",status);

        MyApprovalListFragment fragment = new MyApprovalListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyApprovalListActivity.class);
        context.startActivity(starter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_approval_list, container, false);
        dataSource = new MyApprovalPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        // Fills the @BindView fields from the inflated layout. The fields stay null until this
        // runs, and unbinder is kept so the bindings can be cleared later.
        unbinder = ButterKnife.bind(this,contentView);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has bound the views and created dataSource and
        // iRefreshViewHolder, since it uses all of them.
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume calls refreshWithLoading. Coming back to the fragment reloads the
        // list with the filters as they are, without the loading state.
        if (isFirst) {
            isFirst = false;
            delegate.refreshWithLoading();
        } else {
            delegate.refresh();
        }

    }
    private void initView() {
        adapter = new MyApplyListAdapter(mContext, new ArrayList<>(),false);
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the first, gets a top gap of 9 sp converted to pixels.
                outRect.set(0, ScreenUtil.sp2px(9), 0, 0);
            }
        });
        // The request is limited to the logged-in user as auditor and to the status taken from the
        // arguments.
        params.setAuditUserOid(app.getUserOid());
        params.setStatus(getArguments().getString("approval_status"));
        // "1" and "2" choose specific empty-list tips. Any other status, including a missing one,
        // gets the general tip, because "1".equals(null) is false.
        if("1".equals(params.getStatus())){
            emptyview.setTipStr("暂无待处理任务");
        }else if("2".equals(params.getStatus())){
            emptyview.setTipStr("暂无已处理任务");
        }else{
            emptyview.setTipStr("暂无审批任务");
        }

        // The data source needs its params before the delegate built below can use it.
        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);

        //初始化类型过滤
        typeFilter = new FilterListPopupWindow(mContext, 1,6);
        List<FilterInfoUiModel> typeData = new ArrayList<>();
        // An empty code means no type limit. onPopItemSelected uses that empty code to restore the
        // default label.
        typeData.add(new ParentCodeInfo("","不限"));
        typeData.add(new ParentCodeInfo("3","请假"));
        typeData.add(new ParentCodeInfo("5","用车"));
        typeData.add(new ParentCodeInfo("4","用印"));
        typeData.add(new ParentCodeInfo("2","新闻"));
        typeData.add(new ParentCodeInfo("1","公告"));

        typeFilter.setData(typeData);
        // Group 0 tells onPopItemSelected that a selection came from this popup.
        typeFilter.setOnFilterListener(this,0);


        //初始化部门过滤数据
        List<FilterInfoUiModel> departmentData = new ArrayList<>();
        // The first entry has an empty code, meaning all departments. Each department stored in
        // the local database is then added with its oid as code and deptName as label.
        departmentData.add(new ParentCodeInfo("","全部部门"));
        List<OrgStructInfo> databases = DbHelper.getInstance().queryAllList();
        for(OrgStructInfo orgStructInfo : databases){
            departmentData.add(new ParentCodeInfo(orgStructInfo.oid, orgStructInfo.deptName));
        }
        // Up to 7 entries, the entry count itself is passed. From 8 entries on, 7.5 is passed. For
        // example, 5 entries pass 5 and 12 entries pass 7.5.
        float maxCount = departmentData.size()<8?departmentData.size():7.5f;
        departmentFilter = new FilterListPopupWindow(mContext, 1,maxCount);
        departmentFilter.setData(departmentData);
        departmentFilter.setOnFilterListener(this,1);

        //选择时间
        selectDateInterregionalDialog = new SelectDateInterregionalPopWindow(mContext);
        // Picking a range writes both dates into params and reloads. Closing the popup clears the
        // selected state of the time tab, which onClick set when the popup opened.
        selectDateInterregionalDialog.setOnSelectDateInterregionalListener(new SelectDateInterregionalPopWindow.OnSelectDateInterregionalListener() {
            @Override
            public void onSelectDateInterregional(String startDate, String endDate) {
                params.setCreateStartTime(startDate);
                params.setCreateEndTime(endDate);
                delegate.refreshWithLoading();
            }

            @Override
            public void onPopWindowDismissed() {
                tvTime.setSelected(false);
            }
        });

        flSort.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // The first tap selects the sort tab, which gives ASC. The next tap gives DESC.
                // Each tap reloads the list with a loading state.
                tvSort.setSelected(!tvSort.isSelected());
                if(tvSort.isSelected()){
                    //顺序
                    params.setOrderBy("ASC");
                    delegate.refreshWithLoading();
                }else{
                    //倒序
                    params.setOrderBy("DESC");
                    delegate.refreshWithLoading();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker leaves the filter and the label as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_DEPARTMENT) {
                selectItem = (OrgStructInfo) data.getSerializableExtra("org_struct_info");
                // A result without the "org_struct_info" extra is ignored and the list is not
                // reloaded.
                if(selectItem!=null){
                    params.setDeptOid(selectItem.oid);
                    // An entry with an empty oid is still stored in params, but the label goes
                    // back to the default text instead of showing the entry's name.
                    if(CommonUtil.isNotEmpty(params.getDeptOid())){
                        tvDepartment.setText(selectItem.deptName);
                    }else{
                        tvDepartment.setText("部门");
                    }
                    delegate.refreshWithLoading();
                }
            }
        }
    }

    /**
     * The binding class routes clicks on these three ids to this method.
     */
    @OnClick({R.id.fl_type, R.id.fl_department, R.id.fl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_type:
                typeFilter.show(bottomLine);
                tvType.setSelected(true);
                break;
            case R.id.fl_department:
                // Opens the picker with the current selection. The chosen department comes back
                // through onActivityResult under REQUEST_CODE_DEPARTMENT.
                SelectDepartmentActivity.startSingle(MyApprovalListFragment.this, selectItem,true, REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.fl_time:
                selectDateInterregionalDialog.show(bottomLine);
                tvTime.setSelected(true);
                break;

        }
    }

    @Override
    public void onPopItemSelected(FilterInfoUiModel selectInfo, int groupPos) {
        // groupPos follows the numbers given to setOnFilterListener: 0 is the type popup and 1 is
        // the department popup. Both paths end with a reload that shows the loading state.
        if(groupPos==0){
            params.setType(selectInfo.getFilterCode());
            if(CommonUtil.isNotEmpty(params.getType())){
                tvType.setText(selectInfo.getFilterName());
            }else{
                tvType.setText("类型");
            }
        }else  if(groupPos == 1){
            tvDepartment.setText(selectInfo.getFilterName());
            params.setDeptOid(selectInfo.getFilterCode());
        }
        delegate.refreshWithLoading();
    }

    @Override
    public void onPopWindowDismissed(int groupPos) {
        // Clears the highlight of both the type tab and the department tab, whichever popup was
        // closed.
        tvType.setSelected(false);
        tvDepartment.setSelected(false);
    }

    /**
     * Not static, so fetchData can read the enclosing fragment's params field directly.
     */
    public class MyApprovalPageDataSource extends PageDataSource<ResultBase<PageInfoBase<ApplyRecordingInfo>>, MyApprovalListParams> {

        public MyApprovalPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<ApplyRecordingInfo>>> resultHandler) {

            // Sends the shared params as they are at call time, which includes any filter changed
            // just before the refresh.
            return apiService.getMyApprovalList(params);
        }
    }
}
