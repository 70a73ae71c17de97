/*
 * Shows a list of service sections, each a title above a grid of tappable links. onCreate binds
 * the views, installs an adapter with no data and shows a loading dialog, then loadServices sends
 * a signed GET carrying the user and community ids from preferences. The reply is parsed on the
 * main thread into the services field, and bindList refreshes the adapter, which reads that field
 * on every call; onFinished closes the dialog whatever the outcome. Each row's grid gets its own
 * adapter over that section's links, and tapping a cell passes the link to GotoRouter.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.ServicePageBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class ServiceAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.aty_service_lv)
    ListView serviceLv;
    @Bind(R.id.aty_service_back_iv)
    ImageView backIv;
    /**
     * Used by both adapters to inflate rows and grid cells; it is set in onCreate before any row
     * can be drawn.
     */
    private LayoutInflater inflater;
    /**
     * Created by the first bindList call and kept, so later calls only notify it instead of
     * attaching a new adapter.
     */
    private BaseAdapter adapter;
    /**
     * Null until a reply parses, which the row adapter counts as zero rows; each successful load
     * replaces the whole list rather than changing it in place.
     */
    private ArrayList<ServicePageBean.ServiceListBean> services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_aty);
        inflater = LayoutInflater.from(this);
        // Must run before bindListeners and bindList, which use backIv and serviceLv.
        ButterKnife.bind(this);
        bindListeners();
        // Attaches the adapter while services is still null, so the list is empty but ready before
        // the request returns.
        bindList();
        LoadingDialog.create(this, "").show();
        loadServices();
    }

    private void loadServices() {
        Map<String, Object> params = new HashMap<>();
        // Missing ids fall back to 0 and are still sent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));

        String query = "";
        try {
            // If encoding fails, query stays empty and the request goes out with no parameters.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler, is tied to this activity's lifecycle and delivers
        // its callbacks on the main thread, where the views are touched.
        ApiClient.getInstance()
                .createService()
                .get("/shop/home/service?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body leaves the list as it is and skips the refresh.
                        if (!TextUtils.isEmpty(result)) {
                            ServicePageBean sp = null;
                            try {
                                sp = GsonUtils.getGson().fromJson(result, ServicePageBean.class);
                            } catch (Exception e){
                                // an unparsable response keeps the current list
                            }
                            if (sp != null) {
                                services = sp.getServiceList();
                            }
                            // Runs even when parsing failed, so the current list is simply
                            // redrawn.
                            bindList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                });

    }

    /**
     * The first call creates the row adapter and attaches it; each later call only notifies it.
     * This works because getCount and getService read the services field afresh each time, so a
     * replaced list shows up after notifyDataSetChanged.
     */
    private void bindList() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getService(position);
                }

                @Override
                public int getCount() {
                    if (services == null) {
                        return 0;
                    } else {
                        return services.size();
                    }
                }

                // Only called for positions below getCount, so services is non-null here.
                public ServicePageBean.ServiceListBean getService(int position) {
                    return services.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ServiceItemHolder holder;
                    // A new row is inflated once and its views cached in its tag; a recycled row
                    // reuses the cached views.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.service_listview_item, null);
                        holder = new ServiceItemHolder();
                        holder.title = (TextView) convertView.findViewById(R.id.service_listview_item_tv);
                        holder.grid = (MyGridView) convertView.findViewById(R.id.service_listview_item_mgv);
                        convertView.setTag(holder);
                    } else {
                        holder = (ServiceItemHolder) convertView.getTag();
                    }

                    ServicePageBean.ServiceListBean service = getService(position);
                    // A null section draws nothing. An empty title clears the text, and a null link
                    // list clears the grid.
                    if (service != null) {
                        String title = service.getTitle();
                        List<CommonBean> list = service.getList();
                        if (!TextUtils.isEmpty(title)) {
                            holder.title.setText(getService(position).getTitle());
                        } else {
                            holder.title.setText("");
                        }
                        if (list != null) {
                            // A fresh grid adapter is built on every bind, because a recycled row
                            // may last have shown a different section.
                            bindGridItems(holder.grid, list);
                        } else {
                            holder.grid.setAdapter(null);
                        }
                    }

                    return convertView;
                }
            };
            serviceLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Backs one section's grid with the captured link list; getItem and getItemId return fixed
     * placeholders, so cells rely only on position.
     */
    private void bindGridItems(final MyGridView view, final List<CommonBean> list) {
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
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
            public View getView(final int position, View convertView, ViewGroup parent) {
                GridItemHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.service_item_gv_item, null);
                    holder = new GridItemHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.newshop_bottomgv_tv);
                    holder.icon = (ImageView) convertView.findViewById(R.id.newshop_bottomgv_icon);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }

                // Set on every bind because a recycled cell can be shown at a new position; the
                // click opens the link at the current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoRouter.openGotoLink(ServiceAty.this, list.get(position));
                    }
                });

                // A null link or null block data leaves the cell's label and icon as they were,
                // and so does an empty content or image URL for its own view.
                if (list.get(position) != null
                        && list.get(position).getBlockData() != null) {
                    CommonBean.BlockDataBean blockData = list.get(position).getBlockData();
                    String content = blockData.getContent();
                    String imageUrl = blockData.getImageUrl();

                    if (!TextUtils.isEmpty(content)) {
                        holder.label.setText(content);
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.loadWithError(ServiceAty.this, imageUrl, holder.icon);
                    }
                }

                return convertView;
            }
        });
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_service_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's title and grid so that getView skips the lookups on reuse.
     */
    private class ServiceItemHolder {
        TextView title;
        MyGridView grid;
    }

    /**
     * Caches a grid cell's label and icon for the same reuse.
     */
    private class GridItemHolder {
        TextView label;
        ImageView icon;
    }
}
