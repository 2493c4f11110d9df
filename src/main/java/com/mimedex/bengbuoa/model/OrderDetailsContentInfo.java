/*
 * Holds a name and content pair with an optional avatar. The two-argument constructor leaves
 * avatar null, and the three-argument one sets all three fields.
 */
package com.mimedex.bengbuoa.model;

public class OrderDetailsContentInfo {
    public String name;
    public String content;
    // 头像
    public String avatar;

    public OrderDetailsContentInfo(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public OrderDetailsContentInfo(String name, String content, String avatar) {
        this.name = name;
        this.content = content;
        this.avatar = avatar;
    }
}
