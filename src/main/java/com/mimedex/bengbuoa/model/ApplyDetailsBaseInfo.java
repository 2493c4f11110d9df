/*
 * Holds one label and content pair for a details row, with an optional itemType that stays 0 when
 * the two-argument constructor is used.
 */
package com.mimedex.bengbuoa.model;

public class ApplyDetailsBaseInfo {
  public String  tip;
  public String content;
  public int itemType;
    public ApplyDetailsBaseInfo(String tip, String content) {
        this.tip = tip;
        this.content = content;
    }

    public ApplyDetailsBaseInfo(String tip, String content, int itemType) {
        this.tip = tip;
        this.content = content;
        this.itemType = itemType;
    }
}
