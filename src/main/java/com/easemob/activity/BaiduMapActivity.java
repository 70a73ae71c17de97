/*
 * Shows the place passed in its Intent as plain text, in a vertical layout built in code: a back
 * label that finishes the screen, the address, then the coordinates.
 */
package com.easemob.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.community.base.BaseActivity;

/**
 * Shows a place given by "latitude", "longitude" (doubles) and "address" (its name).
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing coordinate reads as 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        String address = getIntent().getStringExtra("address");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = text("返回", 17);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        root.addView(text(address, 18));
        // Doubles print as Java formats them, e.g. "纬度 1.5，经度 2.25".
        root.addView(text("纬度 " + latitude + "，经度 " + longitude, 14));
        setContentView(root);
    }

    private TextView text(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // 12 dp in pixels, truncated: density 2.75 gives 33, density 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
