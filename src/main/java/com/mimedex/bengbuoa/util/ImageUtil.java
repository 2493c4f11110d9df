/*
 * Thin Glide wrappers that load a URL, file or resource into an ImageView. They differ by
 * transform and placeholder: plain, centre crop, circle crop or caller-supplied options. Only the
 * circle URL loader passes its path through FileUtil.getImageUrl; the other loaders use the given
 * URL as is.
 */
package com.mimedex.bengbuoa.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimedex.bengbuoa.R;

import java.io.File;

/**
 * 图片加载(glide)
 */
public class ImageUtil {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // The default image is shown both while loading and when loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int resId, RequestOptions options) {
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, RequestOptions options) {
        // The context is taken from the view itself, so callers need not pass one.
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 铺满裁剪
     */
    public static void loadImagePE(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()
                .placeholder(R.drawable.default_image).error(R.drawable.default_image)).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        loadCircleImage(context, imageView, url, R.drawable.default_user);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        // Relative server paths become full image URLs here, and the same placeholder also serves
        // as the error image.
        Glide.with(context).load(FileUtil.getImageUrl(url)).apply(RequestOptions.circleCropTransform()
                .placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, Integer resId) {
        // A resource id is cropped to a circle with no placeholder or error image.
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
