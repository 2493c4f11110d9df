/*
 * Shows one paged list of feedback for the status given to newFragment, with pull-to-refresh,
 * load-more and an ignore action on each entry. onCreateView builds the data source and refresh
 * holder and binds the views. Then initView, run from onActivityCreated, wraps the feedback
 * adapter in a header/footer adapter, puts the status into the shared params and starts the first
 * load through the data delegate. Ignoring an entry stores it in ignoreFeedback, asks for
 * confirmation and calls the server; on success the entry is removed locally and EventNotifier is
 * told to update feedback lists, while updateList refreshes on the update_feedback_list event.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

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
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.model.param.SysFeedbackParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.ManageSysFeedbackListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageSysFeedbackListFragment extends BaseFragment {

    /**
     * Keeps the binding made in onCreateView so that onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    private ManageFeedbackPageDataSource dataSource;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private IDataDelegate delegate;
    private ManageSysFeedbackListAdapter adapter;
    private RvHeaderFootViewAdapter<SysFeedbackInfo> headerAdapter;

    /**
     * The same object goes to the data source in initView, after the status is set on it, and
     * fetchData sends it with every request.
     */
    private SysFeedbackParams params = new SysFeedbackParams();

    /**
     * The entry picked for ignoring; set when its ignore button is tapped and read by
     * submitIgnoreFeedback after the user confirms.
     */
    SysFeedbackInfo ignoreFeedback;

    /**
     * The status goes into the arguments and initView reads it back; the tab screen passes 1 and
     * 2.
     */
    public static ManageSysFeedbackListFragment newFragment(int status) {
        ManageSysFeedbackListFragment fragment = new ManageSysFeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_feedback_list, container, false);
        // Built here because initView, which runs later from onActivityCreated, needs both.
        dataSource = new ManageFeedbackPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Registered here and unregistered in onDestroyView, so updateList gets events only while
        // the view exists.
        registerBus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBus();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        adapter = new ManageSysFeedbackListAdapter(mContext, new ArrayList<>());
        // The list and the delegate both use the wrapper; after the inner data changes,
        // submitIgnoreFeedback notifies both adapters.
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 9dp gap above every item, converted to pixels for the current screen.
                outRect.set(0, CommonUtil.dp2px(9), 0, 0);
            }
        });

        // Without arguments no status is set on params.
        if (getArguments() != null) {
            params.setAppStatus(getArguments().getInt("status"));
        }

        emptyview.setTipStr("暂无留言");
        dataSource.setParams(params);
        // Turns on pull-to-refresh and load-more and connects the wrapper adapter and empty view
        // to the delegate; the data source must be set before refreshWithLoading starts the first
        // load.
        delegate = iRefreshViewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true).setDataAdapter(headerAdapter).setEmptyView(emptyview).createDataDelegate();
        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();

        // One dialog is built and reused; when confirm runs, the entry tapped last is the one in
        // ignoreFeedback.
        AlertDialog ignoreDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确认忽略该留言")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitIgnoreFeedback();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        adapter.setOnIgnoreClickListener(new ManageSysFeedbackListAdapter.OnIgnoreClickListener() {
            @Override
            public void onIgnoreClick(SysFeedbackInfo info) {
                ignoreFeedback = info;
                autoSize();
                ignoreDialog.show();
            }
        });
    }

    private void submitIgnoreFeedback() {
        showLoadingView("提交中...");
        addSubscribe(ApiManger.getInstance().getApiService().ignoreSysFeedback(ignoreFeedback.oid,app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);
                                   // Removes the entry by object from the inner adapter's data and
                                   // redraws both adapters, without a reload from the server.
                                   adapter.getDatas().remove(ignoreFeedback);
                                   adapter.notifyDataSetChanged();
                                   headerAdapter.notifyDataSetChanged();
                                   EventNotifier.getInstance().updateFeedbackList();
                               }

                               @Override
                               public void onError(int code, String msg) {
                                   super.onError(code, msg);
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                disMissLoadingView();
                                showToast(errMsg);
                            }
                        })
        );
    }

    /**
     * Runs on the main thread for each Event posted; only the update_feedback_list key refreshes
     * this list, and other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String>event){
        if ("update_feedback_list".equals(event.key)) {
            delegate.refresh();
        }
    }

    /**
     * Supplies the delegate's pages by calling getSysFeedbackList with the fragment's params,
     * which carry the status set in initView.
     */
    public class ManageFeedbackPageDataSource
            extends PageDataSource<ResultBase<PageInfoBase<SysFeedbackInfo>>, SysFeedbackParams> {
        public ManageFeedbackPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<SysFeedbackInfo>>>
        fetchData(int offset, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<SysFeedbackInfo>>> dataSourceResultHandler) {
            return apiService.getSysFeedbackList(params);
        }
    }
}
