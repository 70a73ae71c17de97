package com.brarolix.community.activity;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

/**
 * One text field a row of a screen's list; what is typed in row i is kept under key i of the
 * screen's map, so rows that are built again show it.
 */
class TextRowsAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> rows;
    private final Map<Integer, String> texts;
    private final int fieldId;
    private final String hint;

    TextRowsAdapter(Context context, List<String> rows, Map<Integer, String> texts, int fieldId, String hint) {
        this.context = context;
        this.rows = rows;
        this.texts = texts;
        this.fieldId = fieldId;
        this.hint = hint;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EditText field = new EditText(context);
        field.setId(fieldId);
        field.setHint(hint + (position + 1));
        field.setTypeface(LLApplication.typeface);
        field.setText(texts.get(position));
        field.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                texts.put(position, s.toString());
            }
        });
        return field;
    }
}
