/*
 * Lets the user pick images, up to a limit, from the device's JPEG and PNG media, grouped by
 * folder. onCreate copies the previous picks from Bimp.mtempSelectedImage into Bimp.mSelectedImage
 * and sets Bimp.mselectMax. getImages then queries MediaStore on a background thread and fills the
 * folder and path lists. When the scan ends, a handler message on the main thread builds the grid
 * and the folder popup. Picking a folder in the popup calls selected, which swaps the grid
 * adapter. The done button copies the picks back to Bimp.mtempSelectedImage before returning
 * result 2000; Back returns the same code without copying.
 */
package com.brarolix.photo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarolix.community.R;
import com.brarolix.photo.util.Bimp;
import com.brarolix.photo.util.ImageFloder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 功能（1）扫描查询手机中的所有的图片，全部在GridView中显示， （2）图片自动分组，存入不同的list，可以在下方的选择目录框中切换 （3）选择图片
 */
public class AllimageActivity extends Activity implements ListImageDirPopupWindow.OnImageDirSelected {
    private GridView mGirdView;
    private Button mChooseDir;
    private Button mImageCount;
    private ProgressDialog mProgressDialog;

    /**
     * Parent directories found by the scan, one per distinct path, sorted with FileComparator once
     * the scan ends.
     */
    private ArrayList<File> mImgDirs = new ArrayList<File>();
    private List<String> mImgs = null;
    private int mScreenHeight;
    /**
     * Directory paths already turned into an ImageFloder, so a folder holding many images is
     * listed only once; set to null after the scan.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    /**
     * Paths of scanned images larger than 5 KB, in newest-first DATE_ADDED order; both "所有图片"
     * grids show this list.
     */
    private ArrayList<String> mtempImgs = new ArrayList<String>();
    /**
     * Folder entries shown in the popup; data2View inserts the combined "所有图片" entry at index 0.
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    /**
     * Folder with the most matching files; while it is null, data2View and data3View build
     * nothing.
     */
    private File mImgDir;
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    int totalCount = 0;
    int picSize = 0;
    /**
     * Largest per-folder count so far. A folder replaces the current one only when its count is
     * strictly greater, so on a tie the folder scanned first wins.
     */
    private int mPicsSize;

    private RelativeLayout mBottomLy;

    private ImageFloder firstfolder;

    private MyAdapter mAdapter;

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread. The
     * scan sends one message when it ends, and the message code is never checked.
     */
    private Handler mHandler = new Handler()

    {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            // data2View must run first, because it adds the "所有图片" entry to mImageFloders before
            // the popup is built from that list.
            data2View();
            initListDirPopupWindw();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showallimage_main);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;

