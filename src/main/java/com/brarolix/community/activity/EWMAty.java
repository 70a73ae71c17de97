/*
 * Shows the string passed in the launching Intent under the key "content" in a text view, and
 * gives the screen a back image that closes it. ButterKnife.bind must run after setContentView,
 * because the views it binds come from that layout. The title uses the app-wide typeface.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

public class EWMAty extends BaseActivity {

    @Bind(R.id.aty_commitorder_back)
    ImageView back;
    @Bind(R.id.aty_commitorder_titletv)
    TextView title;
    @Bind(R.id.ewm_tv)
    TextView ewm_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewmaty);
        ButterKnife.bind(this);
        title.setTypeface(LLApplication.defaultTypeface);
        ewm_tv.setText(getIntent().getStringExtra("content"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
