/*
 * Contract for tree nodes: an id, a label, a depth level, expand, select and select-enable flags,
 * a child list and a raw value. Extending Cloneable and Serializable lets implementations be
 * copied and serialized.
 */
package com.mimedex.bengbuoa.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设计标准接口，解决ITreeAdapter
 */
public interface ITreeNote extends Cloneable, Serializable {

    String getOid();

    /**
     * 由于异构性，故该值能过会被替换成
     * 相应的代码（名称）值，而非原值
     */
    String getDisplayName();

    int getLevel();

    void setLevel(int level);

    boolean isExpand();

    void setExpand(boolean expand);

    List<ITreeNote> getChildrens();

    void setChildrens(List<ITreeNote> subTrees);

    boolean isSelect();

    void setSelect(boolean select);

    boolean isSelectEnable();

    void setSelectEnable(boolean selectEnable);

    boolean hasChildren();

    Object getValue();

}
