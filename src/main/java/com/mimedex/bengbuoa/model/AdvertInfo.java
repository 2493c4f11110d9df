package com.mimedex.bengbuoa.model;

/**
 *@描述: 广告信息
 */

public class AdvertInfo {
    public String oid;
    public String  title;  //标题；
    public String  content; //内容；
    public String  imgUrl;   //图片地址；
    /**
     * Location text such as top or bottom; it is kept as a string, not an enum.
     */
    public String  location; //位置：顶部、底部
    public String  createtime;//createtime
    /**
     * Kept as a string, so sorting by it is textual, not numeric.
     */
    public String  sort;     //显示顺序
}
