/*
 * An Android screen for composing and posting a feed entry: text with emoji, up to nine photos,
 * tagged friends and at most one category tag. When the user sends, it checks the network and a
 * 300-unit length limit. If there are no photos it posts at once; otherwise it compresses and
 * uploads each photo on a background thread, and the last upload success triggers the post.
 * Selected photo paths and counters live in static fields of Bimp that outlive the screen, so
 * every exit path and a successful post clear them. After the server accepts the post, a locally
 * built Feeds entry may be put at the head of Constants.feedlists. The isshow and ShowImg flags
 * coordinate the image bar, the emoji panel and the soft keyboard.
 */
package com.brarolix.activity.brarolix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.messagecontacts.MyFriendsActivity;
import com.brarolix.activity.messagecontacts.SortModel;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.activity.util.ActionSheetDialog.OnSheetItemClickListener;
import com.brarolix.activity.util.ActionSheetDialog.SheetItemColor;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.activity.util.BitmapImageUtil;
import com.brarolix.activity.util.EmojiUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.RingletChangeLight;
import com.brarolix.model.FeedTypeModel;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.BrarolixFeed.Feeds;
import com.brarolix.model.BrarolixFeed.UserInfo;
import com.brarolix.net.NetWorkData;
import com.brarolix.photo.activity.AllimageActivity;
import com.brarolix.photo.activity.GalleryActivity;
import com.brarolix.photo.util.Bimp;
import com.brarolix.photo.util.Res;
import com.brarolix.qiniu.Authorizer;
import com.brarolix.qiniu.CallBack;
import com.brarolix.qiniu.CallRet;
import com.brarolix.qiniu.IO;
import com.brarolix.qiniu.PutExtra;
import com.brarolix.qiniu.UploadCallRet;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomDialog.CustomDialogOnClickListener;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.views.NoScrollGridview;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布信息
 */
public class BrarolixSendMessageActivity extends BaseActivity implements OnClickListener {

	/**
	 * Grid of selected photos plus an add tile; update() is called on it after the camera or the
	 * picker returns.
	 */
	private GridAdapter adapter; // 显示的GRID适配器
	/**
	 * Type code of the tag found selected while building the request; it is copied into the local
	 * feed and compared with maintype to decide whether that feed is inserted locally.
	 */
	private int selectype;
	/**
	 * Request code for the camera; the friend picker uses 2 and the gallery and album screens use
	 * 222.
	 */
	private final static int TAKE_PICTURE = 1;
	/**
	 * Names of the uploaded images, in the order their uploads were started; doUpload fills it and
	 * SendMessage joins it into imglist.
	 */
	LinkedList<String> urls = new LinkedList<String>();
	private TextView btnsend; // 发送按钮
	private TextView tvCount;// 内容总字数
	private EmojiconEditText ed_context;// 内容
	private String content;
	private TextView tv_sort;
	/**
	 * Overwritten by each doUpload call, so after a batch it holds only the last name generated.
	 */
	public String tempPhotoName = "";// 用户更新图片的命名
	/**
	 * Set to true after a successful post; this class never resets it.
	 */
	public static boolean istotop = false;
	protected int type;
	private LinearLayout ll_more, ll_img;
	/**
	 * isshow is true while the emoji panel is hidden; ShowImg false forces the image bar visible
	 * even when the keyboard is closed.
	 */
	public boolean isshow = true, ShowImg = true;
	private MyGridView noScrollgridview;
	private RingletChangeLight ringlet;
	public Context context;
	private File photofile;
	/**
	 * Shared by every instance; each constructor call sets the upload token on it again.
	 */
	public static Authorizer auth = new Authorizer();
	protected PopupWindow popupwindow;
	private CustomDialog customDialog;
	private RelativeLayout key_test;
	private BrarolixSendMessageGridView lmgv_adapter;
	/**
	 * Friends picked on MyFriendsActivity; it is sent back to that screen when non-empty and shown
	 * in the tagged-friends grid.
	 */
	private ArrayList<SortModel> lsu = new ArrayList<SortModel>();
	/**
	 * User ids of the picked friends as strings; it stays null until the friend picker returns,
	 * and then atlist is omitted from the request.
	 */
	private ArrayList<String> userList;
	/**
	 * A new list that holds the same FeedTypeModel objects as Constants.feedtype, so setState
	 * calls here change those shared models.
	 */
	private ArrayList<FeedTypeModel> types;
	/**
	 * Category this screen was opened from, read from the "type" extra with a default of 0;
	 * compared with selectype after posting.
	 */
	public int maintype;
	/**
	 * Local copy of the new post: the user part is filled in InitListinfo and the feed part after
	 * the server returns an id.
	 */
	private BrarolixFeed.Feeds firstfeed;
	private BrarolixFeed.FeedInfo feedInfo;
	/**
	 * Number of successful uploads in the current send; UploadPhoto resets it, and so do upload
	 * failure and a successful post.
	 */
	private int j = 0;

