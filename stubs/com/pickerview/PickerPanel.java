// Part of the stand-in for the option/time picker library (com.pickerview, not served by any
// registry): the content both picker windows share, a bar with cancel and confirm above a row of
// NumberPicker wheels.
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

final class PickerPanel extends LinearLayout {

    final TextView cancel;
    final TextView confirm;
    private final LinearLayout wheels;

    PickerPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
        cancel = barButton(context, "取消", pad);
        confirm = barButton(context, "确定", pad);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        addView(wheels, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView barButton(Context context, String text, int pad) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        b.setTextSize(16);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    /** Adds a wheel with the given unit text after it (none if empty). */
    NumberPicker addWheel(TextView[] labelOut) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView label = new TextView(getContext());
        label.setTextColor(Color.DKGRAY);
        wheels.addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (labelOut != null) {
            labelOut[0] = label;
        }
        return wheel;
    }

    /** Shows values on the wheel (a single blank entry when there are none) and selects one. */
    static void fill(NumberPicker wheel, List<String> values, int selected) {
        String[] shown = values == null || values.isEmpty() ? new String[] {""} : values.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
    }

    /** Shows the numbers min..max on the wheel and selects one. */
    static void fill(NumberPicker wheel, int min, int max, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(selected, max)));
    }
}
