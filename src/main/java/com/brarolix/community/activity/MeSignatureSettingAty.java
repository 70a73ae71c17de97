/*
 * Edits a signature limited to 20 weighted characters and returns it as the "signation" result.
 * The text starts from the "content" extra, and a TextWatcher trims over-long input from just
 * before the cursor and refreshes the "n/20" counter. The on-screen back button and the first
 * press of the hardware back key both set RESULT_OK with the current text and finish. A touch that
 * reaches the activity itself hides the keyboard.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

/**
 * 描述:签名设置页面
 */

public class MeSignatureSettingAty extends BaseActivity {

    /**
     * Counted in calculateLength units, so 20 non-ASCII characters or 40 ASCII characters fill it.
     */
    private static final int MAX_COUNT = 20;

    private EditText editText;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mesignature_setting_layout);

        editText = (EditText) findViewById(R.id.user_info_content_edit);
        countView = (TextView) findViewById(R.id.user_info_content_count);
        editText.setTypeface(LLApplication.defaultTypeface);
        countView.setTypeface(LLApplication.defaultTypeface);
        editText.setText(getIntent().getStringExtra("content"));

        // The text is set before the watcher is attached, so an over-long starting value is shown
        // as is and only trimmed on the next edit.
        updateCount();
        editText.addTextChangedListener(textWatcher);
        editText.setSelection(editText.length());
        findViewById(R.id.me_info_qianming_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("signation", editText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });

    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // The watcher detaches itself while editing so delete and setText do not call it again.
        // Each loop deletes the character before the cursor until the length fits, e.g. 20 Chinese
        // characters plus one typed at the end gives 21, and one delete brings it back to 20.
        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            editText.removeTextChangedListener(textWatcher);
            while (calculateLength(s.toString()) > MAX_COUNT) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            // Setting the text again moves the cursor, so the saved, decremented position is
            // restored afterwards.
            editText.setText(s);
            editText.setSelection(selectionStart);
            editText.addTextChangedListener(textWatcher);
            updateCount();
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press returns the text; any other key returns false without reaching
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent data = new Intent();
            data.putExtra("signation", editText.getText().toString());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getApplicationContext();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches not consumed by a child view arrive here, so taps on blank areas hide the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    // ASCII characters count as half a character
    private long calculateLength(CharSequence c) {
        // Characters 1 to 126 add 0.5 and all others add 1; Math.round rounds halves up, so "abc"
        // gives 1.5 → 2 and "ab中" gives 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Shows the rounded current length against MAX_COUNT, e.g. "7/20".
     */
    private void updateCount() {
        countView.setText(getCurrentLength() + "/" + MAX_COUNT);
    }

    private long getCurrentLength() {
        return calculateLength(editText.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }




}
