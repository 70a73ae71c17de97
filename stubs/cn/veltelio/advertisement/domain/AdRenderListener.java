// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): receives an ad to render, or why there is none.
package cn.veltelio.advertisement.domain;

public interface AdRenderListener {
    void success(RenderAd renderAd);

    void failed(String message);
}
