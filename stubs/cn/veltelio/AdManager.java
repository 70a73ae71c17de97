// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): ad click and impression reports. There is no ad
// server, so nothing is reported.
package cn.veltelio;

import android.view.View;

class AdManager {
    static void click(String adKey, View view) {
    }

    static void trackImpression(String adKey) {
    }
}
