/*
 * Contract for attaching a callback to a view, fired through ScrollBottomListener when that view
 * is scrolled to its bottom.
 */
package com.mimedex.bengbuoa.base.refreshview.view;

import android.view.View;

public interface ILoadMoreListenerHandler {

    void setScrollBottomListener(View view, ScrollBottomListener scrollBottomListener);

    /**
     * 功能描述：滚动到底部接口实现回调
     */
    interface ScrollBottomListener {
        void onScrollBottom();
    }

}
