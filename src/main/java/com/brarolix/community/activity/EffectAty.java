/*
 * Shows an influence screen for the user and community ids kept in configPrefs: an avatar, a score
 * total and community rank at the top, and a three-page pager. Page 0 holds the user's own score
 * records, page 1 a weekly ranking and page 2 an all-time ranking. onCreate either posts a sign-in
 * first and starts four GET requests when it finishes, or starts those requests at once. Each
 * response arrives on the main thread and is stored in fields, and the three list responses
 * rebuild the whole pager through setupViewPager. Loading/loaded flag pairs let onPageSelected
 * fetch a page lazily, and expandedStates is seeded by loadHistory and toggled by the record rows.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.EffectOwnRecordBean;
import com.brarolix.community.model.EffectRankInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CircleImageView;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LazyViewPager;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.PagerSlidingTabStrip;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The pager's page index 0, 1 or 2 selects the data list, title, row type, tracking event and lazy
 * load in every branch below, so those branches must stay in the same order.
 */
public class EffectAty extends BaseActivity {


    /**
     * Tab strip above viewPager; it is restyled and attached to the pager again each time
     * setupViewPager installs a new adapter.
     */
    @Bind(R.id.aty_effect_psts)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.aty_effect_vp)
    LazyViewPager viewPager;
    /**
     * Receives the bitmap that Glide hands to logoTarget.
     */
    @Bind(R.id.aty_effect_userlogo)
    CircleImageView userlogo;
    @Bind(R.id.aty_effect_totalpoint)
    TextView totalpoint;
    @Bind(R.id.aty_effect_totalpointtv)
    TextView totalpointtv;
    @Bind(R.id.aty_effect_rank)
    TextView rank;
    @Bind(R.id.aty_effect_ranktv)
    TextView ranktv;
    /**
     * Gets its click handler only in loadInfluenceIndex, and only when the response carries a
     * non-empty rule URL.
     */
    @Bind(R.id.aty_effect_effectrule)
    ImageView rule;
    /**
     * Revealed with a scale animation when sign-in succeeds; tapping it hides it again.
     */
    @Bind(R.id.aty_effect_signsuccess)
    ImageView signsuccess;
    @Bind(R.id.aty_effect_back)
    ImageView back;

    /**
     * Expanded flag per record row, keyed by row index. loadHistory writes keys 0 to n-1 with no
     * gaps, so index < size() means the key exists and unboxing get() never meets a null. The map
     * is only added to or overwritten, never cleared.
     */
    private HashMap<Integer,Boolean> expandedStates = new HashMap<Integer,Boolean>();
    /**影响力记录*/
    private ArrayList<EffectOwnRecordBean> historyRecords = new ArrayList<>();
    /**周榜*/
    private ArrayList<CommonBean> weekRankList = new ArrayList<>();
    /**总榜*/
    private ArrayList<CommonBean> totalRankList = new ArrayList<>();

    /**
     * One loading/loaded pair per page. loading is set when the request starts and cleared in
     * onFinished. loaded is set only in onSuccess, so a request that fails leaves the page open to
     * another fetch when its tab is selected.
     */
    private boolean historyLoading,historyLoaded,weekLoading,weekLoaded,totalLoading,totalLoaded;

    /**
     * Last parsed week and total responses, null until one parses. instantiateItem reads their
     * tips, and uses a non-null getList() as the signal that it may show or hide the empty image.
     */
    private EffectRankInfoBean weekRankInfo,totalRankInfo;

    /**
     * Views are bound first, because the typeface, logo and click calls below use the bound
     * fields. The loading dialog shown here is closed only when the influence index request
     * finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_effect);
        ButterKnife.bind(this);
        //设置字体
        totalpoint.setTypeface(LLApplication.defaultTypeface);
        totalpointtv.setTypeface(LLApplication.defaultTypeface);
        rank.setTypeface(LLApplication.defaultTypeface);
        ranktv.setTypeface(LLApplication.defaultTypeface);
        loadUserLogo();
        LoadingDialog.create(this,"正在加载数据，请稍后...").show();
        // isSigned stays 0 until signIn succeeds and stores 1. While it is 0, the four loads start
        // from signIn's onFinished, so they follow the sign-in call; otherwise they start here at
        // once.
        if (LLApplication.configPrefs.getInt("isSigned",0) == 0){
            signIn();
        }
        else {
            loadInfluenceIndex();
            loadWeekRank();
            loadTotalRank();
            loadHistory();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Kept as a field and handed to Glide in loadUserLogo; the decoded bitmap goes straight into
     * userlogo.
     */
    private SimpleTarget<Bitmap> logoTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            userlogo.setImageBitmap(resource);
        }
    };

    private void loadUserLogo(){
        // Loads the URL stored under the logo preference, which defaults to an empty string when
        // none is stored.
        Glide.with(this).load(LLApplication.configPrefs.getString("logo","")).asBitmap().into(logoTarget);
    }

    /**
     * Builds a fresh three-page adapter, installs it, restyles the tabs and selects page 1. It
     * runs after each successful history response and after each week or total response that
     * parsed. Each run therefore rebuilds every page from whatever lists are filled by then, and
     * returns the view to the week page.
     */
    private void setupViewPager(){
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the inflated views themselves; instantiateItem adds each one to the
                // container and returns it as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                // Each page inflates its own list, title and empty-state image, so nothing carries
                // over between an instantiate and a later destroy.
                final View view = View.inflate(EffectAty.this, R.layout.aty_effect_vpitem,null);
                CustomListView lv = (CustomListView)view.findViewById(R.id.aty_effect_vpitem_lv);
                TextView title = (TextView)view.findViewById(R.id.aty_effect_vpitem_tv);
                title.setTypeface(LLApplication.defaultTypeface);
                ImageView imageView = (ImageView)view.findViewById(R.id.aty_effect_vpitem_null);
                // Page 0 has no tip text, and shows the empty image whenever historyRecords is
                // empty at the moment the page is built.
                if (position == 0){
                    title.setText("");
                    if (historyRecords.size() == 0){
                        imageView.setVisibility(View.VISIBLE);
                    }
                    else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                else if (position == 1){
                    // A ranking page sets the tip only when it is non-empty. It decides the empty
                    // image only when the response carried a list; with no response or no list,
                    // the image keeps the visibility set in the page layout.
                    if (weekRankInfo != null){
                        if (!TextUtils.isEmpty(weekRankInfo.getTip())){
                            title.setText(weekRankInfo.getTip());
                        }
                        if (weekRankInfo.getList() != null){
                            if (weekRankList.size() == 0){
                                imageView.setVisibility(View.VISIBLE);
                            }
                            else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                else {
                    if (totalRankInfo != null){
                        if (!TextUtils.isEmpty(totalRankInfo.getTip())){
                            title.setText(totalRankInfo.getTip());
                        }
                        if (totalRankInfo.getList() != null){
                            if (totalRankList.size() == 0){
                                imageView.setVisibility(View.VISIBLE);
                            }
                            else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Row adapter for this page. Here position is the page index captured from
                // instantiateItem, and itemPosition is the row. getCount reads the field lists
                // each time, so it follows whatever they hold when the ListView asks.
                lv.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        if (position == 0){

                            return historyRecords.size();
                        }
                        else if (position == 1){

                            return weekRankList.size();
                        }
                        else{

                            return totalRankList.size();
                        }
                    }

                    @Override
                    public Object getItem(int position) {
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    // Every row of a page gets that page's type, and getViewTypeCount reports 3 so
                    // types 0 to 2 are all in range. A recycled convertView therefore always
                    // carries the holder class this page expects.
                    @Override
                    public int getItemViewType(int itemPosition) {
                        if (position == 0){
                            return 0;
                        }
                        else if (position == 1){
                            return 1;
                        }
                        else{
                            return 2;
                        }
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 3;
                    }

                    // Fills one row: page 0 builds a record row with a nested detail list, and
                    // pages 1 and 2 build a ranking row. userInfoBean and detail are fresh locals
                    // on every call, and the branches below skip their views while these stay
                    // null.
                    @Override
                    public View getView(final int itemPosition, View convertView, ViewGroup parent) {
                        UserInfoBean userInfoBean = null;
                        ArrayList<EffectOwnRecordBean.DetailBean> detail = null;
                        switch (position){
                            case 0:
                                RecordViewHolder recordViewHolder = null;
                                // A new row gets a RecordViewHolder stored as its tag; a recycled
                                // row hands its holder back.
                                if (convertView == null){
                                    convertView = View.inflate(EffectAty.this,R.layout.aty_effectaty_lvitem01,null);
                                    recordViewHolder = new RecordViewHolder(convertView);
                                    convertView.setTag(recordViewHolder);
                                }
                                else {
                                    recordViewHolder = (RecordViewHolder) convertView.getTag();
                                }
                                //折叠
                                if (itemPosition < expandedStates.size()){
                                    if (expandedStates.get(itemPosition)){
                                        recordViewHolder.lv.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        recordViewHolder.lv.setVisibility(View.GONE);
                                    }
                                }
                                EffectOwnRecordBean history = null;
                                if (itemPosition < historyRecords.size()){
                                    history = historyRecords.get(itemPosition);
                                }
                                if (history != null){
                                    detail = history.getDetail();
                                    String desc = history.getDescription();
                                    int total = history.getTotal();
                                    if (!TextUtils.isEmpty(desc)){
                                        recordViewHolder.effname.setText(desc);
                                    }
                                    // Negative totals are drawn red with their own minus sign, and
                                    // zero or positive ones grey with a plus prefix. For example,
                                    // -5 shows "-5", 0 shows "+0" and 12 shows "+12".
                                    if (total<0){
                                    recordViewHolder.effnum.setTextColor(0xFFFF0000);
                                    recordViewHolder.effnum.setText(String.valueOf(total));
                                    }
                                    else{
                                        recordViewHolder.effnum.setTextColor(0xFF4A4A4A);
                                        recordViewHolder.effnum.setText(String.format("+%d", total));
                                    }
                                }
                                // The arrow and nested list are touched only when the record
                                // carries a detail list. An empty list hides the arrow with
                                // INVISIBLE, which keeps its space. A non-empty list shows the
                                // open or closed arrow, chosen by the same expandedStates check as
                                // above.
                                if (detail != null){
                                    //没有list数据时，隐藏开关图标

                                    if (detail.size() == 0) {
                                        recordViewHolder.imageView.setVisibility(View.INVISIBLE);
                                    }
                                    else{
                                        recordViewHolder.imageView.setVisibility(View.VISIBLE);

                                        if (itemPosition<expandedStates.size() && expandedStates.get(itemPosition)){
                                            recordViewHolder.imageView.setImageResource(R.mipmap.aty_effect_row_o);
                                        }
                                        else {
                                            recordViewHolder.imageView.setImageResource(R.mipmap.aty_effect_row_c);
                                        }
                                    }

                                // Copied into a final local so the nested adapter can capture it;
                                // that adapter inflates a new view for every detail row instead of
                                // reusing convertView.
                                final ArrayList<EffectOwnRecordBean.DetailBean> list = detail;
                                recordViewHolder.lv.setAdapter(new BaseAdapter() {
                                    @Override
                                    public Object getItem(int position) {
                                        return getDetail(position);
                                    }

                                    @Override
                                    public int getCount() {
                                        return list.size();
                                    }

                                    public EffectOwnRecordBean.DetailBean getDetail(int index){
                                        return list.get(index);
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view1 = View.inflate(EffectAty.this, R.layout.aty_effectaty_itemlv_item, null);
                                        TextView effname = (TextView) view1.findViewById(R.id.aty_effect_lvitem_name);
                                        TextView effnum = (TextView) view1.findViewById(R.id.aty_effect_lvitem_num);
                                        //设置字体
                                        effname.setTypeface(LLApplication.defaultTypeface);
                                        effnum.setTypeface(LLApplication.defaultTypeface);
                                        effname.setText(getDetail(position).getDescription());
                                        // Detail amounts split differently from the record total:
                                        // only values above zero are grey with a plus. For
                                        // example, 3 shows "+3", while 0 shows a red "0" and -2 a
                                        // red "-2".
                                        if (getDetail(position).getTotal() > 0){
                                            effnum.setTextColor(0xFF4A4A4A);
                                            effnum.setText(String.format("+%d", getDetail(position).getTotal()));
                                        }
                                        else {
                                            effnum.setTextColor(0xFFFF0000);
                                            effnum.setText(String.valueOf(getDetail(position).getTotal()));
                                        }

                                        return view1;
                                    }
                                });
                                    }
                                // A new listener replaces the old one on every bind, so the
                                // captured itemPosition matches the row shown. A tap flips that
                                // row's flag and refreshes this page's row adapter, which redraws
                                // the nested list and arrow. Rows without a key in expandedStates
                                // ignore the tap.
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (itemPosition < expandedStates.size()){
                                            if (expandedStates.get(itemPosition)){
                                                expandedStates.put(itemPosition,false);
                                            }
                                            else {
                                                expandedStates.put(itemPosition,true);
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                break;
                            case 1:
                            case 2:
                                RankViewHolder holder = null;
                                if (convertView == null) {
                                    convertView = View.inflate(EffectAty.this, R.layout.aty_effectaty_lvitem2, null);
                                    holder = new RankViewHolder(convertView);
                                    convertView.setTag(holder);
                                } else {
                                    holder = (RankViewHolder) convertView.getTag();
                                }
                                CommonBean bean = null;
                                // getCount reports this list's size, so itemPosition indexes
                                // within the list that belongs to the page.
                                if (position == 1) {
                                        bean = weekRankList.get(itemPosition);
                                }
                                else{
                                    bean = totalRankList.get(itemPosition);
                                }

                                CommonBean.BlockDataBean blockData = null;
                                if (bean != null) {
                                    blockData = bean.getBlockData();
                                }
                                if (blockData != null) {
                                    userInfoBean = blockData.getUserInfo();
                                    final int rank = blockData.getRank();

                                    holder.rank_tv.setText(String.valueOf(rank));
                                    // Ranks below 4 get the red marker and every other rank the
                                    // yellow one: rank 3 is red and rank 4 is yellow. A rank of 0
                                    // or below also falls on the red side.
                                    if (rank < 4) {
                                        holder.rank_bg_iv.setImageResource(R.mipmap.effect_red_point);
                                    } else {
                                        holder.rank_bg_iv.setImageResource(R.mipmap.effect_yel_point);
                                    }

                                }
                                if (userInfoBean != null) {
                                        holder.user_name_tv.setText(userInfoBean.getNickname());
                                    holder.content_tv.setText(userInfoBean.getContent());
                                    // The row whose user id equals the stored userId gets a light
                                    // grey background, and every other row white; setting both
                                    // cases also resets recycled rows.
                                    if (userInfoBean.getUserId() == LLApplication.configPrefs.getInt("userId", 0)) {
                                        holder.effect_bg_ll.setBackgroundColor(0xfff8f8f8);
                                    } else {
                                        holder.effect_bg_ll.setBackgroundColor(0xffffffff);
                                    }
                                    // With an empty logo no load starts, and the recycled avatar
                                    // is cleared.
                                    if (!TextUtils.isEmpty(userInfoBean.getLogo())) {
                                        ImageLoader.loadWithDefault(EffectAty.this, userInfoBean.getLogo(), holder.user_avatar_sdv);
                                    } else {
                                        Glide.clear(holder.user_avatar_sdv);
                                        holder.user_avatar_sdv.setImageDrawable(null);
                                    }

                                        // Each of these seven badges shows only when its flag is
                                        // exactly 1 and is set to GONE otherwise, so none of them
                                        // carries over from the user a recycled row showed before.
                                        if (userInfoBean.getIsLeader() == 1) {
                                            holder.isleader.setVisibility(View.VISIBLE);
                                            holder.isleader.setImageResource(R.mipmap.house_leader_icon);
                                        }else {
                                            holder.isleader.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsBrarolix() == 1) {
                                            holder.isofficial.setVisibility(View.VISIBLE);
                                            holder.isofficial.setImageResource(R.mipmap.office_icon);
                                        }else {
                                            holder.isofficial.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsPolice() == 1) {
                                            holder.ispolice.setVisibility(View.VISIBLE);
                                            holder.ispolice.setImageResource(R.mipmap.police_icon);
                                        }else {
                                            holder.ispolice.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsBBT() == 1) {
                                            holder.isbangbangtuan.setVisibility(View.VISIBLE);
                                        }else {
                                            holder.isbangbangtuan.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsTown() == 1) {
                                            holder.istown.setVisibility(View.VISIBLE);
                                        }else {
                                            holder.istown.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsVillage() == 1) {
                                            holder.isvillage.setVisibility(View.VISIBLE);
                                        }else {
                                            holder.isvillage.setVisibility(View.GONE);
                                        }
                                        if (userInfoBean.getIsProperty() == 1) {
                                            holder.isPropertyWorker.setVisibility(View.VISIBLE);
                                        }else {
                                            holder.isPropertyWorker.setVisibility(View.GONE);
                                        }

                                    // Sex code 1 shows the male icon and 2 the female icon; any
                                    // other value hides the icon.
                                    if (userInfoBean.getSex() == 1) {
                                        holder.userSex.setVisibility(View.VISIBLE);
                                        holder.userSex.setImageResource(R.mipmap.man_icon);
                                    }else if (userInfoBean.getSex() == 2) {
                                        holder.userSex.setVisibility(View.VISIBLE);
                                        holder.userSex.setImageResource(R.mipmap.woman_icon);
                                    }else {
                                        holder.userSex.setVisibility(View.GONE);
                                    }

                                    // Verify type 1 shows the blue mark and 2 the yellow mark; any
                                    // other value hides it.
                                    if (userInfoBean.getVerifyType() == 1) {
                                        holder.user_verify_type_sdv.setVisibility(View.VISIBLE);
                                        holder.user_verify_type_sdv.setImageResource(R.mipmap.v_blue);
                                    }else if (userInfoBean.getVerifyType() == 2) {
                                        holder.user_verify_type_sdv.setVisibility(View.VISIBLE);
                                        holder.user_verify_type_sdv.setImageResource(R.mipmap.v_yellow);
                                    }else {
                                        holder.user_verify_type_sdv.setVisibility(View.GONE);
                                    }

                                    // Final copy for the listener. Tapping the avatar opens
                                    // HomeAty with this user's id under the extra key "authroid".
                                    final UserInfoBean clickedUser = userInfoBean;
                                    holder.user_avatar_sdv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent homeIntent = new Intent(EffectAty.this, HomeAty.class);

                                            homeIntent.putExtra("authroid", clickedUser.getUserId());
                                            EffectAty.this.startActivity(homeIntent);
                                        }
                                    });
                                }
                                break;
                        }

                        // The row is returned even when its bean or user data was null; in that
                        // case only the views set before the null check are updated.
                        return convertView;
                    }

                });
                // The page has to be added before it is returned, because isViewFromObject matches
                // the returned object against the container's children.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, together with its list and
                // adapter.
                container.removeView((View)object);
            }

            // Tab labels for pages 0, 1 and 2, in the same order as the data branches above.
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0){
                    return "影响力";
                }
                else if (position == 1){
                    return "周榜";
                }
                else{
                    return "总榜";
                }
            }
        });
        // The tabs are styled and given a listener again on every rebuild, then attached to the
        // new adapter. setCurrentItem(1) makes the week ranking the page shown after each rebuild.
        setupTabs();
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(1);
    }

    /**
     * Styles the strip with tab 1 preselected to match setCurrentItem(1), and installs the page
     * listener that handles tracking and lazy loading.
     */
    private void setupTabs(){
        tabs.setIndicatorColor(0xff8ac255);
        tabs.setTextColor(0xff4a4a4a);
        tabs.setTextSize(12);
        tabs.setSelectedTab(1);
        tabs.setTabPaddingLeftRight(0);
        tabs.setDividerColor(0);
        tabs.setUnderlineColor(0xffe6e6e6);
        tabs.setIndicatorHeight(4);
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(2);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip's highlighted tab in step with the pager, then records an
                // analytics event for the page.
                tabs.setSelectedTab(position);
                if (position==0){
                    trackEvent("点击了影响力");

                    // Fetches the page's data only if it has not yet succeeded and no request is
                    // running. A page whose earlier request failed gets another try here, while a
                    // page that is loaded or loading is left alone.
                    if (!historyLoaded && !historyLoading){
                        loadHistory();
                    }
                }
                else if (position == 1){
                    trackEvent("点击了周榜");
                    if (!weekLoaded && !weekLoading){
                        loadWeekRank();
                    }
                }
                else{
                    trackEvent("点击了总榜");
                    if (!totalLoaded && !totalLoading){
                        loadTotalRank();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fetches the score total, community rank and rule page URL for the stored user and community
     * ids. The parameters pass through SignedParams and QueryEncoder; if encoding throws, query
     * stays empty and the request goes out without parameters.
     */
    private void loadInfluenceIndex(){
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and is bound to this activity through
        // bindToLifecycle. Results are delivered on the main thread, which the view updates in
        // onSuccess need.
        ApiClient.getInstance().createService().get("/app/influence/index?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String serverData) {
                        try {
                            // getString throws when a key is absent, and all three reads happen
                            // before any view is set. So a response lacking rulePageUrl leaves the
                            // rank and total unchanged as well.
                            JSONObject jsobj = new JSONObject(serverData);
                            final String communityRank = jsobj.getString("communityRank");
                            final String influenceTotal = jsobj.getString("influenceTotal");
                            final String ruleUrl = jsobj.getString("rulePageUrl");
                            if (!TextUtils.isEmpty(communityRank)){
                                rank.setText(communityRank);
                            }
                            if (!TextUtils.isEmpty(influenceTotal)){
                                totalpoint.setText(influenceTotal);
                            }
                            // With a non-empty URL, a tap on the rule icon opens it in
                            // CustomWebViewAty under a fixed title.
                            if (!TextUtils.isEmpty(ruleUrl)){
                                rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(EffectAty.this, CustomWebViewAty.class);
                                        intent.putExtra("title", "规则详情");
                                        intent.putExtra("linkurl", ruleUrl);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts a sign-in for the stored user id. On success it pops in the signsuccess badge, raises
     * the cached influence count by one and sets isSigned to 1 so later visits skip this call. On
     * error it shows a toast.
     */
    private void signIn(){
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        ApiClient.getInstance().createService().post("/app/influence/sign",SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(){
                    @Override
                    public void onSuccess(String serverData) {
                        signsuccess.setVisibility(View.VISIBLE);
                        // Both axes scale from 0 to 1 over 300 ms and are started together, so the
                        // badge grows evenly.
                        ObjectAnimator.ofFloat(signsuccess,"scaleX",0,1).setDuration(300).start();
                        ObjectAnimator.ofFloat(signsuccess, "scaleY", 0, 1).setDuration(300).start();
                        signsuccess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signsuccess.setVisibility(View.GONE);
                            }
                        });
                        // Reads the cached influence count and writes it back plus one in the same
                        // edit as isSigned, for example 7 becomes 8; apply() saves in the
                        // background.
                        LLApplication.configPrefs.edit().putInt("influence",LLApplication.configPrefs.getInt("influence",0) + 1).putInt("isSigned",1).apply();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext, "签到失败");
                    }

                    @Override
                    public void onFinished() {
                        loadInfluenceIndex();
                        loadWeekRank();
                        loadTotalRank();
                        loadHistory();
                    }
                });
    }

    /**
     * Requests the weekly ranking. weekLoading is set before the request so onPageSelected does
     * not start a second one. weekLoaded is set on success before parsing, so a body Gson cannot
     * parse still counts as loaded and is not retried on tab selection.
     */
    private void loadWeekRank(){
        weekLoading = true;
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/influence/week-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String serverData) {
                        weekLoaded = true;
                        try {
                            // Parse errors are swallowed, and weekRankInfo keeps its previous
                            // value; after a first failure it stays null and the pager is not
                            // rebuilt.
                            weekRankInfo  = GsonUtils.getGson().fromJson(serverData,EffectRankInfoBean.class);
                        }
                        catch (Exception e){

                        }
                        if (weekRankInfo != null){
                            // Cleared first, so a response without a list leaves the page empty
                            // instead of still showing the previous ranking.
                            weekRankList.clear();
                            if (weekRankInfo.getList() != null){
                                weekRankList.addAll(weekRankInfo.getList());
                            }
                            setupViewPager();
                        }
                    }

                    @Override
                    public void onFinished() {
                        weekLoading = false;
                    }
                });
    }

    /**
     * Same flow as loadWeekRank for the all-time ranking, using totalLoading, totalLoaded,
     * totalRankInfo and totalRankList.
     */
    private void loadTotalRank(){
        totalLoading = true;
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/influence/total-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String serverData) {
                        totalLoaded = true;
                        try {
                            totalRankInfo = GsonUtils.getGson().fromJson(serverData,EffectRankInfoBean.class);
                        }
                        catch (Exception e){

                        }
                        if (totalRankInfo != null){
                            totalRankList.clear();
                            if (totalRankInfo.getList() != null){
                                totalRankList.addAll(totalRankInfo.getList());
                            }
                            setupViewPager();
                        }
                    }

                    @Override
                    public void onFinished() {
                        totalLoading = false;
                    }
                });
    }



    /**
     * Fetches the user's score records as a JSON array of EffectOwnRecordBean. Unlike the
     * rankings, the field list is swapped for the parsed one, and setupViewPager runs even when
     * the result is empty.
     */
    private void loadHistory(){
        historyLoading = true;
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/influence/history?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String serverData) {
                        historyLoaded = true;
                        try {
                            // On a parse error the assignment does not happen and the previous
                            // records stay. A literal null body parses to null and is turned into
                            // an empty list below.
                            historyRecords = GsonUtils.getGson().fromJson(serverData,new TypeToken<ArrayList<EffectOwnRecordBean>>(){}.getType());
                        }
                        catch (Exception e){

                        }
                        if (historyRecords == null){
                            historyRecords = new ArrayList<>();
                        }
                        // Seeds expandedStates with row 0 expanded and the rest collapsed: three
                        // records give {0: true, 1: false, 2: false}. Existing keys are
                        // overwritten, and keys beyond the new count are left in place.
                        int hsize = historyRecords.size();
                        for (int i=0;i<hsize;i++){
                            if (i==0){
                                expandedStates.put(i,true);
                            }
                            else{
                                expandedStates.put(i,false);
                            }
                        }
                        setupViewPager();
                    }

                    @Override
                    public void onFinished() {
                        historyLoading = false;
                    }
                });
    }

    /**
     * Holder for a record row, stored as the row view's tag; its four fields are filled by the
     * matching view binder.
     */
    class RecordViewHolder{
        @Bind(R.id.aty_effect_item01_name)
        TextView effname;
        @Bind(R.id.aty_effect_item01_num)
        TextView effnum;
        @Bind(R.id.aty_effect_item01_lv)
        CustomListView lv;
        @Bind(R.id.aty_effect_item01_status)
        ImageView imageView;

        public RecordViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for a ranking row. After binding, it passes the rank, name and content text views to
     * TextViewUtil.setTypefaces.
     */
    class RankViewHolder {
        @Bind(R.id.effect_bg_ll)
        LinearLayout effect_bg_ll;
        @Bind(R.id.rank_bg_iv)
        ImageView rank_bg_iv;
        @Bind(R.id.rank_tv)
        TextView rank_tv;
        @Bind(R.id.user_avatar_sdv)
        ImageView user_avatar_sdv;
        @Bind(R.id.user_verify_type_sdv)
        ImageView user_verify_type_sdv;
        @Bind(R.id.user_name_tv)
        TextView user_name_tv;
        @Bind(R.id.content_tv)
        TextView content_tv;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.usersex)
        ImageView userSex;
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

        public RankViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> textArray = new ArrayList<>();
            textArray.add(rank_tv);
            textArray.add(user_name_tv);
            textArray.add(content_tv);
            TextViewUtil.setTypefaces(textArray);
        }
    }


    /**
     * Sends a named event with an empty property object through the ZhugeSDK tracker, using the
     * application context.
     */
    private void trackEvent(String event) {
        ZhugeSDK.getInstance().track(LLApplication.appContext, event, new JSONObject());
    }

}
