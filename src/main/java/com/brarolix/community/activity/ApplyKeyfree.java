/*
 * Drives a form that collects area, building, unit and an optional room number, posts them as an
 * application, and then opens ApplyResultAty after a short countdown. onCreate binds the views,
 * starts loadApplyInfo behind a loading dialog and routes every click to onClick. The fetched
 * ApplyKFInfo supplies the picker lists and page links. The confirm click opens a dialog whose OK
 * path calls submitApply, and the response starts a per-second countdown on the main thread. The
 * submitted flag, set by that response, blocks a second post and stops the back key from closing
 * the screen.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pickerview.OptionsPopupWindow;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ApplyKFInfo;
import com.brarolix.community.model.NewWuYeModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ApplyKeyfree extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.aty_applykf_title)
    TextView applytitle;
    @Bind(R.id.aty_applykf_yztextline)
    View yzline;
    @Bind(R.id.aty_applykf_otherll)
    LinearLayout otherll;
    @Bind(R.id.aty_applykf_yzll)
    LinearLayout yzll;
    @Bind(R.id.aty_meitemclick_rl_back)
    ImageView back;
    @Bind(R.id.aty_applykf_mobile)
    TextView mobile;
    @Bind(R.id.aty_applykf_agree)
    TextView agree;
    @Bind(R.id.aty_applykf_rule)
    TextView rule;
    @Bind(R.id.aty_applykf_select)
    ImageView select;
    @Bind(R.id.aty_applykf_ok)
    Button ok;
    @Bind(R.id.aty_applykf_yztv)
    TextView yztv;
    @Bind(R.id.aty_applykf_roomnumet)
    EditText roomnum;
    @Bind(R.id.aty_applykf_phonebutton)
    Button phonebutton;
    @Bind(R.id.aty_applykf_othertextline)
    View otherline;
    @Bind(R.id.aty_applykf_yztext)
    TextView yztext;
    @Bind(R.id.aty_applykf_othertext)
    TextView othertext;
    @Bind(R.id.aty_applykf_tiptv)
    TextView tiptv;
    @Bind(R.id.aty_applykf_time)
    TextView timetext;
    @Bind(R.id.aty_applykf_timell)
    LinearLayout timell;
    @Bind(R.id.aty_applykf_arealistet)
    TextView areaet;
    @Bind(R.id.aty_applykf_unitlistet)
    TextView unitet;
    @Bind(R.id.aty_applykf_buildinglistet)
    TextView buildinget;
    @Bind(R.id.aty_applykf_arealist)
    RelativeLayout arearl;
    @Bind(R.id.aty_applykf_buildinglist)
    RelativeLayout buildingrl;
    @Bind(R.id.aty_applykf_unitlist)
    RelativeLayout unitrl;

    /**
     * Mirrors whether the agreement box is ticked. It starts true so the confirm button works at
     * launch, and the select click flips it together with the button's look and clickability.
     */
    private boolean agreeChecked = true;
    /**
     * Stays null until loadApplyInfo parses a response. The agree and rule clicks and the result
     * page's rule link all read their URLs from it.
     */
    private ApplyKFInfo applyInfo;
    /**
     * Option lists for the three pickers, copied from applyInfo when it loads. They stay null if
     * the fetch fails or returns nothing.
     */
    private ArrayList<String> areaList;
    private ArrayList<String> buildingList;
    private ArrayList<String> unitList;
    /**
     * Passed in by the caller under the key wuyeinfo. The phone button reads its phone list, and a
     * failed submission forwards it to the result page.
     */
    private NewWuYeModel wuyeModel;
    /**
     * Message from the submit response, handed to the result page as resultstr.
     */
    private String tips;
    /**
     * Seconds left before the result page opens. Each tick decrements it before it is displayed,
     * so the label shows 4, 3, 2, 1, 0 and the page opens on the tick that reaches 0, about five
     * seconds after the response.
     */
    private int countdown = 5;
    /**
     * Set when the submit response arrives, whatever its status. Afterwards the confirm click is
     * ignored and the back key no longer closes the screen, so the countdown is the only way out.
     */
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it and
        // fails if one is absent.
        setContentView(R.layout.aty_applykeyfree);
        ButterKnife.bind(this);

        applytitle.setTypeface(LLApplication.typeface);
        mobile.setTypeface(LLApplication.typeface);
        agree.setTypeface(LLApplication.typeface);
        rule.setTypeface(LLApplication.typeface);
        roomnum.setTypeface(LLApplication.typeface);
        yztext.setTypeface(LLApplication.typeface);
        yztv.setTypeface(LLApplication.typeface);
        othertext.setTypeface(LLApplication.typeface);
        tiptv.setTypeface(LLApplication.typeface);
        timetext.setTypeface(LLApplication.typeface);
        areaet.setTypeface(LLApplication.typeface);
        unitet.setTypeface(LLApplication.typeface);
        buildinget.setTypeface(LLApplication.typeface);
        // Starts in the same tab state as a click on yztext: its panel and the rule link are
        // visible, the other panel is hidden, and the highlight colour and underline sit on
        // yztext.
        applytitle.setText("");
        yzll.setVisibility(View.VISIBLE);
        rule.setVisibility(View.VISIBLE);
        otherll.setVisibility(View.GONE);
        othertext.setTextColor(0xff4a4a4a);
        yztext.setTextColor(0xff8ac255);
        otherline.setVisibility(View.GONE);
        yzline.setVisibility(View.VISIBLE);
        // Read once here. It is first used when the phone button is clicked.
        wuyeModel = (NewWuYeModel) getIntent().getSerializableExtra("wuyeinfo");
        // This dialog is closed in the onFinished callback of loadApplyInfo, so the two must stay
        // paired.
        LoadingDialog.create(this, "数据加载中，请稍后...").show();
        loadApplyInfo();
        back.setOnClickListener(this);
        arearl.setOnClickListener(this);
        buildingrl.setOnClickListener(this);
        unitrl.setOnClickListener(this);
        agree.setOnClickListener(this);
        rule.setOnClickListener(this);
        select.setOnClickListener(this);
        ok.setOnClickListener(this);
        timell.setOnClickListener(this);
        yztext.setOnClickListener(this);
        othertext.setOnClickListener(this);
        phonebutton.setOnClickListener(this);
    }

    private void loadApplyInfo() {
        Map<String, Object> params = new HashMap<>();
        // If the preferences hold no value, both ids fall back to 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String p = "";
        try {
            // The ids are signed and encoded into a query string. submitApply uses the same
            // signing helper for its POST body.
            p = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and results arrive on the main thread, which the
        // callbacks rely on to update views. The call is also composed with the activity's
        // lifecycle binding.
        ApiClient.getInstance().createService().get("/app/property/get-apply-info?" + p).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // A malformed body is swallowed here and applyInfo keeps its previous
                        // value, so the pickers and links simply stay empty.
                        applyInfo = GsonUtils.getGson().fromJson(result, ApplyKFInfo.class);
                    } catch (Exception e) {
                    }
                    if (applyInfo != null) {
                        areaList = applyInfo.getAreaList();
                        buildingList = applyInfo.getBuildingList();
                        unitList = applyInfo.getUnitList();
                        // The phone number shown comes from local preferences, not from the
                        // response. It is filled only when the response parses.
                        mobile.setText(LLApplication.configPrefs.getString("mobile", ""));
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure and closes the loading dialog that onCreate
                // opened.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the form as a signed POST. area, building and unit are expected to be non-blank
     * because the confirm click checks them first. room is always present in the map, even when
     * the field holds only spaces.
     */
    private void submitApply() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("mobile", mobile.getText().toString().trim());
        params.put("area", areaet.getText().toString().trim());
        params.put("building", buildinget.getText().toString().trim());
        params.put("unit", unitet.getText().toString().trim());
        if (!TextUtils.isEmpty(roomnum.getText().toString().trim())) {
            params.put("room", roomnum.getText().toString().trim());
        } else
            params.put("room", "");
        ApiClient.getInstance().createService().post("/app/property/add-apply", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Starts at -1, so a body without a readable status takes the failure branch.
                    // tips is reset on a parse error so the result page gets no stale message.
                    int status = -1;
                    try {
                        JSONObject obj = new JSONObject(result);
                        status = obj.getInt("status");
                        tips = obj.getString("tips");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tips = "";
                    }
                    // Only status 1 counts as success. Both branches run the same countdown and
                    // differ only in the result flag and in forwarding wuyeModel on failure.
                    if (status == 1) {
                        submitted = true;
                        timell.setVisibility(View.VISIBLE);
                        // Created on the main thread, where responses are observed, so its
                        // runnables run there too. runOnUiThread below therefore executes its body
                        // at once, and countdown is decremented before the check that follows.
                        final Handler handler = new Handler();
                        // counts down once a second, then opens the result page
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        timetext.setText("" + (--countdown));
                                    }
                                });
                                // Example: countdown starts at 5. Ticks at 1, 2, 3, 4 and 5
                                // seconds show 4, 3, 2, 1 and 0. The fifth tick starts
                                // ApplyResultAty and finishes this activity instead of posting
                                // again.
                                if (countdown == 0) {
                                    Intent intent = new Intent(ApplyKeyfree.this, ApplyResultAty.class);
                                    intent.putExtra("result", true);
                                    intent.putExtra("resultstr", tips);
                                    intent.putExtra("rule", applyInfo.getAgreementPageUrl());
                                    startActivity(intent);
                                    // Returning without reposting already ends the loop. Removing
                                    // callbacks also drops anything else queued for this runnable
                                    // before finish.
                                    handler.removeCallbacks(this);
                                    ApplyKeyfree.this.finish();
                                    return;
                                }
                                // Reposting itself each second keeps the countdown going until the
                                // branch above returns.
                                handler.postDelayed(this, 1000);
                            }
                        }, 1000);
                    } else {
                        // The failure branch, also reached when the status could not be read. It
                        // runs the same countdown, but the result page gets false and also
                        // receives wuyeModel in a bundle under wuyeinfo.
                        submitted = true;
                        timell.setVisibility(View.VISIBLE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        timetext.setText("" + (--countdown));
                                    }
                                });
                                if (countdown == 0) {
                                    Intent intent = new Intent(ApplyKeyfree.this, ApplyResultAty.class);
                                    intent.putExtra("result", false);
                                    intent.putExtra("resultstr", tips);
                                    intent.putExtra("rule", applyInfo.getAgreementPageUrl());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("wuyeinfo", wuyeModel);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    handler.removeCallbacks(this);
                                    ApplyKeyfree.this.finish();
                                    return;
                                }
                                handler.postDelayed(this, 1000);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by the confirm dialog's OK handler, whether the
                // post succeeds or fails. The countdown runs independently of it.
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every listener registered in onCreate points here, and unlisted
        // ids fall through to default.
        switch (v.getId()) {
            // Each list row opens the shared picker with its own option list and writes the choice
            // into the matching text view.
            case R.id.aty_applykf_arealist:
                showOptionPicker(areaet, areaList);
                break;
            case R.id.aty_applykf_buildinglist:
                showOptionPicker(buildinget, buildingList);
                break;
            case R.id.aty_applykf_unitlist:
                showOptionPicker(unitet, unitList);
                break;
            // Switches to the yztext tab, the same state onCreate sets. This case and the next
            // must stay exact mirrors, or both tabs can end up highlighted.
            case R.id.aty_applykf_yztext:
                applytitle.setText("");
                yzll.setVisibility(View.VISIBLE);
                rule.setVisibility(View.VISIBLE);
                otherll.setVisibility(View.GONE);
                othertext.setTextColor(0xff4a4a4a);
                yztext.setTextColor(0xff8ac255);
                otherline.setVisibility(View.GONE);
                yzline.setVisibility(View.VISIBLE);
                break;
            // Shows the other panel, hides the rule link, and moves the colour and underline to
            // othertext.
            case R.id.aty_applykf_othertext:
                applytitle.setText("");
                otherll.setVisibility(View.VISIBLE);
                yzll.setVisibility(View.GONE);
                rule.setVisibility(View.GONE);
                yztext.setTextColor(0xff4a4a4a);
                othertext.setTextColor(0xff8ac255);
                otherline.setVisibility(View.VISIBLE);
                yzline.setVisibility(View.GONE);
                break;
            case R.id.aty_applykf_agree:
                // Both links come from applyInfo, so these clicks are ignored until it has loaded.
                if (applyInfo == null) break;
                Intent intent1 = new Intent(this, CustomWebViewAty.class);
                intent1.putExtra("title", "使用条款和隐私政策");
                intent1.putExtra("linkurl", applyInfo.getAgreementPageUrl());
                startActivity(intent1);
                break;
            case R.id.aty_applykf_rule:
                if (applyInfo == null) break;
                Intent intent2 = new Intent(this, CustomWebViewAty.class);
                intent2.putExtra("title", "");
                intent2.putExtra("linkurl", applyInfo.getApplyRulePageUrl());
                startActivity(intent2);
                break;
            // Toggles agreement. When unticked, the button is greyed and made unclickable, so its
            // click no longer reaches onClick until the box is ticked again.
            case R.id.aty_applykf_select:
                if (agreeChecked) {
                    agreeChecked = false;
                    select.setImageResource(R.mipmap.choice);
                    ok.setBackgroundResource(R.drawable.all_btn_bg_gray_normal);
                    ok.setClickable(false);
                } else {
                    agreeChecked = true;
                    select.setImageResource(R.mipmap.choice_h);
                    ok.setBackgroundResource(R.drawable.btn_bg_green_selector);
                    ok.setClickable(true);
                }
                break;
            case R.id.aty_applykf_ok:
                // Once a response has been received, further confirm clicks are ignored.
                if (submitted) break;
                // Area, building and unit must all be non-blank after trimming, while room is
                // optional. If any is blank, a toast is shown and nothing is sent.
                if (!areaet.getText().toString().trim().equals("") && !buildinget.getText().toString().trim().equals("") && !unitet.getText().toString().trim().equals("")) {
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.show();
                    // The message joins the stored mobile number with the raw text of the selected
                    // area, building and unit.
                    dialog.setTitle("").setMessage("" + (LLApplication.configPrefs.getString("mobile", "")) + "" + (areaet.getText().toString()) + (buildinget.getText().toString()) + (unitet.getText().toString()) + "手机门禁功能").setCancelText("").setOkText("");
                    dialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void cancelBtnOnClickLinster() {
                            dialog.dismiss();
                        }

                        @Override
                        public void okBtnOnClickLinster() {
                            // The confirm dialog is dismissed before the loading dialog appears.
                            // The loading dialog is closed in the onFinished callback of
                            // submitApply.
                            dialog.dismiss();
                            LoadingDialog.create(ApplyKeyfree.this, "数据处理中,请稍后...").show();
                            submitApply();
                        }
                    });
                } else {
                    ToastUtil.showToast(this, "");
                }
                break;
            case R.id.aty_applykf_phonebutton:
                // Nothing happens when the phone list is null. With no entries a toast is shown,
                // with one the dialer opens directly, and with two or more a list dialog lets the
                // user pick.
                if (wuyeModel.getWyphonelist() != null) {
                    if (wuyeModel.getWyphonelist().size() == 0) {
                        ToastUtil.showToast(this, "");
                    } else if (wuyeModel.getWyphonelist().size() == 1) {
                        // ACTION_DIAL only opens the dialer with the number filled in. It does not
                        // place the call itself.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + wuyeModel.getWyphonelist().get(0).getNumber())));
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        View view = View.inflate(this, R.layout.phonelist, null);
                        ListView phonelistview = (ListView) view.findViewById(R.id.phonelistview);
                        phonelistview.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // Reads the list each time the ListView asks, so the null check is
                                // repeated here.
                                return wuyeModel.getWyphonelist() == null ? 0 : wuyeModel.getWyphonelist().size();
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
                                // Inflates a new row on every call without reusing convertView.
                                // Only the entry's title is shown; the number is read on click.
                                View view1 = View.inflate(ApplyKeyfree.this, R.layout.lsv_door_item, null);
                                TextView textView = (TextView) view1.findViewById(R.id.btn_refresh);
                                textView.setText(wuyeModel.getWyphonelist().get(position).getTitle());
                                return view1;
                            }

                        });
                        phonelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Dials the number at the clicked position, the same index the
                                // adapter used for the title, then closes the dialog.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + wuyeModel.getWyphonelist().get(position).getNumber()));
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        // Zero spacing lets the inflated list fill the dialog's content area.
                        alertDialog.setView(view, 0, 0, 0, 0);
                        alertDialog.show();
                    }
                }
                break;
            case R.id.aty_meitemclick_rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom option picker over a dimmed window and writes the chosen string into
     * textView. The keyboard is hidden first when a view has focus, such as the room number field,
     * so it does not cover the picker.
     */
    private void showOptionPicker(final TextView textView, final ArrayList<String> options) {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        OptionsPopupWindow optionpicker = new OptionsPopupWindow(this);
        optionpicker.setPicker(options);
        // The picker always opens on the first option, not on the value already shown in textView.
        optionpicker.setSelectOptions(0);
        optionpicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2) {
                // Only the first index matters because a single list is supplied. For example,
                // options A, B, C and a pick at index 1 set textView to B.
                textView.setText(options.get(i));
            }
        });
        optionpicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the picker is closed, undoing the 0.7 set after it
                // is shown.
                CommonUtil.setWindowAlpha(ApplyKeyfree.this, 1.0f);
            }
        });
        // arearl only supplies the window for placement. The picker is pinned to the bottom
        // whichever row was clicked.
        optionpicker.showAtLocation(arearl, Gravity.BOTTOM, 0, 0);
        CommonUtil.setWindowAlpha(this, 0.7f);
    }

    /**
     * Consumes the back key in every case by returning true. Before submission it closes the
     * screen; after it, the key is ignored so the countdown decides when to leave. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!submitted)
                finish();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
