/*
 * Shows three full-screen guide images in a ViewPager. When the last page is selected, it reveals
 * a confirm button. The button records that the first launch is over and moves on to the main
 * screen or the login screen, depending on the cached login state. The image views are built once
 * in onCreate and kept in imageViews. The inner adapter counts that list and adds its views to the
 * pager or removes them, so the list must be filled before the adapter is attached.
 */
package com.mimedex.bengbuoa.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Array order is page order; the last entry is the page that shows the confirm button.
     */
    private Integer []imgs = {R.drawable.guide_1, R.drawable.guide_2,	 R.drawable.guide_3};
    private List<View> imageViews = new ArrayList<>();

    public static void start(Context context){
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.guide_vp)
    ViewPager mGuideVp;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run before the bound fields mGuideVp and tvOk are used below.
        ButterKnife.bind(this);
        // Runs before setAdapter because the pager asks getCount when the adapter is attached, and
        // the list is never changed or announced to the adapter afterwards.
        initImgs();
        GuideViewPagerAdapter guidePageAdapter = new GuideViewPagerAdapter();
        mGuideVp.setAdapter(guidePageAdapter);
        mGuideVp.addOnPageChangeListener(this);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                determine();
            }
        });
    }

    private void determine() {
        // Cleared before branching, so the first-launch flag is reset whichever screen opens next.
        CacheHelper.getInstance().setFirstInStatus(false);//表示已经不是第一次进入了

        //判断，如果在登录状态，进入主页，否则进入登录页
        if (CacheHelper.getInstance().getLoginStatus()) {
            skipActivity(MainActivity.class);
        } else {
            skipActivity(LoginActivity.class);
        }
    }

    /**
     * 初始化图片
     */
    private void initImgs() {
        // One LayoutParams object is shared by all the image views.
        ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
        for(int i=0;i<imgs.length;i++){
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(imgs[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 is the last of the three images; if imgs changes length, this literal no
        // longer matches the final page.
        if (position == 2) {
            tvOk.setVisibility(View.VISIBLE);
        } else {
            tvOk.setVisibility(View.GONE);
        }
    }

    class GuideViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object view){
            // Removes the cached view for the position; it is the same object that instantiateItem
            // returned as the key.
            container.removeView(imageViews.get(position));
        }

        @Override
        public void finishUpdate(ViewGroup container){}

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            // Returning the view itself as the page key is what lets isViewFromObject compare by
            // identity.
            return imageViews.get(position);
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}
        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no state of its own to restore.
            return null;
        }
        @Override
        public void startUpdate(ViewGroup container) {}
    }
}
