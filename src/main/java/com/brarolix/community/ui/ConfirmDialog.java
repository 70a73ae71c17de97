/*
 * Builds its whole view tree in code in the constructor and keeps the widgets in fields. Every
 * setter writes straight into one widget and returns this, so calls chain. Many setters are
 * further names that forward to one base method: setListener, setTitle, setContent, setOkText,
 * setCancelText, setMessageStyle or setOkColor(Context, int). Only the two button views carry the
 * click handler, and the single listener field is read at click time, so the listener can be set
 * before or after show.
 */
package com.brarolix.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Title, message, an optional input line and an optional progress bar over a cancel/ok button row.
 * Callers show it first and fill it in afterwards, so the views exist from the constructor on.
 * A button calls the listener and leaves dismissing to it; without a listener it dismisses.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * A horizontal bar with max 100, hidden until a caller shows it; it is public so callers set
     * its progress and visibility directly.
     */
    public ProgressBar progressBar;
    private TextView titleTv;
    private TextView messageTv;
    private EditText inputEt;
    /**
     * Protected so subclasses can reach the ok button; onClick tells the two buttons apart by
     * comparing with it.
     */
    protected TextView okBtn;
    private TextView cancelBtn;
    /**
     * One listener serves both buttons; every set*Listener method overwrites it, so the last one
     * set wins.
     */
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void okBtnOnClickLinster();

        void cancelBtnOnClickLinster();
    }

    /**
     * Adds nothing to ConfirmDialogListener; it is a second name for the same callback type and is
     * accepted wherever that one is.
     */
    public interface OnButtonClickListener extends ConfirmDialogListener {
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android requires for window features; it drops the
        // system title bar because titleTv takes its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, 0);
        root.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageTv.setTextColor(0xff4a4a4a);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(pad, pad, pad, pad);
        root.addView(messageTv);

        inputEt = new EditText(context);
        inputEt.setVisibility(View.GONE);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(pad, 0, pad, pad);
        root.addView(inputEt, inputParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.setMargins(pad, 0, pad, pad);
        root.addView(progressBar, progressParams);

        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        // A 1-pixel grey rule between the content and the button row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The default labels read Cancel and OK; setCancelText and setOkText replace them.
        cancelBtn = createButton(context, "取消", 0xff888888);
        okBtn = createButton(context, "确定", 0xff8ac255);
        // Zero width with weight 1 on each button splits the row into two equal halves, cancel on
        // the left and ok on the right, each 48 dp tall.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons);

        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Multiplying before dividing avoids integer truncation of 4/5 to 0; a screen 1080 px wide
        // gives 1080 * 4 / 5 = 864.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(params);
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        return button;
    }

    private static int dp(Context context, float dp) {
        // Adds 0.5 before the cast so the result rounds instead of truncating: 48 dp at density
        // 1.33125 is 63.9, which gives 64 rather than 63.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, either button simply closes the dialog.
        if (listener == null) {
            dismiss();
        } else if (v == okBtn) {
            listener.okBtnOnClickLinster();
        } else {
            listener.cancelBtnOnClickLinster();
        }
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This and the other set*Listener names below forward to setListener and share its one field.
     */
    public ConfirmDialog setDialogListener(ConfirmDialogListener listener) {
        return setListener(listener);
    }

    public ConfirmDialog setConfirmDialogListener(ConfirmDialogListener listener) {
        return setListener(listener);
    }

    public ConfirmDialog setOnBtnClickListener(ConfirmDialogListener listener) {
        return setListener(listener);
    }

    public ConfirmDialog setOnButtonClickListener(ConfirmDialogListener listener) {
        return setListener(listener);
    }

    public ConfirmDialog setOnDialogListener(ConfirmDialogListener listener) {
        return setListener(listener);
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes titleTv, not the window title; a
     * CharSequence that is not a String still resolves to Dialog's own method.
     */
    public ConfirmDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public ConfirmDialog setTitleText(String title) {
        return setTitle(title);
    }

    public ConfirmDialog title(String title) {
        return setTitle(title);
    }

    public ConfirmDialog message(String message) {
        return setContent(message);
    }

    /**
     * Takes a CharSequence so styled text keeps its spans; the String variants around it all
     * forward here.
     */
    public ConfirmDialog setContent(CharSequence message) {
        messageTv.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        return setContent(message);
    }

    public ConfirmDialog setMessageText(String message) {
        return setContent(message);
    }

    public ConfirmDialog setContentText(String message) {
        return setContent(message);
    }

    /**
     * Replaces the default label; okText, setOkBtnText, setConfirmText and setPositiveText all
     * forward here.
     */
    public ConfirmDialog setOkText(String text) {
        okBtn.setText(text);
        return this;
    }

    public ConfirmDialog okText(String text) {
        return setOkText(text);
    }

    public ConfirmDialog setOkBtnText(String text) {
        return setOkText(text);
    }

    public ConfirmDialog setConfirmText(String text) {
        return setOkText(text);
    }

    public ConfirmDialog setPositiveText(String text) {
        return setOkText(text);
    }

    public ConfirmDialog setCancelText(String text) {
        cancelBtn.setText(text);
        return this;
    }

    public ConfirmDialog cancelText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setCancelBtnText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setTitleColor(int color) {
        titleTv.setTextColor(color);
        return this;
    }

    /**
     * The size is in sp, the same unit the constructor uses for the title's default of 18.
     */
    public ConfirmDialog setTitleSize(float sp) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * Colour of the message text.
     */
    public ConfirmDialog setTextColor(int color) {
        messageTv.setTextColor(color);
        return this;
    }

    /**
     * Message text size in sp and its gravity (17 = Gravity.CENTER, 1 = CENTER_HORIZONTAL).
     */
    public ConfirmDialog setMessageStyle(Context context, int sizeSp, int gravity) {
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        messageTv.setGravity(gravity);
        return this;
    }

    public ConfirmDialog messageStyle(Context context, int sizeSp, int gravity) {
        return setMessageStyle(context, sizeSp, gravity);
    }

    public ConfirmDialog setMessageTextStyle(Context context, int sizeSp, int gravity) {
        return setMessageStyle(context, sizeSp, gravity);
    }

    /**
     * Text sizes in sp of the two buttons, left (cancel) then right (ok).
     */
    public ConfirmDialog setButtonTextSizes(Context context, int cancelSp, int okSp) {
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSp);
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, okSp);
        return this;
    }

    /**
     * Colour resource for the ok button's text.
     */
    public ConfirmDialog setOkColor(Context context, int colorRes) {
        // colorRes is a resource id resolved through the context's resources; a colour value
        // passed here would be looked up as an id.
        okBtn.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    /**
     * Despite the wider name, this method and the next three forward to setOkColor and colour only
     * the ok button, never the cancel one.
     */
    public ConfirmDialog setButtonTextColor(Context context, int colorRes) {
        return setOkColor(context, colorRes);
    }

    public ConfirmDialog setBtnTextColor(Context context, int colorRes) {
        return setOkColor(context, colorRes);
    }

    public ConfirmDialog setButtonColor(Context context, int colorRes) {
        return setOkColor(context, colorRes);
    }

    public ConfirmDialog setOkTextColor(Context context, int colorRes) {
        return setOkColor(context, colorRes);
    }

    /**
     * Colour value (not a resource) for the ok button's text.
     */
    public ConfirmDialog setOkColor(int color) {
        okBtn.setTextColor(color);
        return this;
    }

    public ConfirmDialog setShowInput(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden input takes no space in the column.
        inputEt.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public String getInput() {
        // Reads the text whether or not the input line is shown; if nothing was typed, it gives an
        // empty string.
        return inputEt.getText().toString();
    }

    public String getInputText() {
        return getInput();
    }
}
