/*
 * Binds a list of feed entries to ListView rows, inflating the row layout only when no recycled
 * view is given and caching its child views in a ViewHolder kept as the view's tag. getView
 * redraws every part of a row on each call: a topic banner, up to nine thumbnails spread over
 * three row containers, content text with phone-number and link spans, user badges, and praise and
 * comment counts. Clickable children carry either their row position or an image-URL array in
 * their tag. onClick reads that tag to start an activity or to send a Message to the caller's
 * Handler. setLines shortens long content after layout and writes the shorter text back into the
 * model.
 */
package com.brarolix.activity.brarolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.activity.brarolix.fragement.BrarolixFragment;
import com.brarolix.community.util.LinkTextUtils;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BrarolixDynamicAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Used to inflate rows, load resources and start activities; onClick also casts it to
	 * Activity, so it must be one when a thumbnail is tapped.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up after
	 * update().
	 */
	private List<BrarolixFeed.Feeds> list;
	/**
	 * When true the topic banner is never shown, whatever the row position.
	 */
	private boolean isShouCang;
	/**
	 * Forwarded as the "tag" extra to the detail screen, and compared with Constants.mainstag to
	 * choose which activity runs the image-viewer transition.
	 */
	private String tag;

	/**
	 * Receives the avatar, name, praise, comment and top click messages; this adapter does not
	 * handle them itself.
	 */
	private Handler handler;

	public BrarolixDynamicAdapter(Context context, List<BrarolixFeed.Feeds> list, Handler handler,
			boolean isShouCang, String tag) {

		this.context = context;
		this.list = list;
		this.isShouCang = isShouCang;
		this.handler = handler;
		this.tag = tag;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Triggers a rebind of all visible rows; it must be called after the caller changes the shared
	 * list.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public BrarolixFeed.Feeds getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}

	// 此处的ListView参数为ListView在页面中的实例对象
	public void updateSingleRow(ListView listView, int pos) {
		// Rebinds one row only if pos is on screen, mapping it to a child index relative to the
		// first visible row: first visible 5 and pos 7 gives child 2. That child is passed as
		// convertView, so getView rewrites its holder in place. An off-screen pos does nothing.
		if (listView != null) {
			int start = listView.getFirstVisiblePosition();
			for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++) {
				if (pos == i) {
					View view = listView.getChildAt(i - start);
					getView(i, view, listView);
					break;
				}
			}
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		final BrarolixFeed.Feeds item = getItem(position);
		// Views and the shared click listener are set up only on first inflation; everything that
		// depends on the item is set further down on every call, because recycled views still show
		// the previous item.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.brarolix_listview_topics_item_layout, null);

			/**
			 * 话题专享的控件
			 * 
			 */
			vh.topicsLayout = (RelativeLayout) convertView
					.findViewById(R.id.topics_banner_layout);
			vh.topicsLine = convertView.findViewById(R.id.topics_banner_line);
			vh.topicsBg = (ImageView) convertView.findViewById(R.id.topics_bg_img);
			vh.topicsBtn = (TextView) convertView.findViewById(R.id.topics_btn_img);

			vh.lls1 = (LinearLayout) convertView.findViewById(R.id.ll_img1);
			vh.lls2 = (LinearLayout) convertView.findViewById(R.id.ll_img2);
			vh.lls3 = (LinearLayout) convertView.findViewById(R.id.ll_img3);

			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvSex = (ImageView) convertView.findViewById(R.id.tv_sex);
			vh.tvType = (ImageView) convertView.findViewById(R.id.tv_type);
			vh.tvPolice = (ImageView) convertView.findViewById(R.id.tv_police);
			vh.tvLeader = (ImageView) convertView.findViewById(R.id.tv_leader);
			vh.isTop = (ImageView) convertView.findViewById(R.id.brarolix_item_istop_view);
			vh.tvTop = (LinearLayout) convertView.findViewById(R.id.tv_top);
			vh.tvTime = (TextView) convertView.findViewById(R.id.brarolix_time_btn);
			vh.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			vh.tvContent = (EmojiconTextView) convertView.findViewById(R.id.brarolix_content_btn);
			vh.llcontent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			vh.tvComment = (TextView) convertView.findViewById(R.id.brarolix_comment_btn);
			vh.tvPraise = (TextView) convertView.findViewById(R.id.brarolix_praise_btn);
			vh.tvPraiseImg = (ImageView) convertView.findViewById(R.id.brarolix_praise_btn_img);
			vh.tvPraiserl = (RelativeLayout) convertView.findViewById(R.id.brarolix_praise_btn_rl);
			vh.tvCommentrl = (RelativeLayout) convertView.findViewById(R.id.brarolix_comment_btn_rl);
			vh.ll_allconent = (LinearLayout) convertView.findViewById(R.id.allcontent_ll);

			// One listener serves all rows; it finds the item through the position tags refreshed
			// near the end of getView, so a recycled view always dispatches for its current row.
			vh.llcontent.setOnClickListener(this);
			vh.topicsBg.setOnClickListener(this);
			vh.topicsBtn.setOnClickListener(this);
			vh.img.setOnClickListener(this);
			vh.tvName.setOnClickListener(this);
			vh.tvPraiserl.setOnClickListener(this);
			vh.tvCommentrl.setOnClickListener(this);
			vh.tvTop.setOnClickListener(this);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		/**
		 * @title 点击区域跳转到详情
		 */
		vh.ll_allconent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is made on each bind so it captures this call's final position.
				// The feed id is sent as a string, together with pos and tag.
				Intent detailIntent = new Intent(context, BrarolixDynamicDetailActivity.class);
				detailIntent.putExtra("feedId", new StringBuilder().append(
						list.get(position).getFeed().getFeedid()).toString());
				detailIntent.putExtra("pos", position);
				detailIntent.putExtra("tag", tag);
				context.startActivity(detailIntent);
			}
		});

		// 跳转到列表的详情
		vh.tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Content taps open the detail screen only while the global Constants.isskip flag
				// is true; otherwise this listener does nothing.
				if (Constants.isskip == true) {
					Intent detailIntent = new Intent(context, BrarolixDynamicDetailActivity.class);
					detailIntent.putExtra("feedId", new StringBuilder().append(
							list.get(position).getFeed().getFeedid()).toString());
					detailIntent.putExtra("pos", position);
					detailIntent.putExtra("tag", tag);
					context.startActivity(detailIntent);
				}
			}
		});

		/**
		 * 显示话题专享的位置
		 */

		if (BrarolixFragment.topicsTotal > 0 && position == 2 && isShouCang == false) {
			// The banner appears only in the third row (position 2), only when topicsTotal is
			// positive and favourites mode is off. The else branch hides it again on recycled
			// views that showed it before.
			vh.topicsLayout.setVisibility(View.VISIBLE);
			vh.topicsLine.setVisibility(View.VISIBLE);
			
			// Banner height is 10/16 of the display width, e.g. 1080 px wide gives 675.
			int height = PublicMethod.getDisplayWidth(context.getApplicationContext()) * 10 / 16;;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,height);
			params.setMargins(0, 0, 0, 0);
			vh.topicsLayout.setLayoutParams(params);
			System.out.println(BrarolixFragment.topicsList.get(0).banner);
			// Always shows the first entry of the static topicsList, so that list must not be
			// empty whenever topicsTotal is positive.
			ImageLoader.getInstance().displayImage(
					"http://picture.app.example/"
							+ BrarolixFragment.topicsList.get(0).banner, vh.topicsBg);
		} else {
			vh.topicsLayout.setVisibility(View.GONE);
			vh.topicsLine.setVisibility(View.GONE);
		}

		// Shows the number when there are comments, else the fixed label.
		if (item.getFeed().getCommentcount() > 0) {
			vh.tvComment.setText("" + item.getFeed().getCommentcount());
		} else {
			vh.tvComment.setText("评论");
		}

		if (item.getFeed().getImglist().size() != 0) {
			vh.lls1.setVisibility(View.VISIBLE);
			vh.lls2.setVisibility(View.VISIBLE);
			vh.lls3.setVisibility(View.VISIBLE);
			LinearLayout[] lls = new LinearLayout[3];
			lls[0] = vh.lls1;
			lls[1] = vh.lls2;
			lls[2] = vh.lls3;

			LinearLayout.LayoutParams lp = null;
			// A single image is sized from width and height hints embedded in its URL; several
			// images all share one fixed square size.
			if (item.getFeed().getImglist().size() == 1) {
				String getimg = item.getFeed().getImglist().get(0);

				if (getimg.contains("w=") && getimg.contains("h=")) {

					int w_size = getimg.indexOf("w=");
					int w_size_end = getimg.lastIndexOf("w=");
					int h_size = getimg.indexOf("h=");
					int h_size_end = getimg.lastIndexOf("h=");
					// Width is the text after the first "w=" up to the last "w=", and height
					// likewise with "h=". For "w=400w=h=300h=" this gives 400 and 300.
					int iw = Integer.parseInt(getimg.substring(w_size + 2, w_size_end));
					int ih = Integer.parseInt(getimg.substring(h_size + 2, h_size_end));
					// The longer side gets 150 and the other is scaled by integer division:
					// 400x300 gives 150 by 112 (300*150/400 = 112.5, truncated), and 300x400 gives
					// 112 by 150.
					if (iw > ih) {
						lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(
								150.0f, context), PublicMethod.getPxInt(ih * 150 / iw, context));
					} else if (iw == ih) {
						lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(
								150.0f, context), PublicMethod.getPxInt(150.0f, context));
					} else {
						lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(iw * 150 / ih,
								context), PublicMethod.getPxInt(150.0f, context));
					}

				} else {
					// Without size hints a lone image gets a 100 by 100 box.
					lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(100.0f, context),
							PublicMethod.getPxInt(100.0f, context));
				}
			} else {

				// Two or more images get 80 by 80 boxes.
				lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(80.0f, context),
						PublicMethod.getPxInt(80.0f, context));
			}

			if (item.getFeed().getImglist().size() > 0) {
				lp.setMargins(PublicMethod.getPxInt(0.0f, context), PublicMethod
						.getPxInt(5.0f, context), PublicMethod.getPxInt(5.0f, context),
						PublicMethod.getPxInt(0.0f, context));
			} else {
				lp.setMargins(PublicMethod.getPxInt(0.0f, context), PublicMethod
						.getPxInt(5.0f, context), PublicMethod.getPxInt(10.0f, context),
						PublicMethod.getPxInt(0.0f, context));
			}

			// One ImageView per URL, all sharing the same LayoutParams object.
			List<ImageView> imgs = new ArrayList<ImageView>();
			ImageView img = null;
			ArrayList<String> imglist = (ArrayList<String>) item.getFeed().getImglist();
			for (int i = 0; i < item.getFeed().getImglist().size(); i++) {

				img = new ImageView(context);
				String[] array;
				array = imglist.toArray(new String[imglist.size()]);
				// Every thumbnail carries the whole URL array, and its id is its index 0 to n-1.
				// onClick's cases 0 to 8 rely on both to open the viewer at the tapped image.
				img.setTag(array);
				img.setId(i);
				img.setOnClickListener(this);

				img.setBackgroundResource(R.drawable.snap_img);
				img.setLayoutParams(lp);
				img.setScaleType(ImageView.ScaleType.CENTER);
				// Thumbnails load a variant made by adding "-ll120png" to the stored name; the
				// full-size viewer receives the bare names from the tag array.
				String url = "http://picture.app.example/"
						+ item.getFeed().getImglist().get(i) + "-ll120png";

				ImageUtil.displayImage(img, url);

				imgs.add(img);
			}

			int k = item.getFeed().getImglist().size();

			int w = 0;

			// Recycled rows still hold the previous item's thumbnails, so all three containers are
			// emptied before new ones are added.
			for (int q = 0; q < lls.length; q++) {
				if (lls[q] != null) {
					lls[q].removeAllViews();
				}
			}
			// 四张图每行两张，其余每行三张，最多九张
			if (item.getFeed().getImglist().size() == 4) {
				// Each pass adds image l and then image ++l to container w, and the loop's own l++
				// adds one more step, so l advances by 2. Four images therefore become rows 0 and
				// 1, with two in each.
				for (int l = 0; l < k && l < 9; l++) {

					if (l < k) {
						lls[w].addView(imgs.get(l));
					}

					if (++l < k) {
						lls[w].addView(imgs.get(l));

					}

					w++;

				}
			} else {
				// Here each pass consumes three indices. Seven images become rows of 3, 3 and 1.
				// With ten, passes start at l = 0, 3 and 6, and l = 9 ends the loop, so at most
				// nine images and three containers are used.
				for (int l = 0; l < k && l < 9; l++) {

					if (l < k) {
						lls[w].addView(imgs.get(l));
					}

					if (++l < k) {
						lls[w].addView(imgs.get(l));

					}
					if (++l < k) {
						lls[w].addView(imgs.get(l));

					}
					w++;

				}

			}

		} else {
			// With no images all three containers are hidden, not just emptied.
			vh.lls1.setVisibility(View.GONE);
			vh.lls2.setVisibility(View.GONE);
			vh.lls3.setVisibility(View.GONE);
		}

		// The text must be set before setLines, because its layout callback measures this text and
		// may shorten it.
		vh.tvContent.setText(item.getFeed().getContent());
		setLines(vh.tvContent, item.getFeed());

		// Any 11 consecutive digits become a tel: link, including the first 11 digits of a longer
		// run.
		Pattern pattern2 = Pattern.compile("\\d{11}");
		// 链接的识别主要通过正则进行匹配，然后添加跳转动作，这里就添加手机点击跳转了
		Linkify.addLinks(vh.tvContent, pattern2, "tel:");
		Constants.isCallPhone = false;

		// A second pass over the already-linked text adds this project's own link spans on top of
		// the phone links.
		LinkTextUtils.linkify(vh.tvContent, vh.tvContent.getText().toString(), true);

		ImageUtil.displayAvatarImage(vh.img,
				"http://picture.app.example/" + item.getUser().getLogo() + "-ll120png");
		vh.tvName.setText(item.getUser().getNickname());

		// A positive sex value selects an icon whose file name is that value; zero or less hides
		// the icon.
		if (item.getUser().getSex() > 0) {
			vh.tvSex.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.app.example/app/icon/sex/"
							+ item.getUser().getSex() + ".png", vh.tvSex);
		} else {
			vh.tvSex.setVisibility(View.GONE);
		}
		// Any positive authtype shows its numbered icon, and values 8 and 9 each add one more icon
		// below. Such users therefore show two badges.
		if (item.getUser().getAuthtype() > 0) {
			vh.tvType.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.app.example/app/icon/auth/v"
							+ item.getUser().getAuthtype() + ".png", vh.tvType);
		} else {
			vh.tvType.setVisibility(View.GONE);
		}
		if (item.getUser().getAuthtype() == 9) {
			vh.tvPolice.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.app.example/app/icon/jc.png",
					vh.tvPolice);
		} else {
			vh.tvPolice.setVisibility(View.GONE);
		}
		if (item.getUser().getAuthtype() == 8) {
			vh.tvLeader.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.app.example/app/icon/lz.png",
					vh.tvLeader);
		} else {
			vh.tvLeader.setVisibility(View.GONE);
		}
		// A positive top value shows the top marker; the else branch clears it on recycled rows.
		if(item.getFeed().getTop() > 0 ){
			vh.isTop.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.app.example/app/icon/feed/top.png",
					vh.isTop);
		}else{
			vh.isTop.setVisibility(View.GONE);
		}

		// The creation time is shown exactly as the model holds it; no formatting happens here.
		String sendTime = item.getFeed().getCtime();

		vh.tvTime.setText(sendTime);

		// Icon and colour depend only on isDigged. The count only decides whether the label is the
		// number or the fixed word used for zero.
		if (item.getFeed().getDiggcount() == 0) {
			if (item.getFeed().isDigged()) {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon_h);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.green_color));
			} else {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.hint_text_color));

			}
			vh.tvPraise.setText("赞");
		} else {
			if (item.getFeed().isDigged()) {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon_h);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.green_color));
			} else {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.hint_text_color));

			}

			vh.tvPraise.setText("" + item.getFeed().getDiggcount());
		}

		// Positions are stored as Integer tags so onClick can cast them back and index the list.
		// The avatar's tag is an Integer, while thumbnails carry a String array; view ids keep the
		// two apart.
		vh.tvPraiserl.setTag(position);
		vh.tvCommentrl.setTag(position);
		vh.tvTop.setTag(position);
		/**
		 * 跳转新界面
		 */
		vh.img.setTag(position);
		vh.tvName.setTag(position);
		vh.llcontent.setTag(position);
		
		return convertView;
	}

	// 获取文本宽度
	public float getTextViewLength(TextView textView, String text) {
		// Returns the pixel width of the text on a single line in the view's current paint
		// (typeface and size), with no wrapping.
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		return textLength;
	}

	// 显示文本的行数和，过长显示...
	public void setLines(final TextView tv, final BrarolixFeed.FeedInfo info) {
		// The info object is stored as the tag so the callback can tell, by identity, whether the
		// view was rebound to another item before layout ran. The listener removes itself on the
		// first layout, so it runs once per bind.
		tv.setTag(info);
		ViewTreeObserver vto = tv.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = tv.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
				if (tv.getTag() == info && tv.getLineCount() > 3) {
					// The end of the third line (index 2) minus two characters, plus "...",
					// becomes the new text. For a line end at 60 that keeps 58 characters. Writing
					// it into the model makes later binds show three lines, so the check does not
					// fire again; notifyDataSetChanged then redraws with the shorter content.
					int lineEndIndex = tv.getLayout().getLineEnd(2);
					String text = tv.getText().toString().substring(0, lineEndIndex - 2) + "...";
					tv.setText(text);
					info.setContent(text);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Caches child-view lookups for one inflated row; an instance lives as that row's tag for as
	 * long as the view is recycled.
	 */
	class ViewHolder {
		public RelativeLayout topicsLayout;
		public ImageView topicsBg;
		public TextView topicsBtn;
		public View topicsLine;

		public ImageView img;
		public TextView tvName;
		public ImageView tvSex;
		public ImageView tvType;
		public LinearLayout tvTop;
		public ImageView tvPolice;
		public ImageView tvLeader;
		public TextView tvTime;
		public TextView tvTag;
		public TextView tvContent;
		public TextView tvComment;
		public TextView tvPraise;
		public ImageView tvCommentImg;
		public ImageView tvPraiseImg;
		public RelativeLayout tvPraiserl;
		public RelativeLayout tvCommentrl;
		public LinearLayout lls1;
		public LinearLayout lls2;
		public LinearLayout lls3;

		public LinearLayout ll_allconent;
		public LinearLayout llcontent;

		public ImageView isTop;
	}

	@Override
	public void onClick(View v) {

		// Thumbnail ids are set to their index with setId, while the R.id values are large
		// generated constants, so cases 0 to 8 never clash with them.
		switch (v.getId()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:

			// Opens the image viewer at the tapped index with the full URL array taken from the
			// view's tag.
			Intent imageIntent = new Intent(context, ImageViewsActivity.class);
			imageIntent.putExtra("num", v.getId());
			imageIntent.putExtra("urls", (String[]) v.getTag());
			context.startActivity(imageIntent);
			
			// When tag equals Constants.mainstag, the fade transition is set on the parent
			// activity; otherwise it is set on the context itself.
			if(tag.equals(Constants.mainstag)){
				((Activity)context).getParent().overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}else{
				((Activity)context).overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}


			break;

		case R.id.ll_content:
			// Same effect as tapping the whole row: opens the detail screen for this position.
			int position = (Integer) v.getTag();
			Intent detailIntent = new Intent(context, BrarolixDynamicDetailActivity.class);
			detailIntent.putExtra("feedId", new StringBuilder().append(
					list.get(position).getFeed().getFeedid()).toString());
			detailIntent.putExtra("pos", position);
			detailIntent.putExtra("tag", tag);
			context.startActivity(detailIntent);
			break;
		case R.id.tv_name:
			// 查看用户主页
			Message mesage = new Message();

			// Sends the row position in arg1 and the whole list in obj; the avatar case below
			// sends an identical message.
			mesage.arg1 = (Integer) v.getTag();
			mesage.obj = list;
			mesage.what = 2302758;
			handler.sendMessage(mesage);
			break;
		case R.id.img:
			// 查看用户主页
			Message messag = new Message();
			messag.obj = list;
			messag.arg1 = (Integer) v.getTag();
			messag.what = 2302758;
			handler.sendMessage(messag);
			break;

		case R.id.topics_bg_img:
		case R.id.topics_btn_img:
			// Both banner views start the compose screen pre-filled with the first topic's text as
			// "headtext".
			Intent intent = new Intent(context, BrarolixSendMessageActivity.class);
			intent.putExtra("headtext", BrarolixFragment.topicsList.get(0).text);
			context.startActivity(intent);
			break;

			
			
		case R.id.brarolix_praise_btn_rl:
			Message m1 = new Message();
			// Unlike the avatar and name messages, praise puts the position in obj, not arg1.
			m1.obj = (Integer) v.getTag();
			m1.what = 2302756;
			handler.sendMessage(m1);
			break;

		case R.id.brarolix_comment_btn_rl:
			Message mes = new Message();
			mes.obj = (Integer) v.getTag();
			int pos = (Integer) v.getTag();
			// With zero comments, the handler is asked to handle it; otherwise the detail screen
			// opens and the global isdetaillisttotop flag is set. mes is built either way but is
			// sent only in the zero case.
			if (list.get(pos).getFeed().getCommentcount() == 0) {
				mes.what = 2302755;
				handler.sendMessage(mes);
			} else {
				detailIntent = new Intent(context, BrarolixDynamicDetailActivity.class);
				detailIntent.putExtra("feedId", new StringBuilder().append(
						list.get(pos).getFeed().getFeedid()).toString());
				detailIntent.putExtra("pos", pos);
				detailIntent.putExtra("tag", tag);
				context.startActivity(detailIntent);
				Constants.isdetaillisttotop = true;
			}
			break;
		case R.id.tv_top:
			Message message = new Message();
			// The position goes in obj, the same way as the praise message.
			message.obj = (Integer) v.getTag();
			message.what = 2302757;
			handler.sendMessage(message);
			break;
		default:
			break;
		}

	}

}
