// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): marketing click and impression tracking. There is no
// ad server, so nothing is tracked.
package cn.veltelio;

import cn.veltelio.common.domain.response.Marketing;

class AdTrack {
    static void onActionClick(Marketing marketing) {
    }

    static void onImpression(Marketing marketing) {
    }
}
