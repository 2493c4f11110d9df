/*
 * Orders users by name with a collator for the Chinese locale. A null name sorts as an empty
 * string, ahead of any non-empty name.
 */
package com.mimedex.bengbuoa.util;

import com.mimedex.bengbuoa.model.UserInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按姓名拼音排序
 */
public class PinyinComparator implements Comparator<UserInfo> {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(UserInfo o1, UserInfo o2) {
        return collator.compare(o1.name == null ? "" : o1.name, o2.name == null ? "" : o2.name);
    }
}
