/*
 * Lets the user pick a community from a server-provided list, narrowed by typed text, and hands
 * the choice back to the caller as an activity result. onCreate reads the area codes and user id
 * from the launching intent, builds the list adapter, then fetches the list. The response fills
 * allAreas and a copy in filteredAreas, which the adapter shows. Each edit to the text field
 * rebuilds filteredAreas from allAreas, and tapping a row returns that row's id and name with
 * result code 100. A separate text view asks the server for the user's own community and opens
 * either a submission form or its success screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class SelectNameAty extends BaseActivity {

    @Bind(R.id.aty_selectname_lv)
    ListView listView;
    @Bind(R.id.aty_selectname_et)
    EditText name;
    @Bind(R.id.aty_selectname_back)
    ImageView back;
    @Bind(R.id.aty_selectname_notv)
    TextView notv;
    @Bind(R.id.aty_selectname_swipe)
    SwipeRefreshLayout swipe;

    /**
     * Last text typed in the search field, updated in afterTextChanged and read by
     * highlightKeyword.
     */
    private String keyword = "";

    private int countyId, townId, userId;
    private String villageId;
    private BaseAdapter resultAdapter;
    /**
     * Full list from the server, filled by loadCommunities and left untouched by filtering.
     */
    private ArrayList<AreaInfoBean> allAreas = new ArrayList<>();
    /**
     * Subset actually shown by the adapter; row positions in the list view index into this list,
     * not allAreas.
     */
    private ArrayList<AreaInfoBean> filteredAreas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectname);
        ButterKnife.bind(this);
        // Missing extras give 0 for the int codes and null for villageId, and these values go into
        // the request parameters as they are.
        countyId = getIntent().getIntExtra("cid", 0);
        townId = getIntent().getIntExtra("tid", 0);
        userId = getIntent().getIntExtra("userId", 0);
        villageId = getIntent().getStringExtra("villageid");

        // The adapter must exist before any text is typed, since afterTextChanged calls
        // notifyDataSetChanged on it; the later call from the load callback then only refreshes.
        setupAdapter();
        loadCommunities();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // An empty field restores the whole list directly instead of running the substring
                // filter.
                if (keyword.length() == 0) {
                    filteredAreas.clear();
                    filteredAreas.addAll(allAreas);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    filterCommunities(keyword);
                }
            }
        });
        notv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOwnCommunity();
            }
        });
    }

    private void loadCommunities() {
        Map<String, Object> params = new HashMap<>();
        params.put("county_code", countyId);
        params.put("town_code", townId);
        params.put("village_code", villageId);
        String param = "";
        try {
            // If encoding fails the exception is only printed, param stays empty and the request
            // goes out with nothing after the question mark.
            param = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoadingDialog.create(SelectNameAty.this, "加载中...").show();
        // The call runs on an IO thread, is tied to this activity's lifecycle through
        // bindToLifecycle, and delivers its callbacks on the main thread, where the lists and
        // adapter are changed.
        ApiClient.getInstance().createService().get("/app/region/community-list?" + param).subscribeOn(Schedulers.io())
                .compose(SelectNameAty.this.<ResponseBody>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty body adds nothing, so both lists stay empty.
                        if (!"".equals(s)) {
                            JsonArray array = new JsonParser().parse(s).getAsJsonArray();
                            // The try wraps the whole loop, so an element that fails to convert
                            // ends the loop; areas parsed before it are kept and still shown.
                            try {
                                for (JsonElement jsonElement : array) {
                                    allAreas.add(GsonUtils.getGson().fromJson(jsonElement, AreaInfoBean.class));
                                }
                            } catch (Exception e) {
                            }
                            filteredAreas.addAll(allAreas);
                            setupAdapter();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.logError("e.getMessage() : " + e.getMessage());
                        // Only a toast reports the failure; the list keeps whatever it held.
                        ToastUtil.showToast(LLApplication.appContext, "小区信息加载失败");
                    }
                });
    }

    /**
     * Rebuilds filteredAreas from scratch by a case-sensitive substring match on each community
     * name, keeping server order; for example the key "Park" keeps "Oak Park" but not "oak park".
     */
    private void filterCommunities(String key) {
        filteredAreas.clear();
        int l = allAreas.size();
        for (int i = 0; i < l; i++) {
            if (allAreas.get(i).getCommunityName().contains(key)) {
                filteredAreas.add(allAreas.get(i));
            }
        }
        resultAdapter.notifyDataSetChanged();
    }


    /**
     * Creates the adapter and the click listener on the first call and only refreshes the shown
     * rows on later calls, so the listener is registered once.
     */
    private void setupAdapter() {
        if (resultAdapter == null) {
            resultAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return filteredAreas.size();
                }

                public AreaInfoBean getArea(int position) {
                    return filteredAreas.get(position);
                }

                @Override
                public Object getItem(int position) {
                    return getArea(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new row is inflated on every call; convertView is not reused.
                    convertView = View.inflate(SelectNameAty.this, R.layout.aty_searchcity_lvitem, null);
                    TextView areaName = (TextView) convertView.findViewById(R.id.aty_searchcity_tv);
                    areaName.setTypeface(LLApplication.defaultTypeface);

                    areaName.setText(getArea(position).getCommunityName());
                    return convertView;
                }
            };
            listView.setAdapter(resultAdapter);
            // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll effect for the list.
            listView.setOverScrollMode(2);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The position comes from the list view, which shows filteredAreas, so the
                    // lookup must use that list to get the tapped row.
                    intent.putExtra("coid", filteredAreas.get(position).getCommunityId());
                    intent.putExtra("coname", filteredAreas.get(position).getCommunityName());
                    // The caller receives result code 100 with extras coid and coname; this is a
                    // custom code, not RESULT_OK.
                    setResult(100, intent);
                    finish();
                }
            });
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }

    // Colors the first occurrence of the current keyword in the given text.
    private SpannableString highlightKeyword(String text) {
        // indexOf returns -1 when the keyword is absent; for text "abcd" and keyword "bc" start is
        // 1 and end is 3, coloring "bc".
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        SpannableString s = new SpannableString(text);
        // A negative start from a missing keyword makes setSpan throw IndexOutOfBoundsException,
        // which is swallowed so the uncolored text is returned.
        try {
            s.setSpan(new ForegroundColorSpan(0xFF8AC255), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
        }
        return s;
    }

    private void checkOwnCommunity() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        String param = "";
        try {
            // Same signing and encoding as loadCommunities, with the user id as the only
            // parameter.
            param = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoadingDialog.create(SelectNameAty.this, "加载中...").show();
        ApiClient.getInstance().createService().get("/app/region/get-own?" + param).subscribeOn(Schedulers.io())
                .compose(SelectNameAty.this.<ResponseBody>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
						// Gson yields null for an empty body, which is the null case tested below.
						AreaInfoBean areaInfoBean = GsonUtils.getGson().fromJson(json, AreaInfoBean.class);
						// An empty body or an exactly empty name opens the form. A null name goes
						// to the success screen.
						if (areaInfoBean == null || "".equals(areaInfoBean.getCommunityName())) {
							// No extras are passed to the form, and this activity stays open
							// beneath it since finish is not called.
							startActivity(new Intent(SelectNameAty.this, NewCommunitySubmitAty.class));
						} else {
							Intent intent = new Intent(SelectNameAty.this, NewCommunitySubmitSuccessAty.class);
							// The raw response is forwarded unchanged under the submitData extra.
							intent.putExtra("submitData", json);
							startActivity(intent);
						}
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike loadCommunities, a failure here shows no toast and is only
                        // logged.
                        super.onError(e);
                        DebugLog.logError("e.getMessage() : " + e.getMessage());
                    }
                });
    }
}
