/*
 * Binds a mixed feed of CommonBean blocks into list rows. It picks one of twelve row layouts from
 * each block's type string and fills a view holder kept in the row view's tag. getView reads the
 * author, post and set data of each block, applies the per-post overrides kept in
 * LLApplication.postStatusMap, and wires taps to profile, photo, topic, editor and link screens.
 * Praise taps go through addDigg, which changes the bean first and undoes the change if the signed
 * request fails. Banner rows share adapter-wide state (page views, one pager adapter and a timer
 * thread), which lasts until stopAutoScroll clears the loop flag.
 */
package com.brarolix.community.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.PhotoViewPagerAty;
import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.activity.TopicDetailAty;
import com.brarolix.community.activity.TopicListAty;
import com.brarolix.community.model.AtListBean;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.DataInfoBean;
import com.brarolix.community.model.IntValueListener;
import com.brarolix.community.model.PostMultipleStatusBean;
import com.brarolix.community.model.SetInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.CountFormatter;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.MentionTextUtil;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 公共帖子适配器
 */
public class CommonPostAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images, start screens and reach the clipboard service. Banner
     * rows cast it to Activity, once to read the screen width and once to post pager steps with
     * runOnUiThread. An adapter that may show a banner row must therefore be built with an
     * Activity and not with an application context, or the cast fails.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the caller's list is the one read on every bind and the
     * one addDigg writes into. getCount treats null as empty, so nothing indexes a null list while
     * the count is 0. Once rows exist, getCommonBean and the click handlers index the list
     * directly by position.
     */
    private List<CommonBean> items;
    /**
     * Two-decimal pattern, used only by sale rows and only for a price that parses as a float.
     * Example: 12.5 becomes 12.50, 3 becomes 3.00 and 0.5 becomes 0.50.
     */
    private DecimalFormat priceFormat;
    private LayoutInflater inflater;
    /**
     * Read only when a row view is first inflated, plus in banner setup where it also picks how
     * the row height is computed. A change made after rows exist therefore reaches only row views
     * inflated later; recycled views keep the underline state they were created with.
     */
    private boolean showUnderline = true;

    /**
     * Page views for the banner, created on the first banner bind and then shared by every later
     * banner bind and by BannerPagerAdapter. The build step in getView runs only while this list
     * is null or empty, so later banner data does not replace views that were already built.
     */
    private List<ImageView> imageViews;
    /**
     * Loop condition of the auto-scroll thread. The first banner setup sets it to true before
     * starting the thread, and stopAutoScroll sets it to false so that the loop ends after the
     * pass it is in.
     */
    private boolean autoScroll = true;
    /**
     * Null until the first banner setup starts the thread. The null check in that setup keeps a
     * second thread from being started while a reference is held here, and stopAutoScroll clears
     * it.
     */
    private Thread autoScrollThread;
    /**
     * Null until the first banner row is bound. That bind takes the one-time path that sets the
     * pager adapter, the page listener, the start page and the thread. Every later banner bind
     * finds this set and only calls notifyDataSetChanged on it.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Checked by the thread before each sleep-and-step pass; it starts as true, so the thread
     * steps from its first pass.
     */
    private boolean scrollEnabled = true;
    /**
     * Index of the indicator point that is currently enabled. It starts at 0 to match the point
     * enabled during banner setup, and onPageSelected disables the point at this index before it
     * enables the new one and stores the new index here.
     */
    private int currentPointIndex = 0;
    /**
     * Receives the row position when the set tip of a type 4 or type 7 row is tapped, after the
     * set's filter values have been saved to preferences. When it is null, tapping the tip saves
     * nothing and does nothing.
     */
    private IntValueListener clickListener;

    /**
     * Keeps the context, list and tip listener exactly as given. The listener may be null, and the
     * list may be null too, in which case the list shows no rows until setData supplies one.
     */
    public CommonPostAdapter(Context context, List<CommonBean> items, IntValueListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
        priceFormat = new DecimalFormat("0.00");
        // Fetched once and used for the row layouts of types 0 to 7, 9 and 10. Banner rows and the
        // inner grid, label and keyword cells use View.inflate instead, and the fallback type
        // builds a TextView directly.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in the new list by reference and redraws every visible row. Banner page views, points,
     * the pager adapter and the thread are kept as they were built, because the banner setup in
     * getView runs only while imageViews is empty and bannerAdapter is null.
     */
    public void setData(List<CommonBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Returns this so it can be chained after the constructor. Call it before the list first
     * draws, since the flag is applied only at the moment a row view is inflated and already
     * inflated rows keep their current underline.
     */
    public CommonPostAdapter setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
        return this;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter made before data arrives shows no rows
        // instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommonBean(position);
    }

    /**
     * No bounds or null checks are made. The click handlers call this when tapped, using the
     * position captured at bind time, so they read whatever bean sits at that index in the current
     * list at tap time.
     */
    public CommonBean getCommonBean(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so an id follows a slot in the list and not a bean when the
     * list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the block type string to a layout number. Equals is called on each literal, so a null
     * or unknown block type falls through to 11, an empty row; the bean itself must not be null.
     * Example: "dataBannerSlide" gives 8 and "dataListGoodSet" gives 4. Each value must stay below
     * getViewTypeCount, and a new type needs both a number here and a matching case in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return "dataListFeed".equals(getCommonBean(position).getBlockType()) ? 0 :
                "dataListGood".equals(getCommonBean(position).getBlockType()) ? 1 :
                        "dataListActivity".equals(getCommonBean(position).getBlockType()) ? 2 :
                                "dataTextBanner".equals(getCommonBean(position).getBlockType()) ? 3 :
                                        "dataListGoodSet".equals(getCommonBean(position).getBlockType()) ? 4 :
                                                "dataBannerTopic".equals(getCommonBean(position).getBlockType()) ? 5 :
                                                        "dataTopicList".equals(getCommonBean(position).getBlockType()) ? 6 :
                                                                "dataListFeedSet".equals(getCommonBean(position).getBlockType()) ? 7 :
                                                                        "dataBannerSlide".equals(getCommonBean(position).getBlockType()) ? 8 :
                                                                                "topicDetailMain".equals(getCommonBean(position).getBlockType()) ? 9 :
                                                                                        "dataListComment".equals(getCommonBean(position).getBlockType()) ? 10 : 11;
    }

    /**
     * Matches the numbers 0 to 11 returned by getItemViewType. ListView keeps one recycle pool per
     * type, which is why each case in getView can cast a recycled view's tag to its own holder
     * class. Types 4, 7 and 9 share one layout and holder class but still get separate pools.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * Each case follows the same order: take the holder from the recycled view's tag or inflate
     * the layout and tag a new holder, read the block's parts with null checks, then fill views
     * and attach listeners. Listeners are attached again on every bind so that they capture this
     * row's position and data. The returned view is convertView, which every case except 11 either
     * reuses or replaces with a fresh inflation.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                NormalViewHolder normalViewHolder;
                if (convertView != null) {
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                } else {
                    // Inflated with no parent, so the root's layout attributes from the XML are
                    // not applied and ListView gives the row its default list layout params when
                    // it adds it.
                    convertView = inflater.inflate(R.layout.brarolix_normal_post_item, null);
                    normalViewHolder = new NormalViewHolder(convertView);
                    if (showUnderline) {
                        normalViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.underlineV.setVisibility(View.GONE);
                    }
                    // Keeping the holder in the tag lets the recycled branch skip ButterKnife
                    // binding and the typeface setup on every later bind of this view.
                    convertView.setTag(normalViewHolder);
                }

                // Both stay null when the bean or its block data is missing, and each section
                // below is then skipped. The bean check repeats getCommonBean, which reads the
                // same list slot each time.
                DataInfoBean dataInfo = null;
                UserInfoBean userInfo = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo = getCommonBean(position).getBlockData().getUserInfo();
                }

                // Final copies for the anonymous listeners below. dataInfo and userInfo are each
                // assigned twice, so Java does not let the listeners capture them directly.
                final DataInfoBean data_bak = dataInfo;
                final UserInfoBean authorInfo = userInfo;
                // In this row the nickname and community text are written even when null or empty.
                // Only the avatar load is guarded, and only against a null logo, so an empty logo
                // string is still passed to the image loader.
                if (userInfo != null) {
                    String nickname = userInfo.getNickname();
                    String community = userInfo.getContent();
                    String logo = userInfo.getLogo();
                    normalViewHolder.username_tv.setText(nickname);
                    normalViewHolder.community_tv.setText(community);
                    if (logo != null) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, normalViewHolder.userlogo_sdv);
                    }
                    // Each badge shows only for a flag of exactly 1. Zero or any other value hides
                    // it with GONE, which also removes the space it took in the header.
                    if (userInfo.getIsLeader() == 1) {
                        normalViewHolder.isleader.setVisibility(View.VISIBLE);
                        normalViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        normalViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo.getIsBrarolix() == 1) {
                        normalViewHolder.isofficial.setVisibility(View.VISIBLE);
                        normalViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        normalViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo.getIsPolice() == 1) {
                        normalViewHolder.ispolice.setVisibility(View.VISIBLE);
                        normalViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        normalViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    // The remaining four badges only toggle visibility here; the images they show
                    // come from the layout, unlike the leader, official and police badges, which
                    // set their image resource on every bind.
                    if (userInfo.getIsBBT() == 1) {
                        normalViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo.getIsTown() == 1) {
                        normalViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo.getIsVillage() == 1) {
                        normalViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo.getIsProperty() == 1) {
                        normalViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    // A sex of 1 selects the male icon and 2 the female icon; any other value,
                    // such as 0, hides the sex view.
                    if (userInfo.getSex() == 1) {
                        normalViewHolder.userSex.setVisibility(View.VISIBLE);
                        normalViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo.getSex() == 2) {
                        normalViewHolder.userSex.setVisibility(View.VISIBLE);
                        normalViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        normalViewHolder.userSex.setVisibility(View.GONE);
                    }

                    // Verify type 1 loads the blue mark and 2 the yellow one, both through
                    // ImageLoader with a resource id. Other values use INVISIBLE rather than GONE,
                    // so the mark's space in the layout is kept.
                    if (userInfo.getVerifyType() == 1) {
                        normalViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, normalViewHolder.userlogo_tag_sdv);
                    } else if (userInfo.getVerifyType() == 2) {
                        normalViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, normalViewHolder.userlogo_tag_sdv);
                    } else {
                        normalViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    // Opens the author's home screen with the user id under the extra key
                    // "authroid". FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is
                    // not an Activity. authorInfo cannot be null inside this listener, since the
                    // listener is only set within this non-null block.
                    normalViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("authroid", authorInfo.getUserId());
                            context.startActivity(intent);
                        }
                    });
                }

                // The merge writes into the bean itself, so after one bind the bean keeps the
                // merged values across later binds and is what the praise listener and addDigg
                // see.
                if (data_bak != null) {
                    int indexID = data_bak.getIndexId();
                    // An index id of 0 skips the lookup, and a post with no map entry keeps the
                    // values it came with.
                    if (indexID != 0) {
                        PostMultipleStatusBean statusBean = LLApplication.postStatusMap.get(indexID);
                        if (statusBean != null) {
                            int isdigg = statusBean.getIsDigged();
                            int isfav = statusBean.getIsFav();
                            int isgood = statusBean.getIsGood();
                            int istop = statusBean.getIsTop();
                            int digg_count = statusBean.getDiggCount();
                            int comment_count = statusBean.getCommentCount();

                            // Status codes: -1 forces a flag to 1 and -2 forces it to 0, while any
                            // other value leaves the bean's flag as it is. The praise flag has
                            // only the -1 case, so the map can set it but not clear it. Example:
                            // isFav -2 on a bean with isFav 1 leaves the bean with 0.
                            if (isdigg == -1) {
                                data_bak.setIsDigged(1);
                            }
                            if (isfav == -1) {
                                data_bak.setIsFav(1);
                            } else if (isfav == -2) {
                                data_bak.setIsFav(0);
                            }
                            if (isgood == -1) {
                                data_bak.setIsGood(1);
                            } else if (isgood == -2) {
                                data_bak.setIsGood(0);
                            }
                            if (istop == -1) {
                                data_bak.setIsTop(1);
                            } else if (istop == -2) {
                                data_bak.setIsTop(0);
                            }
                            // Counts take the larger of the bean and map values, so this merge can
                            // raise a count but never lower it. Example: a bean count of 7 and a
                            // map count of 8 give 8, while a bean count of 9 and a map count of 8
                            // keep 9.
                            if (digg_count > data_bak.getDiggCount()) {
                                data_bak.setDiggCount(digg_count);
                            }
                            if (comment_count > data_bak.getCommentCount()) {
                                data_bak.setCommentCount(comment_count);
                            }
                        }
                    }

                    // A view count of zero hides the field; any other value shows the plain number
                    // without formatting.
                    int viewCount = data_bak.getViewCount();
                    if (viewCount == 0) {
                        normalViewHolder.browse_num_tv.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.browse_num_tv.setVisibility(View.VISIBLE);
                        normalViewHolder.browse_num_tv.setText(String.valueOf(viewCount));
                    }
                    // The praise count is written as a plain number, while the comment count goes
                    // through CountFormatter.formatCount. Both use the merged counts.
                    normalViewHolder.praise_count_tv.setText(String.valueOf(data_bak.getDiggCount()));
                    int commentCount = data_bak.getCommentCount();
                    normalViewHolder.comment_count_tv.setText(CountFormatter.formatCount(commentCount));


                    // The created-at text is shown as the bean holds it, with no parsing or
                    // formatting here.
                    normalViewHolder.time_tv.setText(data_bak.getCreatedAt());
                    final String content = data_bak.getContent();
                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak.getAtList();
                    // Fullwidth ＠ and ＃ are turned into ASCII @ and # in the displayed copy only.
                    // The bean keeps the original text, and the long-press copy below uses that
                    // original, fullwidth characters included. Example: "＃tag＃ hi" is displayed as
                    // "#tag# hi".
                    String msgContent = content;
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }

                        normalViewHolder.msgcontent_etv.setText(msgContent);
                        // The mention spans are applied to the same converted text that was just
                        // set, together with this post's at-list. The at-list must be an ArrayList
                        // for the cast above.
                        MentionTextUtil.applyMentionSpans(normalViewHolder.msgcontent_etv, msgContent, atList, true);
                    } else {
                        normalViewHolder.msgcontent_etv.setText("");
                    }
                    // Uses the merged flags, so a -1 or -2 from postStatusMap has already decided
                    // these icons. Any non-zero value shows the icon.
                    if (data_bak.getIsTop() == 0) {
                        normalViewHolder.istop_iv.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.istop_iv.setVisibility(View.VISIBLE);
                    }
                    if (data_bak.getIsGood() == 0) {
                        normalViewHolder.isgood_iv.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.isgood_iv.setVisibility(View.VISIBLE);
                    }
                    // A zero praise count hides the number; any other count shows it.
                    if (data_bak.getDiggCount() == 0) {
                        normalViewHolder.praise_count_tv.setVisibility(View.GONE);
                        normalViewHolder.praise_desc_tv.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.praise_count_tv.setVisibility(View.VISIBLE);
                        normalViewHolder.praise_desc_tv.setVisibility(View.GONE);
                    }
                    // An isDigged of 0 selects the normal praise icon, and any other value selects
                    // the pressed one.
                    if (data_bak.getIsDigged() == 0) {
                        normalViewHolder.praise_icon_iv.setImageResource(R.mipmap.praise_normal_icon);
                        normalViewHolder.praise_desc_tv.setText("赞");
                    } else {
                        normalViewHolder.praise_icon_iv.setImageResource(R.mipmap.praise_press_icon);
                        normalViewHolder.praise_desc_tv.setText("赞");
                    }

                    int commentCountI = data_bak.getCommentCount();
                    if (commentCountI == 0) {
                        normalViewHolder.comment_count_tv.setVisibility(View.GONE);
                        normalViewHolder.comment_desc_tv.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.comment_count_tv.setVisibility(View.VISIBLE);
                        normalViewHolder.comment_desc_tv.setVisibility(View.GONE);
                    }
                    // Layout by image count: one image uses the single large view, two or more use
                    // a three-column grid, and an empty or null list hides both.
                    final List<String> imageList = data_bak.getImageList();
                    if (imageList != null) {
                        if (imageList.size() == 1) {
                            normalViewHolder.imgone_sdv.setVisibility(View.VISIBLE);
                            normalViewHolder.imgs_mgv.setVisibility(View.GONE);
                            ImageLoader.loadWithError(context, imageList.get(0), normalViewHolder.imgone_sdv);
                            // Opens the photo pager at index 0 with the whole list. The cast
                            // requires the bean's image list to be an ArrayList, or it throws when
                            // tapped.
                            normalViewHolder.imgone_sdv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("imgposition", 0);
                                    intent.putStringArrayListExtra("imglist", (ArrayList<String>) imageList);
                                    context.startActivity(intent);
                                }
                            });
                        } else if (imageList.size() > 1) {
                            // The grid itself is disabled and not clickable; each cell's ImageView
                            // carries its own click listener.
                            normalViewHolder.imgs_mgv.setClickable(false);
                            normalViewHolder.imgs_mgv.setPressed(false);
                            normalViewHolder.imgs_mgv.setEnabled(false);
                            normalViewHolder.imgs_mgv.setVisibility(View.VISIBLE);
                            normalViewHolder.imgone_sdv.setVisibility(View.GONE);
                            normalViewHolder.imgs_mgv.setNumColumns(3);
                            final int imageCount = imageList.size();
                            // A new cell adapter is made on every bind; it captures this row's
                            // imageList and imageCount.
                            normalViewHolder.imgs_mgv.setAdapter(new BaseAdapter() {

                                @Override
                                public int getCount() {
                                    // At most three cells are shown: 5 images give 3 cells and 2
                                    // images give 2.
                                    return imageCount > 3 ? 3 : imageCount;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    // Each cell is inflated fresh; the recycled convertView passed
                                    // in is not reused.
                                    convertView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_item_imggvitem, null);
                                    final ImageView iv = (ImageView) convertView.findViewById(R.id.fragment_brarolix_item_gvitem);
                                    TextView tv = (TextView) convertView.findViewById(R.id.fragment_brarolix_item_count);
                                    // The label reads 共N张 with the full image count, so 5 images
                                    // give 共5张 although only three cells show.
                                    tv.setText(String.format("%1$s%2$d%3$s", "共", imageCount, "张"));

                                    ImageLoader.loadWithError(context, imageList.get(position), iv);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // This position is the cell's own parameter, which
                                            // hides the row position, so the pager opens at the
                                            // tapped image: tapping cell 1 opens image 1.
                                            intent.putExtra("imgposition", position);
                                            intent.putStringArrayListExtra("imglist", (ArrayList<String>) imageList);
                                            context.startActivity(intent);
                                        }
                                    });
                                    // With more than three images only the third cell, index 2,
                                    // shows the count label. With three or fewer images the label
                                    // keeps whatever visibility the cell layout gives it.
                                    if (imageCount > 3) {
                                        if (position == 2) {
                                            tv.setVisibility(View.VISIBLE);
                                        } else {
                                            tv.setVisibility(View.GONE);
                                        }
                                    }
                                    return convertView;
                                }
                            });
                        } else {
                            normalViewHolder.imgs_mgv.setVisibility(View.GONE);
                            normalViewHolder.imgone_sdv.setVisibility(View.GONE);
                        }
                    } else {
                        normalViewHolder.imgs_mgv.setVisibility(View.GONE);
                        normalViewHolder.imgone_sdv.setVisibility(View.GONE);
                    }

                    // A tap sends a praise only when the post is not yet praised and the author is
                    // known; a post already praised shows a toast instead. addDigg gets the row
                    // position so it can change this row's bean.
                    normalViewHolder.praise_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data_bak.getIsDigged() == 0) {
                                if (authorInfo != null) {
                                    addDigg(data_bak.getIndexId(), authorInfo.getUserId(), position);
                                }
                            } else {
                                ToastUtil.showToast(LLApplication.appContext, "已点赞");
                            }
                        }
                    });
                    // Opening the block's link needs a logged-in user; otherwise the tap does
                    // nothing. GotoRouter gets the bean read from the list at tap time.
                    normalViewHolder.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    // Copies the raw content, fullwidth characters included, and shows a toast.
                    // Any exception is dropped. Returning true consumes the long press, so the
                    // plain click listener on the same view is not also run.
                    normalViewHolder.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(data_bak.getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });

                }
                break;
            // Sale row: the same author header as the feed row, plus a title, a formatted price, a
            // struck-through old price and one cover image. The praise row is hidden for this
            // type.
            case 1:
                SaleViewHolder saleViewHolder;
                if (convertView != null) {
                    saleViewHolder = (SaleViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_sale_post_item, null);
                    saleViewHolder = new SaleViewHolder(convertView);
                    if (showUnderline) {
                        saleViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        saleViewHolder.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(saleViewHolder);
                }

                DataInfoBean dataInfo1 = null;
                UserInfoBean userInfo1 = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo1 = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo1 = getCommonBean(position).getBlockData().getUserInfo();
                }

                final DataInfoBean data_bak1 = dataInfo1;
                final UserInfoBean userInfo_bak1 = userInfo1;
                if (userInfo_bak1 != null) {
                    String nickname = userInfo_bak1.getNickname();
                    String community = userInfo_bak1.getContent();
                    String logo = userInfo_bak1.getLogo();
                    // From here on, an empty nickname, community or logo leaves that view
                    // untouched instead of writing an empty value or loading a blank image.
                    if (!TextUtils.isEmpty(nickname)) {
                        saleViewHolder.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        saleViewHolder.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, saleViewHolder.userlogo_sdv);
                    }
                    if (userInfo_bak1.getIsLeader() == 1) {
                        saleViewHolder.isleader.setVisibility(View.VISIBLE);
                        saleViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        saleViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsBrarolix() == 1) {
                        saleViewHolder.isofficial.setVisibility(View.VISIBLE);
                        saleViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        saleViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsPolice() == 1) {
                        saleViewHolder.ispolice.setVisibility(View.VISIBLE);
                        saleViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        saleViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsBBT() == 1) {
                        saleViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        saleViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsTown() == 1) {
                        saleViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        saleViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsVillage() == 1) {
                        saleViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        saleViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getIsProperty() == 1) {
                        saleViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        saleViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getSex() == 1) {
                        saleViewHolder.userSex.setVisibility(View.VISIBLE);
                        saleViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak1.getSex() == 2) {
                        saleViewHolder.userSex.setVisibility(View.VISIBLE);
                        saleViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        saleViewHolder.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak1.getVerifyType() == 1) {
                        saleViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, saleViewHolder.userlogo_tag_sdv);
                    } else if (userInfo_bak1.getVerifyType() == 2) {
                        saleViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, saleViewHolder.userlogo_tag_sdv);
                    } else {
                        saleViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    // The user id is read from the list at tap time, not captured, and an id of 0
                    // opens nothing. The bean at that index must still have block data and user
                    // info when tapped.
                    saleViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }

                // The same postStatusMap merge as the feed row, with the same -1, -2 and
                // larger-count rules, writing into this row's bean.
                if (data_bak1 != null) {
                    int indexID = data_bak1.getIndexId();
                    if (indexID != 0) {
                        PostMultipleStatusBean statusBean = LLApplication.postStatusMap.get(indexID);
                        if (statusBean != null) {
                            int isdigg = statusBean.getIsDigged();
                            int isfav = statusBean.getIsFav();
                            int isgood = statusBean.getIsGood();
                            int istop = statusBean.getIsTop();
                            int digg_count = statusBean.getDiggCount();
                            int comment_count = statusBean.getCommentCount();

                            if (isdigg == -1) {
                                data_bak1.setIsDigged(1);
                            }
                            if (isfav == -1) {
                                data_bak1.setIsFav(1);
                            } else if (isfav == -2) {
                                data_bak1.setIsFav(0);
                            }
                            if (isgood == -1) {
                                data_bak1.setIsGood(1);
                            } else if (isgood == -2) {
                                data_bak1.setIsGood(0);
                            }
                            if (istop == -1) {
                                data_bak1.setIsTop(1);
                            } else if (istop == -2) {
                                data_bak1.setIsTop(0);
                            }
                            if (digg_count > data_bak1.getDiggCount()) {
                                data_bak1.setDiggCount(digg_count);
                            }
                            if (comment_count > data_bak1.getCommentCount()) {
                                data_bak1.setCommentCount(comment_count);
                            }
                        }
                    }

                    int viewCount = data_bak1.getViewCount();
                    if (viewCount == 0) {
                        saleViewHolder.browse_num_tv.setVisibility(View.GONE);
                    } else {
                        saleViewHolder.browse_num_tv.setVisibility(View.VISIBLE);
                        saleViewHolder.browse_num_tv.setText(String.valueOf(viewCount));
                    }
                    // The praise row is hidden for sale posts, but the praise count text is still
                    // written into its view.
                    saleViewHolder.praise_ll.setVisibility(View.GONE);
                    saleViewHolder.praise_count_tv.setText(String.valueOf(data_bak1.getDiggCount()));
                    int commentCount = data_bak1.getCommentCount();
                    saleViewHolder.comment_count_tv.setText(CountFormatter.formatCount(commentCount));


                    saleViewHolder.time_tv.setText(data_bak1.getCreatedAt());

                    // The title is written as the bean holds it, null included.
                    saleViewHolder.sale_info_title_tv.setText(data_bak1.getTitle());
                    // A price that parses as a float gets the "0.00" format, so "12.5" shows as
                    // 12.50. A null or non-numeric price is shown as it is.
                    try {
                        saleViewHolder.sale_info_now_price_tv.setText(priceFormat.format(Float.parseFloat(data_bak1.getPrice())));
                    } catch (Exception e) {
                        saleViewHolder.sale_info_now_price_tv.setText(data_bak1.getPrice());
                    }
                    saleViewHolder.sale_info_price_desc_tv.setText("现价：¥");

                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak1.getAtList();
                    // Sale rows display the description as the body text, while the long-press
                    // below copies the data info's content field.
                    String msgContent = data_bak1.getDescription();
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }

                        saleViewHolder.msgcontent_etv.setText(msgContent);
                        MentionTextUtil.applyMentionSpans(saleViewHolder.msgcontent_etv, msgContent, atList, true);
                    } else {
                        saleViewHolder.msgcontent_etv.setText("");
                    }

                    // An old price shows only when cost is non-empty and not exactly "0". It gets a
                    // ¥ prefix, the same two-decimal format and a strike-through, so "20" shows as
                    // ¥20.00. A null, empty or "0" cost clears the text.
                    if (!"0".equals(data_bak1.getCost()) && !TextUtils.isEmpty(data_bak1.getCost())) {
                        saleViewHolder.sale_info_old_price_tv.setText(String.format("¥%s", priceFormat.format(Float.parseFloat(data_bak1.getCost()))));
                        // The strike-through bit is OR-ed into the current paint flags, so it
                        // stays set on this view once applied.
                        saleViewHolder.sale_info_old_price_tv.setPaintFlags(saleViewHolder.sale_info_old_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        saleViewHolder.sale_info_old_price_tv.setText("");
                    }

                    // Only the first image is used, as the cover. A null or empty list clears the
                    // cover view.
                    List<String> iamges = data_bak1.getImageList();
                    if (iamges != null && iamges.size() > 0) {
                        ImageLoader.load(context, iamges.get(0), saleViewHolder.sale_icon_sdv);
                    } else {
                        saleViewHolder.sale_icon_sdv.setImageDrawable(null);
                    }
                    // A zero comment count hides the number; otherwise the count shows.
                    int commentCountI = data_bak1.getCommentCount();
                    if (commentCountI == 0) {
                        saleViewHolder.comment_count_tv.setVisibility(View.GONE);
                        saleViewHolder.comment_desc_tv.setVisibility(View.GONE);
                    } else {
                        saleViewHolder.comment_count_tv.setVisibility(View.VISIBLE);
                        saleViewHolder.comment_desc_tv.setVisibility(View.GONE);
                    }

                    // The tap and long-press behave as in the feed row, except that the long-press
                    // reads the content from the list at tap time rather than from a captured
                    // bean.
                    saleViewHolder.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    saleViewHolder.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getCommonBean(position).getBlockData().getDataInfo().getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
                break;
            // Donation row: author header, body text and a card with a title, two lines rendered
            // as HTML and an image. No postStatusMap merge or counters are used for this type.
            case 2:
                DonateClothesViewHolder donateClothesViewHolder;
                if (convertView != null) {
                    donateClothesViewHolder = (DonateClothesViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_donate_clothes_post_item, null);
                    donateClothesViewHolder = new DonateClothesViewHolder(convertView);
                    if (showUnderline) {
                        donateClothesViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        donateClothesViewHolder.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(donateClothesViewHolder);
                }

                DataInfoBean dataInfo2 = null;
                UserInfoBean userInfo2 = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo2 = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo2 = getCommonBean(position).getBlockData().getUserInfo();
                }

                final DataInfoBean data_bak2 = dataInfo2;
                final UserInfoBean userInfo_bak2 = userInfo2;
                if (userInfo_bak2 != null) {
                    String nickname = userInfo_bak2.getNickname();
                    String community = userInfo_bak2.getContent();
                    String logo = userInfo_bak2.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        donateClothesViewHolder.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        donateClothesViewHolder.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, donateClothesViewHolder.userlogo_sdv);
                    }
                    if (userInfo_bak2.getIsLeader() == 1) {
                        donateClothesViewHolder.isleader.setVisibility(View.VISIBLE);
                        donateClothesViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        donateClothesViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsBrarolix() == 1) {
                        donateClothesViewHolder.isofficial.setVisibility(View.VISIBLE);
                        donateClothesViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        donateClothesViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsPolice() == 1) {
                        donateClothesViewHolder.ispolice.setVisibility(View.VISIBLE);
                        donateClothesViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        donateClothesViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsBBT() == 1) {
                        donateClothesViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        donateClothesViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsTown() == 1) {
                        donateClothesViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        donateClothesViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsVillage() == 1) {
                        donateClothesViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        donateClothesViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getIsProperty() == 1) {
                        donateClothesViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        donateClothesViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getSex() == 1) {
                        donateClothesViewHolder.userSex.setVisibility(View.VISIBLE);
                        donateClothesViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak2.getSex() == 2) {
                        donateClothesViewHolder.userSex.setVisibility(View.VISIBLE);
                        donateClothesViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        donateClothesViewHolder.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak2.getVerifyType() == 1) {
                        donateClothesViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, donateClothesViewHolder.userlogo_tag_sdv);
                    } else if (userInfo_bak2.getVerifyType() == 2) {
                        donateClothesViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, donateClothesViewHolder.userlogo_tag_sdv);
                    } else {
                        donateClothesViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    donateClothesViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
                // The content is cleared when empty; each other text field is written only when
                // it is non-empty.
                if (data_bak2 != null) {
                    String dataContent = data_bak2.getContent();
                    String title = data_bak2.getTitle();
                    String sponsorStr = data_bak2.getDescription();
                    String donateCountStr = data_bak2.getTip();
                    // The card image comes from the data info's imageUrl, not from its image list.
                    String imageUrl = data_bak2.getImageUrl();
                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak2.getAtList();
                    String msgContent = dataContent;
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }
                        donateClothesViewHolder.msgcontent_etv.setText(msgContent);
                        MentionTextUtil.applyMentionSpans(donateClothesViewHolder.msgcontent_etv, msgContent, atList, true);
                    } else {
                        donateClothesViewHolder.msgcontent_etv.setText("");
                    }
                    if (!TextUtils.isEmpty(title)) {
                        donateClothesViewHolder.donate_info_title_tv.setText(title);
                    }
                    if (!TextUtils.isEmpty(sponsorStr)) {
                        // Description and tip go through Html.fromHtml, so markup such as bold
                        // tags is applied instead of shown as text.
                        donateClothesViewHolder.donate_info_sponsor_tv.setText(Html.fromHtml(sponsorStr));
                    }
                    if (!TextUtils.isEmpty(donateCountStr)) {
                        donateClothesViewHolder.donate_info_donate_count_tv.setText(Html.fromHtml(donateCountStr));
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.load(context, imageUrl, donateClothesViewHolder.donate_icon_sdv);
                    }

                    donateClothesViewHolder.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    // Copies the data info's content, read from the list at tap time, to the
                    // clipboard; any error is dropped.
                    donateClothesViewHolder.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getCommonBean(position).getBlockData().getDataInfo().getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
                break;
            // Text banner row: author header plus content and an image read from the block data
            // itself rather than from a data info, with no counters and no status merge.
            case 3:
                AdPostViewHolder adPostViewHolder;
                if (convertView != null) {
                    adPostViewHolder = (AdPostViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_ad_post_item, null);
                    adPostViewHolder = new AdPostViewHolder(convertView);
                    if (showUnderline) {
                        adPostViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        adPostViewHolder.underlineV.setVisibility(View.GONE);
                    }

                    convertView.setTag(adPostViewHolder);
                }

                UserInfoBean userInfo3 = null;
                String adContent = null;
                String imgUrl = null;
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    userInfo3 = getCommonBean(position).getBlockData().getUserInfo();
                    adContent = getCommonBean(position).getBlockData().getContent();
                    imgUrl = getCommonBean(position).getBlockData().getImageUrl();
                }

                final UserInfoBean userInfo_bak3 = userInfo3;
                if (userInfo_bak3 != null) {
                    String nickname = userInfo_bak3.getNickname();
                    String community = userInfo_bak3.getContent();
                    String logo = userInfo_bak3.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        adPostViewHolder.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        adPostViewHolder.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, adPostViewHolder.userlogo_sdv);
                    }
                    if (userInfo_bak3.getIsLeader() == 1) {
                        adPostViewHolder.isleader.setVisibility(View.VISIBLE);
                        adPostViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        adPostViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsBrarolix() == 1) {
                        adPostViewHolder.isofficial.setVisibility(View.VISIBLE);
                        adPostViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        adPostViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsPolice() == 1) {
                        adPostViewHolder.ispolice.setVisibility(View.VISIBLE);
                        adPostViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        adPostViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsBBT() == 1) {
                        adPostViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        adPostViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsTown() == 1) {
                        adPostViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        adPostViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsVillage() == 1) {
                        adPostViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        adPostViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getIsProperty() == 1) {
                        adPostViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        adPostViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getSex() == 1) {
                        adPostViewHolder.userSex.setVisibility(View.VISIBLE);
                        adPostViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak3.getSex() == 2) {
                        adPostViewHolder.userSex.setVisibility(View.VISIBLE);
                        adPostViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        adPostViewHolder.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak3.getVerifyType() == 1) {
                        adPostViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, adPostViewHolder.userlogo_tag_sdv);
                    } else if (userInfo_bak3.getVerifyType() == 2) {
                        adPostViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, adPostViewHolder.userlogo_tag_sdv);
                    } else {
                        adPostViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    adPostViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
                if (!TextUtils.isEmpty(adContent)) {
                    String msgContent = adContent;
                    if (msgContent.contains("＠") || msgContent.contains("＃")) {
                        msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                    }
                    adPostViewHolder.msgcontent_etv.setText(msgContent);
                    // A null at-list is passed, since this type carries no at-list of its own.
                    MentionTextUtil.applyMentionSpans(adPostViewHolder.msgcontent_etv, msgContent, null, true);
                    // The tap and long-press listeners are set only when there is content. The
                    // long-press copies the block content, not a data info field.
                    adPostViewHolder.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    adPostViewHolder.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getCommonBean(position).getBlockData().getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
                // An empty image url skips the load for the ad image.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.load(context, imgUrl, adPostViewHolder.ad_post_sdv);
                }
                break;
            // Goods set row: author header, merged status, body text, new and old prices, up to
            // three images, and a tip line that saves the set's filters and calls clickListener.
            case 4:
                CompoundPostViewHolder compoundPostViewHolder;
                if (convertView != null) {
                    compoundPostViewHolder = (CompoundPostViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_compound2_post_item, null);
                    compoundPostViewHolder = new CompoundPostViewHolder(convertView);
                    if (showUnderline) {
                        compoundPostViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(compoundPostViewHolder);
                }

                DataInfoBean dataInfo4 = null;
                UserInfoBean userInfo4 = null;
                // Set info carries the tip text and the channel, category, data type and tag
                // values saved when the tip is tapped.
                SetInfoBean setInfoBean = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo4 = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo4 = getCommonBean(position).getBlockData().getUserInfo();
                    setInfoBean = getCommonBean(position).getBlockData().getSetInfo();
                }

                final DataInfoBean data_bak4 = dataInfo4;
                final SetInfoBean setInfoBean_bak = setInfoBean;
                final UserInfoBean userInfo_bak4 = userInfo4;
                if (userInfo_bak4 != null) {
                    String nickname = userInfo_bak4.getNickname();
                    String community = userInfo_bak4.getContent();
                    String logo = userInfo_bak4.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        compoundPostViewHolder.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        compoundPostViewHolder.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, compoundPostViewHolder.userlogo_sdv);
                    }

                    if (userInfo_bak4.getIsLeader() == 1) {
                        compoundPostViewHolder.isleader.setVisibility(View.VISIBLE);
                        compoundPostViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        compoundPostViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsBrarolix() == 1) {
                        compoundPostViewHolder.isofficial.setVisibility(View.VISIBLE);
                        compoundPostViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        compoundPostViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsPolice() == 1) {
                        compoundPostViewHolder.ispolice.setVisibility(View.VISIBLE);
                        compoundPostViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        compoundPostViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsBBT() == 1) {
                        compoundPostViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsTown() == 1) {
                        compoundPostViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsVillage() == 1) {
                        compoundPostViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getIsProperty() == 1) {
                        compoundPostViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getSex() == 1) {
                        compoundPostViewHolder.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak4.getSex() == 2) {
                        compoundPostViewHolder.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        compoundPostViewHolder.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak4.getVerifyType() == 1) {
                        compoundPostViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, compoundPostViewHolder.userlogo_tag_sdv);
                    } else if (userInfo_bak4.getVerifyType() == 2) {
                        compoundPostViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, compoundPostViewHolder.userlogo_tag_sdv);
                    } else {
                        compoundPostViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    compoundPostViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }

                // The same status merge as the feed row. Only the body, prices and images are
                // drawn after it, but the merged values stay in the bean.
                if (data_bak4 != null) {
                    int indexID = data_bak4.getIndexId();
                    if (indexID != 0) {
                        PostMultipleStatusBean statusBean = LLApplication.postStatusMap.get(indexID);
                        if (statusBean != null) {
                            int isdigg = statusBean.getIsDigged();
                            int isfav = statusBean.getIsFav();
                            int isgood = statusBean.getIsGood();
                            int istop = statusBean.getIsTop();
                            int digg_count = statusBean.getDiggCount();
                            int comment_count = statusBean.getCommentCount();

                            if (isdigg == -1) {
                                data_bak4.setIsDigged(1);
                            }
                            if (isfav == -1) {
                                data_bak4.setIsFav(1);
                            } else if (isfav == -2) {
                                data_bak4.setIsFav(0);
                            }
                            if (isgood == -1) {
                                data_bak4.setIsGood(1);
                            } else if (isgood == -2) {
                                data_bak4.setIsGood(0);
                            }
                            if (istop == -1) {
                                data_bak4.setIsTop(1);
                            } else if (istop == -2) {
                                data_bak4.setIsTop(0);
                            }

                            if (digg_count > data_bak4.getDiggCount()) {
                                data_bak4.setDiggCount(digg_count);
                            }
                            if (comment_count > data_bak4.getCommentCount()) {
                                data_bak4.setCommentCount(comment_count);
                            }
                        }
                    }
                    final String content = data_bak4.getContent();
                    String price_new = data_bak4.getPrice();
                    String price_old = data_bak4.getCost();
                    final List<String> images = data_bak4.getImageList();
                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak4.getAtList();
                    String msgContent = content;
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }
                        compoundPostViewHolder.msgcontent_etv.setText(msgContent);
                        MentionTextUtil.applyMentionSpans(compoundPostViewHolder.msgcontent_etv, msgContent, atList, true);

                    } else {
                        compoundPostViewHolder.msgcontent_etv.setText("");
                    }
                    // The new price is shown raw with a ¥ prefix and no decimal formatting, so
                    // "9.9" appears as ¥9.9. An empty price leaves the text as it was.
                    if (!TextUtils.isEmpty(price_new)) {
                        compoundPostViewHolder.price_new_tv.setText(String.format("¥%s", price_new));
                    }
                    // The old price shows struck through unless it is empty or exactly the text
                    // "0.00"; the test compares strings, not numbers.
                    if (!TextUtils.isEmpty(price_old) && !"0.00".equals(price_old)) {
                        compoundPostViewHolder.price_old_tv.setText(String.format("¥%s", price_old));
                        compoundPostViewHolder.price_old_tv.setPaintFlags(compoundPostViewHolder.price_old_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        compoundPostViewHolder.price_old_tv.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.price_old_tv.setVisibility(View.GONE);
                    }

                    // The price row shows when either price is non-null and not "0.00". This test
                    // checks for null, not emptiness, so an empty new price with a null old price
                    // still shows the row.
                    if ((price_new != null && !"0.00".equals(price_new)) || (price_old != null && !"0.00".equals(price_old))) {
                        compoundPostViewHolder.price_ll.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder.price_ll.setVisibility(View.GONE);
                    }

                    if (images != null) {
                        final int imageCount = images.size();
                        if (imageCount == 1) {
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.GONE);
                        } else if (imageCount > 1) {
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.GONE);
                        } else {
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.GONE);
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.GONE);
                        }

                        // One image gets the large view, with a tap that opens the pager at index
                        // 0; more than one gets the grid; none hides both.
                        if (imageCount == 1) {
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.GONE);
                            ImageLoader.load(context, images.get(0), compoundPostViewHolder.imgone_sdv);
                            compoundPostViewHolder.imgone_sdv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("imgposition", 0);
                                    // The list passed to the pager is read from the list at tap
                                    // time, and it must be an ArrayList for the cast.
                                    intent.putStringArrayListExtra("imglist", (ArrayList<String>) getCommonBean(position).getBlockData().getDataInfo().getImageList());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (imageCount > 1) {
                            compoundPostViewHolder.imgs_mgv.setClickable(false);
                            compoundPostViewHolder.imgs_mgv.setPressed(false);
                            compoundPostViewHolder.imgs_mgv.setEnabled(false);
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.GONE);
                            compoundPostViewHolder.imgs_mgv.setNumColumns(3);
                            // The cell adapter's parameter is named imageIndex, so position inside
                            // it still means the row position.
                            compoundPostViewHolder.imgs_mgv.setAdapter(new BaseAdapter() {

                                @Override
                                public int getCount() {
                                    return imageCount > 3 ? 3 : imageCount;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(final int imageIndex, View convertView, ViewGroup parent) {
                                    convertView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_item_imggvitem, null);
                                    final ImageView iv = (ImageView) convertView.findViewById(R.id.fragment_brarolix_item_gvitem);
                                    TextView tv = (TextView) convertView.findViewById(R.id.fragment_brarolix_item_count);
                                    // Each cell reads its path through items and the row position,
                                    // not through the captured images list. Example: row 4, cell 2
                                    // reads image 2 of the bean at items index 4.
                                    String path = items.get(position).getBlockData().getDataInfo().getImageList().get(imageIndex);
                                    tv.setText(String.format("共%d张", imageCount));

                                    ImageLoader.load(context, path, iv);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imgposition", imageIndex);
                                            intent.putStringArrayListExtra("imglist", (ArrayList<String>) items.get(position).getBlockData().getDataInfo().getImageList());
                                            context.startActivity(intent);
                                        }
                                    });
                                    // Only the third cell shows 共N张, and only when there are more
                                    // than three images.
                                    if (imageCount > 3) {
                                        if (imageIndex == 2) {
                                            tv.setVisibility(View.VISIBLE);
                                        } else {
                                            tv.setVisibility(View.GONE);
                                        }
                                    }
                                    return convertView;
                                }
                            });
                        } else {
                            compoundPostViewHolder.imgs_mgv.setVisibility(View.GONE);
                            compoundPostViewHolder.imgone_sdv.setVisibility(View.GONE);
                        }
                    } else {
                        compoundPostViewHolder.imgs_mgv.setVisibility(View.GONE);
                        compoundPostViewHolder.imgone_sdv.setVisibility(View.GONE);
                    }

                    compoundPostViewHolder.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    compoundPostViewHolder.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getCommonBean(position).getBlockData().getDataInfo().getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
                // The tip listener is attached whenever set info exists, even if the tip text is
                // empty.
                if (setInfoBean_bak != null) {
                    String tipContent = setInfoBean_bak.getContent();
                    if (!TextUtils.isEmpty(tipContent)) {
                        compoundPostViewHolder.msgtip_tv.setText(tipContent);
                    }
                    compoundPostViewHolder.msgtip_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                SetInfoBean bean = getCommonBean(position).getBlockData().getSetInfo();
                                // A channel of 0 is saved as 2, and any other channel is saved
                                // unchanged. Example: channel 0 stores 2, channel 3 stores 3.
                                int channel = bean.getChannel();
                                if (channel == 0) {
                                    LLApplication.loupiPostPrefs.edit().putInt("channel", 2).apply();
                                } else {
                                    LLApplication.loupiPostPrefs.edit().putInt("channel", channel).apply();
                                }
                                // Both edits use apply(), which updates the in-memory preferences
                                // at once and writes to disk later, so any code in this process
                                // that reads these keys right after sees the new values.
                                LLApplication.loupiPostPrefs.edit().putInt("categoryId", bean.getCategoryId()).putInt("dataType", bean.getDataType()).putInt("tagId", bean.getTagId()).apply();
                                // The listener gets the row position only; the filter values reach
                                // it through the preferences saved above.
                                clickListener.onValue(position);
                            }
                        }
                    });
                }
                break;
            // Topic banner row: author header, merged top and good flags, body text, and a nested
            // list of topic labels from the data info, each of which can open the post editor.
            case 5:
                TalkListViewHolder talkListViewHolder;
                if (convertView != null) {
                    talkListViewHolder = (TalkListViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_talklist_post_item, null);
                    talkListViewHolder = new TalkListViewHolder(convertView);
                    if (showUnderline) {
                        talkListViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        talkListViewHolder.underlineV.setVisibility(View.GONE);
                    }

                    convertView.setTag(talkListViewHolder);
                }

                DataInfoBean dataInfo5 = null;
                UserInfoBean userInfo5 = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo5 = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo5 = getCommonBean(position).getBlockData().getUserInfo();
                }

                final DataInfoBean data_bak5 = dataInfo5;
                final UserInfoBean userInfo_bak5 = userInfo5;
                if (userInfo_bak5 != null) {
                    String nickname = userInfo_bak5.getNickname();
                    String community = userInfo_bak5.getContent();
                    String logo = userInfo_bak5.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        talkListViewHolder.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        talkListViewHolder.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, talkListViewHolder.userlogo_sdv);
                    }
                    if (userInfo_bak5.getIsLeader() == 1) {
                        talkListViewHolder.isleader.setVisibility(View.VISIBLE);
                        talkListViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        talkListViewHolder.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsBrarolix() == 1) {
                        talkListViewHolder.isofficial.setVisibility(View.VISIBLE);
                        talkListViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        talkListViewHolder.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsPolice() == 1) {
                        talkListViewHolder.ispolice.setVisibility(View.VISIBLE);
                        talkListViewHolder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        talkListViewHolder.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsBBT() == 1) {
                        talkListViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        talkListViewHolder.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsTown() == 1) {
                        talkListViewHolder.istown.setVisibility(View.VISIBLE);
                    } else {
                        talkListViewHolder.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsVillage() == 1) {
                        talkListViewHolder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        talkListViewHolder.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getIsProperty() == 1) {
                        talkListViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        talkListViewHolder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getSex() == 1) {
                        talkListViewHolder.userSex.setVisibility(View.VISIBLE);
                        talkListViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak5.getSex() == 2) {
                        talkListViewHolder.userSex.setVisibility(View.VISIBLE);
                        talkListViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        talkListViewHolder.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak5.getVerifyType() == 1) {
                        talkListViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, talkListViewHolder.userlogo_tag_sdv);
                    } else if (userInfo_bak5.getVerifyType() == 2) {
                        talkListViewHolder.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, talkListViewHolder.userlogo_tag_sdv);
                    } else {
                        talkListViewHolder.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }


                    talkListViewHolder.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
                if (data_bak5 != null) {
                    int indexID = data_bak5.getIndexId();
                    if (indexID != 0) {
                        PostMultipleStatusBean statusBean = LLApplication.postStatusMap.get(indexID);
                        if (statusBean != null) {
                            int isdigg = statusBean.getIsDigged();
                            int isfav = statusBean.getIsFav();
                            int isgood = statusBean.getIsGood();
                            int istop = statusBean.getIsTop();
                            int digg_count = statusBean.getDiggCount();
                            int comment_count = statusBean.getCommentCount();

                            if (isdigg == -1) {
                                data_bak5.setIsDigged(1);
                            }
                            if (isfav == -1) {
                                data_bak5.setIsFav(1);
                            } else if (isfav == -2) {
                                data_bak5.setIsFav(0);
                            }
                            if (isgood == -1) {
                                data_bak5.setIsGood(1);
                            } else if (isgood == -2) {
                                data_bak5.setIsGood(0);
                            }
                            if (istop == -1) {
                                data_bak5.setIsTop(1);
                            } else if (istop == -2) {
                                data_bak5.setIsTop(0);
                            }

                            if (digg_count > data_bak5.getDiggCount()) {
                                data_bak5.setDiggCount(digg_count);
                            }
                            if (comment_count > data_bak5.getCommentCount()) {
                                data_bak5.setCommentCount(comment_count);
                            }
                        }
                    }
                    // The top and good flags are read after the merge, so postStatusMap values
                    // decide these icons.
                    String content = data_bak5.getContent();
                    int istop = data_bak5.getIsTop();
                    int isgood = data_bak5.getIsGood();
                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak5.getAtList();
                    String msgContent = content;
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }
                        talkListViewHolder.msgcontent_etv.setText(msgContent);
                        MentionTextUtil.applyMentionSpans(talkListViewHolder.msgcontent_etv, msgContent, atList, true);
                    } else {
                        talkListViewHolder.msgcontent_etv.setText("");
                    }
                    if (istop == 0) {
                        talkListViewHolder.istop_iv.setVisibility(View.GONE);
                    } else {
                        talkListViewHolder.istop_iv.setVisibility(View.VISIBLE);
                    }
                    if (isgood == 0) {
                        talkListViewHolder.isgood_iv.setVisibility(View.GONE);
                    } else {
                        talkListViewHolder.isgood_iv.setVisibility(View.VISIBLE);
                    }
                    // The nested adapter is rebuilt on each bind. getCount and getTopic use the
                    // outer row position to reach this row's topic list, while getItem, getItemId
                    // and getView receive a topic index through their own position parameter.
                    talkListViewHolder.talklist_clv.setAdapter(new BaseAdapter() {
                        @Override
                        public Object getItem(int position) {
                            return getTopic(position);
                        }

                        @Override
                        public int getCount() {
                            // A null topic list gives no cells.
                            return items.get(position).getBlockData().getDataInfo().getTopicList() == null ? 0 : items.get(position).getBlockData().getDataInfo().getTopicList().size();
                        }

                        public DataInfoBean.TopicListBean getTopic(int topicIndex) {
                            return items.get(position).getBlockData().getDataInfo().getTopicList().get(topicIndex);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            // The cell layout is inflated on every call; for indexes above 6 it is
                            // then replaced by an empty View, so at most seven labels show.
                            // Example: ten topics give labels 0 to 6 and three empty views.
                            convertView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_talklist_item, null);
                            if (position > 6) {
                                convertView = new View(LLApplication.appContext);
                            } else {
                                //去取出目标话题标签显示默认文本，去掉两侧空格
                                String trimStr = getTopic(position).getContent().trim();
                                if (trimStr.contains("＃")) {
                                    trimStr = trimStr.replace("＃", "#");
                                }
                                TextView tv = (TextView) convertView.findViewById(R.id.fragment_brarolix_talklistitem_tv);
                                tv.setText(trimStr);
                                tv.setTypeface(LLApplication.defaultTypeface);
                                //以#开头并以#结尾的才是可点击的话题标签
                                char[] arr = trimStr.toCharArray();
                                // A label is tappable only when its trimmed text begins and ends
                                // with #, so "#tag#" opens the editor while "tag" gets a fixed
                                // color and no listener. A lone "#" passes, since it is both first
                                // and last.
                                if (arr[0] == '#' && arr[arr.length - 1] == '#') {
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //获取话题标签id
                                            int tagID = getTopic(position).getTagId();
                                            //获取模板提示信息
                                            String placeHolder = getTopic(position).getPlaceholder();
                                            //获取话题标签默认内容
                                            String topicContent = getTopic(position).getContent();
                                            // The editor gets tag_id, a fixed title, and the
                                            // placeholder and default content when they are
                                            // non-empty.
                                            Intent intent = new Intent(LLApplication.appContext, SendCardAty.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (tagID == 0) {
                                                //没有标签id，默认给5
                                                intent.putExtra("tag_id", 5);
                                            } else {
                                                intent.putExtra("tag_id", tagID);
                                            }
                                            if (!TextUtils.isEmpty("发帖")) {
                                                intent.putExtra("title", "发帖");
                                            }
                                            if (!TextUtils.isEmpty(placeHolder)) {
                                                intent.putExtra("placeholder", placeHolder);
                                            }
                                            if (!TextUtils.isEmpty(topicContent)) {
                                                intent.putExtra("defaultcontent", topicContent);
                                            }
                                            // Started from the application context, which the
                                            // NEW_TASK flag allows.
                                            LLApplication.appContext.startActivity(intent);
                                        }
                                    });
                                } else {
                                    tv.setTextColor(0xff4a4a4a);
                                }
                            }
                            return convertView;
                        }


                    });
                }
                break;
            // Recent-topics row: a header that opens the topic list screen and a grid of keywords,
            // each opening its topic detail screen.
            case 6:
                TopicViewHolder topicViewHolder;
                if (convertView != null) {
                    topicViewHolder = (TopicViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_topic_post_item, null);
                    topicViewHolder = new TopicViewHolder(convertView);
                    if (showUnderline) {
                        topicViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        topicViewHolder.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(topicViewHolder);
                }

                // This list comes from the block data, not from the data info as for the type 5
                // topics.
                List<CommonBean.BlockDataBean.TopicListBean> list = null;

                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    list = getCommonBean(position).getBlockData().getTopicList();
                }

                if (list != null) {
                    // The header styling is set on every bind when a list exists; a null list
                    // skips the whole section, header listener included.
                    topicViewHolder.topic_header_ll.setBackground(context.getResources().getDrawable(R.drawable.white_gray_bg_selector));
                    topicViewHolder.arrow.setVisibility(View.VISIBLE);
                    topicViewHolder.text.setText("近期话题");
                    topicViewHolder.image.setImageResource(R.mipmap.latestlist_icon);

                    if (list.size() > 0) {
                        topicViewHolder.topic_mgv.setAdapter(new BaseAdapter() {
                            @Override
                            public Object getItem(int position) {
                                return getTopic(position);
                            }

                            @Override
                            public int getCount() {
                                // getCount and getTopic use the outer row position; getView's own
                                // position parameter is the keyword index.
                                return items.get(position).getBlockData().getTopicList().size();
                            }

                            public CommonBean.BlockDataBean.TopicListBean getTopic(int topicIndex) {
                                return items.get(position).getBlockData().getTopicList().get(topicIndex);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                convertView = View.inflate(context, R.layout.topic_local_latest_gv_item, null);
                                TextView textView = (TextView) convertView.findViewById(R.id.topic_local_latest_item_tv);
                                textView.setText(getTopic(position).getKeyword());
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the topic id and keyword read from the list at
                                        // tap time.
                                        Intent intent = new Intent(context, TopicDetailAty.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("topicId", getTopic(position).getTopicId());
                                        intent.putExtra("keyword", getTopic(position).getKeyword());
                                        context.startActivity(intent);
                                    }
                                });
                                return convertView;
                            }
                        });
                    }
                    topicViewHolder.topic_header_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TopicListAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            // Feed set row: the goods-set layout with the price row hidden and no status merge;
            // body text, images and the set tip work as in type 4.
            case 7:
                CompoundPostViewHolder compoundPostViewHolder2;
                if (convertView != null) {
                    compoundPostViewHolder2 = (CompoundPostViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_compound2_post_item, null);
                    compoundPostViewHolder2 = new CompoundPostViewHolder(convertView);
                    if (showUnderline) {
                        compoundPostViewHolder2.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder2.underlineV.setVisibility(View.GONE);
                    }

                    convertView.setTag(compoundPostViewHolder2);
                }

                DataInfoBean dataInfo7 = null;
                UserInfoBean userInfo7 = null;
                SetInfoBean setInfo7 = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    dataInfo7 = getCommonBean(position).getBlockData().getDataInfo();
                    userInfo7 = getCommonBean(position).getBlockData().getUserInfo();
                    setInfo7 = getCommonBean(position).getBlockData().getSetInfo();
                }

                final DataInfoBean data_bak7 = dataInfo7;
                final SetInfoBean setInfoBean_bak7 = setInfo7;
                final UserInfoBean userInfo_bak7 = userInfo7;
                if (userInfo_bak7 != null) {
                    String nickname = userInfo_bak7.getNickname();
                    String community = userInfo_bak7.getContent();
                    String logo = userInfo_bak7.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        compoundPostViewHolder2.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        compoundPostViewHolder2.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, compoundPostViewHolder2.userlogo_sdv);
                    }

                    if (userInfo_bak7.getIsLeader() == 1) {
                        compoundPostViewHolder2.isleader.setVisibility(View.VISIBLE);
                        compoundPostViewHolder2.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        compoundPostViewHolder2.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsBrarolix() == 1) {
                        compoundPostViewHolder2.isofficial.setVisibility(View.VISIBLE);
                        compoundPostViewHolder2.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        compoundPostViewHolder2.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsPolice() == 1) {
                        compoundPostViewHolder2.ispolice.setVisibility(View.VISIBLE);
                        compoundPostViewHolder2.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        compoundPostViewHolder2.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsBBT() == 1) {
                        compoundPostViewHolder2.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder2.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsTown() == 1) {
                        compoundPostViewHolder2.istown.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder2.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsVillage() == 1) {
                        compoundPostViewHolder2.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder2.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getIsProperty() == 1) {
                        compoundPostViewHolder2.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder2.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getSex() == 1) {
                        compoundPostViewHolder2.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder2.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak7.getSex() == 2) {
                        compoundPostViewHolder2.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder2.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        compoundPostViewHolder2.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak7.getVerifyType() == 1) {
                        compoundPostViewHolder2.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, compoundPostViewHolder2.userlogo_tag_sdv);
                    } else if (userInfo_bak7.getVerifyType() == 2) {
                        compoundPostViewHolder2.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, compoundPostViewHolder2.userlogo_tag_sdv);
                    } else {
                        compoundPostViewHolder2.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    compoundPostViewHolder2.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }

                if (data_bak7 != null) {
                    final String content7 = data_bak7.getContent();
                    final List<String> images7 = data_bak7.getImageList();
                    compoundPostViewHolder2.price_ll.setVisibility(View.GONE);
                    final ArrayList<AtListBean> atList = (ArrayList<AtListBean>) data_bak7.getAtList();
                    String msgContent = content7;
                    if (!TextUtils.isEmpty(msgContent)) {
                        if (msgContent.contains("＠") || msgContent.contains("＃")) {
                            msgContent = msgContent.replace("＠", "@").replace("＃", "#");
                        }

                        compoundPostViewHolder2.msgcontent_etv.setText(msgContent);
                        MentionTextUtil.applyMentionSpans(compoundPostViewHolder2.msgcontent_etv, msgContent, atList, true);
                    } else {
                        compoundPostViewHolder2.msgcontent_etv.setText("");
                    }

                    // Handled as in type 4: one image, a grid of up to three cells, or no images.
                    if (images7 != null) {
                        final int imageCount = images7.size();
                        if (imageCount == 1) {
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.GONE);
                        } else if (imageCount > 1) {
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.GONE);
                        } else {
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.GONE);
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.GONE);
                        }

                        if (imageCount == 1) {
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.GONE);
                            ImageLoader.load(context, images7.get(0), compoundPostViewHolder2.imgone_sdv);
                            compoundPostViewHolder2.imgone_sdv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("imgposition", 0);
                                    intent.putStringArrayListExtra("imglist", (ArrayList<String>) getCommonBean(position).getBlockData().getDataInfo().getImageList());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (imageCount > 1) {
                            compoundPostViewHolder2.imgs_mgv.setClickable(false);
                            compoundPostViewHolder2.imgs_mgv.setPressed(false);
                            compoundPostViewHolder2.imgs_mgv.setEnabled(false);
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.VISIBLE);
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.GONE);
                            compoundPostViewHolder2.imgs_mgv.setNumColumns(3);
                            compoundPostViewHolder2.imgs_mgv.setAdapter(new BaseAdapter() {

                                @Override
                                public int getCount() {
                                    return imageCount > 3 ? 3 : imageCount;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(final int imageIndex, View convertView, ViewGroup parent) {
                                    convertView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_item_imggvitem, null);
                                    final ImageView iv = (ImageView) convertView.findViewById(R.id.fragment_brarolix_item_gvitem);
                                    TextView tv = (TextView) convertView.findViewById(R.id.fragment_brarolix_item_count);
                                    // As in type 4, the path is read through items with the
                                    // captured row position.
                                    String path = items.get(position).getBlockData().getDataInfo().getImageList().get(imageIndex);
                                    tv.setText(String.format("共%d张", imageCount));

                                    ImageLoader.load(context, path, iv);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LLApplication.appContext, PhotoViewPagerAty.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imgposition", imageIndex);
                                            intent.putStringArrayListExtra("imglist", (ArrayList<String>) items.get(position).getBlockData().getDataInfo().getImageList());
                                            context.startActivity(intent);
                                        }
                                    });
                                    if (imageCount > 3) {
                                        if (imageIndex == 2) {
                                            tv.setVisibility(View.VISIBLE);
                                        } else {
                                            tv.setVisibility(View.GONE);
                                        }
                                    }
                                    return convertView;
                                }
                            });
                        } else {
                            compoundPostViewHolder2.imgs_mgv.setVisibility(View.GONE);
                            compoundPostViewHolder2.imgone_sdv.setVisibility(View.GONE);
                        }
                    }

                    compoundPostViewHolder2.msgcontent_etv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LLApplication.loggedIn) {
                                GotoRouter.openGotoLink(context, getCommonBean(position));
                            }
                        }
                    });
                    compoundPostViewHolder2.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(getCommonBean(position).getBlockData().getDataInfo().getContent());
                                ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });
                }
                if (setInfoBean_bak7 != null) {
                    String tipContent = setInfoBean_bak7.getContent();
                    if (!TextUtils.isEmpty(tipContent)) {
                        compoundPostViewHolder2.msgtip_tv.setText(tipContent);
                    }
                    // The same filter saving as type 4: channel 0 becomes 2, then categoryId,
                    // dataType and tagId are saved, then clickListener gets the position.
                    compoundPostViewHolder2.msgtip_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                SetInfoBean bean = getCommonBean(position).getBlockData().getSetInfo();
                                int channel = bean.getChannel();
                                if (channel == 0) {
                                    LLApplication.loupiPostPrefs.edit().putInt("channel", 2).apply();
                                } else {
                                    LLApplication.loupiPostPrefs.edit().putInt("channel", channel).apply();
                                }
                                LLApplication.loupiPostPrefs.edit().putInt("categoryId", bean.getCategoryId()).putInt("dataType", bean.getDataType()).putInt("tagId", bean.getTagId()).apply();
                                clickListener.onValue(position);
                            }
                        }
                    });
                }
                break;
            // Banner row: a pager over images from the block's item list, one indicator point per
            // item, and a thread that steps the pager every five seconds. The pager adapter, page
            // views and thread live on the adapter, not in the holder.
            case 8:
                final ViewHolder holder;
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    // Inflated with no parent, so the row size is set explicitly just below.
                    convertView = View.inflate(context, R.layout.turn_picture_layout, null);
                    if (showUnderline) {
                        // With the underline, the row is as wide as the screen and width / 3.8
                        // plus DensityUtil.dp2px(8) pixels tall. Example: width 1080 and 24
                        // returned give 284.2 + 24, truncated to 308.
                        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                        int screenHeight = (int) (screenWidth / 3.8 + DensityUtil.dp2px(context, 8.0F));
                        // AbsListView.LayoutParams are used because the row's parent is a list
                        // view.
                        convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, screenHeight));
                    } else {
                        // Without the underline, the row params come from LayoutParamsUtils with
                        // the same 3.8 ratio.
                        convertView.setLayoutParams(LayoutParamsUtils.createScreenRatioListItemParams(context, 3.8));

                    }
                    holder = new ViewHolder(convertView);
                    if (showUnderline) {
                        holder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        holder.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(holder);
                }
                if (imageViews == null || imageViews.size() == 0) {
                    if (imageViews == null) {
                        imageViews = new ArrayList<>();
                    }
                    // Each entry of the item list is cast to CommonBean. Its block data gives the
                    // image url, and the bean itself is what GotoRouter opens.
                    final List itemList = getCommonBean(position).getBlockData().getItemList();
                    final int size = itemList.size();
                    // Each banner item gets two ImageViews, and at least four are made, so the
                    // pages the pager keeps never share one instance. View i shows item i % size.
                    // Example: 3 items give 6 views, and pages p and p + 3 use different views of
                    // the same image. One item gives four views of that image.
                    for (int i = 0; i < Math.max(size * 2, 4); i++) {
                        // Copied so that each click listener keeps its own loop index.
                        final int index = i;
                        ImageView image = new ImageView(context);
                        ImageLoader.load(context, ((CommonBean) itemList.get(i % size)).getBlockData().getImageUrl(), image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap opens the bean for index % size, the same item the view
                                // shows; with three items, views 1 and 4 both open item 1.
                                GotoRouter.openGotoLink(context, (CommonBean) itemList.get(index % size));
                            }
                        });
                        imageViews.add(image);
                    }
                    // One indicator point per item, 10 by 10 raw pixels, with a 10-pixel gap
                    // before every point but the first. All start disabled; the page listener
                    // enables one at a time.
                    for (int i = 0; i < size; i++) {
                        ImageView point = new ImageView(context);
                        point.setBackgroundResource(R.drawable.point_selector);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                        if (i != 0) {
                            params.leftMargin = 10;
                        }
                        point.setLayoutParams(params);
                        point.setEnabled(false);
                        // The points go into the holder bound during this first build and are not
                        // added again on later binds.
                        holder.ll_points.addView(point);
                    }
                }
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerPagerAdapter();
                    // Only the holder bound during setup gets the pager adapter and page listener.
                    holder.viewPager.setAdapter(bannerAdapter);
                    holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        // Folds the pager position onto a banner item. ll_points holds one point
                        // per item, so its child count is the item count. Example: 3
                        // items and position 3074 give 3074 % 3 = 2, so point 2 lights up. The
                        // size check keeps the modulo away from zero while imageViews is empty.
                        @Override
                        public void onPageSelected(int position) {
                            int newPosition;
                            if (imageViews.size() > 0) {
                                newPosition = position % holder.ll_points.getChildCount();
                                holder.ll_points.getChildAt(currentPointIndex).setEnabled(false);
                                holder.ll_points.getChildAt(newPosition).setEnabled(true);
                                currentPointIndex = newPosition;
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
                    // Point 0 is enabled to match currentPointIndex before the pager moves to its
                    // start page.
                    holder.ll_points.getChildAt(0).setEnabled(true);
                    // Start page. With three items there are six page views; 3072 % 6 = 0 and 3072
                    // % 3 = 0, so the first page shows view 0 with item 0 and point 0 stays lit.
                    holder.viewPager.setCurrentItem(3072);
                    // Set before the thread check, so the loop condition holds when the thread
                    // begins.
                    autoScroll = true;
                    if (autoScrollThread == null) {
                        // Each pass sleeps five seconds, then posts one step to the UI thread,
                        // where the pager must be changed. Any exception in a pass, an interrupted
                        // sleep included, is dropped and the loop goes on. Once autoScroll is
                        // false, the loop ends after the pass in progress.
                        autoScrollThread = new Thread() {
                            @Override
                            public void run() {
                                while (autoScroll) {
                                    if (scrollEnabled) {
                                        try {
                                            Thread.sleep(5000);
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Steps one page past the current one.
                                                    // BannerPagerAdapter.getCount() reports Integer.MAX_VALUE,
                                                    // so the index just keeps growing.
                                                    holder.viewPager.setCurrentItem(holder.viewPager.getCurrentItem() + 1);
                                                }
                                            });

                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            }
                        };
                        // Started once. Since the setup branch runs only while bannerAdapter is
                        // null, later banner binds do not start another thread.
                        autoScrollThread.start();
                    }
                } else {
                    // Later binds of a banner row only call notifyDataSetChanged() on the existing adapter. The
                    // pager, the points and the thread are left as they are.
                    bannerAdapter.notifyDataSetChanged();
                }
                break;
            // Topic detail main row: the compound layout with prices, images and tip hidden,
            // showing the author header and the block's content.
            case 9:
                CompoundPostViewHolder compoundPostViewHolder9;
                if (convertView != null) {
                    compoundPostViewHolder9 = (CompoundPostViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.brarolix_compound2_post_item, null);
                    compoundPostViewHolder9 = new CompoundPostViewHolder(convertView);
                    if (showUnderline) {
                        compoundPostViewHolder9.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder9.underlineV.setVisibility(View.GONE);
                    }
                    convertView.setTag(compoundPostViewHolder9);
                }

                // The compound layout includes price, image and tip parts this type does not use,
                // so they are hidden on every bind.
                compoundPostViewHolder9.price_ll.setVisibility(View.GONE);
                compoundPostViewHolder9.imgs_mgv.setVisibility(View.GONE);
                compoundPostViewHolder9.imgone_sdv.setVisibility(View.GONE);
                compoundPostViewHolder9.msgtip_tv.setVisibility(View.GONE);

                String content9 = null;
                UserInfoBean userInfo9 = null;
                //去获取该条动态数据
                if (getCommonBean(position) != null && getCommonBean(position).getBlockData() != null) {
                    // The content comes from the block data; no data info, counters or status
                    // merge are used here.
                    content9 = getCommonBean(position).getBlockData().getContent();
                    userInfo9 = getCommonBean(position).getBlockData().getUserInfo();
                }

                final UserInfoBean userInfo_bak9 = userInfo9;
                if (userInfo_bak9 != null) {
                    String nickname = userInfo_bak9.getNickname();
                    String community = userInfo_bak9.getContent();
                    String logo = userInfo_bak9.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        compoundPostViewHolder9.username_tv.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(community)) {
                        compoundPostViewHolder9.community_tv.setText(community);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, compoundPostViewHolder9.userlogo_sdv);
                    }

                    if (userInfo_bak9.getIsLeader() == 1) {
                        compoundPostViewHolder9.isleader.setVisibility(View.VISIBLE);
                        compoundPostViewHolder9.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        compoundPostViewHolder9.isleader.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsBrarolix() == 1) {
                        compoundPostViewHolder9.isofficial.setVisibility(View.VISIBLE);
                        compoundPostViewHolder9.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        compoundPostViewHolder9.isofficial.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsPolice() == 1) {
                        compoundPostViewHolder9.ispolice.setVisibility(View.VISIBLE);
                        compoundPostViewHolder9.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        compoundPostViewHolder9.ispolice.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsBBT() == 1) {
                        compoundPostViewHolder9.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder9.isbangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsTown() == 1) {
                        compoundPostViewHolder9.istown.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder9.istown.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsVillage() == 1) {
                        compoundPostViewHolder9.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder9.isvillage.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getIsProperty() == 1) {
                        compoundPostViewHolder9.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        compoundPostViewHolder9.isPropertyWorker.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getSex() == 1) {
                        compoundPostViewHolder9.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder9.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (userInfo_bak9.getSex() == 2) {
                        compoundPostViewHolder9.userSex.setVisibility(View.VISIBLE);
                        compoundPostViewHolder9.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        compoundPostViewHolder9.userSex.setVisibility(View.GONE);
                    }

                    if (userInfo_bak9.getVerifyType() == 1) {
                        compoundPostViewHolder9.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_blue, compoundPostViewHolder9.userlogo_tag_sdv);
                    } else if (userInfo_bak9.getVerifyType() == 2) {
                        compoundPostViewHolder9.userlogo_tag_sdv.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, R.mipmap.v_yellow, compoundPostViewHolder9.userlogo_tag_sdv);
                    } else {
                        compoundPostViewHolder9.userlogo_tag_sdv.setVisibility(View.INVISIBLE);
                    }

                    compoundPostViewHolder9.userlogo_sdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int rootRoid = getCommonBean(position).getBlockData().getUserInfo().getUserId();
                            if (rootRoid != 0) {
                                Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("authroid", rootRoid);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
                if (!TextUtils.isEmpty(content9)) {
                    String msgContent9 = content9;
                    // Set as plain text, without the fullwidth swap or the mention spans the other
                    // types apply.
                    compoundPostViewHolder9.msgcontent_etv.setText(msgContent9);
                }

                // Attached even when content is empty. It copies the data info's content when
                // there is one, and otherwise the block content shown above.
                compoundPostViewHolder9.msgcontent_etv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            CommonBean.BlockDataBean blockData9 = getCommonBean(position).getBlockData();
                            cmb.setText(blockData9.getDataInfo() != null ? blockData9.getDataInfo().getContent() : blockData9.getContent());
                            ToastUtil.showToast(LLApplication.appContext, context.getResources().getString(R.string.copy_to_clipboard));
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
                break;
            // Comment row: commenter and post author headers with their own badges, counters, the
            // comment, and the parent comment it replies to.
            case 10:
                CommentViewHolder commentViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.brarolix_comment_post_item, null);
                    commentViewHolder = new CommentViewHolder(convertView);
                    //评论者
                    commentViewHolder.commentUserSex = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.usersex);
                    commentViewHolder.commentIsLeader = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isleader);
                    commentViewHolder.commentIsPolice = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.ispolice);
                    commentViewHolder.commentIsOfficial = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isofficial);
                    commentViewHolder.commentIsBangbangtuan = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isbangbangtuan);
                    commentViewHolder.commentIsPoliceStation = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.ispolicestation);
                    commentViewHolder.commentIsTown = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.istown);
                    commentViewHolder.commentIsVillage = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isvillage);
                    commentViewHolder.commentIsPropertyWorker = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isPropertyWorker);
                    commentViewHolder.commentIsPropertyTeam = (ImageView) commentViewHolder.commentUserSF.findViewById(R.id.isPropertyTeam);
                    //帖子作者
                    commentViewHolder.dataUserSex = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.usersex);
                    commentViewHolder.dataUserLeader = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isleader);
                    commentViewHolder.dataUserPolice = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.ispolice);
                    commentViewHolder.dataUserOfficial = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isofficial);
                    commentViewHolder.dataUserBangbangtuan = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isbangbangtuan);
                    commentViewHolder.dataUserPoliceStation = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.ispolicestation);
                    commentViewHolder.dataUserTown = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.istown);
                    commentViewHolder.dataUserVillage = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isvillage);
                    commentViewHolder.dataUserPropertyWorker = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isPropertyWorker);
                    commentViewHolder.dataUserPropertyTeam = (ImageView) commentViewHolder.dataUserSF.findViewById(R.id.isPropertyTeam);
                    if (showUnderline) {
                        commentViewHolder.underlineV.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.underlineV.setVisibility(View.GONE);
                    }

                    convertView.setTag(commentViewHolder);
                } else {
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                }

                //去获取该条动态数据
                CommonBean bean = getCommonBean(position);
                CommonBean.BlockDataBean blockData = null;
                UserInfoBean userInfoBean = null;
                UserInfoBean dataUserInfo = null;
                String msg = null;
                String sourceComment = null;
                if (bean != null) {
                    blockData = bean.getBlockData();
                }

                if (blockData != null) {
                    // The from-user is the commenter and the data author is the post's author; msg
                    // and the parent comment are HTML text.
                    userInfoBean = blockData.getFromUserInfo();
                    dataUserInfo = blockData.getDataAuthorInfo();
                    msg = blockData.getMsg();
                    sourceComment = blockData.getParentComment();
                    //时间
                    String timeStr = blockData.getCreatedAt();
                    //是否已点赞
                    int isDigged = blockData.getIsDigged();
                    int staticViews = blockData.getViewCount();
                    //点赞
                    int digg_count = blockData.getDiggCount();
                    //评论
                    int comment_count = blockData.getCommentCount();

                    if (!TextUtils.isEmpty(timeStr)) {
                        commentViewHolder.time_tv.setText(timeStr);
                    }
                    // Only an isDigged of exactly 1 shows the pressed icon, so a value such as 2
                    // shows the normal one.
                    if (isDigged == 1) {
                        commentViewHolder.praise_icon_iv.setImageResource(R.mipmap.praise_press_icon);
                    } else {
                        commentViewHolder.praise_icon_iv.setImageResource(R.mipmap.praise_normal_icon);
                    }
                    commentViewHolder.praise_desc_tv.setVisibility(View.GONE);
                    // The counts here are plain numbers with no CountFormatter, each hidden when
                    // zero; the view count is always shown, zero included.
                    if (digg_count == 0) {
                        commentViewHolder.praise_count_tv.setVisibility(View.GONE);
                    } else {
                        commentViewHolder.praise_count_tv.setVisibility(View.VISIBLE);
                        commentViewHolder.praise_count_tv.setText(String.valueOf(digg_count));
                    }
                    commentViewHolder.browse_num_tv.setText(String.valueOf(staticViews));
                    if (comment_count == 0) {
                        commentViewHolder.comment_count_tv.setVisibility(View.GONE);
                    } else {
                        commentViewHolder.comment_count_tv.setVisibility(View.VISIBLE);
                        commentViewHolder.comment_count_tv.setText(String.valueOf(comment_count));
                    }
                    commentViewHolder.comment_desc_tv.setVisibility(View.GONE);
                }

                if (userInfoBean != null) {
                    final int userId = userInfoBean.getUserId();
                    String nickname = userInfoBean.getNickname();
                    // The commenter's content field is shown in the commentTime view.
                    String time = userInfoBean.getContent();
                    String logo = userInfoBean.getLogo();
                    if (!TextUtils.isEmpty(nickname)) {
                        commentViewHolder.commentUserNickname.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        commentViewHolder.commentTime.setText(time);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, commentViewHolder.commentUserLogo);
                    }
                    int sex = userInfoBean.getSex();
                    if (sex == 1) {
                        commentViewHolder.commentUserSex.setVisibility(View.VISIBLE);
                        commentViewHolder.commentUserSex.setImageResource(R.mipmap.man_icon);
                    } else if (sex == 2) {
                        commentViewHolder.commentUserSex.setVisibility(View.VISIBLE);
                        commentViewHolder.commentUserSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        commentViewHolder.commentUserSex.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsLeader() == 1) {
                        commentViewHolder.commentIsLeader.setVisibility(View.VISIBLE);
                        commentViewHolder.commentIsLeader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        commentViewHolder.commentIsLeader.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsPolice() == 1) {
                        commentViewHolder.commentIsPolice.setVisibility(View.VISIBLE);
                        commentViewHolder.commentIsPolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        commentViewHolder.commentIsPolice.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsBrarolix() == 1) {
                        commentViewHolder.commentIsOfficial.setVisibility(View.VISIBLE);
                        commentViewHolder.commentIsOfficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        commentViewHolder.commentIsOfficial.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsBBT() == 1) {
                        commentViewHolder.commentIsBangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.commentIsBangbangtuan.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsTown() == 1) {
                        commentViewHolder.commentIsTown.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.commentIsTown.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsVillage() == 1) {
                        commentViewHolder.commentIsVillage.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.commentIsVillage.setVisibility(View.GONE);
                    }

                    if (userInfoBean.getIsProperty() == 1) {
                        commentViewHolder.commentIsPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.commentIsPropertyWorker.setVisibility(View.GONE);
                    }

                    int verifyType = userInfoBean.getVerifyType();
                    // The verify marks are set as resources directly, and any other type hides the
                    // mark with GONE rather than INVISIBLE.
                    if (verifyType == 1) {
                        commentViewHolder.commentUserTag.setVisibility(View.VISIBLE);
                        commentViewHolder.commentUserTag.setImageResource(R.mipmap.v_blue);
                    } else if (verifyType == 2) {
                        commentViewHolder.commentUserTag.setVisibility(View.VISIBLE);
                        commentViewHolder.commentUserTag.setImageResource(R.mipmap.v_yellow);
                    } else {
                        commentViewHolder.commentUserTag.setVisibility(View.GONE);
                    }
                    // The captured commenter id opens that user's home screen, with no check for
                    // an id of 0.
                    commentViewHolder.commentUserLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("authroid", userId);
                            context.startActivity(intent);
                        }
                    });
                }
                // The post author section mirrors the commenter section, writing into the
                // data-user views, with the author's content field shown in dataContent.
                if (dataUserInfo != null) {
                    final int userId = dataUserInfo.getUserId();
                    String nickname = dataUserInfo.getNickname();
                    String time = dataUserInfo.getContent();
                    String logo = dataUserInfo.getLogo();

                    if (!TextUtils.isEmpty(nickname)) {
                        commentViewHolder.dataUserNickname.setText(nickname);
                    }
                    if (!TextUtils.isEmpty(time)) {
                        commentViewHolder.dataContent.setText(time);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        //获取到头像url，显示头像
                        ImageLoader.loadWithDefault(context, logo, commentViewHolder.dataUserLogo);
                    }
                    int sex = dataUserInfo.getSex();
                    if (sex == 1) {
                        commentViewHolder.dataUserSex.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserSex.setImageResource(R.mipmap.man_icon);
                    } else if (sex == 2) {
                        commentViewHolder.dataUserSex.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        commentViewHolder.dataUserSex.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsLeader() == 1) {
                        commentViewHolder.dataUserLeader.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserLeader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        commentViewHolder.dataUserLeader.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsPolice() == 1) {
                        commentViewHolder.dataUserPolice.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserPolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        commentViewHolder.dataUserPolice.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsBrarolix() == 1) {
                        commentViewHolder.dataUserOfficial.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserOfficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        commentViewHolder.dataUserOfficial.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsBBT() == 1) {
                        commentViewHolder.dataUserBangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.dataUserBangbangtuan.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsTown() == 1) {
                        commentViewHolder.dataUserTown.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.dataUserTown.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsVillage() == 1) {
                        commentViewHolder.dataUserVillage.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.dataUserVillage.setVisibility(View.GONE);
                    }

                    if (dataUserInfo.getIsProperty() == 1) {
                        commentViewHolder.dataUserPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        commentViewHolder.dataUserPropertyWorker.setVisibility(View.GONE);
                    }

                    int verifyType = dataUserInfo.getVerifyType();
                    if (verifyType == 1) {
                        commentViewHolder.dataUserTag.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserTag.setImageResource(R.mipmap.v_blue);
                    } else if (verifyType == 2) {
                        commentViewHolder.dataUserTag.setVisibility(View.VISIBLE);
                        commentViewHolder.dataUserTag.setImageResource(R.mipmap.v_yellow);
                    } else {
                        commentViewHolder.dataUserTag.setVisibility(View.GONE);
                    }
                    commentViewHolder.dataUserLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("authroid", userId);
                            context.startActivity(intent);
                        }
                    });
                }
                if (!TextUtils.isEmpty(msg)) {
                    // msg is rendered as HTML; an empty msg leaves the comment view untouched.
                    commentViewHolder.commentContent.setText(Html.fromHtml(msg));
                }
                // Unlike msg, the parent comment sets its visibility on every bind: shown with its
                // HTML when present, hidden when empty.
                if (!TextUtils.isEmpty(sourceComment)) {
                    commentViewHolder.sourceContent.setText(Html.fromHtml(sourceComment));
                    commentViewHolder.sourceContent.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.sourceContent.setVisibility(View.GONE);
                }
                break;
            // Fallback for unknown types: a fresh TextView on every call, ignoring convertView,
            // with params from LayoutParamsUtils.createListItemParams(1, 1); any exception there
            // is dropped.
            case 11:
                convertView = new TextView(context);
                try {
                    convertView.setLayoutParams(LayoutParamsUtils.createListItemParams(1, 1));
                } catch (Exception e) {
                }
                break;
        }
        // Each case has set convertView, so this is the bound row for its type.
        return convertView;
    }

    /**
     * Marks the row as praised before any request is built. The count goes up by one (7 becomes
     * 8), isDigged becomes 1, and the list redraws at once. A failed request reverts the change.
     * The entry at position must have block data and data info, or this throws before the request.
     */
    private void addDigg(int indexID, int rootID, final int position) {
        items.get(position).getBlockData().getDataInfo().setDiggCount(items.get(position).getBlockData().getDataInfo().getDiggCount() + 1);

        items.get(position).getBlockData().getDataInfo().setIsDigged(1);
        notifyDataSetChanged();
        Map<String, Object> paramsMap = new HashMap<>();
        // The request carries the current user from configPrefs (0 when none is stored), the
        // post's index id and the author id.
        paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        paramsMap.put("data_index_id", indexID);
        paramsMap.put("data_author_id", rootID);
        // The bean is captured so the rollback changes this exact object even if setData swaps the
        // list before the request ends.
        final DataInfoBean diggInfo = items.get(position).getBlockData().getDataInfo();
        // The parameters go through SignedParams before posting. The call runs on the io scheduler
        // and both callbacks run on the main thread, so they can call notifyDataSetChanged.
        ApiClient.getInstance().createService().post("/app/data/add-digg", SignedParams.buildSignedParams(paramsMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    // The response is ignored; the bean already shows the praise.
                    @Override
                    public void accept(Object response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Rollback: one off the count and the flag back to 0, so 8 goes back to 7.
                        // postStatusMap is not touched, so a -1 stored there for this post sets
                        // the flag to 1 again on the next bind.
                        diggInfo.setDiggCount(diggInfo.getDiggCount() - 1);
                        diggInfo.setIsDigged(0);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * View refs for the sale row, bound by ButterKnife from these ids; each id must exist in the
     * sale layout or binding fails. The constructor then applies the shared typeface to the text
     * views.
     */
    class SaleViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.istop_iv)
        ImageView istop_iv;
        @Bind(R.id.isgood_iv)
        ImageView isgood_iv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.sale_icon_sdv)
        ImageView sale_icon_sdv;
        @Bind(R.id.sale_info_title_tv)
        TextView sale_info_title_tv;
        @Bind(R.id.sale_info_type_tv)
        TextView sale_info_type_tv;
        @Bind(R.id.sale_info_price_desc_tv)
        TextView sale_info_price_desc_tv;
        @Bind(R.id.sale_info_now_price_tv)
        TextView sale_info_now_price_tv;
        @Bind(R.id.sale_info_old_price_tv)
        TextView sale_info_old_price_tv;
        @Bind(R.id.time_tv)
        TextView time_tv;
        @Bind(R.id.browse_num_tv)
        TextView browse_num_tv;
        @Bind(R.id.praise_desc_tv)
        TextView praise_desc_tv;
        @Bind(R.id.comment_desc_tv)
        TextView comment_desc_tv;
        @Bind(R.id.comment_count_tv)
        TextView comment_count_tv;
        @Bind(R.id.praise_ll)
        LinearLayout praise_ll;
        @Bind(R.id.praise_count_tv)
        TextView praise_count_tv;
        @Bind(R.id.book_img_tv)
        TextView book_img_tv;
        @Bind(R.id.underline_v)
        View underlineV;

        /**
         * The bind must come first, since the typeface list holds the bound views.
         */
        public SaleViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            textList.add(sale_info_title_tv);
            textList.add(sale_info_type_tv);
            textList.add(sale_info_price_desc_tv);
            textList.add(sale_info_now_price_tv);
            textList.add(sale_info_old_price_tv);
            textList.add(book_img_tv);
            textList.add(time_tv);
            textList.add(browse_num_tv);
            textList.add(praise_desc_tv);
            textList.add(praise_count_tv);
            textList.add(comment_desc_tv);
            textList.add(comment_count_tv);
            TextViewUtil.applyTypeface(textList);
        }
    }

    /**
     * Holder for the feed row layout; the price views are bound here too, so that layout must
     * contain them.
     */
    class NormalViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.istop_iv)
        ImageView istop_iv;
        @Bind(R.id.isgood_iv)
        ImageView isgood_iv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.time_tv)
        TextView time_tv;
        @Bind(R.id.browse_num_icon_iv)
        ImageView browse_num_icon_iv;
        @Bind(R.id.browse_num_tv)
        TextView browse_num_tv;
        @Bind(R.id.browse_num_ll)
        LinearLayout browse_num_ll;
        @Bind(R.id.praise_icon_iv)
        ImageView praise_icon_iv;
        @Bind(R.id.praise_desc_tv)
        TextView praise_desc_tv;
        @Bind(R.id.comment_desc_tv)
        TextView comment_desc_tv;
        @Bind(R.id.comment_count_tv)
        TextView comment_count_tv;
        @Bind(R.id.comment_icon_iv)
        ImageView comment_icon_iv;
        @Bind(R.id.comment_ll)
        LinearLayout comment_ll;
        @Bind(R.id.imgs_mgv)
        MyGridView imgs_mgv;
        @Bind(R.id.imgone_sdv)
        ImageView imgone_sdv;
        @Bind(R.id.praise_ll)
        LinearLayout praise_ll;
        @Bind(R.id.praise_count_tv)
        TextView praise_count_tv;
        @Bind(R.id.price_new_tv)
        TextView price_new_tv;
        @Bind(R.id.price_old_tv)
        TextView price_old_tv;
        @Bind(R.id.underline_v)
        View underlineV;

        public NormalViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            textList.add(time_tv);
            textList.add(browse_num_tv);
            textList.add(praise_desc_tv);
            textList.add(praise_count_tv);
            textList.add(comment_desc_tv);
            textList.add(comment_count_tv);
            TextViewUtil.applyTypeface(textList);
        }
    }

    /**
     * Holder for the donation row; the card's title and two HTML lines get the shared typeface
     * along with the header text.
     */
    class DonateClothesViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.istop_iv)
        ImageView istop_iv;
        @Bind(R.id.isgood_iv)
        ImageView isgood_iv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.donate_icon_sdv)
        ImageView donate_icon_sdv;
        @Bind(R.id.donate_info_title_tv)
        TextView donate_info_title_tv;
        @Bind(R.id.donate_info_sponsor_tv)
        TextView donate_info_sponsor_tv;
        @Bind(R.id.donate_info_donate_count_tv)
        TextView donate_info_donate_count_tv;
        @Bind(R.id.underline_v)
        View underlineV;

        public DonateClothesViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            textList.add(donate_info_title_tv);
            textList.add(donate_info_sponsor_tv);
            textList.add(donate_info_donate_count_tv);
            TextViewUtil.applyTypeface(textList);
        }
    }

    /**
     * Holder for the text banner row; only the four header and body text views get the typeface.
     */
    class AdPostViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.istop_iv)
        ImageView istop_iv;
        @Bind(R.id.isgood_iv)
        ImageView isgood_iv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.ad_post_sdv)
        ImageView ad_post_sdv;
        @Bind(R.id.underline_v)
        View underlineV;

        public AdPostViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            TextViewUtil.applyTypeface(textList);
        }
    }

    /**
     * Shared by types 4, 7 and 9, which all inflate the compound layout; each type still recycles
     * only its own views, so a holder is never reused across types.
     */
    class CompoundPostViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.msgtip_tv)
        TextView msgtip_tv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.imgone_sdv)
        ImageView imgone_sdv;
        @Bind(R.id.imgs_mgv)
        MyGridView imgs_mgv;
        @Bind(R.id.price_ll)
        LinearLayout price_ll;
        @Bind(R.id.price_new_tv)
        TextView price_new_tv;
        @Bind(R.id.price_old_tv)
        TextView price_old_tv;
        @Bind(R.id.underline_v)
        View underlineV;

        public CompoundPostViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(msgtip_tv);
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            textList.add(price_new_tv);
            textList.add(price_old_tv);
            TextViewUtil.applyTypeface(textList);
        }

    }

    /**
     * Holder for the topic banner row; talklist_clv hosts the nested topic label list.
     */
    class TalkListViewHolder {
        @Bind(R.id.userlogo_sdv)
        ImageView userlogo_sdv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.community_tv)
        TextView community_tv;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;
        @Bind(R.id.sendmsg_ll)
        LinearLayout sendmsg_ll;
        @Bind(R.id.sendmsg_tv)
        TextView sendmsg_tv;
        @Bind(R.id.istop_iv)
        ImageView istop_iv;
        @Bind(R.id.isgood_iv)
        ImageView isgood_iv;
        @Bind(R.id.userlogo_tag_sdv)
        ImageView userlogo_tag_sdv;
        @Bind(R.id.msgcontent_etv)
        EmojiconTextView msgcontent_etv;
        @Bind(R.id.talklist_clv)
        CustomListView talklist_clv;
        @Bind(R.id.underline_v)
        View underlineV;

        public TalkListViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(username_tv);
            textList.add(community_tv);
            textList.add(msgcontent_etv);
            textList.add(sendmsg_tv);
            TextViewUtil.applyTypeface(textList);
        }
    }

    /**
     * Holder for the recent-topics row; only the header text gets the typeface, and the grid cells
     * set none.
     */
    class TopicViewHolder {
        @Bind(R.id.topic_mgv)
        MyGridView topic_mgv;
        @Bind(R.id.topic_header_ll)
        LinearLayout topic_header_ll;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.arrow)
        View arrow;
        @Bind(R.id.underline_v)
        View underlineV;

        public TopicViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            text.setTypeface(LLApplication.defaultTypeface);
        }
    }

    class CommentViewHolder {
        @Bind(R.id.comment_fragment_lvitem_commentUserLogo)
        ImageView commentUserLogo;
        @Bind(R.id.comment_fragment_lvitem_commentUserSF)
        LinearLayout commentUserSF;
        @Bind(R.id.comment_fragment_lvitem_commentUserTag)
        ImageView commentUserTag;
        @Bind(R.id.comment_fragment_lvitem_commentUserNickname)
        TextView commentUserNickname;
        @Bind(R.id.comment_fragment_lvitem_commentTime)
        TextView commentTime;
        @Bind(R.id.comment_fragment_lvitem_content)
        LinearLayout content_ll;
        @Bind(R.id.comment_fragment_lvitem_commentContent)
        EmojiconTextView commentContent;
        @Bind(R.id.comment_fragment_lvitem_sourceContent)
        EmojiconTextView sourceContent;
        @Bind(R.id.comment_fragment_lvitem_dataUserLogo)
        ImageView dataUserLogo;
        @Bind(R.id.comment_fragment_lvitem_dataUserNickname)
        TextView dataUserNickname;
        @Bind(R.id.comment_fragment_lvitem_dataContent)
        EmojiconTextView dataContent;
        @Bind(R.id.comment_fragment_lvitem_dataUserSF)
        LinearLayout dataUserSF;
        @Bind(R.id.comment_fragment_lvitem_dataUserTag)
        ImageView dataUserTag;

        @Bind(R.id.browse_num_tv)
        TextView browse_num_tv;
        @Bind(R.id.time_tv)
        TextView time_tv;
        @Bind(R.id.praise_desc_tv)
        TextView praise_desc_tv;
        @Bind(R.id.comment_desc_tv)
        TextView comment_desc_tv;
        @Bind(R.id.comment_count_tv)
        TextView comment_count_tv;
        @Bind(R.id.praise_ll)
        LinearLayout praise_ll;
        @Bind(R.id.praise_icon_iv)
        ImageView praise_icon_iv;
        @Bind(R.id.praise_count_tv)
        TextView praise_count_tv;

        //帖子作者信息
        ImageView dataUserSex;
        ImageView dataUserLeader;
        ImageView dataUserPolice;
        ImageView dataUserOfficial;
        ImageView dataUserBangbangtuan;
        ImageView dataUserPoliceStation;
        ImageView dataUserTown;
        ImageView dataUserVillage;
        ImageView dataUserPropertyWorker;
        ImageView dataUserPropertyTeam;
        //评论者信息
        ImageView commentUserSex;
        ImageView commentIsLeader;
        ImageView commentIsPolice;
        ImageView commentIsOfficial;
        ImageView commentIsBangbangtuan;
        ImageView commentIsPoliceStation;
        ImageView commentIsTown;
        ImageView commentIsVillage;
        ImageView commentIsPropertyWorker;
        ImageView commentIsPropertyTeam;
        @Bind(R.id.underline_v)
        View underlineV;

        /**
         * The typeface goes to the comment, parent and author texts but not to the counter views.
         */
        public CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textList = new ArrayList<>();
            textList.add(commentTime);
            textList.add(commentUserNickname);
            textList.add(dataUserNickname);
            textList.add(commentContent);
            textList.add(sourceContent);
            textList.add(dataContent);
            TextViewUtil.applyTypeface(textList);

        }

    }

    /**
     * Ends the auto-scroll loop after its current pass and drops the thread reference.
     * bannerAdapter stays set, so banner binds after this only notify the adapter and start no new
     * thread.
     */
    public void stopAutoScroll() {
        autoScroll = false;
        autoScrollThread = null;
    }

    /**
     * Pager over imageViews with an effectively endless count; page p shows view p %
     * imageViews.size(), so moving forward wraps round the items.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so identity comparison
         * is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Detaches the page but keeps it in imageViews, so the same ImageView comes back when its
         * index is reached again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Needs a non-empty imageViews. Example: six views and position 3075 give view 3,
            // which shows item 3 % 3 = 0 when there are three items.
            int newPosition = position % imageViews.size();
            ImageView image = imageViews.get(newPosition);
            // addView throws when the view already has a parent; that exception is dropped and the
            // same view is still returned as this page.
            try {
                container.addView(image);
            } catch (Exception e) {
            }
            return image;
        }
    }

    /**
     * Holder for the banner row; its pager and points container take the adapter-wide banner state
     * during setup.
     */
    public class ViewHolder {
        @Bind(R.id.loulifragment_viewpager)
        ViewPager viewPager;
        @Bind(R.id.loulifragment_viewpager_points)
        LinearLayout ll_points;
        @Bind(R.id.underline_v)
        View underlineV;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
