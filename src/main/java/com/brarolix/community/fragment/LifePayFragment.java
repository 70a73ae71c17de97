/*
 * Shows the portlist reply for the stored lifeid in a list. createView inflates the layout, binds
 * listView, shows a loading dialog, and queues a GET whose reply goes to LifePayDataListener.
 * setupList attaches the adapter and item-click listener.
 */
package com.brarolix.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseInflateFragment;
import com.brarolix.community.model.LifePayBean;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LifePayFragment extends BaseInflateFragment
{
    @Bind(R.id.lifepay_fragment_lv)
    ListView listView;

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater)
    {
        View rootView = View.inflate(getActivity(), R.layout.lifepay_fragment, null);
        // This must run before anything touches listView, which stays null until it is bound here.
        ButterKnife.bind(this, rootView);
        LoadingDialog.create(getActivity(), "数据加载中...").show();
        loadData();
        return rootView;
    }

    LifePayBean lifePayBean;

    /**
     * lifeid, like userid and communityid, is read from shared preferences and defaults to 0 when
     * unset.
     */
    private void loadData()
    {
        JSONObject p = new JSONObject();
        try
        {
            p.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            p.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            p.put("lifeid", LLApplication.sharedPreferences.getInt("lifeid", 0));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // method 0 = GET
        JsonObjectRequest request = new JsonObjectRequest(
                0, ApiUtil.baseUrl + "/shop/life/portlist?" + URLEncoder.encode(ApiUtil.buildParams(p).toString()), null, new LifePayDataListener(this)
        );
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Each call installs a new adapter and a new listener rather than refreshing the old ones. It
     * relies on createView having already bound listView.
     */
    final void setupList()
    {
        listView.setAdapter(new LifePayAdapter(this));
        listView.setOnItemClickListener(new LifePayItemClickListener(this));
    }
}
