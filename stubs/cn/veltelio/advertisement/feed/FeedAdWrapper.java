// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the cached ads of one ad key (null lists until the
// key's ads are loaded) and its rotation state.
package cn.veltelio.advertisement.feed;

import android.util.SparseIntArray;

import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.common.domain.response.Marketing;

import java.util.List;

public class FeedAdWrapper {
    public List<FeedAdViewPojo> pojoList;
    public List<Marketing> marketingList;
    public int currentIndex;
    public SparseIntArray indexMap;
}
