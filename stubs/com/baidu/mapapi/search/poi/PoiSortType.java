// Stand-in for the Baidu map SDK (not served by any registry): the order of nearby results.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
