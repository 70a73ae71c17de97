/*
 * Shows one level of categories as a pull-to-refresh list and opens the page that matches the
 * tapped row. getView in BasePager calls initPagerView first, which inflates the layout and starts
 * getNewData, and then calls initPagerData, which wires row taps and the refresh gestures.
 * getNewData fetches the rows for this pager's typeid and categoryid, appends them to bannerList,
 * and then creates or refreshes BannerAdapter, which reads bannerList directly. A tap swaps a new
 * fragment into the host container through the FragmentManager passed in, and showtype 2 nests
 * another BannerPager built from the tapped row's category.
 */
package com.brarolix.activity.service.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.service.BaseFragment;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.NewFuWuZhanBannerBean;
import com.brarolix.model.NewFuWuZhanListBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPager extends BasePager {
    /**
     * Backing list for BannerAdapter: rows are appended by getNewData and cleared only by
     * pull-down, so every change must be followed by notifyDataSetChanged.
     */
    private List<NewFuWuZhanBannerBean> bannerList = new ArrayList<NewFuWuZhanBannerBean>();
    private View bannerView;
    private PullToRefreshListView refreshview;
    private ListView lv;
    private NewFuWuZhanListBean data;
    /**
     * The fragment and the pager built for the most recent tap; each tap overwrites both.
     */
    private BaseFragment ft;
    private FragmentManager fm;
    private BasePager bp;
    private BannerAdapter adapter;
    private int categoryid;
    /**
     * Not read here, only handed on unchanged to the XiaoMaiBuPager and nested BannerPager pages
     * that a tap opens.
     */
    private TextView fuwuzhan_myshopnum;

    public BannerPager(Context context) {
        super(context);
    }

    /**
     * Constructor used for real pages: data supplies the typeid sent with the request, fm hosts
     * the fragments that taps open, and categoryid selects which level of the list is loaded.
     */
    public BannerPager(Context context, NewFuWuZhanListBean data, FragmentManager fm, TextView fuwuzhan_myshopnum, int categoryid) {
        super(context);
        this.data = data;
        this.fm = fm;
        this.categoryid = categoryid;
        this.fuwuzhan_myshopnum = fuwuzhan_myshopnum;
    }

    @Override
    public View initPagerView() {
        bannerView = View.inflate(context, R.layout.newfuwuzhan_banner_view, null);
        refreshview = (PullToRefreshListView) bannerView.findViewById(R.id.newfuwuzhan_banner_refreshlistview);
        // lv is the inner ListView that the pull-to-refresh wrapper manages; the adapter and the
        // item listener attach to it rather than to the wrapper.
        lv = refreshview.getRefreshableView();
        // The request starts before initPagerData runs, but the response arrives asynchronously,
        // so refreshview and lv are already assigned when the callback uses them.
        getNewData();
        return bannerView;
    }

    @Override
    public void initPagerData() {
        lv.setVerticalScrollBarEnabled(false);
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row positions are one ahead of bannerList indexes, so row 1 reads element 0. The
                // same offset is repeated inside each fragment below.
                int showtype = bannerList.get(position - 1).getShowtype();
                if (showtype == 4) {
                    // initView runs later, when the fragment creates its view, so the final
                    // position captured here is read at that time.
                    ft = new BaseFragment() {
                        @Override
                        public View initView() {
                            bp = new WuYePager(context, data);
                            return bp.getView();
                        }
                    };
                } else if (showtype == 1) {
                    ft = new BaseFragment() {
                        @Override
                        public View initView() {
                            bp = new XiaoMaiBuPager(context, getActivity(), data, fuwuzhan_myshopnum, bannerList.get(position - 1).getCategoryid());
                            return bp.getView();
                        }
                    };
                } else if (showtype == 2) {
                    ft = new BaseFragment() {
                        @Override
                        public View initView() {
                            // Opens another level of this same list, filtered by the tapped row's
                            // categoryid, while keeping the parent's data and FragmentManager.
                            bp = new BannerPager(context, data, fm, fuwuzhan_myshopnum, bannerList.get(position - 1).getCategoryid());
                            return bp.getView();
                        }
                    };
                } else if (showtype == 3) {
                    ft = new BaseFragment() {
                        @Override
                        public View initView() {
                            // Opens the tapped row's url inside a WebViewPager.
                            bp = new WebViewPager(context, bannerList.get(position - 1).getUrl());
                            return bp.getView();
                        }
                    };
                } else {
                    // Any other showtype leaves ft unchanged and starts no fragment transaction.
                    return;
                }
                // commitAllowingStateLoss lets the replace go through even after the host has
                // saved its state, where a plain commit would throw IllegalStateException.
                fm.beginTransaction().replace(R.id.fuwuzhan_fragement, ft).commitAllowingStateLoss();
            }
        });
        // BOTH enables pull-down to reload and pull-up, which only reports that there is nothing
        // more to load.
        refreshview.setMode(PullToRefreshBase.Mode.BOTH);
        refreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter told before the new request, so the old rows
                // vanish at once and the response does not append duplicates.
                bannerList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getNewData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Posting to a Handler delays onRefreshComplete and the toast until after this
                // callback returns, so the indicator closes after the pull-up gesture has been
                // handled.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshview.onRefreshComplete();
                        ToastUtil.showToast(context, "没有更多条目了~！");
                    }
                }.sendEmptyMessage(0);
            }
        });
    }

    public void getNewData() {
        // The request parameters are userid, the typeid from data and this pager's categoryid. A
        // JSONException only prints a stack trace, and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserCostants.userId);
            params.put("typeid", data.getTypeid());
            params.put("categoryid", categoryid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // NetWorkData.requestMap turns the JSON into the query string, which is then URL-encoded
        // and appended to the category list path.
        client.get(context, getServiceURL("/shop/category/getlist?" + URLEncoder.encode(NetWorkData.requestMap(params))), new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (Constants.isDebug) {
                            CustomProgress.progressDismiss();
                        }
                        // successListener returns an empty string for every outcome other than a
                        // usable data payload, and that empty string skips the parsing below.
                        if (!successListener(statusCode, responseString).equals("")) {
                            String datas = successListener(statusCode, responseString);
                            Gson gs = new Gson();
                            JSONArray array;
                            try {
                                array = new JSONArray(datas);
                                // Each array element is converted to a bean and appended. If an
                                // element fails, the loop stops there, and beans already added are
                                // kept.
                                for (int i = 0; i < array.length(); i++) {
                                    NewFuWuZhanBannerBean bean = gs.fromJson(array.get(i).toString(), NewFuWuZhanBannerBean.class);
                                    bannerList.add(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The adapter is created on the first successful response. Later
                            // responses only notify it, because it reads bannerList directly.
                            if (adapter == null) {
                                adapter = new BannerAdapter();
                                lv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                                refreshview.onRefreshComplete();
                            }
                        }
                        // Runs for empty results too, so the refresh indicator also closes when
                        // successListener returned nothing.
                        refreshview.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure bannerList keeps whatever it held, which after a pull-down is
                        // empty.
                        CustomProgress.progressDismiss();
                        errorListener(responseString);
                        refreshview.onRefreshComplete();
                    }
                });
    }

    /**
     * One row per entry of bannerList. getItem and getItemId are not used by the tap handling,
     * which indexes bannerList itself.
     */
    class BannerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row holds no
            // state from an earlier position.
            View v = View.inflate(context, R.layout.fuwuzhan_banner_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.fuwuzhan_banner_item_iv);
            TextView title = (TextView) v.findViewById(R.id.fuwuzhan_banner_item_title);
            title.setText(bannerList.get(position).getTitle());
            TextView name = (TextView) v.findViewById(R.id.fuwuzhan_banner_item_name);
            name.setText(bannerList.get(position).getCategoryname());
            // Builds the image URL by wrapping the item's logo value in a fixed host prefix and
            // suffix.
            ImageUtil.displayImage(iv, "http://picture.community-app.example/" + bannerList.get(position).getLogo() + "-ll120png");
            return v;
        }
    }
}
