// Stand-in for BadgeView (not served by any registry): a small red TextView placed over a corner
// (or the centre) of a target view; the target is wrapped in a FrameLayout at its place in the
// layout to hold both. Hidden until shown.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int position = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (3 * density);
        setPadding(pad * 2, 0, pad * 2, 0);
        setMinWidth((int) (8 * density));
        setMinHeight((int) (8 * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.rgb(0xE5, 0x39, 0x35));
        shape.setCornerRadius(100 * density);
        setBackground(shape);
        setVisibility(GONE);
        attachTo(target);
    }

    private void attachTo(View target) {
        ViewParent parent = target == null ? null : target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(position)));
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
    public void setBadgePosition(int position) {
        this.position = position;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravityOf(position);
            setLayoutParams(params);
        }
    }

    private static int gravityOf(int position) {
        switch (position) {
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case POSITION_CENTER:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.RIGHT;
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
