/*
 * Groups a theme's name, its type and an int themeColorDrawable value, all set through the single
 * constructor.
 */
package com.mimedex.bengbuoa.model;

public class ThemeSkinInfo {
    public String name;
    public String type;
    public int themeColorDrawable;

    public ThemeSkinInfo(String name, String type, int themeColorDrawable) {
        this.name = name;
        this.type = type;
        this.themeColorDrawable = themeColorDrawable;
    }
}