        // 把上次选择的照片显示出来
        Bimp.mSelectedImage.clear();
        // Restores the previous picks so that reopening the screen shows them as checked.
        if (Bimp.mtempSelectedImage != null && Bimp.mtempSelectedImage.size() > 0) {
            Bimp.mSelectedImage.addAll(Bimp.mtempSelectedImage);
        }
        String tag = getIntent().getStringExtra("tag");
        int size = getIntent().getIntExtra("imgsize", 4);
        // From "MeHome" the limit is 4 minus "imgsize": the default of 4 gives 0 and an imgsize of
        // 1 gives 3. Any other caller gets 9.
        if (tag != null && tag.equals("MeHome")) {
            Bimp.mselectMax = 4 - size;
        } else {
            Bimp.mselectMax = 9;
        }
        // initView must run before isShowOkBt and getImages, because both use the button fields it
        // looks up.
        initView();
        isShowOkBt();
        getImages();
        initEvent();

    }

    /**
     * 利用ContentProvider扫描手机中的所有图片
     * <p>
     * 扫描sdcard上的所有图片，按照文件夹归类。
     *
     */
    private void getImages() {
        // With no mounted storage, no message is sent, so the grid and popup are never built and
        // the folder button does nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The scan writes the activity's lists from this thread; the UI thread reads them only
        // after the handler message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;

                // Rows come back newest first, so firstImage and each folder's cover are the
                // newest matching image.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver mContentResolver = AllimageActivity.this.getContentResolver();
                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, new String[] {MediaStore.Images.Media.DATA },
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {"image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED + " DESC");

                // The scan below depends on a non-null cursor. The message that updates the UI is
                // sent either way.
                if (mCursor != null) {

                    Log.e("TAG", mCursor.getCount() + "");

                    try {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径，所有的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        Log.e("TAG", path);
                        // 拿到第一张图片的路径
                        if (firstImage == null) {
                            firstImage = path;
                        }
                        File childFile = new File(path);
                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();

                        Log.e("TAG", childFile.length() + "");

                        if (parentFile == null) {
                            continue;
                        }
                        // 过滤太小的图片
                        if (childFile.length() > 1024 * 5) {
                            // Only files over 5120 bytes are added. A missing file reports length
                            // 0, so it is left out as well.
                            mtempImgs.add(path);
                        }
                        // A small image still registers its folder, so a folder can appear even
                        // when all of its images were filtered out.
                        String dirPath = parentFile.getAbsolutePath();
                        // 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）

                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        }
                        mDirPaths.add(dirPath);
                        mImgDirs.add(parentFile); // file类型的集合

                        // 初始化imageFloder
                        ImageFloder imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);

                        try {
                            // A directory that cannot be listed gives null, and its folder is
                            // skipped. It has already been recorded in mDirPaths and mImgDirs.
                            if (parentFile.list() == null) {
                                continue;
                            }
                            if (parentFile != null) {
                                // Counts files by their case-sensitive extension, so ".JPG" is not
                                // counted. The count can differ from the number of MediaStore rows
                                // for that folder.
                                picSize = parentFile.list(new FilenameFilter() {
                                    @Override
                                    public boolean accept(File dir, String filename) {
                                        if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                }).length;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 把每次的扫描的到文件夹下面的符合条件的文件数相加得到totalCount
                        totalCount += picSize;

                        // 每遍历完一次文件夹，到下一张图片时，设置其count属性
                        imageFloder.setCount(picSize);
                        mImageFloders.add(imageFloder);
                        // 当前文件夹的文件数大于最大文件数时，把当前的文件数作为最大的文件数，最后得到一个文件数最多的文件夹
                        if (picSize > mPicsSize) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                            firstfolder = imageFloder;
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 对图片文件夹集合mImgDirs排序
                    Collections.sort(mImgDirs, new FileComparator());
                    // Because the try wraps the loop, a failing row ends the scan without skipping
                    // this close or the UI message.
                    mCursor.close();

                    // 扫描完成，辅助的HashSet也就可以释放内存了
                    mDirPaths = null;

                }
                // 结束之后，发送消息通知UI界面更新
                mHandler.sendEmptyMessage(0x110);
            }
        }).start();
    }

    /**
     * 将所有的图片数据显示到GridView
     */
    private void data2View() {
        // Rebuilds mImgs from each folder's listing, with names in reverse order. For example, a
        // listing [a.jpg, b.png] adds .../b.png and then .../a.jpg. The grid itself is given
        // mtempImgs; mImgs only supplies the cover for the combined entry.
        if (mImgDir != null) {
            mImgs = new ArrayList<String>();
            for(int i= 0;i<mImgDirs.size();i++){
            if(mImgDirs.get(i).list()!=null){    
            List<String> mImg = Arrays.asList(mImgDirs.get(i).list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            }));
             for (int j = mImg.size() - 1; j >= 0; j--) { // 倒序加入
             if (mImg.get(j) != null) {
                String newmImg = mImgDirs.get(i).getAbsolutePath() + "/" + mImg.get(j);
                mImgs.add(newmImg);
                }
            }
          }
        }
        
        // 为View绑定数据
        ImageFloder imageFloder = new ImageFloder();
        imageFloder.setName("所有图片");
        // The count is the number of images over 5 KB, not the sum of the per-folder counts.
        imageFloder.setCount(mtempImgs.size());
        // The cover is the first path in mImgs, which is the last listed name in the first folder
        // after sorting.
        imageFloder.setFirstImagePath(mImgs.get(0));
        mImageFloders.add(0, imageFloder);

        // This adapter receives full paths, whereas MyAdapter joins a directory to bare names.
        AllPhotoMyAdapter Adapter = new AllPhotoMyAdapter(getApplicationContext(), mtempImgs, R.layout.grid_item, mImageCount);
        mGirdView.setAdapter(Adapter);
        mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");

        mChooseDir.setText("所有图片");
        }
    }

    /**
     * Performs the same rebuild as data2View but adds no combined entry. Reselecting "所有图片" uses
     * it, so mImageFloders gains no duplicate entry.
     */
    private void data3View() {
        if (mImgDir != null) {
            mImgs = new ArrayList<String>();
            for(int i= 0;i<mImgDirs.size();i++){
            if(mImgDirs.get(i).list()!=null){    
            List<String> mImg = Arrays.asList(mImgDirs.get(i).list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            }));
            for (int j = mImg.size() - 1; j >= 0; j--) { // 倒序加入
                String newmImg = mImgDirs.get(i).getAbsolutePath() + "/" + mImg.get(j);
                mImgs.add(newmImg);
                }
            }
          }
        AllPhotoMyAdapter Adapter = new AllPhotoMyAdapter(getApplicationContext(), mtempImgs, R.layout.grid_item, mImageCount);
        mGirdView.setAdapter(Adapter);
        mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");

        mChooseDir.setText("所有图片");
        }
    }

    /**
     * 初始化展示的folder的PopupWindw
     */
    private void initListDirPopupWindw() {
        // The popup is 70% of the screen height; a 1920 px screen gives 1344.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7), mImageFloders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied when the popup opens, whichever way the popup is
                // dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // 回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (Button) findViewById(R.id.id_choose_dir);
        mImageCount = (Button) findViewById(R.id.id_total_count);

        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }

    private void initEvent() {
        /**
         * 为完成按钮设置点击事件
         */
        mImageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size test holds for any list, so the copy runs whenever the list is
                // non-null. An empty selection therefore clears the saved picks.
                if (Bimp.mSelectedImage != null && Bimp.mSelectedImage.size() >= 0) {
                    // 把此次选择的照片放置在mtemp集合中，
                    Bimp.mtempSelectedImage.clear();
                    Bimp.mtempSelectedImage.addAll(Bimp.mSelectedImage);
                }
                Intent i = getIntent();

                // Back returns the same code without this copy, so only the done button keeps the
                // picks made on this screen.
                setResult(2000, i);
                finish();
            }
        });

        /**
         * 弹出图片文件夹列表
         */
        mChooseDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until the scan finishes and the handler builds it.
                if (mListImageDirPopupWindow == null) {
                    return;
                }
                mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to 30% while the popup is open.
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void selected(ImageFloder floder) {
        // Here mImgs holds bare file names, and MyAdapter joins them with mImgDir.
        mImgs = new ArrayList<String>();
        if (floder.getName().equals("所有图片")) {
            data3View();
            mListImageDirPopupWindow.dismiss();
            return;
        }
        mImgDir = new File(floder.getDir());
        // Uses the same extension filter as the scan and reverses the listing order.
        List<String> mImg = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        }));
        for (int j = mImg.size() - 1; j >= 0; j--) { // 倒序加入

            mImgs.add(mImg.get(j));
        }

        // Gives the done button to the adapter so that taps on images update its label.
        mAdapter = new MyAdapter(getApplicationContext(), mImgs, R.layout.grid_item, mImgDir.getAbsolutePath(), mImageCount);
        mGirdView.setAdapter(mAdapter);

        mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();
    }

    /**
     * With at least one pick the button looks active. With none, only its pressed state and text
     * color change, and its clickable flag is left as it is.
     */
    public void isShowOkBt() {
        if (Bimp.mSelectedImage.size() > 0) {
            mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
            mImageCount.setPressed(true);
            mImageCount.setClickable(true);
            mImageCount.setTextColor(Color.WHITE);
        } else {
            mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
            mImageCount.setPressed(false);
            mImageCount.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label when the activity resumes.
        mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
        isShowOkBt();

    }

    /**
     * 监听后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns the picks from this visit only in Bimp.mSelectedImage;
            // Bimp.mtempSelectedImage keeps its old contents.
            Intent i = getIntent();
            setResult(2000, i);
            finish();
        }

        // Only back is reported as handled; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
