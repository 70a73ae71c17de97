/*
 * Lets the user pick a relation and returns it to the calling activity through setResult. The
 * family, friend and tenement rows return 1, 2 and 3. The back icon and the hardware back key both
 * return 0. All of these paths finish with RESULT_OK, so a caller tells a cancel apart from a
 * choice by reading the value 0.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyfreeRelationAty extends Activity implements View.OnClickListener{
    @Bind(R.id.family_tv) TextView family_tv;
    @Bind(R.id.friend_tv) TextView friend_tv;
    @Bind(R.id.tenement_tv) TextView tenement_tv;
    @Bind(R.id.back_iv) ImageView back_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyfree_relation_aty);
        ButterKnife.bind(this);
        setupViews();
    }
    private void setupViews(){
        family_tv.setTypeface(LLApplication.defaultTypeface);
        friend_tv.setTypeface(LLApplication.defaultTypeface);
        tenement_tv.setTypeface(LLApplication.defaultTypeface);
        family_tv.setOnClickListener(this);
        friend_tv.setOnClickListener(this);
        tenement_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    /**
     * One handler serves all four views and branches on the view id. Every branch ends with
     * RESULT_OK and finish.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.family_tv:
                intent.putExtra("relation",1);
                break;
            case R.id.friend_tv:
                intent.putExtra("relation",2);
                break;
            case R.id.tenement_tv:
                intent.putExtra("relation",3);
                break;
            case R.id.back_iv:
                intent.putExtra("relation",0);
                break;
        }
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, which replaces the default finish and ensures
        // that the result carries relation 0 instead of no data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("relation",0));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
