/*
 * Skin picker with three fixed entries, each holding a display name, a type key of "1", "2" or
 * "3", and a colour drawable. The adapter marks the entry whose key equals the theme type read
 * from ThemeUtil as in use. Tapping "use" on any other entry opens a confirmation dialog.
 * Confirming stores the new type, exits the app and launches SplashActivity.
 */
package com.mimedex.bengbuoa.view.my.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ThemeSkinInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.view.SplashActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ThemeSkinActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar mTopbar;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  public static void start(Context context) {
    Intent intent = new Intent(context, ThemeSkinActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_theme_skin);
    ButterKnife.bind(this);
    initView();
  }

  /**
   * Built in initView; its currentType is set once and not updated here after a skin is chosen.
   */
  ThemeSkinAdapter adapter;

  private void initView() {
    mTopbar.setTopBarClickListener(this);
    List<ThemeSkinInfo> list = new ArrayList<>();
    // The second argument is the type key compared with ThemeUtil's theme type.
    list.add(new ThemeSkinInfo("默认", "1", R.drawable.corners_left_17_blue_shape));
    list.add(new ThemeSkinInfo("深沉灰", "2", R.drawable.corners_left_17_black_shape));
    list.add(new ThemeSkinInfo("喜庆红", "3", R.drawable.corners_left_17_red_shape));

    adapter = new ThemeSkinAdapter(mContext, list);
    // Set before the adapter is attached, so the first binding already marks the current skin;
    // with a type of "2", the second row shows as in use.
    adapter.currentType=ThemeUtil.getInstance().getThemeType();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
  }

  /**
   * Single-layout adapter for the skin rows; its constructor registers the only delegate.
   */
  public class ThemeSkinAdapter extends RvMuiltItemAdapter<ThemeSkinInfo> {

    /**
     * Compared with each item's type in convert; if it matches no entry, no row is selected.
     */
    public String currentType;

    public ThemeSkinAdapter(Context context, List<ThemeSkinInfo> datas) {
      super(context, datas);
      addItemViewDelegate(new ItemViewDelegate<ThemeSkinInfo>() {

        @Override
        public int getItemViewLayoutId() {
          return R.layout.item_list_skin;
        }

        @Override
        public boolean isForViewType(ThemeSkinInfo item, int position) {
          // Matching every item makes item_list_skin the layout for all rows.
          return true;
        }

        @Override
        public void convert(final ViewHolder holder, final ThemeSkinInfo item, final int position) {
          holder.setText(R.id.ti_name, item.name);
          holder.getView(R.id.view_color).setBackgroundResource(item.themeColorDrawable);
          final TextView tvStatus= holder.getView(R.id.tv_status);
          // item.type is never null for these entries, so equals is safe to call even when
          // currentType is null.
          if (item.type.equals(currentType)) {
            tvStatus.setSelected(true);
            tvStatus.setText("使用中");
          } else {
            tvStatus.setSelected(false);
            tvStatus.setText("使用");
          }

          // A new listener is set each time a row is bound, so it always refers to that row's
          // item.
          tvStatus.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View view) {
              // The in-use row is selected, so tapping it does nothing.
              if(!tvStatus.isSelected()){
                showSkinning(item);
              }

            }
          });

        }


      });
    }

  }

  public void showSkinning(final ThemeSkinInfo item) {
    AlertDialog alertDialog2 =
      new AlertDialog.Builder(mContext).setTitle(null).setMessage("确认更换皮肤？ APP将会重新启动。")
        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The new type is saved before app.exitApp() and the SplashActivity launch; cancel
            // leaves everything unchanged.
            ThemeUtil.getInstance().setThemeType(item.type);
            app.exitApp();
            showActivity(SplashActivity.class);
          }
        })
        .setNegativeButton("取消", null)
        .create();
    autoSize();
    alertDialog2.show();
  }
}
