/*
 * Builds a swipeable image banner with a row of indicator dots beneath it. The constructors
 * inflate a layout holding a ViewPager and seven dot images. initVpager then turns each topic's
 * image URL into a full-size page, hides the dots past the topic count, and installs the adapter
 * and page listener. The dots are looked up in the inflated view, so init must run first, which
 * every constructor does. On each page change, MyOnPageChangeListener paints every dot unfocused
 * and then the selected one focused, using drawables loaded once and cached in the outer fields.
 */
package com.brarolix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarolix.activity.brarolix.MyViewPagerAdapter;
import com.brarolix.community.R;
import com.brarolix.model.HomeTopicModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerLayout extends RelativeLayout {
	private Context _context;
    View _view;
	public ViewPagerLayout(Context context) {
		super(context);
		_context =context;
		init();
	}

	public ViewPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context =context;
		init();
	}

	public ViewPagerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context =context;
		init();
	}

	public void init(){
         // Inflated with no parent and then added as the only child, after clearing any existing
         // children.
         _view = LayoutInflater.from(_context).inflate(R.layout.home_viewpager_group, null);
		 ll_index_pic = (LinearLayout) _view.findViewById(R.id.ll_index_pic);
		 this.removeAllViews();
		 this.addView(_view);
	}
	/**ViewPager视图*/
	ViewPager vPager;
	/**
	 * Returns null until initVpager has run.
	 */
	public ViewPager getVpager(){
		return vPager;
	}

	List<View> views;
	/** 下面的点 */
	ImageView iv_01, iv_02, iv_03,iv_04,iv_05,iv_06,iv_07;
	List<ImageView> _dotImageViews;
	/**点的父容器*/
	LinearLayout ll_index_pic;
	/**
	 * Each call rebuilds the dot list and pages from scratch. Sizes 1 to 6 hide the trailing dots
	 * so the visible count matches the topic count; for example, 4 topics hide iv_05 through
	 * iv_07. Sizes of zero or seven and above leave all seven visible.
	 */
	public void initVpager(ArrayList<HomeTopicModel> homeTopics,
			OnClickListener listener) {
		 _dotImageViews= new ArrayList<ImageView>();
        vPager = (ViewPager) _view.findViewById(R.id.vPager);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
		iv_02 = (ImageView) findViewById(R.id.iv_02);
		iv_03 = (ImageView) findViewById(R.id.iv_03);
		iv_04 = (ImageView) findViewById(R.id.iv_04);
		iv_05 = (ImageView) findViewById(R.id.iv_05);
		iv_06 = (ImageView) findViewById(R.id.iv_06);
		iv_07 = (ImageView) findViewById(R.id.iv_07);
		// Every dot is made visible first, so a later call with more topics undoes the GONE set by
		// an earlier call with fewer.
		iv_01.setVisibility(View.VISIBLE);
		iv_02.setVisibility(View.VISIBLE);
		iv_03.setVisibility(View.VISIBLE);
		iv_04.setVisibility(View.VISIBLE);
		iv_05.setVisibility(View.VISIBLE);
		iv_06.setVisibility(View.VISIBLE);
		iv_07.setVisibility(View.VISIBLE);
		_dotImageViews.add(iv_01);
		_dotImageViews.add(iv_02);
		_dotImageViews.add(iv_03);
		_dotImageViews.add(iv_04);
		_dotImageViews.add(iv_05);
		_dotImageViews.add(iv_06);
		_dotImageViews.add(iv_07);
		 if(homeTopics.size() == 6)
			 iv_07.setVisibility(View.GONE);
		 if(homeTopics.size() == 5){
			 iv_06.setVisibility(View.GONE);
			 iv_07.setVisibility(View.GONE);
		 }
		 if(homeTopics.size() == 4){
			 iv_05.setVisibility(View.GONE);
			 iv_06.setVisibility(View.GONE);
			 iv_07.setVisibility(View.GONE);
		 }
		 if(homeTopics.size() == 3){
			 iv_04.setVisibility(View.GONE);
			 iv_05.setVisibility(View.GONE);
			 iv_06.setVisibility(View.GONE);
			 iv_07.setVisibility(View.GONE);
		 }
		 if(homeTopics.size() == 2){
			 iv_03.setVisibility(View.GONE);
			 iv_04.setVisibility(View.GONE);
			 iv_05.setVisibility(View.GONE);
			 iv_06.setVisibility(View.GONE);
			 iv_07.setVisibility(View.GONE);
		 }
		 if(homeTopics.size() == 1){
			 iv_02.setVisibility(View.GONE);
			 iv_03.setVisibility(View.GONE);
			 iv_04.setVisibility(View.GONE);
			 iv_05.setVisibility(View.GONE);
			 iv_06.setVisibility(View.GONE);
			 iv_07.setVisibility(View.GONE);
		 }
		views = new ArrayList<View>();
		for (int i = 0; i < homeTopics.size(); i++) {
			ImageView imageView = new ImageView(_context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            HomeTopicModel topic = homeTopics.get(i);
            // 设置图片
			if(topic!=null && topic.imgUrl!=null){
				ImageLoader.getInstance().displayImage(topic.imgUrl,imageView);
				// The tag carries the page index, so the shared click listener can tell which
				// topic was tapped.
				imageView.setTag(i);
				imageView.setOnClickListener(listener);
			}
			views.add(imageView);
		}
		vPager.setAdapter(new MyViewPagerAdapter(views));
		vPager.setCurrentItem(0);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public Drawable drawableUnfocused,drawableFocused;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			resetIv();
	        // The page index doubles as the dot index, and only seven dots exist, so pages
	        // beyond the seventh have no dot to focus.
	        if (index < _dotImageViews.size()) {
	            ImageView iv = _dotImageViews.get(index);
	            setIvFoucs(iv);
	        }
		}

	}
	
	/**
	 * Shared by resetIv and setIvFoucs; the same-named fields inside the listener class are
	 * separate objects and are not used here.
	 */
	public Drawable drawableUnfocused;
    public Drawable drawableFocused;

	/**
	 * Paints all seven dots, hidden ones included, with the unfocused drawable, which is loaded on
	 * the first call and reused afterwards.
	 */
	private void resetIv() {
		if(drawableUnfocused==null)
		drawableUnfocused = getResources().getDrawable(R.drawable.img_indicator_unfocused);
		iv_01.setImageDrawable(drawableUnfocused);
		iv_02.setImageDrawable(drawableUnfocused);
		iv_03.setImageDrawable(drawableUnfocused);
		iv_04.setImageDrawable(drawableUnfocused);
		iv_05.setImageDrawable(drawableUnfocused);
		iv_06.setImageDrawable(drawableUnfocused);
		iv_07.setImageDrawable(drawableUnfocused);
		
	}

	/**
	 * Runs after resetIv, so only the chosen dot shows as focused.
	 */
	private void setIvFoucs(ImageView iv) {
		   if(drawableFocused==null)
		   drawableFocused = getResources().getDrawable(R.drawable.img_indicator_focused);
	       iv.setImageDrawable(drawableFocused);
		
	}

}
