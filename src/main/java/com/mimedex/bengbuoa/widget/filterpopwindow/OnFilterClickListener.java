package com.mimedex.bengbuoa.widget.filterpopwindow;

/**
 * 筛选弹窗回调; owner 为 FilterListPopupWindow.setOnFilterListener 时传入的值, 用来区分同一界面的多个弹窗
 */
public interface OnFilterClickListener {

    /**
     * 选中了一项(弹窗已关闭)
     */
    void onPopItemSelected(FilterInfoUiModel data, int owner);

    /**
     * 弹窗关闭(选中或点遮罩关闭都会回调)
     */
    void onPopWindowDismissed(int owner);
}
