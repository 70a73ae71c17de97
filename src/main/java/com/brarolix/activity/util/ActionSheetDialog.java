/*
 * builder, or its alias createDialog, must run first: it creates the dialog, an empty items column
 * and the cancel row, and pins the window to the bottom of the screen at full width. addSheetItem,
 * or its alias addItem, then appends rows, and show displays the dialog. setCancelable and
 * setCanceledOnTouchOutside also need the dialog to be built. The items list serves only to count
 * rows for numbering and dividers.
 */
package com.brarolix.activity.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen with a cancel row under them. A tap on a choice
 * closes the sheet and tells its listener the choice's position, counted from 1.
 */
public class ActionSheetDialog {

    /**
     * Row text colors as ARGB ints; Blue is also the cancel row's color and the default when no
     * color is given.
     */
    public enum SheetItemColor {
        Blue(0xff037bff), Red(0xfffd4a2e), Gray(0xff4a4a4a);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    /**
     * Null until builder runs, so calling setCancelable, addSheetItem or show before it throws.
     */
    private Dialog dialog;
    private LinearLayout itemsLayout;
    /**
     * Rows added so far; its size gives the next row's 1-based position and tells whether a
     * divider is needed before it.
     */
    private final List<TextView> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffefefef);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        // The cancel row sits below the items column with an 8 dp gap and only dismisses the
        // dialog, telling no listener.
        TextView cancel = createRow("取消", SheetItemColor.Blue.color);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, cancelParams);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with the content's own height, so the sheet spans the bottom edge of the
        // screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog createDialog() {
        return builder();
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        TextView row = createRow(text, (color == null ? SheetItemColor.Blue : color).color);
        // Captured when the row is added: with two rows already present, the third row reports 3.
        final int which = items.size() + 1;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // A 1 px divider goes before every row except the first.
        if (!items.isEmpty()) {
            View line = new View(context);
            line.setBackgroundColor(0xffe6e6e6);
            itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        items.add(row);
        itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return this;
    }

    public ActionSheetDialog addItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(text, color, listener);
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    /**
     * Converts dp to pixels, rounded: 48 dp at density 2.75 gives 132 + 0.5 = 132.5, stored as
     * 132.
     */
    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
