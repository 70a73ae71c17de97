/*
 * Lets the user pick neighbors from a paged, searchable list and shows how many are already
 * chosen, out of ten. onCreate shows a loading dialog, sets up the pull list and sends the first
 * neighbor-list request. It then fills the confirm label from any list passed in the intent under
 * "lsu", and binds the listeners. Responses go through RemindListResponseListener into showList,
 * which appends to allItems. refresh sets resetList and resets start to 0, so the next response
 * replaces the list. The adapter is built over the same allItems and selectedItems list objects.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.adapter.ContactAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.LinJuinfo;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCardRemindfriendAty extends BaseActivity {

    @Bind(R.id.remidneighbor_list_lv)
    PullToRefreshListView pulltolistview;

    @Bind(R.id.remindneighbor_ok_tv)
    TextView tv_ok;
    @Bind(R.id.remidneighbor_search_tv)
    TextView tv_search;
    @Bind(R.id.remidneighbor_search_edit)
    TextView et_search;
    @Bind(R.id.remindneighbor_back_ll)
    ImageView ll_back;

    ContactAdapter adapter;
    ListView listView;

    /**
     * Offset sent as "start" in each request; refresh sets it back to 0.
     */
    int start = 0;
    /**
     * When true, the next showList call empties allItems before appending, then clears the flag.
     */
    private boolean resetList = false;

    ArrayList<LinJuinfo> allItems = new ArrayList<>();
    ArrayList<LinJuinfo> selectedItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_remindfriend_layout);
        ButterKnife.bind(this);

        tv_ok.setTypeface(LLApplication.typeface);
        tv_search.setTypeface(LLApplication.typeface);
        et_search.setTypeface(LLApplication.typeface);

        LoadingDialog.create(this, "网络连接中....").show();

        listView = initPullList(pulltolistview);
        requestList();


        updateOkButton();

        bindListeners();


    }

    private void updateOkButton() {
        // A list passed under "lsu" replaces the empty default. For example, three passed entries
        // give the label "完成(3/10)".
        if(getIntent().getSerializableExtra("lsu")!=null) {
            selectedItems = (ArrayList<LinJuinfo>) getIntent().getSerializableExtra("lsu");
        }

        if(selectedItems!=null && selectedItems.size()>0)
        {
            tv_ok.setText("完成("+selectedItems.size()+"/10)");
        }
        else
        {
            tv_ok.setText("完成");
        }
    }

    private void bindListeners() {
        ll_back.setOnClickListener(new RemindBackClickListener(this));
        tv_search.setOnClickListener(new RemindSearchClickListener(this));
        et_search.addTextChangedListener(new RemindSearchTextWatcher(this));
        tv_ok.setOnClickListener(new RemindOkClickListener(this));
        listView.setOnItemClickListener(new RemindItemClickListener(this));
    }

    /**
     * Reads userid, communityid and lifeid from preferences, using 0 when absent, and adds start
     * and the current search text. ApiUtil.buildQuery turns these into a query string, which is
     * URL-encoded as a whole and sent as a GET request (method 0) to the neighbor-list endpoint.
     * The reply goes to RemindListResponseListener.
     */
    final void requestList() {


        JSONObject param = new JSONObject();

        try {
            param.put("userid", LLApplication.preferences.getInt("userid", 0));
            param.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            param.put("lifeid", LLApplication.preferences.getInt("lifeid", 0));
            param.put("start", start);
            if(et_search.getText().toString()!=null) {
                param.put("search", et_search.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.BASE_URL+"/api/message/neighborlist?"+
                URLEncoder.encode(ApiUtil.buildQuery(param).toString()), null, new RemindListResponseListener(this));

        RequestManager.getRequestQueue().add(request);
    }

        /**
         * Appends a page to allItems, first clearing it when refresh asked for a reset. For
         * example, after refresh a 20-item response leaves exactly 20 items rather than adding to
         * the old ones. The adapter is created on the first call and only notified afterwards;
         * onRefreshComplete ends the pull indicator either way.
         */
        final void showList(List<LinJuinfo> contacts) {
        if (resetList) {
            allItems.clear();
            resetList = false;
        }
        allItems.addAll(contacts);
        if (adapter == null) {
            adapter = new ContactAdapter(getApplicationContext(),
                    allItems,selectedItems);


            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        pulltolistview.onRefreshComplete();

    }

    /**
     * Mode BOTH allows both pull-down and pull-up. The label is set only on the end (pull-up)
     * loading layout, via getLoadingLayoutProxy(false, true). Pull events go to
     * RemindRefreshListener.
     */
    protected ListView initPullList(PullToRefreshListView pullToRefreshListView) {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载更多");
        pullToRefreshListView.setOnRefreshListener(new RemindRefreshListener(this));
        ListView lv = pullToRefreshListView.getRefreshableView();
        //listview overscroll的效果
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // getRefreshableView returns the same inner ListView as lv, so the returned list keeps the
        // overscroll setting.
        return pullToRefreshListView.getRefreshableView();
    }



    /**
     * Requests with the current start and without setting resetList, so the results are appended
     * to the existing list.
     */
    final void reload() {
        requestList();
    }


    final void refresh() {

        // The flag and offset must be set before requestList, because the request reads start and
        // the response path checks resetList.
        resetList = true;
        start = 0;
        requestList();

    }



    final void hideKeyboard() {
        // Does nothing when the window's soft input mode is already hidden. Otherwise it hides the
        // keyboard only if some view has focus, using the search field's window token.
        int state = getWindow().getAttributes().softInputMode;
        if (state != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View localView = getCurrentFocus();
            InputMethodManager imm = localView != null ? (InputMethodManager) getSystemService("input_method") : null;
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
