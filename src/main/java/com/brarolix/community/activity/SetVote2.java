/*
 * Second vote-setup step, where the user enters a vote title and its options. onCreate registers
 * this activity in the publishActivities list that SetVote1 creates, and reads the chosen channel.
 * It then seeds the option data and builds the adapter and listeners. Those are constructed with
 * this activity and share its package-private options, optionMap and channel.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SetVote2 extends BaseActivity {

    ArrayList<String> options = new ArrayList<>();
    HashMap<Integer, String> optionMap = new HashMap<Integer, String>();

    int channel;

    BaseAdapter adapter;

    @Bind(R.id.aty_setvote2_add)
    Button addItem;
    @Bind(R.id.aty_setvote2_buttonflat)
    TextView nextbut;
    @Bind(R.id.aty_setvote2_back)
    ImageView back;
    @Bind(R.id.aty_setvote2_lv)
    ListView itemListView;
    @Bind(R.id.aty_setvote2_title)
    EditText voteTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setvote2);
        ButterKnife.bind(this);

        nextbut.setTypeface(LLApplication.typeface);
        voteTitle.setTypeface(LLApplication.typeface);

        // Requires SetVote1.onCreate to have created publishActivities before this screen opens.
        LLApplication.publishActivities.add(this);

        // Falls back to 1 when the "channel" extra is absent.
        channel = getIntent().getIntExtra("channel", 1);


        // Pre-fills keys 0 through 11 with empty strings, so a lookup of any of those twelve slots
        // returns "" rather than null.
        for (int i=0; i<12; i++)
        {
            optionMap.put(i, "");
        }

        // The option list begins with two blank entries.
        options.add("");
        options.add("");

        setupAdapter();
        bindListeners();
    }

    private void setupAdapter() {
        adapter = new VoteOptionAdapter(this);
        itemListView.setAdapter(adapter);
    }

    private void bindListeners() {
        addItem.setOnClickListener(new VoteAddItemClickListener(this));
        nextbut.setOnClickListener(new VoteNextClickListener(this));
        back.setOnClickListener(new VoteBackClickListener(this));
    }
}
