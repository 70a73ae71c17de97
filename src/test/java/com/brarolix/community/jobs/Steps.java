package com.brarolix.community.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on a screen that the jobs' tests share: tap a text, choose in a picker. */
final class Steps {

    private Steps() {
    }

    /** The first view under root of the given type, or the first text view showing the given text. */
    static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the option at index in the picker window the last tap opened, and confirms it. */
    static void pick(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) find(popup.getContentView(), NumberPicker.class, null)).setValue(index);
        find(popup.getContentView(), TextView.class, "确定").performClick();
    }
}
