/*
 * Shows the questionnaire screen: three tabs, each a QuestionnaireListFragment for status 1, 2 or
 * 3, and a top-bar image that opens a popup for creating a simple or advanced questionnaire.
 * onCreate binds the views, builds the tabs and popup, then asks the server whether the current
 * user may manage questionnaires. Only a successful reply enables the create image, whose click
 * drops the popup down beneath it. The popup's callback dismisses the popup and starts the
 * matching create screen.
 */
package com.mimedex.bengbuoa.view.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.questionnaire.advanced.CreateAdvancedQuestionnaireActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.CreateSimpleQuestionnaireActivity;
import com.mimedex.bengbuoa.widget.QuestionnairePopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class QuestionnaireListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.view_dot)
    View viewDot;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Titles are matched to tabs by index, so this order must follow the status order 1, 2, 3 used
     * in initView, and both must stay the same length.
     */
    String[] tabTitles = new String[]{"我发起的", "待回答", "已回答"};
    ArrayList<Fragment> tabs = new ArrayList<>();
    QuestionnairePopWindow popWindow;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QuestionnaireListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_list);
        ButterKnife.bind(this);
        initView();
        judgmentAccountManagementPermission();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // The layout shows the create image; it stays hidden until the permission check succeeds.
        topbar.setRightImgEnable(false);

        // Each status value becomes the fragment's status argument, which it puts into its list
        // query and passes to its adapter.
        tabs.add(QuestionnaireListFragment.newFragment(1));
        tabs.add(QuestionnaireListFragment.newFragment(2));
        tabs.add(QuestionnaireListFragment.newFragment(3));
        tabLayout.setViewPager(viewPager, tabTitles, this, tabs);
        popWindow = new QuestionnairePopWindow(mContext);
        popWindow.setBlock(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                // Item 1 opens the simple create screen and item 2 the advanced one; any other
                // value does nothing and leaves the popup open.
                switch (integer) {
                    case 1:
                        popWindow.dismiss();
                        CreateSimpleQuestionnaireActivity.start(mContext);
                        break;
                    case 2:
                        popWindow.dismiss();
                        CreateAdvancedQuestionnaireActivity.start(mContext);
                        break;
                }
                return null;
            }
        });
    }

    @Override
    public void onTopBarRightImgClick() {
        // The -5 dp vertical offset lifts the popup slightly onto the image; popWindow is set in
        // initView before any click can reach here.
        popWindow.showAsDropDown(topbar.getTopBarRightImg(), 0, CommonUtil.dp2px(-5));
    }

    public void judgmentAccountManagementPermission() {
        showLoading();
        // Each of the three outcomes below dismisses the loading view opened just above, so the
        // screen is not left blocked.
        addSubscribe(ApiManger.getInstance().getApiService().judgmentAccountManagementPermission(app.getUserOid(), "6")
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        topbar.setRightImgEnable(true);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        disMissLoadingView();
                        // An error code of 0 is treated as a silent refusal: no toast is shown and
                        // the create image stays disabled.
                        if (errCode != 0) {
                            showToast(errMsg);
                        }
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));
    }
}
