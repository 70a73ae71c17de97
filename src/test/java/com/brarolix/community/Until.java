package com.brarolix.community;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper (network answers arrive on it from worker threads) until a condition holds. */
public final class Until {

    private Until() {
    }

    /** Runs the main looper until the condition holds (at most 10 s); answers whether it did. */
    public static boolean holds(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the screen shows the text (list rows included); answers whether it did. */
    public static boolean shows(final Activity screen, final String text) {
        return holds(() -> Start.texts(screen).toString().contains(text));
    }

    /** Runs the main looper until the loading dialog the app shows while it asks the server is closed. */
    public static boolean loaded() {
        return holds(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view the list's adapter makes for the first item that shows the text. */
    public static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
