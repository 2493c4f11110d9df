/*
 * Banner page holder that builds one image view per page and fills it with a news item's main
 * photo. createView inflates the page layout and keeps the ImageView and context in fields, so it
 * must run before UpdateUI. UpdateUI resolves mainPhoto to a URL through FileUtil.getImageUrl and
 * loads it with ImageUtil.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.ImageUtil;

/**
 * 首页广告
 */
public class HomeAdvertViewHolder implements Holder<NewsInfo> {
    ImageView imageView;
    Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_holder_home_advert, null);
        imageView = (ImageView) inflate.findViewById(R.id.imgView);
        return inflate;
    }

    @Override
    public void UpdateUI(Context context, int position, NewsInfo data) {
        ImageUtil.loadImage(mContext, imageView, FileUtil.getImageUrl(data.mainPhoto));
    }
}
