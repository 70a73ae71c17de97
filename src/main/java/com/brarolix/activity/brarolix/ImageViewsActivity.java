/*
 * Shows a swipeable full-screen gallery of the image urls passed in the intent, starting at index
 * num. Each ViewPager page is a zoomable PhotoView loaded through ImageLoader, the ringlet
 * indicator follows the current page, and tapping a photo or pressing back closes the screen.
 * onPageSelected keeps photoposition on the visible page, and the save button uses it on a
 * background thread to copy that image from ImageLoader's disk cache into a JPEG on external
 * storage through getFile. Saved URLs are kept in the shared Constants list so the same image is
 * not written twice.
 */
package com.brarolix.activity.brarolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.main.RingletChangeLight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewsActivity extends Activity implements ViewPager.OnPageChangeListener{

	private ViewPager mViewPager;
	private int photoposition = 0;
	private RingletChangeLight ringlet;
	public String[] urls;
	private Context context;
	/**
	 * Static, and overwritten by each getFile call with the newest file's name.
	 */
	private static String filename;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.brarolix_imageviews_layout);
		init();
		// Only the save thread reads context, and it starts after a tap, by which time this line
		// has run.
		context = this;
	}

	private void init() {
		Intent i = getIntent();
		// urls must be present, since getCount and the indicator setup read its length.
		urls = i.getStringArrayExtra("urls");
		// num, 0 when absent, is both the first page shown and the index a save uses until the
		// page changes.
		int num = i.getIntExtra("num", 0);
		photoposition  = num;
		final LinearLayout pop = (LinearLayout) findViewById(R.id.tv_Button);
		pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								final ArrayList<String> savephoto = Constants.getSavephoto();
								new Thread(){
									
									@Override
									public void run() {
										try {
											// Locking the shared list makes the contains check and
											// the later add one step, so two quick taps can't both
											// write the same image.
											synchronized (savephoto) {
											// photoposition is read when the thread runs, so it
											// names the page visible at that moment.
											String imgurl = "http://picture.neighborhood.example/"+urls[photoposition];
											if(savephoto.size()>0 && savephoto.contains(imgurl))
											{
											 runOnUiThread(new Runnable() {
						                            public void run() {
						                            	Toast.makeText(ImageViewsActivity.this,"图片已保存",Toast.LENGTH_LONG).show();
						                            }
						                        });
												
											}else {
												
												// The image has to be in ImageLoader's disk cache
												// already; any exception here or below is caught and
												// logged, and nothing is recorded.
												String url =ImageLoader.getInstance()
												        .getDiscCache().get(imgurl).getPath();
												BitmapFactory.Options bfOptions=new BitmapFactory.Options();  
												bfOptions.inDither=false;
												bfOptions.inPurgeable=true;
												bfOptions.inTempStorage=new byte[12 * 1024];  
												Bitmap bmp= BitmapFactory.decodeFile(url,bfOptions);
												
												// getFile recycles bmp, so it is not touched after
												// this call.
												final File myfile =getFile(bmp);			// 保存文件
												if (myfile == null) {
													// Returning before the add means a later tap tries
													// the save again.
													return;
												}
												runOnUiThread(new Runnable() {
						                            public void run() {
														Toast.makeText(ImageViewsActivity.this,"图片保存在"+myfile.getAbsolutePath(),Toast.LENGTH_LONG).show();
						                            }
						                        });
												// The media scanner broadcast makes the new file
												// visible to gallery apps.
												context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+myfile.getAbsolutePath())));
												savephoto.add(imgurl);
												Constants.setSavephoto(savephoto);
											}
											}
										} catch (Exception e) 
										{
											e.printStackTrace();
										}
									}
									
								}.start();
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.vPager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setCurrentItem(num);
		mViewPager.setOnPageChangeListener(this);
		ringlet = (RingletChangeLight) findViewById(R.id.ringlet);
		ringlet.setIndicatorImage(R.drawable.unfocus, R.drawable.focus);
		ringlet.setIndicatorCount(urls.length);
		if(urls.length==1)
		{
			ringlet.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Writes the bitmap as JPEG at quality 100 to a millisecond-named file in the brarolix folder on
	 * external storage. The bitmap is recycled in finally, so the caller must not use it
	 * afterwards. Returns null if writing fails, and any partial file is deleted.
	 */
	public static File getFile(Bitmap smallBitmap) {
		File smallfile = null;
		FileOutputStream fos = null;
		try {
			File sdcardDir = Environment.getExternalStorageDirectory();
			// For example, if external storage is /storage/emulated/0, pathUri becomes
			// /storage/emulated/0/brarolix/.
			String pathUri = sdcardDir.getParent() + "/"
					+ sdcardDir.getName() + "/brarolix/";
			// The folder is made only when storage is mounted; otherwise opening the stream throws
			// and the catch returns null.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File f = new File(pathUri);
				if (!f.exists()) {
					f.mkdirs();
				}
			}

			filename = (System.currentTimeMillis()) + ".jpg";
			smallfile = new File(pathUri, filename);
			fos = new FileOutputStream(smallfile);
			// A false return is turned into an exception so the catch deletes the half-written
			// file.
			if (!smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				throw new IOException("JPEG compression failed");
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (smallfile != null) {
				smallfile.delete();
			}
			smallfile = null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				// Recycling sits in finally, so the bitmap is freed on success and failure alike.
				smallBitmap.recycle();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return smallfile;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Keeps photoposition on the visible page so the save button saves what is shown.
		photoposition = index;
	}
	
	class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // file: URLs are local and used as they are; every other entry is a path on the image
            // host.
            if (urls[position].startsWith("file:")) {
                ImageLoader.getInstance().displayImage(urls[position], photoView);
            } else {
                ImageLoader.getInstance().displayImage("http://picture.neighborhood.example/"+urls[position], photoView);
            }

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                	ImageViewsActivity.this.finish();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
		    // ViewPager calls this for the current page, so the indicator also follows pages set
		    // through setCurrentItem.
		    ringlet.setHightlightIndicator(position);
		}
    }
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume to report this screen's session to analytics.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	// finish() runs first, then the fade pair replaces the default exit animation.
	        	finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
