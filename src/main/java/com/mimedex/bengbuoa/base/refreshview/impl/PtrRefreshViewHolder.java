/*
 * Wires a PtrFrameLayout, a RecyclerView, an adapter and an empty view to a data source. The
 * holder only stores settings; createDataDelegate finds the views and builds a PtrDataDelegate
 * whose constructor binds the empty view, installs the pull handler and a default header, and
 * attaches the scroll listener, so setEmptyView must come before it. Requests go from startRefresh
 * or loadMore through the data source to a RequestHandler, which passes only current-generation
 * answers on to onResult or onError. loadMoreEnable, refreshViewEnable and dataAdapter are read
 * when events happen, so later changes take effect.
 */
package com.mimedex.bengbuoa.base.refreshview.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.view.IDataAdapter;
import com.mimedex.bengbuoa.base.refreshview.view.ILoadMoreListenerHandler;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新 + 上拉加载更多 的列表界面组装器 (基于 ultra-ptr 的 PtrFrameLayout)
 * <p>
 * Built from an Activity (after setContentView) or a fragment's root view; createDataDelegate looks
 * up {@code R.id.refresh_layout} (PtrFrameLayout) and the RecyclerView {@code R.id.list} (else the
 * first RecyclerView inside the refresh layout). The delegate it returns:
 * <ul>
 * <li>refresh / refreshWithLoading / pull-down: asks the data source for page 1 and replaces the
 * adapter's data; an empty page shows the empty view, a failure shows the empty view's failure
 * state with the message (ResultBase.msg, or ApiFailAction's text for an exception); the reload
 * button runs refreshWithLoading;</li>
 * <li>load more (when enabled): whenever the list's last row is on screen, no load is running and
 * the last page said hasNextPage, the next page is requested and appended (this also fills a
 * screen that the first page does not fill); a load-more failure is shown as a toast and the same
 * page is asked for again on the next scroll.</li>
 * </ul>
 * Answers are read as ResultBase (result must be ResultBase.OK) whose obj is a PageInfoBase
 * ({@code list}, {@code hasNextPage}) or a plain List (one page, no next). An answer that arrives
 * after a newer refresh was started is dropped.
 */
public class PtrRefreshViewHolder {

    /**
     * Exactly one of activity and rootView is set, by the constructor used; findView searches
     * rootView when it is present.
     */
    private final Activity activity;
    private final View rootView;

    private boolean loadMoreEnable = false;
    private boolean refreshViewEnable = true;
    @SuppressWarnings("rawtypes")
    private IDataAdapter dataAdapter;
    private RYEmptyView emptyView;

    public PtrRefreshViewHolder(Activity activity) {
        this.activity = activity;
        this.rootView = null;
    }

    public PtrRefreshViewHolder(View contentView) {
        this.activity = null;
        this.rootView = contentView;
    }

    /**
     * 是否允许加载更多(默认否)
     */
    public PtrRefreshViewHolder setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        return this;
    }

    /**
     * 是否允许下拉刷新(默认是)
     */
    public PtrRefreshViewHolder setRefreshViewEnable(boolean enable) {
        refreshViewEnable = enable;
        return this;
    }

    /**
     * 列表适配器, 刷新时 refresh(List), 加载更多时 loadMore(List)
     */
    @SuppressWarnings("rawtypes")
    public PtrRefreshViewHolder setDataAdapter(IDataAdapter adapter) {
        dataAdapter = adapter;
        return this;
    }

    public PtrRefreshViewHolder setEmptyView(RYEmptyView emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * 创建数据代理; 之后用 setDataSource 设置数据源
     */
    public IDataDelegate createDataDelegate() {
        // An id that is missing or bound to another view type yields null, and the delegate then
        // runs without that part.
        PtrFrameLayout ptrFrameLayout = findView(R.id.refresh_layout) instanceof PtrFrameLayout
                ? (PtrFrameLayout) findView(R.id.refresh_layout) : null;
        RecyclerView recyclerView = findView(R.id.list) instanceof RecyclerView
                ? (RecyclerView) findView(R.id.list) : null;
        // Without a RecyclerView under R.id.list, the first one found depth-first under the
        // refresh layout is used.
        if (recyclerView == null && ptrFrameLayout != null) {
            recyclerView = findRecyclerView(ptrFrameLayout);
        }
        return new PtrDataDelegate(ptrFrameLayout, recyclerView);
    }

    private View findView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return activity.findViewById(id);
    }

    /**
     * Depth-first in child order, checking the view itself first; returns null if none is found.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * RecyclerView 滚动到底部的监听
     */
    private static class RecyclerViewLoadMoreHandler implements ILoadMoreListenerHandler {

        @Override
        public void setScrollBottomListener(View view, final ScrollBottomListener scrollBottomListener) {
            if (!(view instanceof RecyclerView)) {
                return;
            }
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Layout changes also report onScrolled(0, 0), so a first page that leaves
                    // its last row on screen asks for the next one as well.
                    if (isLastItemVisible(recyclerView)) {
                        // This can fire on many scroll events in a row; loadMore's loading flag
                        // keeps it to one request at a time.
                        scrollBottomListener.onScrollBottom();
                    }
                }
            });
        }

        /**
         * Example: 20 rows with last visible position 19 gives 19 ≥ 19, true; a staggered grid
         * reporting [17, 19] per span uses the largest, 19. Any other layout manager leaves
         * NO_POSITION and gives false.
         */
        static boolean isLastItemVisible(RecyclerView recyclerView) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // An empty list never counts as scrolled to the bottom, so an empty page does not
            // trigger load-more.
            if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
                return false;
            }
            int lastVisible = RecyclerView.NO_POSITION;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                for (int position : positions) {
                    lastVisible = Math.max(lastVisible, position);
                }
            }
            return lastVisible != RecyclerView.NO_POSITION && lastVisible >= adapter.getItemCount() - 1;
        }
    }

    /**
     * 没有在布局里配置头部时使用的下拉头: 一行文字
     */
    private static class SimpleRefreshHeader extends TextView implements PtrUIHandler {

        SimpleRefreshHeader(Context context) {
            super(context);
            // 16 dp converted to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setTextColor(0xFF999999);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // While the finger pulls, the text flips once the pull distance reaches the layout's
            // refresh offset.
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
                setText(ptrIndicator.getCurrentPosY() >= frame.getOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
            }
        }
    }

    /**
     * 数据代理的实现
     */
    private class PtrDataDelegate implements IDataDelegate {

        /**
         * Posts work from other threads to the main looper for runOnMain.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final PtrFrameLayout ptrFrameLayout;
        private final RecyclerView recyclerView;
        @SuppressWarnings("rawtypes")
        private IDataSource dataSource;

        /**
         * 是否有请求在进行
         */
        private boolean loading = false;
        /**
         * 最后一次成功加载的页是否还有下一页
         */
        private boolean hasNextPage = false;
        /**
         * 每次刷新加 1; 请求记下发出时的值, 不等于当前值的结果被丢弃
         */
        private int generation = 0;

        PtrDataDelegate(PtrFrameLayout ptrFrameLayout, RecyclerView recyclerView) {
            this.ptrFrameLayout = ptrFrameLayout;
            this.recyclerView = recyclerView;
            // Binding and the reload listener happen only here; an empty view set after
            // createDataDelegate is still told empty, loaded or failed, but is neither bound nor
            // given reload.
            if (emptyView != null) {
                if (recyclerView != null) {
                    emptyView.bind(recyclerView);
                }
                emptyView.setOnReloadListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshWithLoading();
                    }
                });
            }
            if (ptrFrameLayout != null) {
                // A header from the layout is kept; otherwise the text header is added and also
                // registered to receive the pull states.
                if (ptrFrameLayout.getHeaderView() == null) {
                    SimpleRefreshHeader header = new SimpleRefreshHeader(ptrFrameLayout.getContext());
                    ptrFrameLayout.setHeaderView(header);
                    ptrFrameLayout.addPtrUIHandler(header);
                }
                ptrFrameLayout.setPtrHandler(new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Pulling starts only when pull refresh is enabled, a data source is set
                        // and the content is already at its top.
                        return refreshViewEnable && dataSource != null
                                && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // A pull leaves the list visible instead of showing the empty view's
                        // loading state.
                        startRefresh(false);
                    }
                });
            }
            if (recyclerView != null) {
                // Every scroll that shows the last row calls loadMore; its guards decide whether a
                // request goes out.
                new RecyclerViewLoadMoreHandler().setScrollBottomListener(recyclerView,
                        new ILoadMoreListenerHandler.ScrollBottomListener() {
                            @Override
                            public void onScrollBottom() {
                                loadMore();
                            }
                        });
            }
        }

        @Override
        public IDataDelegate setDataSource(IDataSource dataSource) {
            // Only stores the source; nothing is requested until refresh or refreshWithLoading.
            this.dataSource = dataSource;
            return this;
        }

        @Override
        public void refresh() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    startRefresh(false);
                }
            });
        }

        @Override
        public void refreshWithLoading() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    startRefresh(true);
                }
            });
        }

        private void runOnMain(Runnable runnable) {
            // On the main thread the refresh starts before the call returns; from another thread
            // it starts later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                // 搜索等可能在子线程调用, 界面只能在主线程改
                mainHandler.post(runnable);
            }
        }

        @SuppressWarnings("unchecked")
        private void startRefresh(boolean showLoading) {
            if (dataSource == null) {
                LogX.e("PtrRefreshViewHolder", "refresh without a data source");
                // Still ends a running pull so the header does not stay open.
                refreshComplete();
                return;
            }
            // Bumping generation makes every request already out stale, a load-more in flight
            // included. Example: a load-more sent at generation 3, then a refresh makes it 4; the
            // load-more's answer compares 3 with 4 and is dropped, while loading stays set for the
            // new request.
            generation++;
            loading = true;
            if (showLoading && emptyView != null) {
                emptyView.showLoading();
            }
            dataSource.requestData(IDataSource.LOAD_ACTION_REFRESH, new RequestHandler(generation));
        }

        @SuppressWarnings("unchecked")
        private void loadMore() {
            // hasNextPage is false until an answer says otherwise, so load-more never runs before
            // a first page arrives; loading keeps one request out at a time.
            if (!loadMoreEnable || loading || !hasNextPage || dataSource == null) {
                return;
            }
            loading = true;
            // Tagged with the current generation, so a refresh started before the answer arrives
            // discards it.
            dataSource.requestData(IDataSource.LOAD_ACTION_LOAD_MORE, new RequestHandler(generation));
        }

        private void refreshComplete() {
            // Only a running pull is closed, so calling this after refreshWithLoading or a failed
            // start does nothing.
            if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.refreshComplete();
            }
        }

        @SuppressWarnings("unchecked")
        private void onResult(int loadAction, Object data) {
            // Runs for failed answers too, so the next scroll or pull can send a request again.
            loading = false;
            refreshComplete();

            Object payload = data;
            // An answer that is not a ResultBase is read directly as the payload.
            if (data instanceof ResultBase) {
                ResultBase<?> resultBase = (ResultBase<?>) data;
                // A non-OK answer touches neither the adapter nor hasNextPage.
                if (resultBase.result != ResultBase.OK) {
                    showError(loadAction, resultBase.msg);
                    return;
                }
                payload = resultBase.obj;
            }
            List<Object> list = null;
            boolean nextPage = false;
            // Any other obj, including null, becomes an empty page with no next page.
            if (payload instanceof PageInfoBase) {
                PageInfoBase<Object> pageInfo = (PageInfoBase<Object>) payload;
                list = pageInfo.getList();
                nextPage = pageInfo.isHasNextPage();
            } else if (payload instanceof List) {
                list = (List<Object>) payload;
            }
            // A null list inside the page becomes empty, so the adapter never receives null.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Each successful answer overwrites the flag, so a refresh can turn load-more back on
            // after the last page was reached.
            hasNextPage = nextPage;

            if (loadAction == IDataSource.LOAD_ACTION_LOAD_MORE) {
                if (dataAdapter != null) {
                    // Appends to the rows already shown; the empty view keeps its state.
                    dataAdapter.loadMore(list);
                }
            } else {
                if (dataAdapter != null) {
                    // Replaces the adapter's rows with this first page.
                    dataAdapter.refresh(list);
                }
                // Only a refresh answer decides between the empty state and the list.
                if (emptyView != null) {
                    if (list.isEmpty()) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.loadSuccess();
                    }
                }
                if (recyclerView != null && !list.isEmpty()) {
                    // A non-empty refresh jumps back to the first row, since its rows replace the
                    // old ones.
                    recyclerView.scrollToPosition(0);
                }
            }
            // Also catches a short page, appended or refreshed, whose last row is already visible
            // without any scrolling.
            checkLoadMoreAfterLayout();
        }

        private void onError(int loadAction, Throwable throwable) {
            loading = false;
            // As for results, loading is cleared and the pull header closed first.
            refreshComplete();
            // The exception becomes text through ApiFailAction.resolveFail before being shown.
            showError(loadAction, ApiFailAction.resolveFail(throwable));
        }

        private void showError(int loadAction, String msg) {
            // Without an empty view a failed refresh is also only a toast; with one, the failure
            // state replaces the list.
            if (loadAction == IDataSource.LOAD_ACTION_LOAD_MORE || emptyView == null) {
                // 加载更多失败不遮住已有数据, 只提示
                CommonUtil.showToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            } else {
                emptyView.showLoadFail(msg);
            }
        }

        /**
         * 新数据布局后若最后一行已在屏幕上, 继续加载下一页
         */
        private void checkLoadMoreAfterLayout() {
            // Nothing to do when load-more is off or the last answer said there is no next page.
            if (recyclerView == null || !loadMoreEnable || !hasNextPage) {
                return;
            }
            // Posted to run later on the main thread, after the pending layout of the new rows.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (RecyclerViewLoadMoreHandler.isLastItemVisible(recyclerView)) {
                        loadMore();
                    }
                }
            });
        }

        /**
         * 一次请求的回调; 发出后又开始了新的刷新, 结果就丢弃
         */
        private class RequestHandler implements IDataSource.IDataSourceResultHandler<Object> {
            private final int requestGeneration;

            RequestHandler(int requestGeneration) {
                this.requestGeneration = requestGeneration;
            }

            @Override
            public void handleResult(int loadAction, Object data) {
                // Stale answers are dropped without clearing loading; the newer request that made
                // them stale clears it when it answers.
                if (requestGeneration == generation) {
                    onResult(loadAction, data);
                }
            }

            @Override
            public void handleError(int loadAction, Throwable throwable) {
                // Stale errors are dropped the same way, so an old failure never shows over newer
                // data.
                if (requestGeneration == generation) {
                    onError(loadAction, throwable);
                }
            }
        }
    }
}
