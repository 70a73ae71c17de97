/*
 * Renders an image ad into an MWImageView. On success it records an impression, starts loading the
 * ad image for the key and sets a click listener. On failure it shows the current drawable again
 * or, if there is none, uses the background as the image.
 */
package cn.veltelio;

import cn.veltelio.advertisement.domain.AdRenderListener;
import cn.veltelio.advertisement.domain.RenderAd;

class ImageAdRenderListener implements AdRenderListener {
    final MWImageView imageView;
    final String adKey;

    ImageAdRenderListener(MWImageView view, String adKey) {
        imageView = view;
        this.adKey = adKey;
    }

    @Override
    public void success(RenderAd renderAd) {
        AdManager.trackImpression(adKey);
        imageView.imageRequest(adKey, renderAd.imageUrl);
        // The click listener reads adKey from this object, so clicks go to the same key that was
        // rendered.
        imageView.setOnClickListener(new ImageAdClickListener(this));
    }

    @Override
    public void failed(String msg) {
        // The view keeps whatever image it already had, and the background serves only when no
        // drawable is set.
        if (imageView.getDrawable() != null) {
            imageView.setImageDrawable(imageView.getDrawable());
        }else if (imageView.getBackground() != null){
            imageView.setImageDrawable(imageView.getBackground());
        }
    }
}
