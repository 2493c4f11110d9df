/*
 * Contract for select-list items: each item exposes a display name, a code, child items, a parent
 * code and selection state, and is Parcelable.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcelable;

import java.util.List;

/**
 * 更新说明：下拉单选侧滑选择数据
 */
public interface SelectListImpl extends Parcelable {

    public String getShowName();

    public String getShowCode();

    public List<? extends SelectListImpl> getChild();

    public String getSuperCode();

    public boolean isSelect();

    public void setSelect(boolean select);
}
