/*
 * Shows one product, passed in as the serializable "shop" extra, in a window pinned to the top of
 * the screen. The window's height comes from PublicMethod.getPxInt(400, this). A pager holds one
 * image per entry of the product's image list, with a "current/total" label that follows page
 * changes. Below it appear the product name, the providing store, the price per unit and an HTML
 * description. The back control finishes the activity, and so does a touch outside the window.
 */
package com.brarolix.activity.service;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.activity.brarolix.MyViewPagerAdapter;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.model.XiaoMaiBuListBean.XProduct;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class ShopDetailActivty extends BaseActivity{
	XProduct xmb;
	TextView tv_name;
	TextView tv_price;
	TextView tv_descript;
	private LinearLayout back;
	private LinearLayout ll_content;
	private RelativeLayout rl_content;
	private TextView page;
	private TextView xiaomaibu_detail_supportname;
	private DecimalFormat df;
	private ViewPager viewPagerContainer;
	private ArrayList<View> views;
	private ImageView iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the application object.
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.xiaomaibu_detail);
		// Window gravity, size and animation are set after setContentView, so the activity shows
		// as a full-width panel sliding from the top.
		getWindow().setGravity(Gravity.TOP);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				PublicMethod.getPxInt(400, this));
		getWindow().setWindowAnimations(R.style.AnimTop);
		this.setFinishOnTouchOutside(true);
		initview();
	}

	private void initview() {
		// The extra must be present; every view below reads fields of this product.
		xmb = (XProduct) getIntent().getSerializableExtra("shop");
		df = new DecimalFormat("0.00");
		back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_content = (LinearLayout) findViewById(R.id.xiaomaibu_content);
		rl_content = (RelativeLayout) findViewById(R.id.xiaobumai_rl);
		tv_name = (TextView) findViewById(R.id.shopname);
		xiaomaibu_detail_supportname = (TextView) findViewById(R.id.xiaomaibu_detail_supportname);
		tv_price = (TextView) findViewById(R.id.price);
		tv_descript = (TextView) findViewById(R.id.shopdescript);
		page = (TextView) findViewById(R.id.show_page);
		// Starts at page 1 of the image count, e.g. "1/4".
		page.setText("1/" + xmb.getImglist().length);
		viewPagerContainer = (ViewPager) findViewById(R.id.shopdetail_viewpager);
		viewPagerContainer
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Pager positions start at 0, so the third image of four shows "3/4".
						page.setText((position + 1) + "/"
								+ xmb.getImglist().length);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		views = new ArrayList<View>();
		// One ImageView per image name, each scaled to fit within its box.
		for (int i = 0; i < xmb.getImglist().length; i++) {
			final ImageView imageview = new ImageView(this);
			imageview.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, PublicMethod.getPxInt(
							250, this)));
			imageview.setScaleType(ScaleType.FIT_CENTER);
			ImageUtil.displayImage(imageview, "http://picture.example/" + xmb.getImglist()[i]);
			views.add(imageview);
		}
		viewPagerContainer.setAdapter(new MyViewPagerAdapter(views));
		viewPagerContainer.setCurrentItem(0);
		tv_name.setText(xmb.getName());
		xiaomaibu_detail_supportname.setText("由" + xmb.getStoreinfo().getName()
				+ "提供服务");
		// A price of 12.5 is shown as "￥12.50/" followed by the unit.
		tv_price.setText("￥" + df.format(xmb.getPrice()) + "/" + xmb.getUnit());
		// The description is parsed as HTML, so its markup is rendered rather than shown as text.
		tv_descript.setText(Html.fromHtml(xmb.getDescription()));
		// Giving the content a click listener makes it clickable, so taps on it are taken by the
		// content view itself.
		ll_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				return;
			}
		});

	}

}
