/*
 * Shows one user's feed posts as list rows: each row binds a post's text, thumbnails, pin mark and
 * comment and praise state under a header taken from the single shared UserInfo. getView inflates
 * a row or reuses one through ViewHolder, fills it from the FeedInfo at that position, and stores
 * the position in the tags of the clickable views. onClick reads those tags back and either posts
 * a Message to the supplied Handler or starts the detail or image-viewer activity. setLines waits
 * for layout, cuts long text to three lines, writes the cut text back into the FeedInfo and asks
 * for a rebind. The static flags in Constants are shared state read and set here.
 */
package com.brarolix.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.activity.brarolix.ImageViewsActivity;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.community.util.LinkTextUtils;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.model.BrarolixFeed.FeedInfo;
import com.brarolix.model.BrarolixFeed.UserInfo;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the one click listener for most row views, so onClick tells the views apart
 * only by view id and finds the row through the view's tag.
 */
public class MeHomepageAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Indexed by position in getView and onClick; setLines may replace the content of its items
	 * with truncated text.
	 */
	private List<FeedInfo> list;
	private Context context;
	/**
	 * Receives Messages whose obj is the row position, for pin, praise and zero-comment taps.
	 */
	private Handler handler;
	/**
	 * Feeds the header of every row and decides whether thumbnail paths are local files or remote
	 * names.
	 */
	private UserInfo _userInfo;
	/**
	 * Passed unchanged as the "tag" extra to every detail activity this adapter starts.
	 */
	public String tag;

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated; stored
	 * as the row view's tag.
	 */
	class ViewHolder {
		public ImageView img;
		public TextView tvName;
		public ImageView tvSex;
		public ImageView tvType;
		public ImageView tvLevel;
		public TextView tvTag;
		public TextView tvTime;
		public TextView tvContent;
		public TextView tvPraise;
		public TextView tvComment;
		public ImageView tvPraiseImg;
		public ImageView tvCommentImg;
		public LinearLayout lls1, lls2, lls3;
		public LinearLayout llcontent;
		public ImageView topicsBg;
		public TextView topicsBtn;
		public RelativeLayout topicsLayout;
		public ImageView isTop;
		public LinearLayout tvTop;
		public ImageView tvPolice;
		public ImageView tvLeader;
		public LinearLayout ll_allconent;

	}



	public MeHomepageAdapter(Context context,UserInfo _userInfo, List<FeedInfo> list,
			Handler handler,String tag) {

		this.context = context;
		this.list = list;
		this.handler = handler;
		this._userInfo=_userInfo;
		this.tag=tag;

	}

	public int getCount() {
		return list.size();
	}

	@Override
	public FeedInfo getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position, so ids move if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		final FeedInfo _feed = getItem(position);
		// Listeners set to this adapter are attached only on inflation; that is enough because the
		// position they need is re-tagged on every bind below.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.brarolix_listview_topics_item_layout, null);
			vh.topicsLayout = (RelativeLayout) convertView.findViewById(R.id.topics_banner_layout);
			vh.topicsBg = (ImageView) convertView.findViewById(R.id.topics_bg_img);
			vh.topicsBtn = (TextView) convertView.findViewById(R.id.topics_btn_img);
			vh.lls1 = (LinearLayout) convertView.findViewById(R.id.ll_img1);
			vh.lls2 = (LinearLayout) convertView.findViewById(R.id.ll_img2);
			vh.lls3 = (LinearLayout) convertView.findViewById(R.id.ll_img3);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvSex = (ImageView) convertView.findViewById(R.id.tv_sex);
			vh.tvType = (ImageView) convertView.findViewById(R.id.tv_type);
			vh.tvPolice= (ImageView) convertView.findViewById(R.id.tv_police);
			vh.tvLeader= (ImageView) convertView.findViewById(R.id.tv_leader);
			vh.tvTop=(LinearLayout) convertView.findViewById(R.id.tv_top);
			vh.isTop=(ImageView) convertView.findViewById(R.id.brarolix_item_istop_view);
			vh.tvTime = (TextView) convertView.findViewById(R.id.brarolix_time_btn);
			vh.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			vh.tvContent = (EmojiconTextView) convertView.findViewById(R.id.brarolix_content_btn);
			vh.llcontent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			vh.tvComment = (TextView) convertView.findViewById(R.id.brarolix_comment_btn);
			vh.tvPraise = (TextView) convertView.findViewById(R.id.brarolix_praise_btn);
			vh.tvCommentImg = (ImageView) convertView.findViewById(R.id.brarolix_comment_btn_img);
			vh.tvPraiseImg = (ImageView) convertView.findViewById(R.id.brarolix_praise_btn_img);
			vh.ll_allconent=(LinearLayout) convertView.findViewById(R.id.allcontent_ll);


			vh.llcontent.setOnClickListener(this);
			vh.topicsBg.setOnClickListener(this);
			vh.topicsBtn.setOnClickListener(this);
			vh.img.setOnClickListener(this);
			vh.tvName.setOnClickListener(this);
			vh.tvComment.setOnClickListener(this);
			vh.tvPraise.setOnClickListener(this);
			vh.tvTop.setOnClickListener(this);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// These two listeners are recreated on each bind because they capture the current position
		// rather than reading a tag.
		vh.ll_allconent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i2 = new Intent(context,BrarolixDynamicDetailActivity.class);
				i2.putExtra("feedId", list.get(position).getFeedid() + "");
				i2.putExtra("pos", position);
				i2.putExtra("tag", tag);
				context.startActivity(i2);
				Constants.isskip=true;
			}
		});
		// Opens the detail screen only while Constants.isskip is true, then sets it back to true,
		// so a false value suppresses just one click.
		vh.tvContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.isskip){
					Intent i2 = new Intent(context,
							BrarolixDynamicDetailActivity.class);
					i2.putExtra("feedId", list.get(position).getFeedid() + "");
					i2.putExtra("pos", position);
					i2.putExtra("tag", tag);
					context.startActivity(i2);
				}
				Constants.isskip=true;
			}
		});

		if(_feed.getTop()>0){
			vh.isTop.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://picture.example/app/icon/feed/top.png", vh.isTop);
		}else{
			vh.isTop.setVisibility(View.GONE);
		}
		// The topics banner is hidden for every row of this adapter.
		vh.topicsLayout.setVisibility(View.GONE);
		if (_feed.getCommentcount() > 0) {
			vh.tvComment.setText(_feed.getCommentcount() + "");
		} else {
			vh.tvComment.setText("评论");
		}

		// With no images the three thumbnail rows are hidden; otherwise all three are shown and
		// refilled.
		if (_feed.getImglist().size() != 0) {
			vh.lls1.setVisibility(View.VISIBLE);
			vh.lls2.setVisibility(View.VISIBLE);
			vh.lls3.setVisibility(View.VISIBLE);
			LinearLayout[] lls = { vh.lls1, vh.lls2, vh.lls3 };
			LinearLayout.LayoutParams lp = null;
			if (_feed.getImglist().size() == 1) {
				String url = _feed.getImglist().get(0);
				// Width and height are read from the URL: the width is the text between the first
				// and the last "w=", the height likewise for "h=". Example: w=300, h=200 gives a
				// landscape box of 150 by 150*200/300 = 100 dp; integer division drops any
				// fraction. A URL lacking either marker gets 100 by 100 dp.
				if (url.contains("w=") && url.contains("h=")) {
					int wstart = url.indexOf("w=");
					int wend = url.lastIndexOf("w=");
					int hstart = url.indexOf("h=");
					int hend = url.lastIndexOf("h=");
					int w = Integer.parseInt(url.substring(wstart + 2, wend));
					int h = Integer.parseInt(url.substring(hstart + 2, hend));
					if (w > h) {
						lp = new LinearLayout.LayoutParams(
								PublicMethod.getPxInt(150, context),
								PublicMethod.getPxInt(150 * h / w, context));
					} else if (w == h) {
						lp = new LinearLayout.LayoutParams(
								PublicMethod.getPxInt(150, context),
								PublicMethod.getPxInt(150, context));
					} else {
						lp = new LinearLayout.LayoutParams(
								PublicMethod.getPxInt(150 * w / h, context),
								PublicMethod.getPxInt(150, context));
					}
				} else {
					lp = new LinearLayout.LayoutParams(
							PublicMethod.getPxInt(100, context),
							PublicMethod.getPxInt(100, context));
				}
			} else {
				// With two or more images every thumbnail is an 80 by 80 dp square, and all of
				// them share this one LayoutParams object.
				lp = new LinearLayout.LayoutParams(PublicMethod.getPxInt(80, context),PublicMethod.getPxInt(80, context));
			}
			if (_feed.getImglist().size() > 0) {
				lp.setMargins(PublicMethod.getPxInt(0, context),
						PublicMethod.getPxInt(5, context),
						PublicMethod.getPxInt(5, context),
						PublicMethod.getPxInt(0, context));
			} else {
				lp.setMargins(PublicMethod.getPxInt(0, context),
						PublicMethod.getPxInt(5, context),
						PublicMethod.getPxInt(10, context),
						PublicMethod.getPxInt(0, context));
			}
			// Each thumbnail gets its index as view id and the full URL array as tag, so onClick
			// cases 0 to 8 can open the viewer at that picture.
			List<ImageView> imgs = new ArrayList<ImageView>();
			ArrayList<String> imglist = (ArrayList<String>) _feed.getImglist();
			for (int i1 = 0; i1 < _feed.getImglist().size(); i1++) {
				ImageView img = new ImageView(context);
				img.setBackgroundResource(R.drawable.snap_img);
				String[] array = imglist.toArray(new String[imglist.size()]);
				img.setTag(array);
				img.setId(i1);
				img.setOnClickListener(this);
				img.setBackgroundResource(R.drawable.snap_img);
				img.setLayoutParams(lp);
				img.setScaleType(ScaleType.CENTER);
				if(_userInfo.isIslocal()){
					ImageUtil.displayImage(img, "file://"+_feed.getImglist().get(i1));
				}else{
					String url = "http://picture.example/" + _feed.getImglist().get(i1)+"-ll120png";
					ImageUtil.displayImage(img, url);
				}
				imgs.add(img);
			}
			int size = imgs.size();
			int j = 0;
			// Recycled rows still hold the previous post's thumbnails, so all three rows are
			// cleared before refilling.
			for (int m = 0; m < lls.length; m++) {
				if (lls[m] != null) {
					lls[m].removeAllViews();
				}
			}
			// Four images go two per row: the k++ inside the body and the loop's own k++ advance
			// by two per pass, giving rows of 2 and 2.
			if (_feed.getImglist().size() == 4) {
				for (int k = 0; k < size && k < 9; k++) {
					if (k < size) {
						lls[j].addView(imgs.get(k++));
					}
					if (k < size) {
						lls[j].addView(imgs.get(k));
					}
					j++;
				}
			} else {
				// Any other count goes three per row, and k < 9 stops the loop after nine; five
				// images give rows of 3 and 2.
				for (int k = 0; k < size && k < 9; k++) {
					if (k < size) {
						lls[j].addView(imgs.get(k++));
					}
					if (k < size) {
						lls[j].addView(imgs.get(k++));
					}
					if (k < size) {
						lls[j].addView(imgs.get(k));
					}
					j++;
				}
			}

		} else {
			vh.lls1.setVisibility(View.GONE);
			vh.lls2.setVisibility(View.GONE);
			vh.lls3.setVisibility(View.GONE);
		}

		// An empty content string hides the text view instead of leaving a blank line.
		if (_feed.getContent().length() > 0) {
			vh.tvContent.setVisibility(View.VISIBLE);
			vh.tvContent.setText(_feed.getContent());
		} else {
			vh.tvContent.setVisibility(View.GONE);
		}
		// Must run after the text is set, since the truncation measures the laid-out text.
		setLines(vh.tvContent, _feed);
		Constants.isCallPhone=false;
		LinkTextUtils.linkify(vh.tvContent,
				vh.tvContent.getText().toString(), true);
		// === Header
		ImageUtil.displayAvatarImage(vh.img, "http://picture.example/"
				+ _userInfo.getLogo() + "-ll120png");
		// The header always comes from _userInfo, so every row shows the same user.
		vh.tvName.setText(_userInfo.getNickname());
		// A positive sex value selects an icon file named by that number.
		if (_userInfo.getSex() > 0) {
			vh.tvSex.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.example/app/icon/sex/"
							+ _userInfo.getSex() + ".png", vh.tvSex);
		} else {
			vh.tvSex.setVisibility(View.GONE);
		}
		if (_userInfo.getAuthtype() > 0) {
			vh.tvType.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.example/app/icon/auth/v"
							+ _userInfo.getAuthtype() + ".png", vh.tvType);
		} else {
			vh.tvType.setVisibility(View.GONE);
		}
		
		// Types 9 and 8 each show an extra badge in addition to the numbered auth icon above.
		if (_userInfo.getAuthtype() == 9) {
			vh.tvPolice.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.example/app/icon/jc.png", vh.tvPolice);
		} else {
			vh.tvPolice.setVisibility(View.GONE);
		}
		if (_userInfo.getAuthtype() == 8) {
			vh.tvLeader.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://picture.example/app/icon/lz.png", vh.tvLeader);
		} else {
			vh.tvLeader.setVisibility(View.GONE);
		}


		String sendTime = _feed.getCtime();
		vh.tvTime.setText(sendTime);

		// A zero count shows the word label instead of 0; in both branches a digged post gets the
		// highlighted icon and green text.
		if (_feed.getDiggcount() == 0) {
			if (_feed.isDigged()) {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon_h);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.green_color));
			}else {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.hint_text_color));
			}
			
			vh.tvPraise.setText("赞");
		} else {
			if (_feed.isDigged()) {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon_h);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.green_color));
			}else {
				vh.tvPraiseImg.setImageResource(R.drawable.message_praise_icon);
				vh.tvPraise.setTextColor(context.getResources().getColor(R.color.hint_text_color));
			}
			vh.tvPraise.setText(_feed.getDiggcount() + "");
		}

		// Positions are re-tagged on every bind so clicks on recycled views report the current
		// row.
		vh.tvPraise.setTag(position);
		vh.tvPraiseImg.setOnClickListener(this);
		vh.tvCommentImg.setOnClickListener(this);
		vh.tvPraiseImg.setTag(position);
		vh.tvCommentImg.setTag(position);
		vh.tvTop.setTag(position);

		vh.tvComment.setTag(position);
		vh.img.setTag(position);
		vh.tvName.setTag(position);
		vh.llcontent.setTag(position);
		return convertView;
	}
	
	/**
	 * Truncates the text to three lines after layout, keeping the result in the FeedInfo so later
	 * binds show the short text directly.
	 */
	public void setLines(final TextView tv, final FeedInfo info) {
		final ViewTreeObserver observer = tv.getViewTreeObserver();
		// Marks which FeedInfo this TextView currently shows, so a listener left over from an
		// earlier bind can detect reuse.
		tv.setTag(R.id.brarolix_content_btn, info);
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = tv.getViewTreeObserver();
				// The listener removes itself on its first call and so runs once per bind.
				obs.removeGlobalOnLayoutListener(this);
				// A recycled view now bound to another post fails this check and keeps its text.
				if (tv.getTag(R.id.brarolix_content_btn) != info) {
					return;
				}
				// Example: if the third line ends at index 90, the text becomes its first 88
				// characters plus "...", which fits within three lines.
				if (tv.getLineCount() > 3) {
					int lineEndIndex = tv.getLayout()
							.getLineEnd(2);
					String text = tv.getText().toString()
							.substring(0, lineEndIndex - 2)
							+ "...";
					tv.setText(text);
					info.setContent(text);
					// Requests a rebind so the list picks up the shortened content.
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Rows are identified by the Integer tags set in getView, except thumbnails, whose id is
		// the image index.
		switch (v.getId()) {
		case R.id.tv_top:
			Message message = new Message();
			message.obj = (Integer) v.getTag();
			message.what = 2302773;
			handler.sendMessage(message);
			break;
		case R.id.brarolix_comment_btn:
		case R.id.brarolix_comment_btn_img:
			Message mes = new Message();
			mes.obj = (Integer) v.getTag();
			int pos = (Integer) v.getTag();
			// A post with no comments sends 2302771 to the handler; otherwise the detail screen
			// opens and Constants.isdetaillisttotop is set.
			if (list.get(pos).getCommentcount() == 0) {
				mes.what = 2302771;
				handler.sendMessage(mes);
			} else {
				Intent i2 = new Intent(context,
						BrarolixDynamicDetailActivity.class);
				i2.putExtra("feedId", list.get(pos).getFeedid() + "");
				i2.putExtra("pos", pos);
				i2.putExtra("tag", tag);
				context.startActivity(i2);
				Constants.isdetaillisttotop = true;
			}
			break;
		case R.id.ll_content:
			int position =  (Integer) v.getTag();
			Intent i2 = new Intent(context,
					BrarolixDynamicDetailActivity.class);
			i2.putExtra("feedId", list.get(position).getFeedid() + "");
			i2.putExtra("pos", position);
			i2.putExtra("tag", tag);
			context.startActivity(i2);
			break;
		case R.id.brarolix_praise_btn:
		case R.id.brarolix_praise_btn_img:
			Message m = new Message();
			m.obj = (Integer) v.getTag();
			m.what = 2302772;
			handler.sendMessage(m);
			break;
		// Thumbnail ids run from 0 to 8 because at most nine thumbnails are placed in the rows.
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			Intent in = new Intent(context, ImageViewsActivity.class);
			in.putExtra("num", v.getId());
			String[] urls = (String[]) v.getTag();
			in.putExtra("urls", urls);
			// The fade transition casts context to Activity, so the adapter must be built with an
			// Activity context.
			context.startActivity(in);
			((Activity) context).overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			break;
	}
}
}
