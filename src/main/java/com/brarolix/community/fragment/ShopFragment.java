/*
 * Shows a shop screen with a channel list on the left and the chosen channel's content in a
 * fragment container. onCreate binds the views, reads the optional channel_id extra, creates the
 * shared cart badge and starts loadChannels. The request callbacks fill channels, mark one entry
 * selected, then call showChannelFragment and refreshLeftList. Row clicks change the selected
 * flags, selectedIndex and the title, and swap the fragment again. Request results are observed on
 * the main thread, so this shared state is changed on the same thread that draws the list.
 */
package com.brarolix.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.ShopCarAty;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.model.ShopType;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShopFragment extends BaseActivity2 {
    @Bind(R.id.shop_fragment_leftitem)
    ListView leftItem;
    @Bind(R.id.shop_fragment_titlename)
    TextView titleName;
    @Bind(R.id.shop_fragment_shopcar)
    ImageView shopCar;
    @Bind(R.id.shop_fragment_back)
    ImageView back;
    /**
     * Channels in display order. The adapter reads this list directly, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ShopType> channels;
    private BaseAdapter leftAdapter;
    /**
     * Position of the selected channel in channels, or -1 when none matched. The click handler
     * compares against it to ignore clicks on the row that is already selected.
     */
    private int selectedIndex = 0;
    private int initialChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        this.setContentView(R.layout.aty_main_shop_fragment);
        ButterKnife.bind(this);

        titleName.setTypeface(LLApplication.defaultTypeface);
        // 未传入时为0，此时默认选中第一个频道
        initialChannelId = getIntent().getIntExtra("channel_id", 0);

        // Set up before loadChannels, because showChannelFragment, which runs from the request
        // callbacks, uses LLApplication.cartBadge.
        LLApplication.cartBadge = new BadgeView(this, shopCar);
        LLApplication.cartBadge.setTextSize(9);
        LLApplication.cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        shopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopFragment.this,
                        ShopCarAty.class);
                startActivity(intent);
            }
        });

        // Created before loadChannels because both callbacks clear and add to this list.
        channels = new ArrayList<>();
        loadChannels();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopFragment.this.finish();
            }
        });
    }

    /**
     * Fetches the channel list for the stored user and community (0 when absent). A non-empty
     * response that parses is cached under "shopLeftItem", and onError rebuilds the list from
     * that cache.
     */
    private void loadChannels() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // If encoding throws, temp stays empty and the request goes to "/shop/channel/list?" with
        // no query.
        String temp = "";
        try {
            temp = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/shop/channel/list?" + temp).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String o) {
                ShopType defaultShopType = null;
                // An empty body changes nothing: no list refresh and no fragment is shown.
                if (!TextUtils.isEmpty(o)) {
                    List<ShopType> cs = null;
                    try {
                        cs = (List<ShopType>) GsonUtils.getGson().fromJson(
                                o, new TypeToken<ArrayList<ShopType>>() {
                                }.getType()
                        );
                    } catch (Exception e) {
                    }
                    // Cached only once the body parses, so the cache onError relies on is kept.
                    if (cs != null) {
                        LLApplication.dataCachePrefs.edit().putString("shopLeftItem", o).apply();
                    }
                    // A body that fails to parse gives chasize 0, so channels keeps its old
                    // contents while the fragment and list are still refreshed below.
                    int chasize = cs == null ? 0 : cs.size();
                    if (chasize > 0) {
                        channels.clear();
                        channels.addAll(cs);
                        if (initialChannelId == 0) {
                            selectedIndex = 0;
                            defaultShopType = channels.get(0);
                            if (defaultShopType != null) {
                                defaultShopType.setSelected(true);
                                String sn = defaultShopType.getChannelName();
                                if (!TextUtils.isEmpty(sn)) {
                                    titleName.setText(sn);
                                }
                            }
                        } else {
                            // Searches by id. For example, with channel ids [3, 7, 9] and
                            // initialChannelId 7, the result is selectedIndex 1 and the title set
                            // to channel 7's name, with 3 and 9 cleared. With initialChannelId 5,
                            // selectedIndex stays -1 and defaultShopType stays null.
                            selectedIndex = -1;
                            for (int i = 0; i < chasize; i++) {
                                ShopType sc = channels.get(i);
                                if (sc.getChannelId() == initialChannelId) {
                                    selectedIndex = i;
                                    defaultShopType = channels.get(i);
                                    if (defaultShopType != null) {
                                        defaultShopType.setSelected(true);
                                        String sn = defaultShopType.getChannelName();
                                        if (!TextUtils.isEmpty(sn)) {
                                            titleName.setText(sn);
                                        }
                                    }
                                } else {
                                    channels.get(i).setSelected(false);
                                }
                            }
                        }
                    }
                    // Runs even when no channel was chosen. A null argument leaves the stored
                    // "sftypeid" as it was, but the container is still replaced.
                    showChannelFragment(defaultShopType);
                    refreshLeftList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                try {
                    // An absent or empty cache makes the JSONArray constructor throw before
                    // channels.clear(), so the previous list is kept and only refreshLeftList
                    // runs.
                    JSONArray temp = new JSONArray(LLApplication.dataCachePrefs.getString("shopLeftItem", ""));
                    channels.clear();
                    selectedIndex = -1;
                    for (int i = 0; i < temp.length(); i++) {
                        ShopType s = null;
                        try {
                            // An element that fails to parse is skipped, so positions in channels
                            // can differ from positions in the cached array.
                            s = GsonUtils.getGson().fromJson(temp.get(i).toString(), ShopType.class);
                        } catch (Exception e1) {
                        }
                        if (s != null) {
                            channels.add(s);
                            // The selected flag comes from the cached response body as the server
                            // sent it, not from clicks on this screen. If several entries are
                            // flagged, each one shows its fragment in turn and the last one wins.
                            if (s.isSelected()) {
                                selectedIndex = channels.size() - 1;
                                showChannelFragment(s);
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                refreshLeftList();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The first call creates the adapter and the click listener. Later calls only notify the
     * existing adapter that channels changed.
     */
    private void refreshLeftList() {
        if (leftAdapter == null) {
            leftAdapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getChannel(position);
                }

                @Override
                public int getCount() {
                    return channels.size();
                }

                public ShopType getChannel(int index) {
                    return channels.get(index);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A fresh row is inflated for every call, so each row starts from the layout's
                    // unselected look and only a selected channel is restyled below.
                    View v = View.inflate(ShopFragment.this, R.layout.shop_fragment_leftlvitem, null);
                    TextView typeName = (TextView) v.findViewById(R.id.shop_fragment_lvitem_typename);
                    ImageView pointer = (ImageView) v.findViewById(R.id.shop_fragment_lvitem_pointer);
                    ImageView arrow = (ImageView) v.findViewById(R.id.shop_fragment_lvitem_arrow);
                    View line = v.findViewById(R.id.shop_fragment_lvitem_line);
                    typeName.setTypeface(LLApplication.defaultTypeface);
                    ShopType st = getChannel(position);
                    if (st != null) {
                        String tn = st.getChannelName();
                        if (!TextUtils.isEmpty(tn)) {
                            typeName.setText(tn);
                        }
                        if (st.isSelected()) {
                            typeName.setTextColor(0xFF8AC255);
                            pointer.setVisibility(View.VISIBLE);
                            arrow.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                        }
                    }
                    return v;
                }
            };
            leftItem.setAdapter(leftAdapter);
            leftItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    try {
                        // Hides the keyboard before switching. Any failure is ignored; for
                        // example, getCurrentFocus() returns null when no view has focus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                    // When selectedIndex is -1, any click counts as a change. For example,
                    // clicking position 2 while 1 is selected sets only entry 2's flag, then
                    // updates selectedIndex, the fragment, the title and the row styling.
                    if (selectedIndex != position) {
                        int size = channels.size();
                        for (int i = 0; i < size; i++) {
                            if (i == position) {
                                channels.get(i).setSelected(true);
                            } else {
                                channels.get(i).setSelected(false);
                            }
                        }
                        selectedIndex = position;
                        showChannelFragment(channels.get(position));
                        titleName.setText(channels.get(position).getChannelName());
                        leftAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the channel id under "sftypeid", sets the cart badge and cart icon for the network
     * state, and replaces the contents of shop_fragment_fl with either a ShopListFragment or a
     * NetErrorFragment.
     */
    private void showChannelFragment(ShopType shopChannel) {
        if (shopChannel != null) {
            // commit() writes the id synchronously, so it is stored before the replacement
            // fragment is created.
            LLApplication.configPrefs.edit().putInt("sftypeid", shopChannel.getChannelId()).commit();
        }
        // The badge is hidden first and shown again only when online with a count other than "0",
        // so offline screens never show it.
        LLApplication.cartBadge.hide();
        BaseFragment fragment = null;
        if (LLApplication.networkAvailable) {
            if (!LLApplication.cartBadge.getText().equals("0")) {
                LLApplication.cartBadge.show();
            }
            ((View) shopCar.getParent()).setVisibility(View.VISIBLE);
            fragment = new ShopListFragment();
        } else {
            ((View) shopCar.getParent()).setVisibility(View.GONE);
            fragment = new NetErrorFragment();
        }
        try {
            // commitAllowingStateLoss lets the swap go through even if a request callback arrives
            // after the activity has saved its state. Any other exception from the transaction is
            // ignored.
            getSupportFragmentManager().beginTransaction().replace(R.id.shop_fragment_fl, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
