/*
 * Hooks one shared check listener onto every RadioButton in its subtree, once as children are
 * added and again after inflation. When a button becomes checked, that listener walks the whole
 * tree to uncheck every other RadioButton, records the button's id and then calls the outside
 * listener.
 */
package com.brarolix.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts (rows of choices): checking one
 * unchecks the others and tells the listener the checked button's id.
 */
public class RadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    /**
     * Raised while uncheckOthers runs, so the check changes it causes return at once.
     */
    private boolean updating;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public interface CheckedChangeListener extends OnCheckedChangeListener {
    }

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks are ignored, including the ones this group makes; only a button becoming
            // checked drives the group.
            if (updating || !isChecked) {
                return;
            }
            updating = true;
            uncheckOthers(RadioGroup.this, button);
            updating = false;
            // The id is recorded only after the other buttons are cleared, and then it is handed
            // to the listener.
            checkedId = button.getId();
            if (listener != null) {
                listener.onCheckedChanged(RadioGroup.this, checkedId);
            }
        }
    };

    public RadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A row that is added with its buttons already inside is walked right away.
        hook(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the finished tree again to catch buttons that a nested layout received after it
        // was added; hooking a button twice only sets the same listener again.
        hook(this);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            if (((RadioButton) view).isChecked()) {
                // If several buttons start checked, the last one in walk order sets checkedId.
                checkedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != keep) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        // Returns View.NO_ID until some button is or becomes checked.
        return checkedId;
    }
}
