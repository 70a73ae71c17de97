/*
 * Loads, caches and shows feed ads for each adKey. loadFeedAds answers from the shared adCache if
 * it can, and otherwise sends a marketing request; FeedAdResponseCallback then fills the cache.
 * getAdView turns a list position into a rotating ad index, builds a layout that matches the ad
 * type, and binds its text and images. It only does this on the main thread. handleAdClick opens
 * the ad's deep link or web page and records the click, and reportImpression records an
 * impression. Each adKey's wrapper holds pojoList, marketingList, currentIndex and indexMap, and
 * these methods read and update them in place.
 */
package cn.veltelio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.AdViewWith3Pic;
import cn.veltelio.advertisement.feed.AdViewWithBottomPic;
import cn.veltelio.advertisement.feed.AdViewWithLeftPic;
import cn.veltelio.advertisement.feed.AdViewWithRightPic;
import cn.veltelio.advertisement.feed.FeedAdWrapper;
import cn.veltelio.common.ActivityLauncher;
import cn.veltelio.common.domain.response.Marketing;
import cn.veltelio.common.http.HttpClient;
import cn.veltelio.common.http.JsonRequest;
import cn.veltelio.common.http.Request;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.DebugLog;
import cn.veltelio.common.util.EmptyUtils;
import cn.veltelio.common.util.ParamsBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * FeedAds 的管理器,FeedAds 的核心控制器
 * 主要功能：
 * 1. 缓存所有 Ads 的内容
 * 2. 申请并下载所有NativeAds的内容
 */
public class FeedAdController {
    /**
     * Shared per-adKey state: the converted pojos, the raw Marketing entries at the same indices,
     * the next rotation index and the position-to-ad index map.
     */
    static FeedAdMap<String, FeedAdWrapper> adCache = new FeedAdMap<>();

    /**
     * 拉取本地缓存或请求服务器拉取FeedAds推广内容
     */
    static void loadFeedAds(final String adKey, FeedAdListener listener) {
        // With no listener the call does nothing, so no request is sent.
        if (null == listener) return;

        FeedAdWrapper wrapper = adCache.get(adKey);
        // A non-null pojoList means a response was already handled, so it is returned even when
        // empty. The failure path in FeedAdResponseCallback stores an empty list, and later calls
        // then get that list without a new request.
        if (wrapper.pojoList != null) {
            listener.success(wrapper.pojoList);
            return;
        }

        //缓存没有广告内容,从服务器获取推广内容
        WeakReference<FeedAdListener> feedAdListener = new WeakReference<>(listener);
        // The callback gets both a weak and a strong reference to the same listener, and uses the
        // strong one when the weak one yields null.
        requestMarketing(adKey, new FeedAdResponseCallback(adKey, feedAdListener, listener));
    }

    /**
     * 根据 adKey 和位置获取一个 AdView 视图
     */
    static FeedAdView getAdView(String adKey, int pos) {
        // Stays null when adKey is empty or buildAdView cannot supply a view.
        FeedAdView customView = null;
        //检测 adKey 是否为有效参数
        if (!EmptyUtils.isEmpty((Object) adKey)) {
            AdKeyHelper.check(adKey);
            customView = buildAdView(adKey, pos);
        }

        return customView;
    }

    static boolean isLastAd(String adKey) {
        FeedAdWrapper wrapper = adCache.get(adKey);

        // currentIndex is the next index to hand out, so with three ads this is true only when
        // currentIndex is 2.
        return (null != wrapper.pojoList) && wrapper.currentIndex == wrapper.pojoList.size() - 1;
    }

    /**
     * 动态组装 AdView
     */
    static FeedAdView bindAdView(FeedAdView adView, final FeedAdViewPojo pojo) {
        adView.setTitleText(pojo.getTitle());
        adView.setCompanyText(pojo.getCompany());

        if (EmptyUtils.isNotEmpty(pojo.getImgUrls())) {
            // Three or more URLs fill image slots 0 to 2, while one or two URLs fill only slot 0.
            // For example, two URLs load only the first image.
            if (pojo.getImgUrls().size() > 2) {
                loadImage(0, pojo.getImgUrls().get(0), adView);
                loadImage(1, pojo.getImgUrls().get(1), adView);
                loadImage(2, pojo.getImgUrls().get(2), adView);
            } else if (pojo.getImgUrls().size() > 0) {
                loadImage(0, pojo.getImgUrls().get(0), adView);
            }
        }

        return adView;
    }

