/*
 * Loads an image from a URI into an ImageView through the shared Universal Image Loader instance.
 * The options cache in memory and on disk, decode as RGB_565, and show a fixed placeholder while
 * loading, for an empty URI and on failure. Avatars differ only in their placeholder drawable and
 * in being drawn with rounded corners.
 */
package com.brarolix.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brarolix.community.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageUtil {
	public static <T extends ImageView> void displayImage(T imageview, String uri) {
		// Options are rebuilt on each call. resetViewBeforeLoading clears a reused view so it does
		// not keep showing its previous image while the new one loads. RGB_565 takes 2 bytes per
		// pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true).showStubImage(R.drawable.snap_img).showImageForEmptyUri(R.drawable.snap_img).showImageOnFail(R.drawable.snap_img)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(uri, imageview, options);

	}

	public static <T extends ImageView> void displayAvatarImage(T imageview, String uri) {
		// Same as displayImage except for the avatar_temp placeholder and
		// RoundedBitmapDisplayer(3), which is the last displayer set on the builder.
		DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true).showStubImage(R.drawable.avatar_temp).showImageForEmptyUri(R.drawable.avatar_temp)
				.showImageOnFail(R.drawable.avatar_temp).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new SimpleBitmapDisplayer()).displayer(new RoundedBitmapDisplayer(3)).build();
		ImageLoader.getInstance().displayImage(uri, imageview, options);

	}
}
