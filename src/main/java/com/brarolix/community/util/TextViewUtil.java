/*
 * Sets LLApplication.defaultTypeface on every non-null TextView in a list. Every other public
 * method delegates to applyTypeface, so they all behave identically.
 */
package com.brarolix.community.util;

import android.widget.TextView;

import com.brarolix.community.activity.LLApplication;

import java.util.List;

/**
 * 给一组 TextView 统一设置应用字体（LLApplication.defaultTypeface），空项跳过。
 */
public class TextViewUtil {

    public static void applyTypeface(List<TextView> textViews) {
        // The list itself must not be null, because iterating a null list throws
        // NullPointerException.
        for (TextView tv : textViews) {
            if (tv != null) {
                // The typeface field is read at call time, so views styled before it is assigned
                // keep whatever it held then.
                tv.setTypeface(LLApplication.defaultTypeface);
            }
        }
    }

    public static void apply(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void applyFont(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void applyStyle(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void initTextViews(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void setTextStyles(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void setTypefaces(List<TextView> textViews) {
        applyTypeface(textViews);
    }

    public static void styleTextViews(List<TextView> textViews) {
        applyTypeface(textViews);
    }
}
