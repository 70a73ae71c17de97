// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the ad cache by ad key. get never answers null: an
// unknown key gets a new, empty wrapper.
package cn.veltelio;

import cn.veltelio.advertisement.feed.FeedAdWrapper;

import java.util.HashMap;
import java.util.Map;

class FeedAdMap<K, V extends FeedAdWrapper> {
    private final Map<K, V> map = new HashMap<>();

    @SuppressWarnings("unchecked")
    synchronized V get(K key) {
        V value = map.get(key);
        if (value == null) {
            value = (V) new FeedAdWrapper();
            map.put(key, value);
        }
        return value;
    }

    synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
