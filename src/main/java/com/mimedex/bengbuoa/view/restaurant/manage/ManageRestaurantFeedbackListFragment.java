/*
 * Lists a restaurant's feedback for one status with pull-to-refresh and paging, and lets the
 * manager ignore an item. onCreateView creates the data source and refresh holder, binds the views
 * and registers with the event bus; onDestroyView undoes both. initView fills the shared params
 * from the arguments, starts the first load and builds a single confirmation dialog. Tapping
 * ignore on an item stores it in ignoreFeedback and shows the dialog. Confirming submits the
 * ignore request, and on success the item is removed locally and an update is broadcast.
 * updateList reloads the list when an "update_feedback_list" event arrives.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.RestaurantFeedbackInfo;
import com.mimedex.bengbuoa.model.param.FeedbackParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.ManageRestaurantFeedbackListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageRestaurantFeedbackListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * Shared with the data source through setParams in initView, so each page request uses these
     * values.
     */
    private FeedbackParams params = new FeedbackParams();

    private ManageRestaurantFeedbackListAdapter adapter;
    private RvHeaderFootViewAdapter<RestaurantFeedbackInfo> headerAdapter;
    private IDataDelegate delegate;
    private ManageFeedbackPageDataSource dataSource;
    private PtrRefreshViewHolder iRefreshViewHolder;
    /**
     * Holds the item picked for ignoring between the click and the dialog confirmation, and is
     * read again when the request succeeds. A later click replaces it.
     */
    RestaurantFeedbackInfo ignoreFeedback;

    /**
     * Stores the oid under "restaurant_info" and the status under "status", the keys initView
     * reads.
     */
    public static ManageRestaurantFeedbackListFragment newFragment(String restaurantInfo, int status) {
        ManageRestaurantFeedbackListFragment fragment = new ManageRestaurantFeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("restaurant_info", restaurantInfo);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_feedback_list, container, false);
        dataSource = new ManageFeedbackPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // Registered here and unregistered in onDestroyView, so updateList only runs while the
        // view exists.
        registerBus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters before unbinding, so no event arrives for a view that is being torn down.
        unRegisterBus();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    private void initView() {
        adapter = new ManageRestaurantFeedbackListAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        // Adds a 9dp top offset to every item, which spaces the cards apart, the first one
        // included.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, CommonUtil.dp2px(9), 0, 0);
            }
        });
        if (getArguments() != null) {
            params.setRestaurantInfoOid(getArguments().getString("restaurant_info"));
            params.setStatus(getArguments().getInt("status"));
        }

        emptyview.setTipStr("暂无留言");

        // The params must be filled before the data source gets them and before refreshWithLoading
        // sends the first request.
        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
            .setRefreshViewEnable(true)
            .setDataAdapter(headerAdapter)
            .setEmptyView(emptyview)
            .createDataDelegate();

        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();

        // Built once and reused for every ignore click; the item in question comes from the
        // ignoreFeedback field, not from the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
            .setTitle(null)
            .setMessage("确认忽略该留言")
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitIgnoreFeedback();
                }
            }).setNegativeButton("取消", null).create();

        adapter.setOnIgnoreClickListener(new ManageRestaurantFeedbackListAdapter.OnIgnoreClickListener() {
            @Override
            public void onIgnoreClick(RestaurantFeedbackInfo feedback) {
                ignoreFeedback = feedback;
                // Runs before the dialog is shown.
                autoSize();
                dialog.show();
            }
        });
    }

    /**
     * Sends the ignore request for the stored item together with the current user's oid, with a
     * loading view shown until a response arrives. Each of the three outcomes hides the loading
     * view and shows a toast.
     */
    private void submitIgnoreFeedback() {
        showLoadingView("提交中...");
        // Added through addSubscribe, so the request's subscription is tracked by the base
        // fragment.
        addSubscribe(ApiManger.getInstance().getApiService().ignoreFeedback(ignoreFeedback.oid, app.getUserOid())
            .compose(RxUtil.<ResultBase>normalSchedulers())
            .subscribe(new ApiSuccessAction<ResultBase>() {
                @Override
                public void onSuccess(ResultBase result) {
                    disMissLoadingView();
                    showToast(result.msg);
                    // Removes the item from the inner adapter's data. Both adapters are then
                    // notified, because the RecyclerView shows the header wrapper, not the inner
                    // adapter.
                    adapter.getDatas().remove(ignoreFeedback);
                    adapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                    // Announces the change through EventNotifier; updateList below reloads the
                    // list on an "update_feedback_list" event.
                    EventNotifier.getInstance().updateFeedbackList();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    disMissLoadingView();
                    showToast(msg);
                }
            }, new ApiFailAction() {
                @Override
                public void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    disMissLoadingView();
                    showToast(errorMsg);
                }
            }));
    }

    /**
     * Runs on the main thread because it touches the delegate and views. Events with any other key
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        if ("update_feedback_list".equals(event.key)) {
            delegate.refresh();
        }
    }

    /**
     * Inner data source tied to this fragment; it requests the manage-feedback list using the
     * params set in initView.
     */
    public class ManageFeedbackPageDataSource extends PageDataSource<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>, FeedbackParams> {

        public ManageFeedbackPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<RestaurantFeedbackInfo>>> handler) {
            return apiService.getManageFeedbackList(params);
        }
    }
}
