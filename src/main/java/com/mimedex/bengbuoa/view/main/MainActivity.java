package com.mimedex.bengbuoa.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.TabEntity;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.CacheHelper;

import java.util.ArrayList;

/**
 * 主页: 首页、消息、通讯录、应用、我的 五个标签页
 */
public class MainActivity extends BaseActivity implements OnFragmentInteractionListener {
    public static final String ACTION_UPDATE_BADGE_NUM = "com.mimedex.bengbuoa.updateBadgeNum";
    public static final String EXTRA_POSITION = "position";
    public static final int TAB_APPLICATION = 3;
    private static final String[] TITLES = {"首页", "消息", "通讯录", "应用", "我的"};

    private final Fragment[] fragments = new Fragment[TITLES.length];
    private CommonTabLayout tabLayout;
    private TextView tvBadge;
    private int current = -1;

    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    };

    /**
     * @param type 1 登录或验证后进入, 2 启动页自动登录进入
     */
    public static void startByType(Context context, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(C.IntentKey.TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = getView(R.id.tab_layout);
        tvBadge = getView(R.id.tv_badge);
        fragments[0] = new HomeFragment();
        fragments[1] = new MsgFragment();
        fragments[2] = new ContactFragment();
        fragments[3] = new ApplicationFragment();
        fragments[4] = new MyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_content, fragment).hide(fragment);
        }
        transaction.commitNow();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TITLES) {
            tabs.add(new TabEntity(title));
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        showTab(getIntent().getIntExtra(EXTRA_POSITION, 0));
        registerReceiver(badgeReceiver, new IntentFilter(ACTION_UPDATE_BADGE_NUM));
        updateBadge();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent.getIntExtra(EXTRA_POSITION, current));
    }

    public void showTab(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[position]).commitNow();
        current = position;
        tabLayout.setCurrentTab(position);
    }

    private void updateBadge() {
        int count = CacheHelper.getInstance().getOtherCount();
        tvBadge.setText(String.valueOf(count));
        tvBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(badgeReceiver);
        super.onDestroy();
    }
}
