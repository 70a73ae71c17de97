package com.brarolix.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** Taps what a person taps: the view that shows a text, or the list row that shows it. */
public class Tap {

    /** Taps the first shown view with this text that reacts (it or a group around it, else its list row). */
    public static void text(Activity screen, String text) {
        text(screen.getWindow().getDecorView(), text);
    }

    public static void text(View root, String text) {
        if (!tap(root, text)) {
            throw new AssertionError("nothing to tap shows \"" + text + "\": " + Start.texts(root));
        }
    }

    private static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v.performClick() || true;
                }
            }
            return false;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (Start.texts(row).contains(text)) {
                    return tap(row, text) || list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
