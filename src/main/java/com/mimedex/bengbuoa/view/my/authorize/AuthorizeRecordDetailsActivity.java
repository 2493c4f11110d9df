/*
 * Screen for one authorization record. start puts the AuthorizeRecordInfo into the intent under
 * the key info and launches the activity. onCreate sets the layout, binds the five detail text
 * views and registers the top bar listener.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.AuthorizeRecordInfo;
import com.mimedex.bengbuoa.widget.TopBar;

public class AuthorizeRecordDetailsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Any code that reads this record back must use the same extra key, info.
     */
    public static void start(Context context, AuthorizeRecordInfo info) {
        Intent intent = new Intent(context, AuthorizeRecordDetailsActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authorize_record_details);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
    }
}
