/*
 * Full-screen viewer for the image URLs passed in the "imglist" extra, opened at the "imgposition"
 * index. Each pager page loads its URL through Glide into a zoomable PhotoView and stores the
 * loaded bitmap in bitmapCache under its page index. The save button reads that cache for the
 * current page and writes the bitmap as a JPEG. A dot indicator follows the selected page. A tap
 * closes the viewer. A long press writes a PNG capture of the window into a "screen" folder,
 * decodes a QR code from it on a worker thread, then shows the result on the UI thread. onDestroy
 * empties that folder.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.HackyViewPager;
import com.brarolix.community.ui.RingletChangeLight;
import com.brarolix.community.util.BitmapLuminanceSource;
import com.brarolix.community.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewPagerAty extends BaseActivity {
    @Bind(R.id.aty_photoviewpager_iv_save)
    ImageView saveImg;//保存图片到本地
    @Bind(R.id.aty_photoviewpager_ringlet)
    RingletChangeLight ringlet;//轮播小点
    @Bind(R.id.aty_photoviewpager_vp)
    HackyViewPager viewPager;
    /**
     * Start index from the intent, used only for the first page and the first highlighted dot.
     */
    private int position;//图片位置
    private ArrayList<String> imageUrls;//图片地址
    /**
     * Keys are adapter positions, matched against viewPager.getCurrentItem() when saving. Entries
     * are added on load and never removed, so a page swiped away and back can still be saved.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();//用于保存图片到本地的图片缓存
    /**
     * Set by takeScreenshot on the UI thread and read by the decode thread to rebuild the
     * capture's path.
     */
    private String screenshotName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_photoviewpager);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("imgposition", 0);
        // The "imglist" extra is required: a null list throws at the size() calls below.
        imageUrls = getIntent().getStringArrayListExtra("imglist");
        setupViewPager();
        ringlet.setIndicatorDrawables(R.drawable.circle_pint_gray, R.drawable.circle_pint_white);
        // One dot per URL, with the starting page highlighted.
        ringlet.setIndicatorCount(imageUrls.size());
        ringlet.setHightlightIndicator(position);
        //图片只有一张的时候隐藏小圆点
        if (imageUrls.size() == 1) {
            ringlet.setVisibility(View.GONE);
        }
        // Wired last, after the adapter exists, because the click reads
        // viewPager.getCurrentItem().
        setupSaveButton();
    }

    /**
     * 设置保存本地按钮
     */
    private void setupSaveButton() {
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry means the current page's image has not finished loading or failed
                // to load, so the user is asked to retry.
                if (bitmapCache.get(viewPager.getCurrentItem()) != null) {
                    // The name is the current time in milliseconds plus the last six characters of
                    // the URL. For example, ".../photo.jpg" gives a suffix of "to.jpg", which
                    // keeps a three-letter extension. A URL shorter than six characters makes
                    // substring throw.
                    String imgfilename = System.currentTimeMillis() + imageUrls.get(viewPager.getCurrentItem()).substring(imageUrls.get(viewPager.getCurrentItem()).length() - 6);
                    Bitmap bitmap = bitmapCache.get(viewPager.getCurrentItem());
                    String sdDir = "";
                    String sdDirPic = "";
                    //  判断sd卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        //获取根目录
                        sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    } else {
                        // Used as a fixed fallback root when external storage is not reported as
                        // mounted.
                        sdDir = "/mnt/sdcard";
                    }
                    // Pictures go into a folder named "云邻" under the chosen root, and the folder
                    // is created on demand.
                    sdDirPic = sdDir + "/云邻";
                    //在指定的文件夹中创建文件
                    try {
                        File dirPath = new File(sdDirPic);
                        if (!dirPath.exists()) {
                            dirPath.mkdirs();
                        }
                        File file = new File(sdDirPic, imgfilename);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
                        // Always written as a full-quality JPEG, whatever the format of the source
                        // URL.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                        // This toast is reached only after the stream is flushed and closed; any
                        // IOException along the way leads to the failure toast instead.
                        ToastUtil.showToast(PhotoViewPagerAty.this, "图片已保存");
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(PhotoViewPagerAty.this, "图片保存失败");
                    }
                    //通知系统刷新图库
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdDirPic + "/" + imgfilename)));//刷新sd卡
                } else {
                    // Nothing is written when the current page has no cached bitmap.
                    ToastUtil.showToast(PhotoViewPagerAty.this, "图片保存失败,请稍后重试");
                }

            }
        });

    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per URL, in list order.
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is identified by its own inflated view, which instantiateItem returns
                // as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new view tree is inflated for every page, without a parent; it is attached at
                // addView below.
                View view = View.inflate(PhotoViewPagerAty.this, R.layout.aty_photoviewpager_item, null);
                PhotoView pv = (PhotoView) view.findViewById(R.id.aty_photoviewpager_item_pv);
                final ProgressBar pb = (ProgressBar) view.findViewById(R.id.aty_photoviewpager_item_pb);
                final TextView pbNumText = (TextView) view.findViewById(R.id.aty_photoviewpager_item_pbnum);
                pbNumText.setTypeface(LLApplication.defaultTypeface);
                // A tap anywhere on the photo closes the viewer with a fade.
                pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                pv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long press, so no other long-click handling
                        // runs.
                        takeScreenshot();//截取界面截图
                        return true;
                    }
                });
                // The listener only hides the progress views and fills the cache. Returning false
                // from both callbacks lets Glide still put the bitmap into the PhotoView, or apply
                // its own error handling.
                Glide.with(PhotoViewPagerAty.this).load(imageUrls.get(position)).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        pbNumText.setVisibility(View.GONE);
                        ToastUtil.showToast(PhotoViewPagerAty.this, "图片加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        pbNumText.setVisibility(View.GONE);
                        // Uses the adapter position captured for this page, so the key matches
                        // what the save button looks up.
                        bitmapCache.put(position, resource);
                        return false;
                    }
                }).into(pv);
                // The view is added to the container and returned as the page key, which is what
                // isViewFromObject compares.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the view is removed; the page's bitmap stays in bitmapCache.
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page the user swiped to.
                ringlet.setHightlightIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the adapter and page listener are in place, so the pager opens on the
        // requested image.
        viewPager.setCurrentItem(position);

    }

    /**
     * 截取当前界面，并识别其中的二维码
     */
    private void takeScreenshot() {
        // Sized to the window's root view, then replaced below by that view's drawing cache, which
        // holds the window as drawn.
        Bitmap bitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        View decorView = getWindow().getDecorView();
        View rootView = decorView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.setDrawingCacheQuality(1024 * 1024);//设置质量
        rootView.buildDrawingCache();//生成绘图缓存
        bitmap = rootView.getDrawingCache();
        File file;
        FileOutputStream fos;
        // The formatted time is the file name, and it is also kept in screenshotName for the
        // decode thread.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyymmddhhmmss");
        screenshotName = sdf.format(new Date());
        String filename = screenshotName + ".png";
        // Everything below runs only when external storage is mounted; otherwise the long press
        // does nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "screen", filename);
            if (!file.exists()) {
                // Creates the "screen" folder the first time a capture is saved.
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fos = new FileOutputStream(file);
                // The PNG is written on the UI thread before the worker starts, so the file is
                // complete when decoding reads it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // File decoding and QR scanning run off the UI thread; only the dialog or the activity
            // launch is posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the same path that takeScreenshot wrote to, using the shared
                    // screenshotName.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "screen" + "/" + screenshotName + ".png";
                    final Result result = decodeQrCodeFromFile(path);
                    PhotoViewPagerAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null means neither decode attempt found a code, and nothing is
                            // shown. Nor is anything once the viewer has been closed.
                            if (result != null && !isFinishing()) {
                                //只有二维码中的信息为链接时才执行这一步
                                if (result.toString().matches("[www]+[.]+[0-9A-Za-z:/[-]_#[?][=][&][.]]*|[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][&][.]]*")) {
                                    //确认框
                                    final ConfirmDialog confirmDialog = new ConfirmDialog(PhotoViewPagerAty.this);
                                    confirmDialog.show();
                                    // The dialog's cancel button reads "否" and its confirm button
                                    // reads "是", using the green button colour.
                                    confirmDialog.setTitleText("提示").setCancelText("否").setOkText("是").setButtonColor(PhotoViewPagerAty.this, R.color.green_color);
                                    confirmDialog.setContentText("图片中二维码将跳转至: " + result.toString() + " 是否继续？");
                                    // Touching outside the dialog dismisses it without opening the
                                    // link.
                                    confirmDialog.setCanceledOnTouchOutside(true);
                                    confirmDialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void cancelBtnOnClickLinster() {
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void okBtnOnClickLinster() {
                                            confirmDialog.dismiss();
                                            //连接跳转至内置WebView
                                            Intent intent = new Intent(LLApplication.appContext, CustomWebViewAty.class);
                                            // The decoded text becomes the web view's URL. The
                                            // title and share extras are empty and canshare is 0.
                                            intent.putExtra("linkurl", result.toString());
                                            intent.putExtra("title", "");
                                            intent.putExtra("sharecontent", "");
                                            intent.putExtra("sharetitle", "");
                                            intent.putExtra("shareimg", "");
                                            intent.putExtra("canshare", 0);
                                            startActivity(intent);
                                            // The viewer closes once the web view is opened.
                                            finish();
                                        }
                                    });
                                } else {
                                    //否则，跳转至EWMAty，展示二维码内容
                                    Intent intent = new Intent(PhotoViewPagerAty.this, EWMAty.class);
                                    // Content that does not match the link pattern is shown as
                                    // text in EWMAty, and the viewer stays open.
                                    intent.putExtra("content", result.toString());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }).start();
            // Disabled only after the PNG is written; the decode thread reads the file, not this
            // cache.
            rootView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * 从路径中获取二维码图片，并解析
     */
    private Result decodeQrCodeFromFile(String path) {
        // Decodes the file at reduced size first for speed, then retries at full size if no code
        // was found. Null means both attempts failed.
        Result result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先获取原大小
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outHeight and outWidth; it does not
        // allocate pixels.
        BitmapFactory.decodeFile(path, options);
        // Targets roughly 400 pixels of height. For example, a 1920-high capture gives 1920 / 400
        // = 4, so the image is decoded at a quarter of its width and height. A 300-high file gives
        // 0, which is raised to 1 below.
        options.inSampleSize = options.outHeight / 400;
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; // 防止其值小于或等于0
        }
        options.inJustDecodeBounds = false;
        // The real decode, using the sample size set above.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        result = decodeQrCodeFromBitmap(bitmap);
        // Small codes can be lost when the image is scaled down, so a miss is retried on the
        // unscaled image.
        if (null == result) {
            try {
                // Any decode exception is ignored; a null bitmap makes decodeQrCodeFromBitmap
                // return null.
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Exception e) {
            }
            result = decodeQrCodeFromBitmap(bitmap);
        }
        return result;
    }

    /**
     * 在onDestroy中删除识别二维码时保存的截图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除识别二维码时保存的截图
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "screen";
        File file = new File(path);
        if (file.exists()) {
            deleteFilesIn(file);
        }
    }

    /**
     * 删除指定文件夹下的所有文件
     */
    private void deleteFilesIn(File file) {
        // listFiles returns null when the path is not a readable directory, and the loop is
        // skipped.
        File[] files = file.listFiles();
        if (files != null) {
            for (File pic : files) {
                // Only plain files are deleted; any subfolders and their contents are left in
                // place.
                if (pic.isFile()) {
                    pic.delete();
                }
            }
        }

    }

    /**
     * 解析图片中的二维码
     */
    private Result decodeQrCodeFromBitmap(Bitmap bitmap) {
        // A file that could not be decoded has no code to read.
        if (bitmap == null) {
            return null;
        }
        // Tells the reader to decode the QR payload as UTF-8.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
        Result result = null;
        // The bitmap is wrapped as a luminance source and binarized with HybridBinarizer before
        // QRCodeReader scans it.
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // When no code is found or reading fails, the exception is ignored and null is
            // returned.
            result = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {

        }
        return result;
    }

}
