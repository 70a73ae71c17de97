package com.brarolix.community.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brarolix.community.R;

/**
 * Static helpers that build a Glide request from a String URL, an int resource id or a Uri and put
 * the result into target. Each family has one overload per source type, and the chains are
 * otherwise identical, so a change to one should be copied to all three.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView target){
        Glide.c(context).a(url).a(target);
    }

    public static void load(Context context, int res, ImageView target){
        Glide.c(context).a(res).a(target);
    }

    public static void load(Context context, Uri res, ImageView target){
        Glide.c(context).a(res).a(target);
    }

    /**
     * Same as load, plus d(...) with R.mipmap.loading_failed.
     */
    public static void loadWithError(Context context, String url, ImageView target){
        Glide.c(context).a(url).d(R.mipmap.loading_failed).a(target);
    }

    public static void loadWithError(Context context, int res, ImageView target){
        Glide.c(context).a(res).d(R.mipmap.loading_failed).a(target);
    }

    public static void loadWithError(Context context, Uri res, ImageView target){
        Glide.c(context).a(res).d(R.mipmap.loading_failed).a(target);
    }

    /**
     * Passes R.mipmap.brarolix_viewpager_fragment_default_icon to d(...) and also applies the 3 dp
     * RoundedCornersTransform. Its chain therefore matches loadRoundedWithDefault.
     */
    public static void loadWithDefault(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadWithDefault(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadWithDefault(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    /**
     * Each call makes a fresh RoundedCornersTransform with a 3 dp radius. Its getId includes the
     * pixel radius, so calls with the same radius share cache entries.
     */
    public static void loadRounded(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRounded(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRounded(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    /**
     * Combines the 3 dp rounding with R.mipmap.loading_failed passed to d(...).
     */
    public static void loadRoundedWithError(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRoundedWithError(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRoundedWithError(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    /**
     * Combines the 3 dp rounding with the default icon passed to d(...).
     */
    public static void loadRoundedWithDefault(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRoundedWithDefault(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    public static void loadRoundedWithDefault(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .a(target);
    }

    /**
     * CircleTransform crops to a centred square, so non-square images lose the ends of their
     * longer side.
     */
    public static void loadCircle(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircle(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircle(Context context, Uri uri, ImageView target){
        Glide.c(context)
                .a(uri)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    /**
     * Circle crop with R.mipmap.loading_failed passed to d(...).
     */
    public static void loadCircleWithError(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircleWithError(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircleWithError(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.loading_failed)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    /**
     * Circle crop with the default icon passed to d(...).
     */
    public static void loadCircleWithDefault(Context context, String url, ImageView target){
        Glide.c(context)
                .a(url)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircleWithDefault(Context context, int res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    public static void loadCircleWithDefault(Context context, Uri res, ImageView target){
        Glide.c(context)
                .a(res)
                .d(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .a(new BitmapTransformation[]{new CircleTransform(context)})
                .a(target);
    }

    /**
     * 头像：圆形裁剪，加载中和失败时显示默认头像。
     */
    public static void loadAvatar(Context context, String url, ImageView target){
        loadCircleWithDefault(context, url, target);
    }
}
