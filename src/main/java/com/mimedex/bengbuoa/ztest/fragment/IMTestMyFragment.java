/*
 * Shows the signed-in IM user's nick name and login name on a profile page and offers a logout
 * button. onCreateView binds the views to the inflated layout, onActivityCreated fills them, and
 * onDestroyView releases them through the stored Unbinder. A click on tvLogout logs out of the IM
 * client, opens the login screen and then calls the app's exitApp.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.IMTestLoginActivity;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.UserVo;

public class IMTestMyFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.im_test_fragment_my, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings, and unbind throws if
        // it runs twice.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        UserVo userVo = ImClient.getInstance().getUserVo();
        // When no user is loaded, both text views keep the text from the layout.
        if (userVo != null) {
            tvUserName.setText(userVo.getNickName());
            tvPhone.setText(userVo.getLoginName());
        }
    }

    @OnClick({R.id.tvLogout})
    public void onClick(View view) {
        if (view.getId() == R.id.tvLogout) {
            //退出登录
            ImManager.logout(null);
            showActivity(IMTestLoginActivity.class);
            getApp().exitApp();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
