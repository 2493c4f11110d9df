/*
 * Shows one restaurant's management screen and lists its orders. The restaurant comes from the
 * intent and supplies the photo, the name and the oid that filters the order list. A paged
 * pull-to-refresh delegate drives the list through an inner data source, which reads the
 * activity's shared params object. The top bar's right text opens a single-select pop-up whose
 * codes lead to maintenance screens, and three tiles lead to statistics, feedback and history
 * screens. onCreate must bind views and run initView before onResume uses the delegate to load
 * orders.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.RestaurantOrderParams;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.view.adapter.ManageRestaurantOrderListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ManegeRestaurantDetailsActivity extends BaseActivity {
    private ManegeRestaurantDetailsPageDataSource dataSource;
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private RvHeaderFootViewAdapter<RestaurantOrderInfo> headerAdapter;
    private ManageRestaurantOrderListAdapter adapter;
    /**
     * One instance is shared: initView sets the restaurant oid and reserve status,
     * dataSource.setParams receives it, and fetchData reads this field directly, so any change
     * here applies to the next fetch.
     */
    private RestaurantOrderParams params = new RestaurantOrderParams();

    /**
     * Tells the first onResume, which refreshes with a loading indicator, from later ones, which
     * refresh quietly so orders reload after returning from a child screen.
     */
    boolean isFirst = true;
    RestaurantInfo restaurantDetails;
    SingleSelectPopWindow singleSelectPopWindow;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_new_message)
    View viewNewMessage;
    @BindView(R.id.fl_order_statistics)
    FrameLayout flOrderStatistics;
    @BindView(R.id.fl_leave_message)
    FrameLayout flLeaveMessage;
    @BindView(R.id.fl_order_history)
    FrameLayout flOrderHistory;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * The restaurant goes under "restaurant_info", the same key initView reads back with
     * getParcelableExtra.
     */
    public static void start(Context context, RestaurantInfo infoBean) {
        Intent intent = new Intent(context, ManegeRestaurantDetailsActivity.class);
        intent.putExtra("restaurant_info", infoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manege_restaurant_details);
        // Binding must come before initView, which uses the bound top bar, image, text, list and
        // empty view.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantDetails = getIntent().getParcelableExtra("restaurant_info");
        // The extra can be missing, so photo, name and the oid filter are only set when a
        // restaurant was passed.
        if ( restaurantDetails != null ){
            ImageUtil.loadImage(mContext,ivPic,restaurantDetails.getMainPhoto());
            tvName.setText(restaurantDetails.name);
            params.setRestaurantInfoOid(restaurantDetails.oid);
        }

        dataSource = new ManegeRestaurantDetailsPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new ManageRestaurantOrderListAdapter(mContext, new ArrayList<RestaurantOrderInfo>());
        // The wrapper lets the hint header sit above the orders; the RecyclerView and the delegate
        // both use the wrapper, not the inner adapter.
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);

        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);

        View headerRestaurantHint = LayoutInflater.from(mContext).inflate(R.layout.headview_manage_restaurant, list, false);
        headerAdapter.addHeaderView(headerRestaurantHint);
        // The empty-list tip depends on isOrder: 1 gives the no-pending-orders text, any other
        // value gives the text saying the restaurant does not offer pre-ordering.
        if ( restaurantDetails != null && restaurantDetails.isOrder == 1 ){
            emptyview.setTipStr("暂无待处理订单");
        }else {
            emptyview.setTipStr("该餐厅暂不提供预先点餐功能");
        }
        // Reserve status 1 is set before setParams so the very first fetch is already filtered.
        params.setReserveStatus(1);
        dataSource.setParams(params);
        // Combines the refresh holder, header adapter and empty view into one delegate with both
        // load-more and pull-to-refresh enabled; the data source is attached right after.
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // This local list hides the RecyclerView field of the same name for the rest of the
        // method.
        List<ParentCodeInfo> list = new ArrayList<>();
        // Menu option codes: "1" for menu maintenance when isOrder is 1, otherwise "2" for weekly
        // recipes; "3" for the dish library is always added.
        if ( restaurantDetails != null && restaurantDetails.isOrder == 1 ){
            list.add(new ParentCodeInfo("1","菜单维护"));
        }else {
            list.add(new ParentCodeInfo("2","菜谱维护"));
        }
        list.add(new ParentCodeInfo("3","菜品库维护"));
        singleSelectPopWindow.setData(list);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                // Matches the codes built above; any other code falls through and nothing opens.
                switch (selectListImpl.getShowCode()){
                    case "1":
                        if ( restaurantDetails != null ) {
                            ManageRestaurantMenuMaintenanceActivity.start(mContext,restaurantDetails.oid);
                        }
                        break;
                    case "2":
                        ManageWeeklyRecipeActivity.start(mContext,restaurantDetails);
                        break;
                    case "3":
                        //菜品库维护
                        VegetableStoreMaintenanceActivity.start(mContext,restaurantDetails);
                        break;
                }
                return null;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            delegate.refreshWithLoading();
        } else {
            delegate.refresh();
        }
    }

    /**
     * One handler serves all three tiles and picks the target screen by view id.
     */
    @OnClick({R.id.fl_order_statistics, R.id.fl_leave_message, R.id.fl_order_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_order_statistics:
                if ( restaurantDetails != null ){
                    OrderStatisticsFilterActivity.start(mContext,restaurantDetails.oid);
                }
                break;
            case R.id.fl_leave_message:
                if ( restaurantDetails != null ){
                    ManageRestaurantFeedbackListActivity.start(mContext,restaurantDetails.oid);
                }
                break;
            case R.id.fl_order_history:
                if ( restaurantDetails != null ){
                    ManageHistoryOrderListActivity.start(mContext,restaurantDetails.oid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // The pop-up is anchored to the top bar and offers the options chosen in initView.
        singleSelectPopWindow.showPopupWindow(topbar);
    }


    /**
     * Inner class so fetchData can reach the activity's params field; it is the paged source the
     * delegate calls on refresh and load-more.
     */
    public class ManegeRestaurantDetailsPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantOrderInfo>>, RestaurantOrderParams> {

        public ManegeRestaurantDetailsPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantOrderInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantOrderInfo>>> dataSourceResultHandler) {
            // The request is built from the outer params, so the oid and reserve status set in
            // initView go with every page request.
            return apiService.getRestaurantOrderList(params);
        }

    }

}
