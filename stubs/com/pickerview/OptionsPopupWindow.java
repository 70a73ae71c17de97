// Stand-in for the option picker (com.pickerview.OptionsPopupWindow, not served by any registry): a
// PopupWindow with one wheel, or two linked wheels (the second lists the entries belonging to the
// first's choice); confirm reports the chosen positions and closes it.
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final TextView label1;
    private final TextView label2;
    private List<? extends List<String>> options2;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        PickerPanel panel = new PickerPanel(context);
        TextView[] label = new TextView[1];
        wheel1 = panel.addWheel(label);
        label1 = label[0];
        wheel2 = panel.addWheel(label);
        label2 = label[0];
        wheel2.setVisibility(View.GONE);
        label2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && options2 != null && newVal < options2.size()) {
                    PickerPanel.fill(wheel2, options2.get(newVal), 0);
                }
            }
        });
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
                    int second = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
                    // The third option is always reported as 0, because this stub has no third
                    // wheel; the library's window can show a third wheel and reports its choice.
                    listener.onOptionsSelect(wheel1.getValue(), second, 0);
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

    public void setPicker(List<String> options1) {
        options2 = null;
        linkage = false;
        PickerPanel.fill(wheel1, options1, 0);
        wheel2.setVisibility(View.GONE);
        label2.setVisibility(View.GONE);
    }

    /** With linkage, options2.get(i) lists the second wheel's entries for entry i of the first. */
    public void setPicker(List<String> options1, List<? extends List<String>> options2, boolean linkage) {
        this.options2 = options2;
        this.linkage = linkage;
        PickerPanel.fill(wheel1, options1, 0);
        List<String> second = options2 == null || options2.isEmpty() ? null : options2.get(0);
        PickerPanel.fill(wheel2, second, 0);
        wheel2.setVisibility(View.VISIBLE);
        label2.setVisibility(View.VISIBLE);
    }

    public void setLabels(String label1, String label2) {
        this.label1.setText(label1);
        this.label2.setText(label2);
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(Math.max(wheel1.getMinValue(), Math.min(option1, wheel1.getMaxValue())));
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        if (linkage && options2 != null && wheel1.getValue() < options2.size()) {
            PickerPanel.fill(wheel2, options2.get(wheel1.getValue()), option2);
        } else {
            wheel2.setValue(Math.max(wheel2.getMinValue(), Math.min(option2, wheel2.getMaxValue())));
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
