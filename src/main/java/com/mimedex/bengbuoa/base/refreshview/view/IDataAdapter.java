/*
 * Contract an adapter fulfils for a refreshable list: two data-taking calls for refresh and
 * load-more results, a no-argument refresh, and getAdapterType, which reports one of the two type
 * constants.
 */
package com.mimedex.bengbuoa.base.refreshview.view;

/**
 * 功能描述：自适应器的规范
 * <p>
 * 附注：Adapter是用来IView处理数据和事件的，根据不同的业务逻辑：数据，事件处理，异常情况显示等
 */
public interface IDataAdapter<T> {

    /**
     * 静态变量，区分listview 和recyclerview使用的情况
     */

    int TYPE_LISTVIEW = 123;
    int TYPE_RECYERVIEW = 321;


    void refresh(T data);

    void loadMore(T data);


    void refresh();

    /**
     * 获取适配器类型
     */
    int getAdapterType();
}
