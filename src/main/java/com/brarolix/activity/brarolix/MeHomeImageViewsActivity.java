/*
 * Shows the photos in the shared gallery list `MeHomepage.datamodel.gallerylist` in a swipeable,
 * zoomable full-screen pager, starting at the index passed in the "num" extra. A "n/total" counter
 * and `photoposition` both track the selected page through `onPageSelected`. The delete button
 * asks for confirmation and then calls `delgalleryimg`, which posts the current photo's image key
 * to the server. On a "true" reply it removes that entry from the same shared list and closes the
 * activity. The pager adapter reads that shared list too, so the list must already be filled when
 * this activity starts.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.BrarolixPersonDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MeHomeImageViewsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private Button download_btn;
	private LinearLayout tv_back;
	private TextView tv_page;
	private ImageView iv_del;
	private static String filename;
	/**
	 * Index of the page on screen, starting from the "num" extra and then updated on each page
	 * selection; the delete confirmation reads it to pick which gallery entry to remove.
	 */
	private int photoposition = 0;
	private CustomDialog customDialog;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application object before the layout is set.
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.homepage_imageviews_layout);
		init();
		// Assigned after `init()`, but only read when a delete request runs, which needs a user
		// tap after `onCreate` has returned.
		context = this;
	}

	private void init() {
		customDialog = new CustomDialog(this);
		// Defaults to 0, the first photo, when the extra is absent.
		int num = getIntent().getIntExtra("num", 0);
		photoposition = num;
		tv_back = (LinearLayout) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MeHomeImageViewsActivity.this.finish();
			}
		});
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.show();
				// The dialog is shown first and its texts and listener are set afterwards on the
				// same instance.
				customDialog.setCustomTitleText("")
						.setCustomContentText("确定删除此照片")
						.setCustomCancleBtnText("取消").setCustomOkBtnText("确认");
				customDialog
						.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
							@Override
							public void okBtnOnClickLinster() {
								// Deletes only when the list and the entry at the current index
								// are non-null; the dialog is closed either way.
								if (MeHomepage.datamodel.gallerylist != null
										&& MeHomepage.datamodel.gallerylist
												.get(photoposition) != null) {
									delgalleryimg(MeHomepage.datamodel.gallerylist
											.get(photoposition));
								}
								customDialog.cancel();
							}

							@Override
							public void cancelBtnOnClickLinster() {
								customDialog.cancel();
							}
						});
			}
		});
		tv_page = (TextView) findViewById(R.id.tv_page);
		download_btn = (Button) findViewById(R.id.tv_Button);
		// The counter is 1-based: opening at num 2 with 5 photos shows "3/5".
		tv_page.setText(num + 1 + "/" + MeHomepage.datamodel.gallerylist.size());
		mViewPager = (ViewPager) findViewById(R.id.vPager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		// The page listener is attached after this jump, so the counter and `photoposition` for
		// the first page are set by hand above rather than by `onPageSelected`.
		mViewPager.setCurrentItem(num);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Same 1-based format as the initial counter, and it keeps `photoposition` in step for the
		// delete button.
		tv_page.setText(position + 1 + "/"
				+ MeHomepage.datamodel.gallerylist.size());
		photoposition = position;
	}

	/**
	 * Builds one `PhotoView` per page on demand, loads the image named by the entry's image key
	 * from the image host, and closes the activity when the photo is tapped.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return MeHomepage.datamodel.gallerylist.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage(
					"http://images.neighborhood.example/"
							+ MeHomepage.datamodel.gallerylist.get(position)
									.getImgkey(), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					MeHomeImageViewsActivity.this.finish();
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the view itself, which is why `isViewFromObject` can compare by
			// identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Builds a JSON body from the current user id, community id and the entry's image key, leaving
	 * out ids equal to 0 and a null key. The body is wrapped by `NetWorkData.requestMap`, sent as
	 * a UTF-8 JSON entity, and the reply is handled asynchronously.
	 */
	public void delgalleryimg(final BrarolixPersonDataModel.GarlleryInfo info) {
		JSONObject body = new JSONObject();
		try {
			if (UserCostants.userId != 0l) {
				body.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0l) {
				body.put("communityid", UserCostants.communityId);
			}
			if (info.getImgkey() != null) {
				body.put("imgkey", info.getImgkey());
			}
		} catch (JSONException e1) {
			// JSON errors are only logged; the request still goes out with whatever fields were
			// added before the failure.
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(body), "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		client.post(context,
				getServiceURL("/api/member/delgalleryimg"),
				entity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						CustomProgress.progressDismiss();
						// An empty string from `successListener` means the reply is not processed
						// further.
						String SuccessField = successListener(statusCode,
								responseString);
						if (!SuccessField.equals("")) {
							List<String> list = new ArrayList<String>();
							JSONObject json = null;
							try {
								json = new JSONObject(responseString);
								String statusCode2 = json.getString("mc");
								String data = json.getString("d");
								// Only a "d" field equal to the text "true" counts as deleted; the
								// entry is removed from the shared list by object, so the homepage
								// sees the shorter list, and the viewer closes.
								if (data.equals("true")) {
									MeHomepage.datamodel.gallerylist.remove(info);
									MeHomeImageViewsActivity.this.finish();
									Toast.makeText(context, "删除成功", 1).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error) {
						// Failure handling is left to the base activity's `errorListener` with the
						// raw response text.
						errorListener(responseString);
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent's pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
