/*
 * Lets the user position a photo and crop a square avatar from it. The photo path comes from the
 * "photo" intent extra, is decoded to a downsampled bitmap and re-saved, and is shown in an
 * ImageView. Touch events drag or pinch-zoom that view by rebuilding a shared Matrix from a
 * snapshot taken at gesture start. The done button captures the whole window's drawing, cuts a
 * square matching the clip view's centre region, and returns it as JPEG bytes under "bitmap" with
 * RESULT_OK.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.CustomClipView;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MeAvatarCutAty extends BaseActivity {
    private static final String LOG_TAG = "11";
    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;
    ImageView cutPicView;
    CustomClipView clipView;

    /**
     * Transform currently applied to the image view, rebuilt from savedMatrix on every move event.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a drag or pinch begins, so each move applies the total offset
     * or scale since that start instead of compounding it per event.
     */
    Matrix savedMatrix = new Matrix();

    int mode = MODE_NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this.
     */
    float oldDist = 1f;

    File avatarFile = null;

    int statusBarHeight = 0;
    int titleBarHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_cutpicture_layout);
        cutPicView = (ImageView) findViewById(R.id.cut_pic_view);

        String avatar = getIntent().getStringExtra("photo");
        File photo = new File(avatar);

        if (photo != null) {
            // The downsampled copy is saved to a new file and displayed; if decoding yields null,
            // the original file is shown as is.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photo.getAbsolutePath(),
                    getApplicationContext());
            if (bitmap != null) {
                avatarFile = BitmapUtils.saveBitmapToFile(bitmap, getApplicationContext());
            } else {
                avatarFile = photo;
            }
        }

        // If loading the image throws, the activity closes without setting a result.
        try {
            ImageLoader.load(MeAvatarCutAty.this, Uri.fromFile(avatarFile).toString(), cutPicView);
        } catch (Exception e) {
            finish();
        }

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes back on the same intent that started this activity; if cropping
                // returns null the click does nothing and the screen stays open.
                Intent intent = getIntent();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap cropped = MeAvatarCutAty.this.cropBitmap();
                if (cropped == null) {
                    return;
                }
                cropped.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                intent.putExtra("bitmap", baos.toByteArray());
                setResult(Activity.RESULT_OK, intent);
                MeAvatarCutAty.this.finish();
            }
        });

        cutPicView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // Masking drops the pointer-index bits, so a second finger going down or up
                // matches ACTION_POINTER_DOWN or ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        Log.d(LOG_TAG, "mode=DRAG");
                        mode = MODE_DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        Log.d(LOG_TAG, "oldDist=" + oldDist);
                        // Spacings of 10 px or less leave the mode as drag, which keeps a
                        // near-zero divisor out of the later scale calculation.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            setMidPoint(midPoint, event);
                            mode = MODE_ZOOM;
                            Log.d(LOG_TAG, "mode=ZOOM");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture; a finger still down does not resume
                    // dragging until a new ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = MODE_NONE;
                        Log.d(LOG_TAG, "mode=NONE");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == MODE_DRAG) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == MODE_ZOOM) {
                            float newDist = spacing(event);
                            Log.d(LOG_TAG, "newDist=" + newDist);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Example: a pinch starting at 200 px and now at 300 px gives
                                // scale 1.5 about the midpoint recorded at pinch start.
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                    default:
                        break;
                }
                view.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void onClick(View v) {

    }

    /**
     * Euclidean distance between the first two pointers; only called when a second pointer is
     * down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the average of the first two pointer positions, used as the zoom pivot.
     */
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Crops a square of side h/2 from the window capture, centred horizontally in the clip view,
     * with its top a quarter of the height down, shifted by the bar heights. Example: w=1080,
     * h=1600 gives side 800 at x=140 and y=400 plus the bar heights. This makes the square the
     * vertical middle half.
     */
    private Bitmap cropBitmap() {
        measureBarHeights();
        Bitmap bb = null;
        Bitmap b = getDecorViewCache();
        if (b != null) {
            clipView = (CustomClipView) findViewById(R.id.clipview);
            int w = clipView.getWidth();
            int h = clipView.getHeight();
            bb = Bitmap.createBitmap(b, (w - h / 2) / 2, h / 4 + titleBarHeight + statusBarHeight,
                    h / 2, h / 2);
        }
        return bb;
    }

    /**
     * The status bar height is the top of the visible display frame. The title bar height is the
     * content view's top minus that. For example, frame top 72 and content top 72 give a title bar
     * of 0.
     */
    private void measureBarHeights() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        titleBarHeight = contentTop - statusBarHeight;
        Log.v(LOG_TAG, "statusBarHeight = " + statusBarHeight + ", titleBarHeight = "
                + titleBarHeight);
    }

    /**
     * Captures the decor view as currently drawn, so the crop reflects the pan and zoom shown on
     * screen.
     */
    private Bitmap getDecorViewCache() {
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        return b;
    }

    /**
     * Returns null when the content resolver cannot load the uri; the exception is only printed.
     */
    public Bitmap loadBitmapFromUri(Uri uri, Context context) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
}
