/*
 * Static wrappers around Glide that load a String url, an int resource id or a Uri into an
 * ImageView. The families differ only in two optional chain steps. One is error(...) with either
 * the loading_failed icon or the default icon. The other is a transform that rounds corners by 3
 * dp or crops to a circle. Each call builds a new transformation object and starts a request tied
 * to the given context through Glide.with.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brarolix.community.R;

public class ImageLoader {

    /**
     * Bare load with no error drawable and no transform; the String, int and Uri overloads here
     * share this exact chain.
     */
    public static void load(Context context, String url, ImageView target){
        Glide.with(context).load(url).into(target);
    }

    public static void load(Context context, int res, ImageView target){
        // Glide treats the int as a drawable resource id.
        Glide.with(context).load(res).into(target);
    }

    public static void load(Context context, Uri res, ImageView target){
        Glide.with(context).load(res).into(target);
    }

    /**
     * Same as load, plus error(...) with R.mipmap.loading_failed.
     */
    public static void loadWithError(Context context, String url, ImageView target){
        // No placeholder is set, so loading_failed appears only when the load fails; the int and
        // Uri overloads below repeat this chain.
        Glide.with(context).load(url).error(R.mipmap.loading_failed).into(target);
    }

    public static void loadWithError(Context context, int res, ImageView target){
        Glide.with(context).load(res).error(R.mipmap.loading_failed).into(target);
    }

    public static void loadWithError(Context context, Uri res, ImageView target){
        // Uri variant; like all the error-only methods it applies no transform.
        Glide.with(context).load(res).error(R.mipmap.loading_failed).into(target);
    }

    /**
     * Passes R.mipmap.brarolix_viewpager_fragment_default_icon to error(...) and also applies the 3 dp
     * RoundedCornersTransform. Its chain therefore matches loadRoundedWithDefault.
     */
    public static void loadWithDefault(Context context, String url, ImageView target){
        // RoundedCornersTransform turns 3 dp into pixels with the system density, e.g. 6 px at
        // density 2.0, measured on the bitmap Glide hands it.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadWithDefault(Context context, int res, ImageView target){
        // Same chain as the String form, starting from a resource id.
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadWithDefault(Context context, Uri res, ImageView target){
        // Uri variant; unlike loadWithError(Uri), it also rounds corners.
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRounded(Context context, String url, ImageView target){
        // Rounding only, with no error drawable, so a failed load shows no fallback icon.
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRounded(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRounded(Context context, Uri res, ImageView target){
        // The radius is in bitmap pixels, so if the ImageView scales the image, the visible corner
        // grows or shrinks with it.
        Glide.with(context)
                .load(res)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    /**
     * Combines the 3 dp rounding with R.mipmap.loading_failed passed to error(...).
     */
    public static void loadRoundedWithError(Context context, String url, ImageView target){
        // Rounding plus the loading_failed icon for failures; the int and Uri forms repeat this
        // chain.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRoundedWithError(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRoundedWithError(Context context, Uri res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    /**
     * Combines the 3 dp rounding with the default icon passed to error(...).
     */
    public static void loadRoundedWithDefault(Context context, String url, ImageView target){
        // Identical to loadWithDefault(String); a change meant for both must be made in both.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    /**
     * Resource id variant with the same error icon and 3 dp radius.
     */
    public static void loadRoundedWithDefault(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadRoundedWithDefault(Context context, Uri res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(context, 3)})
                .into(target);
    }

    public static void loadCircle(Context context, String url, ImageView target){
        // CircleTransform keeps only the centered square: a 400x300 image loses 50 px on the left
        // and right and becomes a 300x300 circle.
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircle(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircle(Context context, Uri uri, ImageView target){
        // Uri form of the circle crop, with no error drawable.
        Glide.with(context)
                .load(uri)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    /**
     * Circle crop with R.mipmap.loading_failed passed to error(...).
     */
    public static void loadCircleWithError(Context context, String url, ImageView target){
        // Circle crop plus loading_failed on failure; the int and Uri forms repeat this chain.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircleWithError(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircleWithError(Context context, Uri res, ImageView target){
        // Each call constructs its own CircleTransform, but all of them share one cache key
        // because the key is only the class name.
        Glide.with(context)
                .load(res)
                .error(R.mipmap.loading_failed)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    /**
     * Circle crop with the default icon passed to error(...).
     */
    public static void loadCircleWithDefault(Context context, String url, ImageView target){
        // Circle crop with the default icon on failure; loadAvatar relies on this String form.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircleWithDefault(Context context, int res, ImageView target){
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    public static void loadCircleWithDefault(Context context, Uri res, ImageView target){
        // Uri variant of the default-icon circle crop.
        Glide.with(context)
                .load(res)
                .error(R.mipmap.brarolix_viewpager_fragment_default_icon)
                .transform(new BitmapTransformation[]{new CircleTransform(context)})
                .into(target);
    }

    /**
     * 头像：圆形裁剪，加载中和失败时显示默认头像。
     */
    public static void loadAvatar(Context context, String url, ImageView target){
        // Only the failure case gets the default icon through error(...); no placeholder is set
        // for the loading phase.
        loadCircleWithDefault(context, url, target);
    }
}
