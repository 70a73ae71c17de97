// Stand-in for the Baidu map SDK (not served by any registry): an indoor place answer (never sent).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
