// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): an image view that shows an ad image. No ad images
// are served here, so a request leaves the view as it is.
package cn.veltelio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MWImageView extends ImageView {
    public MWImageView(Context context) {
        super(context);
    }

    public MWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void imageRequest(String adKey, String imageUrl) {
    }
}
