/*
 * Shows a group-join screen. onCreate inflates the layout, binds the annotated view fields through
 * ButterKnife and then sets up the top bar, whose left image closes the activity; a tap on the
 * apply button is routed to onClick by the binding.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestGroupJoinActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.team_head_image)
    ImageView teamHeadImage;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_type)
    TextView teamType;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.team_wrap)
    LinearLayout teamWrap;
    @BindView(R.id.apply_join)
    Button applyJoin;

    /**
     * Builds an explicit intent with no extras, so the screen receives no group identifier from
     * its caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IMTestGroupJoinActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_test_activity_join_group);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and must come before initView, which uses topbar.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        topbar.setTopBarClickListener(new TopBar.onTopBarClickListener() {
            @Override
            public void onTopBarViewClick(View view) {
                // Clicks on any other part of the top bar are ignored.
                if (view.getId() == R.id.topbar_left_img) {
                    IMTestGroupJoinActivity.this.finish();
                }
            }
        });
    }

    @OnClick(R.id.apply_join)
    public void onClick() {
        requestSearchGroupList();
    }

    private void requestSearchGroupList() {

    }

}
