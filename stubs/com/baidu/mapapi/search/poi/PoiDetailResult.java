// Stand-in for the Baidu map SDK (not served by any registry): a place detail answer (never sent).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
