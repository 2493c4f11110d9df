/*
 * Holds one popup-menu entry: the label to show and the listener called with the item's index and
 * data; both stay null until their setters run.
 */
package com.mimedex.bengbuoa.widget.menu.action;

/**
 * 弹出菜单的一项: 名称 + 点击回调
 */
public class PopMenuAction {

    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
