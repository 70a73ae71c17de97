/*
 * Shows the key list carried by the KeyFreeModel that KeyfreeAty puts in the "data" extra.
 * KeyfreeAty starts this screen only when keyCount is above zero. The list items are rendered by
 * KeyfreeListAdapter, and the back icon simply finishes the activity.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.KeyfreeListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.KeyFreeModel;

public class KeyfreeOpenListAty extends BaseActivity {

    @Bind(R.id.aty_keyfreelist_list)
    ListView keyfreeopen_list;
    @Bind(R.id.aty_keyfreelist_back)
    ImageView back;
    @Bind(R.id.aty_keyfreelist_toptv)
    TextView toptv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_keyfreelist_main);
        ButterKnife.bind(this);
        toptv.setTypeface(LLApplication.defaultTypeface);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Reads the same "data" key that KeyfreeAty writes. If this activity is started without
        // that extra, the getKeyList call on the next line receives a null model.
        KeyFreeModel keyFreeModel = (KeyFreeModel) getIntent().getSerializableExtra("data");
        final KeyfreeListAdapter openlistadapter = new KeyfreeListAdapter(this, keyFreeModel.getKeyList());
        keyfreeopen_list.setAdapter(openlistadapter);

    }
}
