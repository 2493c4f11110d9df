/*
 * Plain holder for a user's permissions: one int per permission and, for six of them, a list of
 * the items that permission covers. It has no methods, so callers read and set the public fields
 * directly.
 */
package com.mimedex.bengbuoa.model;

import java.util.List;

/**
 * 我的权限
 */
public class MyPermissionInfo {

    /**
     * Each of the six list fields below is named after one of these ints plus a List suffix, such
     * as CanTingGuanLiYuan and CanTingGuanLiYuanList.
     */
    public int YongYinShenPi;
    public int ZhongXinZhuRenShenPi;
    public int XinWen;
    public int DiaoChaWenJuan;
    public int JiChuShuJu;
    public int GongGao;
    public int YinZhangGuiKouShenPi;
    public int CheLiangGuanLiShenPi;
    public int CanTingGuanLiYuan;
    public int GongSiLingDaoShenPi;
    public int LingDaoRiCheng;
    public int ShenJiRiZhi;
    public int DanJuChaXun;
    public int LiuYanFanKui;
    public int QuanXianGuanLi;
    public int ZhangHuGuanLi;
    public int ZongHeGuanLiBuShenPi;
    public int BuMenLingDaoShenPi;
    public int RenLiZiYuanBuShenPi;

    /** 餐厅列表 */
    public List<RestaurantInfo> CanTingGuanLiYuanList;
    /** 用印审批列表 */
    public List<StampTypeInfo> YongYinShenPiList;
    /** 公告列表 */
    public List<AnnouncementTypeInfo> GongGaoList;
    /** 新闻列表 */
    public List<NewsTypeInfo> XinWenList;
    /** 印章归口审批列表 */
    public List<StampTypeInfo> YinZhangGuiKouShenPiList;
    // 部门领导审批列表
    public List<OrgStructInfo> BuMenLingDaoShenPiList;

}
