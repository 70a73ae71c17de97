// Stand-in for the date picker com.bigkoo.pickerview.TimePopupWindow (not served by any registry),
// with the obfuscated members the app calls: a(int, int) = setRange, a(TimePopupWindow.a) =
// setOnTimeSelectListener, a(View, int, int, int, Date) = showAtLocation with a date;
// TimePopupWindow.a.a(Date) = onTimeSelect. The work is done by com.pickerview.TimePopupWindow.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Date;

public class TimePopupWindow extends com.pickerview.TimePopupWindow {

    public interface a {
        void a(Date date);
    }

    public TimePopupWindow(Context context, Type type) {
        super(context, type);
    }

    public void a(int startYear, int endYear) {
        setRange(startYear, endYear);
    }

    public void a(final a listener) {
        setOnTimeSelectListener(listener == null ? null : new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                listener.a(date);
            }
        });
    }

    public void a(View parent, int gravity, int x, int y, Date date) {
        showAtLocation(parent, gravity, x, y, date);
    }
}
