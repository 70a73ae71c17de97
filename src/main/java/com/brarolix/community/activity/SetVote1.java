/*
 * First step of publishing: the user picks a publishing range from a list loaded from the server.
 * The app then moves to a screen chosen by the datatype of the feed type passed in the intent.
 * onCreate sends the config request and starts a fresh LLApplication.publishActivities list
 * holding this activity; SetVote2 appends itself to that list. VoteConfigResponseListener,
 * VoteConfigAdapter and VoteConfigItemClickListener are constructed with this activity and share
 * its package-private channels and selectedChannel.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.FeedType;
import com.brarolix.community.model.ItemFilter;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVote1 extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_setvote1_buttonflat)
    TextView nextbut;
    @Bind(R.id.aty_setvote1_back)
    ImageView back;
    @Bind(R.id.aty_setvote1_lv)
    ListView lv;

    /**
     * Created once, by setupAdapter.
     */
    BaseAdapter adapter;
    // -1 until a publishing range has been picked
    int selectedChannel = -1;

    List<ItemFilter.DataflowpostchannelEntity> channels;

    private FeedType.DataflowtypelistEntity feedTypeEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setvote1);
        ButterKnife.bind(this);

        nextbut.setTypeface(LLApplication.typeface);

        loadConfig();



        // Creating a new list on each onCreate drops activities collected by an earlier publish
        // flow.
        LLApplication.publishActivities = new ArrayList<>();
        LLApplication.publishActivities.add(this);

        // Its datatype decides which screen onClick opens next.
        feedTypeEntry = (FeedType.DataflowtypelistEntity) getIntent().getSerializableExtra("DataflowtypelistEntity");

        nextbut.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_setvote1_back:
                finish();
                break;
            case R.id.aty_setvote1_buttonflat:
                // If no range has been picked yet, only a toast is shown and no screen opens.
                if(selectedChannel==-1)
                {
                    ToastUtil.show(this, "请选择发布范围");
                }
                else
                {
                    // Datatype 1 opens SendCardAty with the entry's category id, title,
                    // placeholder and default content. Datatype 2 opens SetVote2, and datatype 3
                    // opens SaleAty with the title. Each gets the chosen channel, and any other
                    // datatype opens nothing. For example, datatype 2 with selectedChannel 4
                    // starts SetVote2 with channel 4.
                    if(feedTypeEntry.getDatatype()==1)
                    {
                        Intent CardIntent = new Intent(SetVote1.this, SendCardAty.class);
                        CardIntent.putExtra("type", feedTypeEntry.getCategoryid());
                        CardIntent.putExtra("title", feedTypeEntry.getTitle());
                        CardIntent.putExtra("placeholder", feedTypeEntry.getPlaceholder());
                        CardIntent.putExtra("defaultcontent", feedTypeEntry.getDefaultcontent());
                        CardIntent.putExtra("channel", selectedChannel);
                        startActivity(CardIntent);
                    }
                    else if(feedTypeEntry.getDatatype()==2)
                    {
                        Intent VoteIntent = new Intent(SetVote1.this, SetVote2.class);
                        VoteIntent.putExtra("channel", selectedChannel);
                        startActivity(VoteIntent);
                    }
                    else if(feedTypeEntry.getDatatype()==3)
                    {
                        Intent SaleIntent = new Intent(SetVote1.this, SaleAty.class);
                        SaleIntent.putExtra("title", feedTypeEntry.getTitle());
                        SaleIntent.putExtra("channel", selectedChannel);
                        startActivity(SaleIntent);
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter and its item listener on the first call, so the listener is attached
     * only once. Later calls only notify the adapter.
     */
    final void setupAdapter() {
        if(adapter==null)
        {
            adapter = new VoteConfigAdapter(this);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new VoteConfigItemClickListener(this));
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadConfig() {

        // Only userid and communityid are sent, each 0 when missing from preferences. The query
        // string is URL-encoded as a whole and sent as a GET request (method 0) to the dynamic
        // config endpoint. VoteConfigResponseListener handles the reply.
        JSONObject param = new JSONObject();

        try {
            param.put("userid", LLApplication.preferences.getInt("userid", 0));
            param.put("communityid", LLApplication.preferences.getInt("communityid", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.BASE_URL+"/api/appdata/configdynamic?"+
                URLEncoder.encode(ApiUtil.buildQuery(param).toString()), null, new VoteConfigResponseListener(this));

        RequestManager.getRequestQueue().add(request);
    }
}
