// Stand-in for the Baidu map SDK (not served by any registry). No place data is reachable on
// this host: every search answers the listener, on the main thread, with a result that holds no
// places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNoResult();
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNoResult();
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private boolean answerNoResult() {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(new PoiResult());
            }
        });
        return true;
    }
}
