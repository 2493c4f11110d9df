package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mimedex.bengbuoa.R;

/**
 * 首页新闻轮播
 */
public class MyConvenientBanner<T> extends ConvenientBanner<T> {

    /**
     * 页码指示点 {未选中, 选中}
     */
    public static int[] indicators = {R.drawable.widget_banner_indicator_normal, R.drawable.widget_banner_indicator_selected};

    public MyConvenientBanner(Context context) {
        super(context);
    }

    public MyConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
