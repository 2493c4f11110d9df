package com.mimedex.bengbuoa.widget.filterpopwindow;

import java.util.List;

/**
 * 筛选弹窗(FilterListPopupWindow)中一项的数据
 * <p>
 * getFilterName is the label in the list, getFilterCode the value handed back to
 * OnFilterClickListener.onPopItemSelected (an empty code means "no limit").
 */
public interface FilterInfoUiModel {

    /**
     * 列表中显示的名称
     */
    String getFilterName();

    /**
     * 选中后显示的名称
     */
    String getFilterShowName();

    /**
     * 选中后回传的编码
     */
    String getFilterCode();

    /**
     * 上级编码
     */
    String getFilterParentNum();

    /**
     * 上级名称
     */
    String getFilterParentName();

    /**
     * 下级项, 没有时为null
     */
    List<? extends FilterInfoUiModel> getFilterChild();
}
