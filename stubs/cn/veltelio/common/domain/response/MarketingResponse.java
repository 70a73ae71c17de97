// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the ad server's answer: the marketing ads.
package cn.veltelio.common.domain.response;

import java.util.List;

public class MarketingResponse {
    public List<Marketing> data;

    public List<Marketing> getData() {
        return data;
    }
}
