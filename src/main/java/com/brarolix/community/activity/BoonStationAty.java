/*
 * Shows a screen made of one pull-to-refresh list with two headers: an image banner fed by the
 * top-ads request, a grid of blocks fed by the block-list request, and paged rows fed by the
 * taste-list request. onCreate builds the views, attaches the headers and list adapter, then fires
 * all three requests; each parses its JSON into a field and refreshes its own adapter on the main
 * thread. With two or more images the banner pages without end through a very large adapter count,
 * and a background thread advances it every five seconds while the running flag is set, until
 * onDestroy clears the thread field.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.model.DataInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.CountFormatter;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Handles taps for the back icon only; initViews registers this activity as that icon's listener.
 */
public class BoonStationAty extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.boon_station_lv)
    CustomHeaderListView boon_station_lv;
    @Bind(R.id.boon_station_back_iv)
    ImageView boon_station_back_iv;

    /**
     * Banner header, inflated in initViews and attached above the list by the first
     * refreshTasteList call; bannerRl, bannerVp and bannerPointsLl are looked up inside it.
     */
    private View headerView;
    private RelativeLayout bannerRl;
    private ViewPager bannerVp;
    private LinearLayout bannerPointsLl;
    /**
     * Pages for the banner, filled by loadTopAds and read by BannerAdapter through position modulo
     * its size; with two or more images each image appears twice, so 3 images give 6 views.
     */
    private ArrayList<ImageView> bannerViews = new ArrayList<>();
    /**
     * Index of the one enabled dot in bannerPointsLl; onPageSelected disables this child before
     * enabling the new one and storing its index.
     */
    private int currentDotIndex = 0;

    /**
     * Second list header, holding the block grid; added after headerView, so it sits below the
     * banner.
     */
    private View middleItemView;
    private MyGridView middleGridView;
    /**
     * Stays null until the first refreshTasteList call; that null is what tells refreshTasteList
     * to build the adapter and attach the headers instead of just notifying.
     */
    private BaseAdapter tasteAdapter;

    /**
     * Both the handle of the banner loop and its stop signal: the thread keeps looping while this
     * field is non-null, and onDestroy sets it to null. It is volatile so the background thread
     * sees that write.
     */
    private volatile Thread autoScrollThread;
    /**
     * The auto-scroll thread reads this on each pass. onStop sets it to false and onStart sets it
     * back to true. While it is false the thread skips advancing the banner.
     */
    private volatile boolean running = true;

    private int screenWidth;//屏幕宽度

    /**
     * Page number sent with each taste-list request; 1 means a fresh load that clears tasteList,
     * and onLoadingMore increments it.
     */
    private int page = 1;
    /**
     * Sent as last_time with each taste-list request; starts at 0 and is replaced by the value in
     * each parsed response.
     */
    private long lastTime = 0;

    /**
     * Rows for the list adapter; created on the first parsed taste-list response, so it is null
     * until then and getCount treats that as empty.
     */
    private ArrayList<CommonBean> tasteList;
    /**
     * Last parsed top-ads response; loadTopAds filters it into the banner's image and ad lists.
     */
    private ArrayList<CommonBean> topAdsList;
    /**
     * Blocks for the grid; created on the first parsed block-list response and appended to by each
     * later one.
     */
    private ArrayList<CommonBean> blockList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boon_station_aty);
        ButterKnife.bind(this);
        // Width in pixels of the default display; setupBlockGrid divides it to size each grid
        // cell.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initViews();

        // Runs before any data arrives: with tasteAdapter still null this builds the adapter, adds
        // both headers and sets the refresh listener, with no rows yet.
        refreshTasteList();

        // One loading dialog covers the three requests below; each of them calls
        // LoadingDialog.dismissDialog in its onFinished.
        LoadingDialog.createDialog(this, "").show();
        // The three requests run on the io scheduler and each delivers on the main thread, so they
        // can complete in any order.
        loadTopAds();
        loadBlockList();
        loadTasteList();

    }

    /**
     * Requests one page of taste rows using the current page and lastTime, merges them into
     * tasteList and redraws the list. The refresh and load-more callbacks set page before calling
     * it.
     */
    private void loadTasteList() {
        Map<String, Object> map = new HashMap<String, Object>();
        // User and community IDs come from shared preferences, with 0 when a key is missing.
        map.put("user_id", LLApplication.sharedPreferences.getInt("userId", 0));
        map.put("community_id",LLApplication.sharedPreferences.getInt("communityId", 0));
        map.put("page", page);
        map.put("last_time", lastTime);
        String signedParams = "";
        try {
            // The map is signed and then URL-encoded into a query string; if encoding throws, the
            // trace is printed and the request still goes out with an empty query.
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Network work runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views and fields directly.
        ApiClient.getInstance().createService().get("/shop/home/taste-list?" + signedParams).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)) {
                            CommonTimePageBean blockBeans = null;
                            try {
                                // A parse failure is swallowed and leaves blockBeans null, which
                                // skips the whole update below.
                                blockBeans = GsonUtils.getGson().fromJson(data, CommonTimePageBean.class);
                            }catch (Exception e){
                            }
                            if(blockBeans != null) {
                                if (tasteList == null) {
                                    tasteList = new ArrayList<>();
                                }
                                // Page 1 replaces the rows; any later page appends to them.
                                if(page == 1){
                                    tasteList.clear();
                                }
                                lastTime = blockBeans.getLastTime();
                                List<CommonBean> topAdsBeans = blockBeans.getList();
                                // A missing or empty list still leads to the redraw below, so a
                                // page-1 response with no rows leaves the list empty.
                                if(topAdsBeans != null && topAdsBeans.size() > 0) {
                                    tasteList.addAll(topAdsBeans);
                                }
                                refreshTasteList();
                            }
                        }

                    }

                    @Override
                    public void onFinished() {
                        // Closes the shared dialog and resets both the header and the footer of
                        // the list, since this one request serves both pull-to-refresh and
                        // load-more.
                        LoadingDialog.dismissDialog();
                        boon_station_lv.resetFooter();
                        boon_station_lv.resetHeader();
                    }

                });
    }

    /**
     * Wires the back icon, inflates both header layouts and finds their child views, then attaches
     * the grid adapter while blockList is still null, so the grid starts with no cells.
     */
    private void initViews() {
        boon_station_back_iv.setOnClickListener(this);
        headerView = View.inflate(this,
                R.layout.boon_station_header, null);
        bannerRl = (RelativeLayout) headerView.findViewById(R.id.banner_viewpager_rl);
        bannerVp = (ViewPager) headerView.findViewById(R.id.banner_vp);
        bannerPointsLl = (LinearLayout) headerView.findViewById(R.id.banner_viewpager_points_ll);
        middleItemView = View.inflate(this,
                R.layout.boon_station_middle_item, null);
        middleGridView = (MyGridView) middleItemView.findViewById(R.id.boon_station_middle_mgv);

        setupBlockGrid();
    }

    /**
     * 更新新的列表
     */
    private void refreshTasteList(){

        // The first call builds the adapter, attaches both headers and the refresh listener; later
        // calls only notify the existing adapter that tasteList changed.
        if(tasteAdapter == null){
            tasteAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return tasteList == null ? 0 : tasteList.size();
                }

                @Override
                public Object getItem(int position) {
                    return getBean(position);
                }

                // Has no bounds or null check; callers pass positions below getCount.
                public CommonBean getBean(int position) {
                    return tasteList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view;

                    TasteViewHolder viewHolder;
                    // Rows are recycled: a new row is inflated and its holder stored in the tag
                    // only when convertView is null, otherwise the holder comes back from the tag.
                    if(convertView == null){
                        view = View.inflate(BoonStationAty.this, R.layout.experience_free_item,null);
                        viewHolder = new TasteViewHolder(view);
                        view.setTag(viewHolder);
                    }else{
                        view = convertView;
                        viewHolder = (TasteViewHolder) view.getTag();
                    }

                    CommonBean block = getBean(position);
                    DataInfoBean info = null;
                    // A missing bean, block data or data info leaves info null, and the row is
                    // returned with whatever the recycled view already showed.
                    if(block != null && block.getBlockData() != null && block.getBlockData().getDataInfo() != null){
                         info = block.getBlockData().getDataInfo();
                    }
                    if(info != null){
                        String experience_content_tv_content = info.getTitle();
                        List<String> imageUrlList = info.getImageList();
                        String imageUrl = null;
                        // Only the first image URL is shown; a null or empty list leaves imageUrl
                        // null and the image untouched.
                        if(imageUrlList != null){
                            int imageListSize = imageUrlList.size();
                            if(imageListSize > 0) {
                                imageUrl = imageUrlList.get(0);
                            }
                        }
                        String experience_end_time_tv_content = info.getJoinTip();
                        String experience_count_tv_content = info.getLimitTip();
                        int join_status = info.getJoinStatus();
                        int experience_apply_num = info.getCommentCount(); //受邀申请人气

                        // Each text is set to an empty string when missing, so a recycled row does
                        // not keep the previous row's text.
                        if(!TextUtils.isEmpty(experience_content_tv_content)){
                            viewHolder.contentTv.setText(experience_content_tv_content);
                        }else{
                            viewHolder.contentTv.setText("");
                        }
                        if(!TextUtils.isEmpty(experience_end_time_tv_content)){
                            viewHolder.endTimeTv.setText(experience_end_time_tv_content);
                        }else{
                            viewHolder.endTimeTv.setText("");
                        }
                        if(!TextUtils.isEmpty(experience_count_tv_content)){
                            viewHolder.countTv.setText(experience_count_tv_content);
                        }else{
                            viewHolder.countTv.setText("");
                        }

                        if(!TextUtils.isEmpty(imageUrl)){
                            ImageLoader.load(BoonStationAty.this,imageUrl,viewHolder.experienceIv);
                        }

                        // The count line is hidden for 0; otherwise it shows CountFormatter's
                        // output followed by a suffix.
                        if(experience_apply_num != 0){
                            viewHolder.applyNumTv.setVisibility(View.VISIBLE);
                            viewHolder.applyNumTv.setText(String.format("%s人气", CountFormatter.formatCount(experience_apply_num)));
                        }else{
                            viewHolder.applyNumTv.setVisibility(View.GONE);
                        }

                        // Only status 1 is joinable: it gets the green colors and click listeners
                        // on both the button text and the image that open this row's link through
                        // GotoRouter. Every other status gets gray colors, an unclickable button
                        // and no image listener.
                        if (join_status == 1) {
                            viewHolder.joinStatusTv.setText("立即参与");
                            viewHolder.joinStatusLL.setBackgroundColor(getResources().getColor(R.color.default_green_bg_color));
                            viewHolder.joinStatusTv.setTextColor(getResources().getColor(R.color.default_green_bg_color));
                            viewHolder.joinStatusTv.setClickable(true);
                            viewHolder.joinStatusTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getBean(position) is looked up at click time, so it reads
                                    // tasteList as it is then, not as it was when the row was
                                    // drawn.
                                    GotoRouter.openGotoLink(BoonStationAty.this, getBean(position));
                                }
                            });
                            viewHolder.experienceIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GotoRouter.openGotoLink(BoonStationAty.this, getBean(position));
                                }
                            });
                        } else {
                            viewHolder.joinStatusTv.setText("已结束");
                            viewHolder.joinStatusLL.setBackgroundColor(getResources().getColor(R.color.boon_station_gray_text_color));
                            viewHolder.joinStatusTv.setTextColor(getResources().getColor(R.color.boon_station_gray_text_color));
                            viewHolder.joinStatusTv.setClickable(false);
                            viewHolder.experienceIv.setOnClickListener(null);
                        }
                    }
                    return view;
                }
            };

            // Both headers are added before setAdapter, which older ListView versions require; the
            // banner comes first and the grid second.
            boon_station_lv.addHeaderView(headerView);
            boon_station_lv.addHeaderView(middleItemView);
            boon_station_lv.setAdapter(tasteAdapter);
            // Pull-to-refresh goes back to page 1 and load-more moves to the next page, each
            // before requesting again.
            boon_station_lv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                    page=1;
                    loadTasteList();
                }

                @Override
                public void onLoadingMore() {
                    page++;
                    loadTasteList();
                }
            });
        }else{
            tasteAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fetches the banner ads, keeps only entries with block data and a non-empty image URL, builds
     * ImageViews for them and calls showBanner with the mode that fits the number kept.
     */
    private void loadTopAds() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", LLApplication.sharedPreferences.getInt("userId", 0));
        map.put("community_id",LLApplication.sharedPreferences.getInt("communityId", 0));
        String signedParams = "";
        try {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/shop/home/top-ads?" + signedParams).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)) {
                            try {
                                // Parses the body as a JSON array of CommonBean; a parse failure
                                // is swallowed and leaves topAdsList as it was.
                                topAdsList = GsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<CommonBean>>() {
                                }.getType());
                            }catch (Exception e){
                            }
                            // A missing, empty or unparsed response calls no showBanner at all, so
                            // the banner keeps its state from the layout; mode 0 is reached only
                            // when entries exist but none has an image.
                            if(topAdsList != null && topAdsList.size() >0){
                                int topAdsBeansSize = topAdsList.size();
                                ArrayList<String> imageUrlList = new ArrayList<>();
                                // Filled in step with imageUrlList, so index i in both lists
                                // refers to the same ad.
                                final ArrayList<CommonBean> imageAdList = new ArrayList<>();
                                for(int i = 0; i < topAdsBeansSize; i++) {
                                    if(topAdsList.get(i) != null && topAdsList.get(i).getBlockData() != null) {
                                        String imageUrl = topAdsList.get(i).getBlockData().getImageUrl();
                                        if(!TextUtils.isEmpty(imageUrl)) {
                                            imageUrlList.add(imageUrl);
                                            imageAdList.add(topAdsList.get(i));
                                        }
                                    }
                                }
                                int size = imageUrlList.size();

                                if(size > 1) {
                                    // Loops over twice the image count (size << 1): with 3 images
                                    // it builds 6 views, and view i shows image i % 3 and opens ad
                                    // i % 3. Doubling keeps the three pages a ViewPager holds by
                                    // default on distinct views, since one ImageView can sit in
                                    // only one parent; with 2 images, pages 3071, 3072 and 3073
                                    // map to views 3, 0 and 1.
                                    for (int i = 0; i < size << 1; i++) {
                                        ImageView imageView = new ImageView(BoonStationAty.this);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        String imageUrl = imageUrlList.get(i % size);
                                        ImageLoader.load(BoonStationAty.this, imageUrl, imageView);
                                        // Copied into a final local so the click listener can
                                        // capture the loop index.
                                        final int index = i;
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                GotoRouter.openGotoLink(BoonStationAty.this,imageAdList.get(index % size));
                                            }
                                        });
                                        bannerViews.add(imageView);
                                    }
                                    // Mode 2 means two or more images: an endless banner with dots
                                    // and auto-scroll.
                                    showBanner(2);
                                } else if(size == 1) {
                                    //启动一次ViewPager
                                    ImageView imageView = new ImageView(BoonStationAty.this);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    String imageUrl = imageUrlList.get(0);
                                    ImageLoader.load(BoonStationAty.this,imageUrl, imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            GotoRouter.openGotoLink(BoonStationAty.this,imageAdList.get(0));
                                        }
                                    });
                                    bannerViews.add(imageView);
                                    // Mode 1 means a single, static page with no dots and no
                                    // auto-scroll.
                                    showBanner(1);
                                }else{
                                    //中止启动ViewPager
                                    showBanner(0);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                });
    }

    /**
     * Lays out the banner for mode 0 (hidden), 1 (one page) or 2 (endless paging). Mode 2 also
     * adds one dot per image, selects the first, listens for page changes and starts the
     * auto-scroll thread; it expects bannerViews to hold each image twice.
     */
    private void showBanner(int size) {
        if(size == 0) {
            bannerRl.setVisibility(View.GONE);
        } else {
            // Any visible mode sizes the banner from the screen with ratio 2.16 before showing it.
            bannerRl.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(BoonStationAty.this, 2.16));
            bannerRl.setVisibility(View.VISIBLE);
        }
        if(size == 2){
            int bannerSize = bannerViews.size();
            // bannerViews holds each image twice, so half its size is the number of distinct
            // images and of dots.
            for (int i = 0; i < bannerSize >> 1; i++) {
                ImageView point = new ImageView(BoonStationAty.this);
                point.setBackgroundResource(R.drawable.point_selector);
                // Dots are 10 by 10 pixels, spaced 10 pixels apart, and all start disabled.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                if (i != 0)
                    params.leftMargin = 10;
                point.setLayoutParams(params);
                point.setEnabled(false);
                bannerPointsLl.addView(point);
            }
        }

        BannerAdapter bannerAdapter = new BannerAdapter(size);
        bannerVp.setAdapter(bannerAdapter);
        if(size == 2) {
            bannerPointsLl.getChildAt(0).setEnabled(true);
            // Starts far from item 0 so the user can swipe backwards as well as forwards. 3072 is
            // divisible by 3 and by 4, so with 3 images both the dot (3072 % 3) and the view (3072
            // % 6) come out as 0, matching the first dot enabled above.
            bannerVp.setCurrentItem(24 * 128);
            bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (size == 2) {
                        // Maps the page to a dot by the image count: with 3 images, page 3074
                        // gives 3074 % 3 = 2. The old dot is turned off before the new one is
                        // turned on, so one dot stays lit.
                        int whichPoint = position % (bannerViews.size() >> 1);
                        bannerPointsLl.getChildAt(currentDotIndex).setEnabled(false);
                        bannerPointsLl.getChildAt(whichPoint).setEnabled(true);
                        currentDotIndex = whichPoint;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });

            // Sleeps 5 seconds per pass and, while running is true, posts a one-page advance to
            // the UI thread, since the ViewPager may only be changed there.
            autoScrollThread = new Thread(){
                @Override
                public void run() {
                    // The loop exits at the first check after onDestroy sets the field to null,
                    // which can be up to one 5-second sleep later, and one more advance may still
                    // be posted before that.
                    while (autoScrollThread != null) {
                        // Any exception, including an interrupt during the sleep, is swallowed,
                        // and the loop then starts its next pass.
                        try {
                            Thread.sleep(5000);
                            // While the activity is stopped the thread keeps sleeping in 5-second
                            // steps rather than ending.
                            if (!running) continue;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Advances one page from wherever the pager is now, so after a
                                    // manual swipe the next step continues from the page the user
                                    // chose.
                                    bannerVp.setCurrentItem(bannerVp.getCurrentItem() + 1);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            };

            autoScrollThread.start();
        }
    }

    /**
     * Fetches the grid blocks, appends them to blockList and rebuilds the grid adapter.
     */
    private void loadBlockList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", LLApplication.sharedPreferences.getInt("userId", 0));
        map.put("community_id",LLApplication.sharedPreferences.getInt("communityId", 0));
        String signedParams = "";
        try {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/shop/home/block-list?" + signedParams).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)) {
                            CommonTimePageBean blockBeans = null;
                            try {
                                blockBeans = GsonUtils.getGson().fromJson(data, CommonTimePageBean.class);
                            }catch (Exception e){
                            }
                            if(blockBeans != null) {
                                if (blockList == null) {
                                    blockList = new ArrayList<>();
                                }
                                List<CommonBean> topAdsBeans = blockBeans.getList();
                                if (topAdsBeans != null) {
                                    // blockList is not cleared here; each parsed response appends
                                    // to it.
                                    blockList.addAll(topAdsBeans);
                                }
                                // Sets a new adapter and click listener on the grid rather than
                                // notifying the old adapter.
                                setupBlockGrid();
                            }
                        }

                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                });
    }

    /**
     * Installs a fresh adapter over blockList and an item click listener on the grid. It runs from
     * initViews, when blockList is null and the grid is empty, and again after each parsed
     * block-list response.
     */
    private void setupBlockGrid(){
        BaseAdapter mgvAdapter = new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getBean(position);
            }

            @Override
            public int getCount() {
                // null counts as no cells, which is the state during initViews.
                return blockList == null ? 0 : blockList.size();
            }

            public CommonBean getBean(int position) {
                return blockList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view;
                GridViewHolder gridViewHolder;
                if (convertView == null) {
                    view = View.inflate(LLApplication.appContext, R.layout.fragment_newshop_middlegvitem, null);
                    //屏幕宽度 - 分割线
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams((screenWidth - DensityUtil.dpToPx(BoonStationAty.this,1.0f))>>1, screenWidth >>3);
                    // Each cell is half of the screen width minus a 1 dp divider wide, and one
                    // eighth of the screen width tall: on a 1080-pixel screen where 1 dp is 3
                    // pixels, (1080 - 3) >> 1 = 538 by 1080 >> 3 = 135.
                    view.setLayoutParams(params);
                    gridViewHolder = new GridViewHolder(view);
                    view.setTag(gridViewHolder);
                } else {
                    view = convertView;
                    gridViewHolder = (GridViewHolder) view.getTag();
                }
                CommonBean item = getBean(position);
                if(item != null && item.getBlockData() != null) {
                    String imageUrl = item.getBlockData().getImageUrl();
                    String content = item.getBlockData().getContent();
                    // A missing content or image URL skips that update, so the view keeps what it
                    // showed before.
                    if(!TextUtils.isEmpty(content)){
                        gridViewHolder.name.setText(content);
                    }
                    if(!TextUtils.isEmpty(imageUrl)){
                        ImageLoader.load(BoonStationAty.this,imageUrl,gridViewHolder.icon);
                    }
                }
                return view;
            }
        };
        middleGridView.setAdapter(mgvAdapter);
        middleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past blockList.size() are ignored before opening the block's
                // link.
                if(position < blockList.size()) {
                    GotoRouter.openGotoLink(BoonStationAty.this, blockList.get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon does anything: it finishes the activity.
        switch(v.getId()) {
            case R.id.boon_station_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter whose count depends on the showBanner mode and whose pages are the views in
     * bannerViews, reused by position modulo the list size.
     */
    public class BannerAdapter extends PagerAdapter {

        /**
         * Holds the showBanner mode (0, 1 or 2), not a page position.
         */
        int position;

        public BannerAdapter(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            // Mode 0 gives no pages, mode 1 one page, and any other value Integer.MAX_VALUE pages,
            // which lets the banner swipe for practically ever in both directions from its start
            // item.
            int count = Integer.MAX_VALUE;
            if (position == 0) {
                count = 0;
            } else if (position == 1) {
                count = 1;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the ImageView itself, as instantiateItem returns it.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view on destroy frees it to be added again when its index comes round.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages reuse views by index: with 6 views, page 3075 shows view 3075 % 6 = 3.
            int newPosition = position %bannerViews.size();
            final ImageView imageView = bannerViews.get(newPosition);
            // If the view is still attached to a parent, addView throws; the exception is dropped
            // and the same view is returned.
            try {
                container.addView(imageView);
            }catch (Exception e){
            }

            return imageView;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the auto-scroll loop advance the banner again after onStop paused it.
        running = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the auto-scroll loop until onStart.
        running = false;
    }

    @Override
    protected void onDestroy() {
        // Clearing the field is how the auto-scroll loop is told to end; it is done before the
        // superclass call.
        autoScrollThread = null;
        super.onDestroy();
    }

    /**
     * Row holder for the taste list; its fields are bound from the row view and text styling is
     * applied once per inflated row.
     */
    public class TasteViewHolder {

        @Bind(R.id.experience_iv)
        ImageView experienceIv;
        @Bind(R.id.experience_content_tv)
        TextView contentTv;
        @Bind(R.id.experience_end_time_tv)
        TextView endTimeTv;
        @Bind(R.id.experience_count_tv)
        TextView countTv;
        @Bind(R.id.experience_apply_num_tv)
        TextView applyNumTv;
        @Bind(R.id.experience_join_status_tv)
        TextView joinStatusTv;
        @Bind(R.id.experience_join_status_ll)
        LinearLayout joinStatusLL;

        public TasteViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> arr = new ArrayList<>();
            arr.add(contentTv);
            arr.add(endTimeTv);
            arr.add(countTv);
            arr.add(applyNumTv);
            arr.add(joinStatusTv);
            // Applies TextViewUtil's typeface to the five text views; the image and the status
            // layout are left out.
            TextViewUtil.applyTypeface(arr);
        }


    }

    /**
     * Cell holder for the block grid, holding the label and the icon.
     */
    public class GridViewHolder {

        @Bind(R.id.newshop_bottomgv_tv)
        TextView name;
        @Bind(R.id.newshop_bottomgv_icon)
        ImageView icon;

        public GridViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The label uses the application-wide typeface from LLApplication.
            name.setTypeface(LLApplication.typeface);
        }
    }
}
