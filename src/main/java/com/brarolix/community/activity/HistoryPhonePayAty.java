package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarolix.community.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The numbers a top-up can be filled in from (PhonePayAty's history button): the account's own
 * mobile and the numbers topped up before ("historyContactList", newest first). A tap hands the
 * number back with result code 100 under "number".
 */
public class HistoryPhonePayAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> numbers = new ArrayList<>();
        String mobile = LLApplication.configPrefs.getString("mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            numbers.add(mobile);
        }
        try {
            JSONArray history = new JSONArray(LLApplication.configPrefs.getString("historyContactList", "[]"));
            for (int i = history.length() - 1; i >= 0; i--) {
                if (!numbers.contains(history.getString(i))) {
                    numbers.add(history.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(100, new Intent().putExtra("number", numbers.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
