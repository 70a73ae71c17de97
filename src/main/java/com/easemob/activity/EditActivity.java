package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

/**
 * Edits one line of text, the group name for GroupDetailAty. The text comes in as "data" and, on
 * save, goes back under the same key with RESULT_OK; the caller sends it to the server.
 */
public class EditActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        editText = (EditText) findViewById(R.id.edit_et);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            editText.setText(data);
            editText.setSelection(data.length());
        }

        findViewById(R.id.edit_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString().trim()));
                finish();
            }
        });
    }
}
