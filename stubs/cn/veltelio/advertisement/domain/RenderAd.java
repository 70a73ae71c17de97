// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): an image ad.
package cn.veltelio.advertisement.domain;

public class RenderAd {
    public String imageUrl;
}
