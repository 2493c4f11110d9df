/*
 * A filter screen for the audit log offers two choices: pick one user, or open the list in
 * free-text search mode. Tapping the user choice hides both choices, shows the user row and turns
 * on the top bar's right text. The row opens the contact selector for a single pick, and the
 * returned user is stored in selectUser. The right text then opens the list filtered by that
 * user's oid. Back while the row is showing restores the two choices instead of closing the
 * screen.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.audit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

/**
 * 系统管理->日志审核->筛选界面
 */
public class AuditFilterTypeActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_select_user)
    TextView tvSelectUser;
    @BindView(R.id.tv_select_vague)
    TextView tvSelectVague;
    /**
     * Passed to ContactSelectActivity.start and matched again in onActivityResult, so a result
     * with any other code is ignored here.
     */
    public static final int REQUEST_CODE_USER = 1001;
    /**
     * Stays null until the selector returns someone. Going back does not clear it, so reopening
     * the user row keeps the earlier pick.
     */
    private UserInfo selectUser;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuditFilterTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_filter_type);
        ButterKnife.bind(this);
        topbar.setTopBarClickListener(this);
    }

    @OnClick({R.id.tv_select_user, R.id.tv_select_vague, R.id.ll_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_user:
                // Turns on the right text so onTopBarRightTextClick can start a search.
                // onBackPressed turns it off again.
                topbar.setRightTitleEnable(true);
                tvSelectUser.setVisibility(View.GONE);
                tvSelectVague.setVisibility(View.GONE);
                llUser.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_vague:
                // Opens the list in search mode with a null oid, so the list waits for typed text
                // and focuses the search box instead of loading at once.
                ManageAuditListActivity.startSearch(mContext);
                break;
            case R.id.ll_user://选择审核用户
                ContactSelectOption option = new ContactSelectOption();
                // With single choice, onActivityResult only needs the first entry of the returned
                // list.
                option.multi = false;//单选
                option.filterList = new ArrayList<>();
                ContactSelectActivity.start(this, REQUEST_CODE_USER, option);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. A cancelled selector gives a result code other than RESULT_OK,
        // and the previous selectUser is then kept unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER) {
            //人员选择返回
            ArrayList<UserInfo> result = data.getParcelableArrayListExtra("RESULT_DATA_USER");
            // An empty result list leaves the earlier choice and label in place rather than
            // clearing them.
            if (result.size() > 0) {
                selectUser = result.get(0);
                tvUser.setText(selectUser.name);
            }
        }
    }

    @Override
    public void onTopBarLeftImgClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: first it collapses the user row back to the two choices, and
        // only a second back, with the row gone, closes the screen.
        if (llUser.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            topbar.setRightTitleEnable(false);
            tvSelectUser.setVisibility(View.VISIBLE);
            tvSelectVague.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Guards the search so no request is started without a chosen user.
        if (selectUser == null) {
            showToast("请选择用户");
        } else {
            ManageAuditListActivity.startSearch(mContext, selectUser.oid);
        }
    }
}
