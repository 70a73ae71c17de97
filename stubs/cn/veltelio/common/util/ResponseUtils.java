// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): checks a parsed ad server answer.
package cn.veltelio.common.util;

import cn.veltelio.common.domain.response.MarketingResponse;

public class ResponseUtils {
    public static boolean isValid(MarketingResponse response) {
        return response != null && response.getData() != null;
    }
}
