/*
 * Shows a full-screen picker of card types, read from a JSON string cached in preferences, and
 * slides the title and grid up from below when it opens. onCreate binds the views first.
 * loadFeedType then fills feedTypeItems and the title, and only after that does setupGrid attach
 * the adapter and item listener, so the list exists before the grid is built. Taps on the
 * background or the close view go to listeners constructed with this activity. finish swaps in a
 * fade transition.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.FeedType;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class SelectCardTypeAty extends BaseActivity {

    private BaseAdapter gridAdapter;

    List<FeedType.DataflowtypelistEntity> feedTypeItems;
    private FeedType feedType;

    @Bind(R.id.aty_select_gv)
    GridView selectGV;

    @Bind(R.id.aty_select_title)
    TextView pagetitle;

    @Bind(R.id.aty_select_gvll)
    LinearLayout gvll;

    @Bind(R.id.aty_select_background)
    LinearLayout background;

    @Bind(R.id.aty_select_close)
    LinearLayout close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectcardtype);
        ButterKnife.bind(this);

        pagetitle.setTypeface(LLApplication.typeface);

        loadFeedType();
        setupGrid();

        animateIn();

        background.setOnClickListener(new CardTypeBackClickListener(this));
        close.setOnClickListener(new CardTypeCloseClickListener(this));
    }

    private void loadFeedType() {
        feedTypeItems = new ArrayList<FeedType.DataflowtypelistEntity>();

        // Deserializes the preference key "feedtype" into a FeedType. The loop below copies every
        // entry of its list, in order, into feedTypeItems.
        feedType = new Gson().fromJson(LLApplication.preferences.getString("feedtype", ""), FeedType.class);

        pagetitle.setText(feedType.getDataflowtypetitle());


        for (int i=0; i<feedType.getDataflowtypelist().size(); i++)
        {
            feedTypeItems.add(feedType.getDataflowtypelist().get(i));
        }
    }

    private void setupGrid() {
        // The adapter and item listener are created once. A later call only notifies the existing
        // adapter that its data changed.
        if(gridAdapter==null) {
            gridAdapter = new CardTypeGridAdapter(this);
            selectGV.setAdapter(gridAdapter);
            selectGV.setOnItemClickListener(new CardTypeItemClickListener(this));
        }
        else
        {
            gridAdapter.notifyDataSetChanged();
        }

        selectGV.setVisibility(View.VISIBLE);
    }

    private void animateIn() {
        // Both views start 800 pixels below their laid-out position and reach 0 over 500 ms. They
        // are started one after the other with no delay, so they move together.
        ObjectAnimator gvRise = ObjectAnimator
                .ofFloat(gvll, "translationY", 800, 0)
                .setDuration(500);
        gvRise.start();


        ObjectAnimator tvRise = ObjectAnimator
                .ofFloat(pagetitle, "translationY", 800, 0)
                .setDuration(500);
        tvRise.start();
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the fade in/out replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