    /**
     * 按照指定的 adKey,从服务器获取 marketing 内容
     */
    private static void requestMarketing(String adKey, ResponseListener<JSONObject> handler) {
        //0. 发起请求
        Request adRequest = new JsonRequest(Request.HttpMethod.POST, "https://stats.adservice.example/marketing/v2", handler);
        // The body is built from adKey alone, and the request is queued on the shared HttpClient;
        // the handler receives the response asynchronously.
        adRequest.setBody(ParamsBuilder.buildMarketingBody(adKey));

        HttpClient.getInstance(MWConfiguration.getContext()).addRequest(adRequest);
    }

    /**
     * Makes one pojo per Marketing entry, in the same order, so pojoList index i matches
     * marketingList index i. A null or empty input gives an empty list.
     */
    static List<FeedAdViewPojo> convertToPojos(List<Marketing> marketingList) {
        List<FeedAdViewPojo> mockDatas = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(marketingList)) {

            for (Marketing marketing : marketingList) {
                FeedAdViewPojo data = new FeedAdViewPojo();
                data.setAdType(marketing.rt);
                data.setTitle(marketing.t);
                data.setCompany(marketing.bn);

                if (EmptyUtils.isNotEmpty(marketing.ius)) {
                    data.setImgUrls(marketing.ius);
                } else {
                    ArrayList<String> tmpUrl = new ArrayList<>();
                    tmpUrl.add(marketing.iu);

                    data.setImgUrls(tmpUrl);
                }

                mockDatas.add(data);
            }
        }

