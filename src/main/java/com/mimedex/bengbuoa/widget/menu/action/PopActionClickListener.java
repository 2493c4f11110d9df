package com.mimedex.bengbuoa.widget.menu.action;

/**
 * 弹出菜单项的点击回调
 *
 * @see PopMenuAction
 */
public interface PopActionClickListener {

    /**
     * @param index 被操作对象在列表中的位置
     * @param data  被操作对象(如一条消息)
     */
    void onActionClick(int index, Object data);
}
