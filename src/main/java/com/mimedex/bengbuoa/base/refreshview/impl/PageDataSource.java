package com.mimedex.bengbuoa.base.refreshview.impl;

import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.PageParamsBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiService;

import io.reactivex.Observable;

/**
 * 分页数据源
 * <p>
 * A refresh asks for page 1, a load-more for the page after the last one that arrived, by writing
 * the page into params ({@link PageParamsBase#setPage(int)}) before fetchData builds the request
 * from them. fetchData receives that page number as its first argument. The answer is
 * {@code ResultBase<PageInfoBase<T>>}; a page counts as loaded only when its result is
 * {@link ResultBase#OK}, so a failed load-more asks for the same page again next time.
 *
 * @param <Data>   the paged answer, ResultBase&lt;PageInfoBase&lt;T&gt;&gt;
 * @param <Params> the request body, a PageParamsBase subclass shared with the screen
 */
public abstract class PageDataSource<Data extends ResultBase<? extends PageInfoBase<?>>, Params extends PageParamsBase>
        extends RxDataSource<Data> {

    /**
     * 请求参数, 与界面共用同一个对象, 界面改了筛选条件下次请求即生效
     */
    protected Params params;

    /**
     * 最后一次成功加载的页码, 0 表示还没有加载过
     */
    private int currentPage = 0;

    /**
     * 刷新次数; 旧一轮的结果(刷新后才回来的加载更多)不再改变页码
     */
    private int refreshCount = 0;

    public PageDataSource(ApiService apiService) {
        super(apiService);
    }

    public void setParams(Params params) {
        this.params = params;
    }

    @Override
    public void requestData(final int loadAction, final IDataSourceResultHandler<Data> handler) {
        // 刷新请求第1页, 加载更多请求下一页
        final int page = loadAction == LOAD_ACTION_LOAD_MORE ? currentPage + 1 : 1;
        if (loadAction != LOAD_ACTION_LOAD_MORE) {
            refreshCount++;
        }
        final int round = refreshCount;
        if (params != null) {
            params.setPage(page);
        }
        if (handler == null) {
            // Same as RxDataSource: nowhere to deliver the answer, so nothing is requested.
            return;
        }
        IDataSourceResultHandler<Data> pageHandler = new IDataSourceResultHandler<Data>() {
            @Override
            public void handleResult(int action, Data data) {
                if (round == refreshCount && data != null && data.result == ResultBase.OK) {
                    // 记录成功的页码
                    currentPage = page;
                }
                handler.handleResult(action, data);
            }

            @Override
            public void handleError(int action, Throwable throwable) {
                handler.handleError(action, throwable);
            }
        };
        Observable<Data> request;
        try {
            request = fetchData(page, pageHandler);
        } catch (IllegalArgumentException e) {
            // Retrofit refuses a method it cannot build (e.g. one without a URL) when it is called:
            // a failed load, not a crash.
            request = Observable.error(e);
        }
        startRequest(loadAction, request, pageHandler);
    }
}
