package com.mimedex.bengbuoa.base.refreshview.data;

/**
 * 数据源：按 loadAction 请求数据，结果交给 IDataSourceResultHandler
 * <p>
 * loadAction tells the handler which load a result belongs to: {@link #LOAD_ACTION_REFRESH} for a
 * first page (pull to refresh, reload), {@link #LOAD_ACTION_LOAD_MORE} for the next page.
 */
public interface IDataSource<T> {

    /**
     * 刷新(请求第一页)
     */
    int LOAD_ACTION_REFRESH = 1;
    /**
     * 加载更多(请求下一页)
     */
    int LOAD_ACTION_LOAD_MORE = 2;

    /**
     * Starts one request; its result or error reaches handler with the same loadAction.
     */
    void requestData(int loadAction, IDataSourceResultHandler<T> handler);

    /**
     * 取消所有未完成的请求
     */
    void cancel();

    /**
     * 请求结果回调
     */
    interface IDataSourceResultHandler<T> {

        void handleResult(int loadAction, T data);

        void handleError(int loadAction, Throwable throwable);
    }
}
