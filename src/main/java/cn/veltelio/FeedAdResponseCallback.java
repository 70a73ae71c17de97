/*
 * Handles the marketing response for one adKey. A valid, non-empty response is converted to pojos,
 * both lists are cached, rotation restarts at index 0, and the listener gets success. An invalid
 * JSON object, an invalid or empty response, or an exception stores an empty list and reports
 * failure. A transport failure only reports failure and leaves the cache unchanged.
 */
package cn.veltelio;

import cn.veltelio.advertisement.domain.FeedAdListener;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.advertisement.feed.FeedAdWrapper;
import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.http.ResponseListener;
import cn.veltelio.common.log.DebugLog;
import cn.veltelio.common.util.EmptyUtils;
import cn.veltelio.common.util.JsonUtils;
import cn.veltelio.common.util.ResponseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class FeedAdResponseCallback implements ResponseListener<JSONObject> {
    final String adKey;
    final WeakReference<FeedAdListener> listenerRef;
    /**
     * Used in place of the weakly held listener whenever listenerRef.get() returns null.
     */
    final FeedAdListener fallbackListener;

    FeedAdResponseCallback(final String adKey, WeakReference<FeedAdListener> listenerRef, FeedAdListener fallbackListener) {
        this.adKey = adKey;
        this.listenerRef = listenerRef;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Any exception thrown while parsing or converting falls through to the empty-list failure
        // path below.
        try {
            if (JsonUtils.isValid(jsonObject)) {
                //输出 NativeAd 广告内容
                DebugLog.logResponse(jsonObject.toString());

                //json 解析
                MarketingResponse nativeAdResponse = JsonUtils.fromJson(jsonObject, MarketingResponse.class);
                //解析后的数据验证
                if (ResponseUtils.isValid(nativeAdResponse) && EmptyUtils.isNotEmpty(nativeAdResponse.getData())) {
                    List<FeedAdViewPojo> mockDatas = FeedAdController.convertToPojos(nativeAdResponse.getData());

                    FeedAdWrapper nativeAdWrapper = FeedAdController.adCache.get(adKey);

                    //缓存 NativeAds Content
                    nativeAdWrapper.pojoList = mockDatas;
                    nativeAdWrapper.marketingList = nativeAdResponse.getData();
                    // Rotation restarts at the first ad of the new list.
                    nativeAdWrapper.currentIndex = 0;
                    FeedAdController.adCache.put(adKey, nativeAdWrapper);

                    FeedAdListener listener = listenerRef.get();
                    if (null != listener) {
                        listener.success(mockDatas);
                    } else {
                        fallbackListener.success(mockDatas);
                    }

                    // Returning here keeps the failure handling below from running after a
                    // success.
                    return;
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(ex.getMessage());
        }

        // Reached when the JSON is invalid, the parsed response is invalid or has no data, or an
        // exception was thrown.
        FeedAdWrapper nativeAdWrapper = FeedAdController.adCache.get(adKey);
        //设置安全值，以免出现空指针异常
        nativeAdWrapper.pojoList = new ArrayList<>();
        nativeAdWrapper.currentIndex = 0;
        FeedAdController.adCache.put(adKey, nativeAdWrapper);

        FeedAdListener listener = listenerRef.get();
        final String error = "Can not get Feed content!";
        if (null != listener) {
            listener.failed(error);
        } else {
            fallbackListener.failed(error);
        }
        //缓存没有 nativeAd 内容
        DebugLog.logError(error);
    }

    @Override
    public void onFailure(Exception ex) {
        // The cache is left untouched here, so the next loadFeedAds for this key sends a new
        // request.
        FeedAdListener listener = listenerRef.get();
        if (null != listener) {
            listener.failed(ex.getMessage());
        } else {
            fallbackListener.failed(ex.getMessage());
        }

        DebugLog.logException(ex.getMessage());
    }
}
