// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): receives the feed ads of a key, or why there are none.
package cn.veltelio.advertisement.domain;

import java.util.List;

public interface FeedAdListener {
    void success(List<FeedAdViewPojo> ads);

    void failed(String message);
}
