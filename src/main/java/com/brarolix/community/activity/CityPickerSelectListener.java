package com.brarolix.community.activity;

import android.widget.TextView;

import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

/**
 * The picked name goes into the row it was picked for, and its index is kept as the chosen
 * company, or city.
 */
class CityPickerSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {

    private final NewLifePayAty aty;
    private final TextView textView;
    private final ArrayList<String> names;

    CityPickerSelectListener(NewLifePayAty aty, TextView textView, ArrayList<String> names) {
        this.aty = aty;
        this.textView = textView;
        this.names = names;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        if (options1 < 0 || options1 >= names.size()) {
            return;
        }
        textView.setText(names.get(options1));
        if (names == aty.companyNames) {
            aty.companyIndex = options1;
        } else {
            aty.cityIndex = options1;
        }
    }
}
