// Stand-in for the option picker under its obfuscated name com.bigkoo.pickerview.b (not served by
// any registry), as the app calls it: a(List) = setPicker, a(int) = setSelectOptions,
// a(b.a) = setOnoptionsSelectListener; b.a.a(int, int, int) = onOptionsSelect. The work is done by
// com.pickerview.OptionsPopupWindow.
package com.bigkoo.pickerview;

import android.content.Context;

import com.pickerview.OptionsPopupWindow;

import java.util.List;

public class b extends OptionsPopupWindow {

    public interface a {
        void a(int options1, int option2, int options3);
    }

    public b(Context context) {
        super(context);
    }

    public void a(List<String> options1) {
        setPicker(options1);
    }

    public void a(int option1) {
        setSelectOptions(option1);
    }

    public void a(final a listener) {
        setOnoptionsSelectListener(listener == null ? null : new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                listener.a(options1, option2, options3);
            }
        });
    }
}
