/*
 * Offers a two-item action sheet whose items each start an activity for a result. The sheet is
 * built once in the constructor, and show can be called any number of times. The activity's result
 * handler, not this class, receives the image.
 */
package com.brarolix.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brarolix.activity.util.ActionSheetDialog;
import com.easemob.activity.FixedNumberGroupAty;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Asks where the group avatar comes from: the camera (into FixedNumberGroupAty.tempFile, answered
 * under PHOTO_REQUEST_CAREMA) or one image of the album (SELECT_PHOTO_FROM_ALBUM). The chosen
 * image is then cropped and shown in the avatar view by the activity.
 */
public class SelectPhotoSourceDialog {

    private final ActionSheetDialog sheet;

    public SelectPhotoSourceDialog(final Activity activity, CircleImageView avatarView) {
        sheet = new ActionSheetDialog(activity).builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The path goes into a static field so the activity can find the photo
                        // when the result arrives. The time in the name gives each shot its own
                        // file.
                        FixedNumberGroupAty.tempFile = new File(activity.getExternalCacheDir(),
                                "group_avatar_" + System.currentTimeMillis() + ".jpg");
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera app writes the picture to this file instead
                        // of returning it in the result intent.
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FixedNumberGroupAty.tempFile));
                        activity.startActivityForResult(camera, FixedNumberGroupAty.PHOTO_REQUEST_CAREMA);
                    }
                })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent album = new Intent(activity, MultiImageSelectorActivity.class);
                        // The picker shows no camera tile of its own, since the sheet already
                        // offers the camera, and lets at most one image be chosen.
                        album.putExtra("show_camera", false);
                        album.putExtra("max_select_count", 1);
                        album.putExtra("select_count_mode", 0);
                        activity.startActivityForResult(album, FixedNumberGroupAty.SELECT_PHOTO_FROM_ALBUM);
                    }
                });
    }

    public void show() {
        sheet.show();
    }
}
