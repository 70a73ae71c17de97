/*
 * Draws a centered horizontal row of fixed-size dot ImageViews and tracks which index is marked.
 * setIndicatorCount rebuilds the row and marks index 0. setHightlightIndicator repaints every
 * child from the stored drawable ids. setIndicatorImage stores new ids and repaints at once, so it
 * may be called before or after setIndicatorCount.
 */
package com.brarolix.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots: setIndicatorCount makes the dots, setHightlightIndicator marks one. The two
 * drawables are the normal dot then the marked one; without them the dots are grey and white
 * circles.
 */
public class RingletChangeLight extends LinearLayout {

    private int normalRes;
    private int highlightRes;
    /**
     * Remembered so that changing the drawables repaints the same dot as marked.
     */
    private int highlighted;

    public RingletChangeLight(Context context) {
        this(context, null);
    }

    public RingletChangeLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorImage(int normalRes, int highlightRes) {
        this.normalRes = normalRes;
        this.highlightRes = highlightRes;
        setHightlightIndicator(highlighted);
    }

    public void setIndicatorDrawables(int normalRes, int highlightRes) {
        setIndicatorImage(normalRes, highlightRes);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Each dot is 8dp square with 4dp margins on both sides. At density 2.0 that gives 16px
        // dots placed 16px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new ImageView(getContext()), params);
        }
        setHightlightIndicator(0);
    }

    public void setHightlightIndicator(int position) {
        // A position outside 0 to count minus 1 is stored, but it leaves every dot unmarked.
        highlighted = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(dot(i == position));
        }
    }

    private Drawable dot(boolean marked) {
        int res = marked ? highlightRes : normalRes;
        // A zero id means no drawable was given, so a plain circle is built instead.
        if (res != 0) {
            return getResources().getDrawable(res);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(marked ? 0xffffffff : 0xff999999);
        return circle;
    }
}
