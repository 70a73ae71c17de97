// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): a feed ad view: a title, the advertiser's name and
// one or more image slots. Its subclasses differ only in the number of slots.
package cn.veltelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedAdView extends LinearLayout {
    private final TextView titleView;
    private final TextView companyView;
    private final ImageView[] imageViews;

    public FeedAdView(Context context, int imageSlots) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        LinearLayout images = new LinearLayout(context);
        imageViews = new ImageView[imageSlots];
        for (int i = 0; i < imageSlots; i++) {
            imageViews[i] = new ImageView(context);
            images.addView(imageViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(images);
        companyView = new TextView(context);
        addView(companyView);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setCompanyText(String company) {
        companyView.setText(company);
    }

    public void setImage(int index, Bitmap bitmap) {
        if (index < imageViews.length) {
            imageViews[index].setImageBitmap(bitmap);
        }
    }
}