	public BrarolixSendMessageActivity() {
		auth.setUploadToken(Constants.uptoken);
	}

	/**
	 * Init must run before InitListener, because the listener code reads ed_context, ll_img and
	 * ll_more, which Init assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		// 添加到Activity列表
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_selectimg);
		context = this;
		types = new ArrayList<FeedTypeModel>();
		types.addAll(Constants.feedtype);
		maintype = getIntent().getIntExtra("type", 0);
		Init();
		InitListinfo();
		InitListener();
	}

	// 初始化本地帖子的用户信息
	private void InitListinfo() {
		// Builds the author part of the local feed from the static UserCostants values; nothing is
		// sent to the server here.
		firstfeed = new Feeds();
		UserInfo userinfo = new UserInfo();
		userinfo.setAuthtype(UserCostants.authType);
		userinfo.setUserid(UserCostants.userId);
		userinfo.setLogo(UserCostants.logo);
		userinfo.setNickname(UserCostants.nickName);
		userinfo.setViplevel(UserCostants.vipLevel);
		userinfo.setSex(UserCostants.sex);
		userinfo.setCommunityid(UserCostants.communityId);
		userinfo.setCommunityname(UserCostants.companyName);
		userinfo.setIscare(false);
		userinfo.setIsblack(false);
		userinfo.setIslocal(true);
		firstfeed.setUser(userinfo);
	}

	// 设置监听
	private void InitListener() {
		((LinearLayout) findViewById(R.id.photo_im_back)).setOnClickListener(this);
		btnsend = (TextView) findViewById(R.id.loulisendMessage_send);
		findViewById(R.id.ll_linkman).setOnClickListener(this);
		// Holds the trimmed headtext from Init, because the text watcher was attached after
		// setText; it is only refreshed once the user edits the text.
		content = ed_context.getText().toString().trim();
		key_test = (RelativeLayout) findViewById(R.id.loulisendsMessage_keytest);

		// 根据键盘高度显示或隐藏添加图片栏
		key_test.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// When the soft keyboard shrinks the layout, the root stays tall and key_test gets
				// shorter, so a gap above 150 px is treated as keyboard open. Example: root 1920
				// and key_test 1100 give 820, so the bar shows.
				int keyHeight = key_test.getRootView().getHeight() - key_test.getHeight();
				DebugLog.e("onGlobalLayout", keyHeight + "----" + key_test.getRootView().getHeight() + "-" + key_test.getHeight());
				if (keyHeight > 150) {
					ll_img.setVisibility(View.VISIBLE);
				} else {
					ll_img.setVisibility(View.GONE);
				}
				// After a tap on the image bar, ShowImg is false, which keeps the bar visible
				// while the keyboard is closed to make room for the emoji panel.
				if (ShowImg == false) {
					ll_img.setVisibility(View.VISIBLE);
				}
			}
		});
		// 输入框
		ed_context.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the text field returns to typing: the emoji panel closes and both flags
				// go back to their defaults.
				ShowImg = true;
				isshow = true;
				ll_img.setVisibility(View.VISIBLE);
				ll_more.setVisibility(View.GONE);
			}
		});
		// 添加照片布局
		ll_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowImg = false;
				// The image bar toggles the emoji panel; isshow records which state the next tap
				// should switch to.
				if (isshow) {
					// 隐藏输入法，延时显示表情面板
					hideKeyboard();
					// The panel appears 200 ms after the keyboard is hidden; the TimerTask runs
					// off the UI thread, so the view change is posted back through runOnUiThread.
					Timer timer = new Timer(); // 设置定时器
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ll_more.setVisibility(View.VISIBLE);
								}
							});
						}
					}, 200L);
					isshow = false;
				} else {
					// 隐藏键盘
					ll_more.setVisibility(View.GONE);
					hideKeyboard();
					isshow = true;
					ShowImg = true;
				}
			}
		});
		// 发送按钮
		btnsend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PublicMethod.isNetWorkConnected(context)) {
					// The length comes from PublicMethod.calculateLength, the same measure the
					// text watcher shows in tvCount, so the red counter and this 300 limit agree.
					long count = PublicMethod.calculateLength(content.toString());
					if (PublicMethod.isEmpty(content)) {
						// 判断内容是否为空
						Toast.makeText(BrarolixSendMessageActivity.this, "请填写内容", 0).show();
					} else if (count > 300) {
						// 内容字数不能超过300字
						Toast.makeText(BrarolixSendMessageActivity.this, "不能超过300个字", 0).show();
					} else {
						// The loading dialog is dismissed in the server response, on an upload
						// failure or when an image cannot be decoded.
						CustomProgress.createLoadingDialog(BrarolixSendMessageActivity.this, "信息发送中....").show();
						// 按钮不可点击的状态
						btnsend.setText("发布中...");
						// The button is disabled until the post finishes or fails, so a second tap
						// cannot start another send.
						btnsend.setClickable(false);
						btnsend.setTextColor(getResources().getColor(R.color.light_green));
						// Decoding and compressing the bitmaps happens on a new thread; the post
						// is then started from the upload callback once every upload has
						// succeeded.
						if (Bimp.mtempSelectedImage.size() > 0) {
							new Thread() {
								@Override
								public void run() {
									UploadPhoto();
								}
							}.start();
						} else {
							// 发布没有图片
							SendMessage();
						}
					}
				} else {
					Toast.makeText(BrarolixSendMessageActivity.this, "网络无连接", 0).show();
				}
			}
		});
	}

	/**
	 * 压缩并上传已选图片（最多9张）
	 */
	private void UploadPhoto() {
		// At most the first nine selected images are processed, matching the grid's nine-tile
		// limit.
		int count;
		if (Bimp.mtempSelectedImage.size() > 9) {
			count = 9;
		} else {
			count = Bimp.mtempSelectedImage.size();
		}
		// Clearing the counter and the name list first lets a retry after a failure start from
		// nothing.
		j = 0;
		urls.clear();
		for (int i = 0; i < count; i++) {
			String path = Bimp.mtempSelectedImage.get(i);
			final File f = new File(path);
			if (f != null) {
				// A reduced bitmap is decoded, then turned by the picture's stored rotation degree
				// so it uploads the right way up.
				Bitmap bm = BitmapImageUtil.getsmallBitimage(f.getAbsolutePath());
				int degree = BitmapImageUtil.readPictureDegree(f.getAbsolutePath());
				if (degree != 0) {
					bm = BitmapImageUtil.rotateBitmap(bm, degree);
				}
				// A null bitmap shows an error toast on the UI thread and re-enables sending; the
				// loop still goes on with the remaining images.
				if (bm != null) {
					final File smallfile = BitmapImageUtil.getSmallFile(bm, context);
					doUpload(Uri.fromFile(smallfile), bm);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "图片有问题，请删除图片", 1).show();
							btnsend.setText("发布");
							btnsend.setClickable(true);
							CustomProgress.progressDismiss();
						}
					});
				}
			}
		}

	}

	private volatile boolean uploading = false;

	// 点击提交，上传文件的方法
	private void doUpload(Uri uri, final Bitmap bmp) {
		uploading = true;

		// The generated name depends on the bitmap's width and height; it is added to urls before
		// the upload result is known.
		tempPhotoName = PublicMethod.upDataImageName(1, bmp.getWidth(), bmp.getHeight());
		urls.add(tempPhotoName);
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:a", "测试中文信息");
		Context context = getApplicationContext();
		// The upload uses the shared auth token and the compressed file's Uri; each image gets its
		// own callback, which closes over its bitmap.
		IO.putFile(context, auth, tempPhotoName, uri, extra, new CallBack() {

			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(UploadCallRet ret) {
				// Each success adds one; the post is sent when the count reaches the size of the
				// selected list. Example: with three photos, the third success calls SendMessage.
				j++;
				if (j == Bimp.mtempSelectedImage.size()) {
					SendMessage();
				}
				// The bitmap is recycled after its upload ends, whichever way it ends, so it must
				// not be used later.
				bmp.recycle();
			}

			@Override
			public void onFailure(CallRet ret) {
				// A failure resets the success counter and restores the button so the user can
				// send again.
				uploading = false;
				j = 0;
				CustomProgress.progressDismiss();
				btnsend.setClickable(true);
				Toast.makeText(getApplicationContext(), "图片上传失败", 1).show();
				btnsend.setText("发送");
				bmp.recycle();
			}
		});
	}

	// 初始化
	public void Init() {
		ll_img = (LinearLayout) findViewById(R.id.LinearLayout1);
		customDialog = new CustomDialog(this);
		ed_context = (EmojiconEditText) findViewById(R.id.photo_ed_context);
		tvCount = (TextView) findViewById(R.id.textCount);
		// The prefilled headtext is set before the watcher is attached, so it does not update
		// tvCount or the button color.
		ed_context.setText(getIntent().getStringExtra("headtext"));
		tv_sort = (TextView) findViewById(R.id.brarolix_sort_title);
		tv_sort.setText("发帖");
		// 编辑框监听
		ed_context.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// On each edit, content and the counter are refreshed and the button and counter
				// colors are recomputed from the same length.
				content = ed_context.getText().toString();
				long longcount = 0;
				longcount = PublicMethod.calculateLength(content.toString());
				tvCount.setText(longcount + "");
				for (int i = 0; i < types.size(); i++) {
					if (types.get(i).isState()) {
					}
				}
				// Example: an empty field gives 0, so the send button shows light_green; any text
				// turns it green_color.
				if (longcount > 0) {
					btnsend.setTextColor(getResources().getColor(R.color.green_color));
				} else {
					btnsend.setTextColor(getResources().getColor(R.color.light_green));
				}
				// A count above 300 turns the counter red, warning before the send check rejects
				// it.
				if (longcount > 300) {

					tvCount.setTextColor(getResources().getColor(R.color.service_red_tip_text_color));
				} else {
					tvCount.setTextColor(getResources().getColor(R.color.content_text_color));
				}
			}
		});
		noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// update() starts the background loop that brings Bimp.max up to the selection size and
		// refreshes the grid.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3) {
				ShowImg = true;
				// The tile at index size is the add tile, which opens the camera or album choice;
				// any other tile opens GalleryActivity at that index with request code 222.
				if (arg2 == Bimp.mtempSelectedImage.size()) {
					ShowPickDialog();
				}
				else {
					Intent intent = new Intent(BrarolixSendMessageActivity.this,GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivityForResult(intent, 222);
					
				}
			}
		});
		NoScrollGridview gridView1 = (NoScrollGridview) findViewById(R.id.brarolix_gridview);
		gridView1.setOnTouchInvalidPositionListener(new NoScrollGridview.OnTouchInvalidPositionListener() {

			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		});

		// Starts with the empty lsu list; onActivityResult puts a new adapter in place after
		// friends are picked.
		lmgv_adapter = new BrarolixSendMessageGridView(context, lsu);
		gridView1.setAdapter(lmgv_adapter);

		ll_more = (LinearLayout) findViewById(R.id.pop_more);
		ringlet = (RingletChangeLight) findViewById(R.id.loulisend_ringlet);
		ringlet.setIndicatorImage(R.drawable.focus, R.drawable.unfocus);
		// Two indicator dots, one for each of the two emoji pages added below.
		ringlet.setIndicatorCount(2);
		// 表情
		ViewPager expressionViewpager = (ViewPager) findViewById(R.id.pop_vPager);
		// EmojiUtil builds the emoji grid pages and is given ed_context as the field they write
		// into.
		EmojiUtil emojiutil = new EmojiUtil(this, ed_context);
		List<View> views = new ArrayList<View>();
		View gv1 = emojiutil.getGridChildView(1);
		View gv2 = emojiutil.getGridChildView(2);
		views.add(gv1);
		views.add(gv2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views, ringlet));
		expressionViewpager.setCurrentItem(0);
		// 发布 tag
		NoScrollGridview gv = (NoScrollGridview) findViewById(R.id.brarolix_typegridview);
		// All tags start unselected, then entries of type 0 are removed from this activity's list
		// only; Constants.feedtype keeps its own list.
		for (int i = 0; i < types.size(); i++) {
			types.get(i).setState(false);
		}
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).getType() == 0) {
				types.remove(i);
			}
		}
		TypeGridViewAdapter type_adapter = new TypeGridViewAdapter(context, types);
		gv.setAdapter(type_adapter);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single choice: the tapped tag flips and all others clear, so tapping the
				// selected tag again leaves none selected. Example: with tag 2 selected, tapping 2
				// clears all.
				for (int i = 0; i < types.size(); i++) {
					if (i == position) {
						types.get(i).setState(!types.get(i).isState());
					} else {
						types.get(i).setState(false);
					}
				}
				for (int i = 0; i < types.size(); i++) {
					if (types.get(i).isState()) {
					}
				}
				// The send button color depends only on the text length, so it is recomputed here
				// as in the text watcher.
				long c = 0;
				c = PublicMethod.calculateLength(content.toString());
				if (c > 0) {
					btnsend.setTextColor(getResources().getColor(R.color.green_color));
				} else {
					btnsend.setTextColor(getResources().getColor(R.color.light_green));
				}
				type_adapter.notifyDataSetChanged();
			}
		});
	}

	/*******************************************
	 * 已选图片的网格适配器，在子线程中通知刷新.
	 * 
	 *******************************************/

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * One tile per photo plus the add tile, except with exactly nine photos. Example: 3 photos
		 * give 4 tiles; 9 photos give 9 tiles.
		 */
		public int getCount() {
			if (Bimp.mtempSelectedImage.size() == 9) {
				return 9;
			}
			return (Bimp.mtempSelectedImage.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Rows are reused through a ViewHolder kept in the view tag, so only new rows inflate the
		 * layout.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The add tile loads a drawable URI; photo tiles load the stored path as a file URI
			// through ImageUtil.
			if (position == Bimp.mtempSelectedImage.size()) {
				ImageUtil.displayImage(holder.image, "drawable://" + R.drawable.add_picture_icon);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				ImageUtil.displayImage(holder.image, "file://" + Bimp.mtempSelectedImage.get(position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created together with the adapter on the UI thread, so the refreshes sent by the loading
		 * thread run notifyDataSetChanged on the UI thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Steps the shared Bimp.max up by one until it equals the selection size, sending a
		 * refresh each time, then a final one. Example: max 2 with 4 images sends three refreshes.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.mtempSelectedImage.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	// 弹出拍照/从相册中选取对话框
	private void ShowPickDialog() {
		// Camera calls photo(); the album choice opens AllimageActivity with request code 222,
		// handled in onActivityResult.
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", SheetItemColor.Gray, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				photo();
			}
		}).addSheetItem("从相册中选取", SheetItemColor.Gray, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				Intent intent = new Intent(BrarolixSendMessageActivity.this, AllimageActivity.class);
				startActivityForResult(intent, 222);
			}
		}).show();
	}

	// 点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_im_back: // 退出
			// With unsaved text or photos, the user confirms first; both paths clear the static
			// Bimp selections before finishing, since they would otherwise carry over to the next
			// visit.
			if (content.length() > 0 || Bimp.mtempSelectedImage.size() > 0) {
				// 如果编辑框和图片中的添加有一个不为0，则弹出Dialog提示
				customDialog.show();
				// The texts are set after show(), on the dialog instance that was created once in
				// Init.
				customDialog.setCustomTitleText("退出编辑？").setCustomContentText("已编辑内容将被丢弃").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
				customDialog.setOnClickListener(new CustomDialogOnClickListener() {
					@Override
					public void okBtnOnClickLinster() {
						Bimp.mtempSelectedImage.clear();
						Bimp.max = 0;
						Bimp.mSelectedImage.clear();
						finish();
					}

					@Override
					public void cancelBtnOnClickLinster() {
						customDialog.cancel();
					}
				});
			} else {
				// 没有编辑内容，直接清空相片集合，相片Max为0
				Bimp.mtempSelectedImage.clear();
				Bimp.max = 0;
				Bimp.mSelectedImage.clear();
				finish();
			}
			break;

		case R.id.ll_linkman:
			// 好友
			Intent i = new Intent(this, MyFriendsActivity.class);
			i.putExtra("tag", Constants.SendMessageFriendsTag);
			if (lsu != null && lsu.size() > 0) {
				i.putExtra("lsu", lsu);
			}
			startActivityForResult(i, 2);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the JSON request from the static user ids, the text, the uploaded names, the tagged
	 * ids and the selected tag, then posts it.
	 */
	private void SendMessage() {
		JSONObject params = new JSONObject();
		try {
			// An id of 0 leaves its key out of the request entirely.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			if (UserCostants.lifeId != 0) {
				params.put("lifeid", UserCostants.lifeId);
			}
			params.put("channel", 1);
			params.put("content", content);
			if (urls != null && urls.size() > 0) {
				// toString of a list gives "[a, b]", and stripping the brackets leaves "a, b".
				// Example: names x.jpg and y.jpg become "x.jpg, y.jpg".
				String aa = urls.toString();
				String bb = aa.toString().replace("[", "");
				String cc = bb.toString().replace("]", "");
				params.put("imglist", cc);
			}
			if (userList != null && userList.size() > 0) {
				String aa = userList.toString();
				String bb = aa.toString().replace("[", "");
				String cc = bb.toString().replace("]", "");
				params.put("atlist", cc);
			}

			// At most one type is selected, so "type" is put once. Its state is cleared after a
			// successful post so the shared models start unselected next time.
			if (types != null && types.size() > 0) {
				for (int i = 0; i < types.size(); i++) {
					if (types.get(i).isState()) {
						selectype = types.get(i).getType();
						params.put("type", types.get(i).getType());
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// The JSON goes through NetWorkData.requestMap and is sent as a UTF-8 JSON body to
			// /api/feed/addfeed on the service URL.
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(context, getServiceURL("/api/feed/addfeed"), stringEntity, "application/json", new TextHttpResponseHandler() {
			private String msg;
			private JSONObject json;

			@Override
			public void onSuccess(int statusCode, Header[] header, String response) {
				CustomProgress.progressDismiss();
				// successListener turns the status and body into a string; the feed is built and
				// checked only when that string is non-empty.
				String error = successListener(statusCode, response);
				if (!error.equals("")) {
					try {
						// The server message comes from "mc", and the new post id from "feedid"
						// inside "d"; feedInfo is only created when "d" is present.
						json = new JSONObject(response);
						msg = json.getString("mc");
						JSONObject jsondata = json.getJSONObject("d");
						if (jsondata != null) {
							int feedid = jsondata.getInt("feedid");
							feedInfo = new BrarolixFeed.FeedInfo();
							feedInfo.setFeedid(feedid);
						}
						// The other fields are filled locally, so the list can show the post with
						// zero counters and a relative time without fetching it again.
						feedInfo.setContent(content);
						ArrayList<String> imglist = new ArrayList<String>();
						for (int i = 0; i < urls.size(); i++) {
							imglist.add(urls.get(i));
						}
						feedInfo.setType(selectype);
						feedInfo.setImglist(imglist);
						feedInfo.setCommentcount(0);
						feedInfo.setDiggcount(0);
						feedInfo.setSharecount(0);
						feedInfo.setFavcount(0);
						feedInfo.setCtime("刚刚");
						feedInfo.setIsfav(false);
						feedInfo.setDigged(false);
						feedInfo.setRecommended(false);
						firstfeed.setFeed(feedInfo);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only the "ok" message counts as success. The local feed is prepended when
					// the tag matches the opening category or the screen was opened with 0.
					// Example: maintype 0 with selectype 3 inserts; maintype 2 with selectype 3
					// does not.
					if (msg != null && msg.equals("ok")) {
						if (maintype != selectype) {
							if (maintype == 0) {
								Constants.feedlists.add(0, firstfeed);
							}
						} else {
							Constants.feedlists.add(0, firstfeed);
						}
						// 清空图片地址
						Bimp.mtempSelectedImage.clear();
						Bimp.max = 0;
						j = 0;
						for (int i = 0; i < types.size(); i++) {
							types.get(i).setState(false);
						}
						if (Bimp.tempfile != null && Bimp.tempfile.size() > 0) {
							for (int i = 0; i < Bimp.tempfile.size(); i++) {
								if (Bimp.tempfile.get(i).exists()) {
									Bimp.tempfile.get(i).delete();
								}
							}
						}
						istotop = true;
						Toast.makeText(BrarolixSendMessageActivity.this, "发布成功", 0).show();
						finish();
					} else {
						// The loading dialog was already dismissed at the top of onSuccess, so
						// only the button needs restoring here.
						btnsend.setText("发布");
						btnsend.setClickable(true);
					}
				} else {
					btnsend.setText("发布");
					btnsend.setClickable(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, String response, Throwable throwable) {
				// Server and network errors go to errorListener, and the button is re-enabled for
				// another try.
				errorListener(response);
				btnsend.setText("发布");
				btnsend.setClickable(true);
			}
		});
	}

	/**
	 * 字符串为 null 时返回空串，否则返回 null
	 * 
	 * @param str
	 * @return
	 */
	public String getString(String str) {
		String start = null;
		if (str == null) {
			start = "";
		} else {
			for (int i = str.length() - 1; i > 0; i--) {
				if (str.charAt(i) == '/') {
				}
			}
		}
		return start;
	}

	// 弹出Popupwindow
	public class PopupWindows extends PopupWindow {

		/**
		 * Hides the keyboard first and needs a focused view, since getCurrentFocus() is used on it
		 * directly; then it shows the choice sheet full screen, anchored at the bottom of parent.
		 */
		public PopupWindows(Context mContext, View parent) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background is set along with focusable and outside-touchable, so outside taps and
			// back can close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(BrarolixSendMessageActivity.this, AllimageActivity.class);
					startActivityForResult(intent, 222);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

			// The full-screen root also dismisses on tap, acting as the cancel area around the
			// buttons.
			RelativeLayout parents = (RelativeLayout) view.findViewById(R.id.parent);
			parents.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Builds a folder path on external storage and creates it only when storage is mounted; the
	 * camera is then told to write the full image to a new file there.
	 */
	public void photo() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Parent plus name rebuilds the external storage path, so photos go under its "brarolix"
		// folder.
		String pathUri = sdcardDir.getParent() + "/" + sdcardDir.getName() + "/brarolix/";
		if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
			File f = new File(pathUri);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		// The file name is the current millisecond count plus ".png", so two captures in the same
		// millisecond would share a name.
		String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
		photofile = new File(pathUri + fileName);
		// The path is kept in Bimp.tempPhotoUrl because the camera result Intent is not read;
		// onActivityResult adds this path to the selection.
		Bimp.tempPhotoUrl = photofile.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	// 选择照片后返回的照片
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A capture is added only while fewer than nine photos are selected and the camera
			// returned RESULT_OK.
			if (Bimp.mtempSelectedImage.size() < 9 && resultCode == RESULT_OK) {
				Bimp.mtempSelectedImage.add(Bimp.tempPhotoUrl);
				Bimp.tempPhotoUrl = null;
				adapter.update();
			}
			break;
		case 2:
			// The friend picker reports success with 200, not RESULT_OK; data must then carry the
			// "userlist" extra, or the cast and the loop fail.
			if (resultCode == 200) {
				lsu = (ArrayList<SortModel>) data.getSerializableExtra("userlist");
				userList = new ArrayList<String>();
				for (int i = 0; i < lsu.size(); i++) {
					SortModel userinfo = lsu.get(i);
					userList.add(userinfo.getUserid() + "");
				}
				NoScrollGridview gridView1 = (NoScrollGridview) findViewById(R.id.brarolix_gridview);
				gridView1.setOnTouchInvalidPositionListener(new NoScrollGridview.OnTouchInvalidPositionListener() {

					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						return false;
					}
				});
				// A new adapter replaces the one from Init; the local name hides the photo grid
				// field adapter only inside this block.
				BrarolixSendMessageGridView adapter = new BrarolixSendMessageGridView(this, lsu);
				gridView1.setAdapter(adapter);
			}
			break;
		case 222:
			if (resultCode == 2000) {
				// The picker screens report success with 2000; nothing is read from the Intent,
				// only the photo grid is refreshed.
				adapter.update();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the emoji panel is open, any key closes it instead of leaving. Only back is
		// consumed; other keys also get the default handling.
		if (isshow == false) {
			// 隐藏表情面板
			ShowImg = true;
			ll_more.setVisibility(View.GONE);
			isshow = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (content.length() > 0 || Bimp.mtempSelectedImage.size() > 0) {
					// 如果编辑框和图片中的添加有一个不为0，则弹出Dialog提示
					customDialog.show();
					customDialog.setCustomTitleText("退出编辑？").setCustomContentText("已编辑内容将被丢弃").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
					customDialog.setOnClickListener(new CustomDialogOnClickListener() {
						@Override
						public void okBtnOnClickLinster() {
							Bimp.mtempSelectedImage.clear();
							Bimp.max = 0;
							Bimp.mSelectedImage.clear();
							finish();
						}

						@Override
						public void cancelBtnOnClickLinster() {
							customDialog.cancel();
						}
					});
				} else {
					// 没有编辑内容，直接清空相片集合，相片Max为0
					Bimp.mtempSelectedImage.clear();
					Bimp.max = 0;
					Bimp.mSelectedImage.clear();

					finish();
				}
			}
		}
		// Back is always reported as handled, even when it only closed the emoji panel; other keys
		// fall through to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the emoji panel, and a press also hides the
		// keyboard when a focused window token exists.
		ShowImg = true;
		ll_more.setVisibility(View.GONE);
		// 获取输入法管理器的实例
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			/**
			 * 强制隐藏键盘
			 */
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_context.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