        return mockDatas;
    }

    private static boolean isMarketingAd(String adKey, Context context) {
        MarketingHelper marketingHelper = MarketingHelper.currentMarketing(context);
        return marketingHelper.isAD(adKey);
    }

    static void handleAdClick(String adKey, View view, Marketing marketing) {

        if (null == view || null == marketing || EmptyUtils.isEmpty((Object) adKey)) return;

        Context context = view.getContext();
        // Keys that MarketingHelper does not treat as ads hand the click to MarketingHelper and
        // skip URL handling and click tracking.
        if (!isMarketingAd(adKey, context)) {
            MarketingHelper marketingHelper = MarketingHelper.currentMarketing(context);
            marketingHelper.click(context, adKey);
            return;
        }

        // A deep link takes priority over the web URL; the web URL opens in the in-app web
        // activity.
        if (EmptyUtils.isNotEmpty(marketing.getDu())) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketing.getDu()));
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appIntent);
        } else if (EmptyUtils.isNotEmpty(marketing.getAu())) {
            String url = marketing.getAu();

            ActivityLauncher router = new ActivityLauncher(context, "WebViewActivity");
            router.launch(adKey, url);
        }

        // The click is tracked whichever branch ran, even when neither URL is set.
        AdTrack.onActionClick(marketing);
    }

    private static FeedAdView buildAdView(String adKey, int pos) {

        //1. 获取 FeedAds Wrapper
        FeedAdWrapper adWrapper = adCache.get(adKey);
        List<FeedAdViewPojo> mockDatas = adWrapper.pojoList;

        //2. 检测 FeedAds 列表是否有效
        if (EmptyUtils.isEmpty(mockDatas)) {
            return null;
        }

        //3. 返回指定位置的广告视图
        pos = resolveIndex(adKey, pos);
        FeedAdViewPojo mockData = mockDatas.get(pos);
        // marketingList is indexed in step with pojoList, so the click handler gets the entry
        // behind this ad.
        Marketing marketing = adWrapper.marketingList.get(pos);
        FeedAdView adView;

        // Views are built and images bound only on the main thread; on other threads null is
        // returned after a warning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (null != mockData) {
                // Type 1 uses a left picture, type 2 a right picture and type 4 three pictures;
                // types 3, 5, 6 and any other value use a bottom picture.
                switch (mockData.getAdType()) {
                    case 1:
                        adView = new AdViewWithLeftPic(MWConfiguration.getContext());
                        break;
                    case 2:
                        adView = new AdViewWithRightPic(MWConfiguration.getContext());
                        break;
                    case 3:
                    case 5:
                    case 6:
                        adView = new AdViewWithBottomPic(MWConfiguration.getContext());
                        break;
                    case 4:
                        adView = new AdViewWith3Pic(MWConfiguration.getContext());
                        break;
                    default:
                        adView = new AdViewWithBottomPic(MWConfiguration.getContext());
                        break;
                }

                adView.setOnClickListener(new FeedAdClickListener(adKey, marketing));

                bindAdView(adView, mockData);
            } else {
                return null;
            }
        } else {
            DebugLog.logWarning("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
            return null;
        }

        return adView;
    }

    private static void loadImage(int i, String url, final FeedAdView view) {
        WeakReference<FeedAdView> viewWeakReference = new WeakReference<>(view);

        FeedAdImageCallback cacheImageHandler = new FeedAdImageCallback(viewWeakReference, i);

        // The callback keeps the slot index and a weak reference to the view, so a loaded image is
        // put into the right slot of the view that asked for it.
        HttpClient.getInstance(view.getContext().getApplicationContext()).getImageLoader().load(url, cacheImageHandler);
    }

    private static int advanceIndex(String adKey, int oldIndex, int listSize) {

        FeedAdWrapper wrapper = adCache.get(adKey);

        // Hands out the stored index and saves the next one, wrapping at the end. With three ads,
        // a stored 0 returns 0 and saves 1, and a stored 2 returns 2 and saves 0.
        int startIndex = wrapper.currentIndex;

        //执行调整 Index 的策略
        int newIndex = startIndex < listSize - 1? startIndex + 1: 0;

        //更新已使用的 Index
        wrapper = adCache.get(adKey);
        wrapper.currentIndex = newIndex;
        adCache.put(adKey, wrapper);

        return startIndex;
    }

    private static int resolveIndex(String adKey, int oldIndex) {

        FeedAdWrapper wrapper = adCache.get(adKey);

        // Stays 0 when the ad list is empty.
        int newIndex = 0;

        List<FeedAdViewPojo> mockDatas = wrapper.pojoList;

        if (EmptyUtils.isNotEmpty(mockDatas)) {
            int listSize = mockDatas.size();
            SparseIntArray indexesMap = wrapper.indexMap;
            if (null != indexesMap) {
                // A position seen before keeps its ad, and -1 marks a position not yet in the map.
                // For example, with two ads, positions 3, 7 and 10 asked for in turn get 0, 1 and
                // 0, and asking for 7 again still gives 1.
                if (EmptyUtils.isNotEmpty(indexesMap) && -1 != indexesMap.get(oldIndex, -1)) {
                    newIndex = indexesMap.get(oldIndex);
                } else {
                    newIndex = advanceIndex(adKey, oldIndex, listSize);
                    indexesMap.put(oldIndex, newIndex);
                    //重新缓存
                    wrapper.indexMap = indexesMap;
                    adCache.put(adKey, wrapper);
                }
            } else {
                newIndex = advanceIndex(adKey, oldIndex, listSize);
                // The first lookup for this adKey creates the map and stores it back in the
                // wrapper.
                indexesMap = new SparseIntArray();
                indexesMap.put(oldIndex, newIndex);
                //重新缓存
                wrapper.indexMap = indexesMap;
                adCache.put(adKey, wrapper);
            }
        }

        return newIndex;
    }

    static void reportImpression(String adKey) {
        if (null != adCache && null != adCache.get(adKey) && EmptyUtils.isNotEmpty(adCache.get(adKey).marketingList)) {
            // Only the first Marketing entry of the cached list is reported.
            AdTrack.onImpression(adCache.get(adKey).marketingList.get(0));
        }
    }

}
