// Stand-in for the date picker (com.pickerview.TimePopupWindow, not served by any registry): a
// PopupWindow with year, month and day wheels (days follow the chosen month); it opens on the date
// given to showAtLocation and confirm reports the chosen date and closes it.
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private int startYear = 1900;
    private int endYear = 2100;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        PickerPanel panel = new PickerPanel(context);
        TextView[] label = new TextView[1];
        // The type argument is ignored, so the wheels are always year, month and day; the
        // library's window chooses its wheels from the type.
        year = panel.addWheel(label);
        label[0].setText("年");
        month = panel.addWheel(label);
        label[0].setText("月");
        day = panel.addWheel(label);
        label[0].setText("日");
        PickerPanel.fill(year, startYear, endYear, startYear);
        PickerPanel.fill(month, 1, 12, 1);
        PickerPanel.fill(day, 1, 31, 1);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        panel.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year.getValue(), month.getValue() - 1, day.getValue());
                    listener.onTimeSelect(c.getTime());
                }
                dismiss();
            }
        });
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The years the year wheel offers, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        PickerPanel.fill(year, startYear, endYear, year.getValue());
        fitDays();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the window with the wheels set to date (today if null). */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        PickerPanel.fill(year, startYear, endYear, c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        day.setValue(Math.min(c.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
        showAtLocation(parent, gravity, x, y);
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        PickerPanel.fill(day, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), day.getValue());
    }
}
