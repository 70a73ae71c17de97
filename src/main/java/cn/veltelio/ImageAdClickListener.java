/*
 * Sends a click on an image ad to AdManager.click, using the adKey held by the render listener.
 */
package cn.veltelio;

import android.view.View;

class ImageAdClickListener implements View.OnClickListener {
    final ImageAdRenderListener renderListener;

    ImageAdClickListener(ImageAdRenderListener listener) {
        renderListener = listener;
    }

    @Override
    public void onClick(View v) {
        AdManager.click(renderListener.adKey, v);
    }

}
