/*
 * Shows the signed-in user's profile page: name, department and post, and avatar. These come from
 * the user info held by app, first from what is already stored and then refreshed from the server.
 * The same header is redrawn when an update_user_info event arrives on the event bus. A second
 * server call decides whether the system-management entry and its divider are visible. Clicks on
 * the profile card and the menu rows open the matching screens, and the host activity must
 * implement OnFragmentInteractionListener.
 */
package com.mimedex.bengbuoa.view.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.HelpInfo;
import com.mimedex.bengbuoa.model.MyPermissionInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.my.AboutUsActivity;
import com.mimedex.bengbuoa.view.my.MyCollectionActivity;
import com.mimedex.bengbuoa.view.my.audit.MyAuditListActivity;
import com.mimedex.bengbuoa.view.my.password.PasswordTypeActivity;
import com.mimedex.bengbuoa.view.my.person.PersonInfoActivity;
import com.mimedex.bengbuoa.view.my.setting.SettingActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.SystemManagementActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.UserHaveAccessActivity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用 我模块 fragment
 */

public class MyFragment extends BaseFragment {



    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed forwards to it only while it is
     * set.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.dashView)
    View dashView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_system_management)
    TextView tvSystemManagement;
    @BindView(R.id.view_line_system_management)
    View viewLineSystemManagement;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    @BindView(R.id.tvDepartmentName)
    TextView tvDepartmentName;

    Unbinder unbinder;
    public MyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        contentView = view;
        unbinder = ButterKnife.bind(this,contentView);
        // The bus is registered once views are bound, because updateList writes to bound views;
        // onDestroyView undoes both.
        registerBus();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Renders dashView through a software layer instead of hardware acceleration.
        dashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Tapping the top bar title fetches the user info again.
        topbar.getTopBarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo();
            }
        });
        // Stored user info is shown at once, then two server calls run: one refreshes it and the
        // other sets the system-management entry's visibility.
        initUserData();
        getUserInfo();
        getMyPermissionList();

    }

    /**
     * 获取当前新数据
     */
    private void getUserInfo() {
        // The request uses the stored user oid, and the subscription is registered through
        // addSubscribe from the base fragment.
        addSubscribe(ApiManger.getInstance().getApiService().getUserInfo(app.getUserOid())
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        // initUserData reads from app, so the fetched user must be stored before
                        // the header is redrawn.
                        app.setUserInfo(result.obj);
                        initUserData();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Both server errors and request failures are shown as a toast with their
                        // message, and the header keeps its previous data.
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        showToast(errorMsg);
                    }
                }));
    }

    private void initUserData() {
        // Requires app to hold a user, because its fields are read without a check.
        UserInfo userInfo = app.getUserInfo();
        tvUserName.setText(userInfo.name);
        // Example: deptName Finance with an empty post shows Finance; with post Clerk it shows
        // Finance - Clerk.
        if (TextUtils.isEmpty(userInfo.post)) {
            tvDepartmentName.setText(userInfo.deptName);
        } else {
            tvDepartmentName.setText(String.format("%s - %s", userInfo.deptName, userInfo.post));
        }

        ImageUtil.loadCircleImage(mContext, ivAvatar, userInfo.getAvatar(), R.drawable.default_user);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * 获取我的权限列表
     */
    private void getMyPermissionList() {
        addSubscribe(ApiManger.getInstance().getApiService().getMyPermissionList(app.getUserOid())
                .compose(RxUtil.<ResultBase<MyPermissionInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<MyPermissionInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<MyPermissionInfo> result) {
                        // The permission check lives in UserHaveAccessActivity; the entry and its
                        // divider are shown or hidden together.
                        if (UserHaveAccessActivity.isSysManagePermission(result.obj)) {
                            tvSystemManagement.setVisibility(View.VISIBLE);
                            viewLineSystemManagement.setVisibility(View.VISIBLE);
                        } else {
                            tvSystemManagement.setVisibility(View.GONE);
                            viewLineSystemManagement.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On an error or failure only a toast is shown, so visibility stays as it
                        // was. On a first load, that is whatever the layout declares.
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        showToast(errorMsg);
                    }
                }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unRegisterBus();
    }

    /**
     * One handler serves the bound rows and the profile card and dispatches on view id.
     */
    @OnClick({R.id.tv_audit_log, R.id.tv_my_collection, R.id.tv_change_password, R.id.tv_about_us, R.id.tv_temporary_authorization, R.id.tv_system_management, R.id.tv_setting, R.id.cardView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardView:
                // Opening the profile card also refetches permissions, which updates the
                // system-management entry's visibility.
                PersonInfoActivity.start(mContext);
                getMyPermissionList();
                break;
            case R.id.tv_audit_log:
                MyAuditListActivity.start(mContext);
                break;
            case R.id.tv_change_password:
                PasswordTypeActivity.start(mContext);
                break;
            case R.id.tv_my_collection:
                MyCollectionActivity.start(mContext);
                break;
            case R.id.tv_setting:
                SettingActivity.start(mContext);
                break;
            case R.id.tv_about_us:
                AboutUsActivity.start(mContext);
                break;
            case R.id.tv_system_management:
                SystemManagementActivity.start(mContext);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        // This runs on the main thread, so it can redraw the header directly; events with any
        // other key are ignored.
        if ("update_user_info".equals(event.key)) {
            initUserData();
        }

    }

    /**
     * 获取关于我的数据
     */
    private void requestAboutUsData() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getHelpList(String.valueOf(2))
                .compose(RxUtil.<ResultBase<List<HelpInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<HelpInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<HelpInfo>> result) {
                        disMissLoadingView();
                        if (result.obj.isEmpty()) {
                            showToast("无数据");
                            return;
                        }

                        HelpInfo helpInfo = result.obj.get(0);
                        WebViewActivity.startHtml(mContext, helpInfo.title, helpInfo.content);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));
    }


}
