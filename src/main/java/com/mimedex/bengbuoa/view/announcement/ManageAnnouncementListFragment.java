/*
 * Shows the current user's own announcements, filtered by release status, as a paged
 * pull-to-refresh list with a like toggle on each item. A factory method puts the status into the
 * arguments, and onCreateView binds the views and copies that status into params.
 * onActivityCreated builds the adapters, the delegate and the item spacing, and onResume loads the
 * list. The first resume loads with a loading indicator, and every later resume refreshes quietly.
 * The inner data source requests the manage list with the shared params.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.param.ManageAnnouncementListParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.ManageAnnouncementListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ManageAnnouncementListFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    Unbinder unbinder;
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private AnnouncementPageDataSource dataSource;

    private ManageAnnouncementListAdapter adapter;
    private RvHeaderFootViewAdapter<AnnouncementInfo> headerAdapter;
    private ManageAnnouncementListParams params = new ManageAnnouncementListParams();
    /**
     * Stays true until the first onResume, which uses it to choose the load with a loading
     * indicator.
     */
    boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        dataSource = new AnnouncementPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // Without arguments isPublish stays unset, and initView then picks the draft tip.
        if (getArguments() != null) {
            params.setIsPublish(getArguments().getString("my_news_release_status"));
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds a fragment whose arguments carry the release status under the key that onCreateView
     * reads back. The activity passes "1" and "2".
     */
    public static ManageAnnouncementListFragment newManageAnnouncementListFragment(String myAnnouncementReleaseStatus) {

        Bundle args = new Bundle();
        args.putString("my_news_release_status", myAnnouncementReleaseStatus);

        ManageAnnouncementListFragment fragment = new ManageAnnouncementListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // delegate is created in initView during onActivityCreated, which runs before onResume, so
        // it is already set here.
        if (isFirst) {
            isFirst = false;
            delegate.refreshWithLoading();
        } else {
            delegate.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        adapter = new ManageAnnouncementListAdapter(mContext, new ArrayList<>());
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        // Limits the list to items created by the current user. Together with isPublish from the
        // arguments, this makes up the whole request.
        params.setCreateBy(app.getUserOid());
        dataSource.setParams(params);

        // Only "1" gets the published tip; any other status, null included, gets the draft tip.
        if ("1".equals(params.getIsPublish())) {
            emptyview.setTipStr("您还没有发布任何公告哦");
        } else {
            emptyview.setTipStr("您还没有创建草稿哦");
        }

        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();

        delegate.setDataSource(dataSource);

        // Every child view, including rows added by the header adapter, gets a 9dp gap above it
        // and no other offset.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, CommonUtil.dp2px(9), 0, 0);
            }
        });
        adapter.setOnZanClickListener(new ManageAnnouncementListAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(AnnouncementInfo info, boolean isCancelZan) {
                updateZanStatus(info.oid, isCancelZan);
            }
        });
    }

    /**
     * 点赞 取消点赞
     * @param announcementOid
     */
    private void updateZanStatus(String announcementOid, boolean isCancelZan) {
        // Every outcome below dismisses the loading indicator shown here.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .updateNewsZanStatus(app.getUserOid(), announcementOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoading();
                        showToast(data.msg);
                        // Parsed as (cancel and the reply starts with 取消) or (like and the reply
                        // starts with 点赞); any other reply leaves the data untouched after the
                        // toast. The notifier gets -1 for a cancel and +1 for a like, and then
                        // both adapters are redrawn. This fragment registers no bus subscriber of
                        // its own.
                        if (isCancelZan && data.msg.startsWith("取消")
                                || (!isCancelZan && data.msg.startsWith("点赞"))) {
                            EventNotifier.getInstance().updateNewsZan(announcementOid, isCancelZan ? -1 : 1);
                            adapter.notifyDataSetChanged();
                            headerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        disMissLoading();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoading();
                        showToast(error);
                    }
                }));
    }

    public class AnnouncementPageDataSource extends PageDataSource<ResultBase<PageInfoBase<AnnouncementInfo>>, ManageAnnouncementListParams> {
        public AnnouncementPageDataSource(ApiService apiService) {
            super(apiService);
        }

        /**
         * Returns the manage-list request built from params for the delegate to subscribe to. The
         * page number and the result handler are not used.
         */
        @Override
        protected Observable<ResultBase<PageInfoBase<AnnouncementInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<AnnouncementInfo>>> iDataSourceResultHandler) {
            return this.apiService.getManageAnnouncementList(params);
        }
    }
}
