/*
 * Shows which permissions a user account holds. It reads a user id from the launching Intent,
 * fetches that user's permission flags from the API, and turns every flag equal to 1 into a row in
 * a RecyclerView. initView wires up the list, the empty view and the reload action, then starts
 * the first request. getMyPermissionList reports loading, empty, success or failure through the
 * empty view and hands the rows built by initData to the adapter. Rows that carry a child list
 * open UserSecondaryHaveAccessActivity with that list; the other rows are labels only.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementTypeInfo;
import com.mimedex.bengbuoa.model.MyPermissionInfo;
import com.mimedex.bengbuoa.model.NewsTypeInfo;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserHaveAccessActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created with an empty list in initView and refilled on each successful load, so it must
     * exist before getMyPermissionList runs.
     */
    MyPermissionAdapter adapter;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * The id is stored under the "user_oid" extra, the same key initView reads, so the two must
     * change together.
     */
    public static void start(Context context, String userOid){
        Intent intent = new Intent(context,UserHaveAccessActivity.class);
        intent.putExtra("user_oid",userOid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_have_access);
        // Views are bound after setContentView and before initView, because initView uses topbar,
        // recyclerView and emptyview straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        String userOid = getIntent().getStringExtra("user_oid");
        // equals is called on the signed-in user's id, so a missing extra (null userOid) picks the
        // second title instead of throwing.
        String title = app.getUserOid().equals(userOid)?"我拥有的权限":"账户权限";
        topbar.setTitleText(title)
                .setTopBarClickListener(this);
        adapter = new MyPermissionAdapter(mContext,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets a 1-pixel top offset, which leaves a thin gap between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,1,0,0);
            }
        });
        emptyview.bind(recyclerView);
        emptyview.setTipStr("暂无权限");
        // Retrying repeats the same request for the user id captured from the Intent.
        emptyview.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyPermissionList(userOid);
            }
        });
        getMyPermissionList(userOid);
    }

    /**
     * Puts the empty view into its loading state, then requests the permission record for userOid
     * on RxUtil's schedulers and passes the subscription to addSubscribe. A successful response is
     * flattened by initData and shown. Server-reported errors (onError) and request failures
     * (onFail) both show the failure state with their message, and the reload listener can retry
     * from there.
     */
    private void getMyPermissionList(String userOid){
        emptyview.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getMyPermissionList(userOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<MyPermissionInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<MyPermissionInfo> result) {
                        disMissLoadingView();
                        List<ParentCodeInfo> dicList = initData(result.obj);
                        // An empty result means no flag equals 1, so the empty tip is shown. The
                        // adapter is refreshed in both cases, so rows from an earlier load are
                        // always replaced.
                        if(dicList.isEmpty()){
                            emptyview.showEmpty();
                        }else {
                            emptyview.loadSuccess();
                        }
                        adapter.refresh(dicList);
                    }

                    @Override
                    public void onError(int errorCode, String erroeMsg) {
                        emptyview.showLoadFail(erroeMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        emptyview.showLoadFail(msg);
                    }
                }));
    }

    /**
     * Builds the top-level rows in a fixed order, adding one row for each flag equal to 1. Six
     * flags carry a detail list: XinWen, GongGao, CanTingGuanLiYuan, YinZhangGuiKouShenPi,
     * BuMenLingDaoShenPi and YongYinShenPi. Each of these rows gets a freshly built child list
     * that is never null, even when the server list is empty, so it still shows the arrow. For
     * example, XinWen=1 with two NewsTypeInfo entries plus ZhangHuGuanLi=1 gives two rows:
     * XinWen's row with two children, then ZhangHuGuanLi's row.
     */
    private List<ParentCodeInfo> initData(MyPermissionInfo obj){
        List<ParentCodeInfo> list = new ArrayList<>();
        if(obj.XinWen==1){//新闻发布修改
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (NewsTypeInfo newsTypeInfo : obj.XinWenList) {
                childList.add(new ParentCodeInfo(newsTypeInfo.oid,newsTypeInfo.title));
            }
            list.add(new ParentCodeInfo(childList,"新闻发布/修改"));
        }

        if(obj.GongGao==1){//公告发布修改
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (AnnouncementTypeInfo announcementTypeInfo : obj.GongGaoList) {
                childList.add(new ParentCodeInfo(announcementTypeInfo.oid,announcementTypeInfo.title));
            }
            list.add(new ParentCodeInfo(childList,"公告发布/修改"));
        }

        if(obj.LingDaoRiCheng==1){//领导日程
            // A flag without a detail list becomes a row with an empty id and the display name
            // only.
            list.add(new ParentCodeInfo("","领导日程"));
        }

        if(obj.CanTingGuanLiYuan==1){//餐厅管理员
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (RestaurantInfo restaurantInfo : obj.CanTingGuanLiYuanList) {
                childList.add(new ParentCodeInfo(restaurantInfo.oid,restaurantInfo.name));
            }
            list.add(new ParentCodeInfo(childList,"餐厅管理员"));
        }

        if(obj.ZhangHuGuanLi==1){//账户管理
            list.add(new ParentCodeInfo("","账户管理"));
        }

        if(obj.QuanXianGuanLi==1){//权限管理
            list.add(new ParentCodeInfo("","权限管理"));
        }

        if(obj.ShenJiRiZhi==1){//审计日志
            list.add(new ParentCodeInfo("","审计日志"));
        }

        if(obj.JiChuShuJu==1){//基础数据
            list.add(new ParentCodeInfo("","基础数据"));
        }

        if(obj.LiuYanFanKui==1){//留言反馈
            list.add(new ParentCodeInfo("","留言反馈"));
        }

        if(obj.GongSiLingDaoShenPi==1){//公司领导审批
            list.add(new ParentCodeInfo("","公司领导审批"));
        }

        if(obj.YinZhangGuiKouShenPi==1){//印章归口审批
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (StampTypeInfo stampTypeInfo : obj.YinZhangGuiKouShenPiList) {
                childList.add(new ParentCodeInfo(stampTypeInfo.oid,stampTypeInfo.title));
            }
            list.add(new ParentCodeInfo(childList,"印章归口审批"));
        }

        if(obj.BuMenLingDaoShenPi==1){//部门领导审批
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (OrgStructInfo orgStructInfo : obj.BuMenLingDaoShenPiList) {
                childList.add(new ParentCodeInfo(orgStructInfo.oid,orgStructInfo.deptName));
            }
            list.add(new ParentCodeInfo(childList,"部门领导审批"));
        }

        if(obj.ZhongXinZhuRenShenPi==1){//中心主任审批
            list.add(new ParentCodeInfo("","中心主任审批"));
        }

        if(obj.RenLiZiYuanBuShenPi==1){//人力资源部审批
            list.add(new ParentCodeInfo("","人力资源部审批"));
        }

        if(obj.ZongHeGuanLiBuShenPi==1){//综合管理部审批
            list.add(new ParentCodeInfo("","综合管理部审批"));
        }

        if(obj.CheLiangGuanLiShenPi==1){//车辆管理员审批
            list.add(new ParentCodeInfo("","车辆管理员审批"));
        }

        if(obj.YongYinShenPi==1){//用印处理审批
            List<ParentCodeInfo> childList = new ArrayList<>();
            for (StampTypeInfo stampTypeInfo : obj.YongYinShenPiList) {
                childList.add(new ParentCodeInfo(stampTypeInfo.oid,stampTypeInfo.title));
            }
            list.add(new ParentCodeInfo(childList,"用印处理审批"));
        }

        return list;
    }

    /**
     * isForViewType accepts every item, so each row uses item_list_my_permission.
     */
    public class MyPermissionAdapter extends RvMuiltItemAdapter<ParentCodeInfo>{

        public MyPermissionAdapter(Context context, List<ParentCodeInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<ParentCodeInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_my_permission;
                }

                @Override
                public boolean isForViewType(ParentCodeInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, ParentCodeInfo item, int position) {
                    holder.setText(R.id.tv_name,item.itemName);
                    // The arrow icon appears only when the row has a child list, matching the
                    // click rule below.
                    holder.setVisible(R.id.iv_more,item.sysDicChildList!=null);
                    // The listener is set again on every bind because row views are recycled. It
                    // captures this bind's item, so a reused view opens the right children.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row name becomes the second screen's title and its child list
                            // becomes that screen's content.
                            if(item.sysDicChildList!=null)
                                UserSecondaryHaveAccessActivity.start(mContext,item.itemName, item.sysDicChildList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps a permission key to the same labels initData uses. A key that is not listed is returned
     * unchanged, for example "Foo" returns "Foo". key must not be null, since switching on a null
     * String throws NullPointerException.
     */
    public String getShowName(String key){
        String showName = key;
        switch (key){
            case "XinWen":
                showName = "新闻发布/修改";
                break;
            case "GongGao":
                showName = "公告发布/修改";
                break;
            case "LingDaoRiCheng":
                showName = "领导日程";
                break;
            case "CanTingGuanLiYuan":
                showName = "餐厅管理员";
                break;
            case "DanJuChaXun":
                showName = "单据查询";
                break;
            case "ZhangHuGuanLi":
                showName = "账户管理";
                break;
            case "QuanXianGuanLi":
                showName = "权限管理";
                break;
            case "ShenJiRiZhi":
                showName = "审计日志";
                break;
            case "JiChuShuJu":
                showName = "基础数据";
                break;
            case "LiuYanFanKui":
                showName = "留言反馈";
                break;
            case "DiaoChaWenJuan":
                showName = "调查问卷";
                break;
            case "GongSiLingDaoShenPi":
                showName = "公司领导审批";
                break;
            case "YinZhangGuiKouShenPi":
                showName = "印章归口审批";
                break;
            case "BuMenLingDaoShenPi":
                showName = "部门领导审批";
                break;
            case "ZhongXinZhuRenShenPi":
                showName = "中心主任审批";
                break;
            case "RenLiZiYuanBuShenPi":
                showName = "人力资源部审批";
                break;
            case "ZongHeGuanLiBuShenPi":
                showName = "综合管理部审批";
                break;
            case "CheLiangGuanLiShenPi":
                showName = "车辆管理员审批";
                break;
            case "YongYinShenPi":
                showName = "用印处理审批";
                break;
        }
        return showName;
    }

    /**
     * True when at least one of ZhangHuGuanLi, QuanXianGuanLi, ShenJiRiZhi, JiChuShuJu or
     * LiuYanFanKui equals 1; all other flags are ignored.
     */
    public static boolean isSysManagePermission(MyPermissionInfo obj){
        return obj.ZhangHuGuanLi==1 ||
                obj.QuanXianGuanLi==1 ||
                obj.ShenJiRiZhi==1 ||
                obj.JiChuShuJu==1 ||
                obj.LiuYanFanKui==1 ;
    }
}
