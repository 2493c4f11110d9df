package com.mimedex.bengbuoa.base.refreshview.data;

/**
 * 列表界面与数据源之间的桥梁(由 PtrRefreshViewHolder.createDataDelegate 创建)
 * <p>
 * It asks the data source for pages and puts the answers into the list adapter, the pull-to-refresh
 * header and the empty view. Every method may be called from any thread; the work runs on the
 * main thread.
 */
public interface IDataDelegate {

    /**
     * 设置数据源, 返回自身便于链式调用
     */
    IDataDelegate setDataSource(IDataSource dataSource);

    /**
     * 重新请求第一页, 不显示加载中视图(下拉刷新、搜索条件变化)
     */
    void refresh();

    /**
     * 先显示加载中视图, 再请求第一页
     */
    void refreshWithLoading();
}
