/*
 * Supplies a text-only tab to CommonTabLayout through CustomTabEntity, returning the stored title
 * and icon ids unchanged.
 */
package com.mimedex.bengbuoa.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的文字标签页 (没有图标)
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    /**
     * Both icon ids stay 0 unless a caller assigns them, since the constructor sets only the
     * title.
     */
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
