/*
 * Shows the current user's tasks in two tabs, normal and newbie, both filled from one request.
 * onCreate binds views and click handlers, shows a loading dialog and calls loadTasks. loadTasks
 * parses the response into a TaskBean and stores its two task lists, the banner URL and the rule
 * page URL in fields. refreshList creates one adapter on its first call and only notifies it
 * afterwards. The adapter checks tabType on every call to choose which list it exposes, so a tab
 * click in onClick only updates the empty text and underlines, changes tabType and notifies the
 * adapter.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.TaskBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : Provide task lists 'normal' and 'newbie'
 */
public class TaskAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.task_back_iv)
    ImageView task_back_iv;
    @Bind(R.id.task_title_tv)
    TextView task_title_tv;
    @Bind(R.id.task_rule_iv)
    ImageView task_rule_iv;
    @Bind(R.id.task_banner_iv)
    ImageView task_banner_iv;
    @Bind(R.id.task_normal_rl)
    RelativeLayout task_normal_rl;
    @Bind(R.id.task_normal_tv)
    TextView task_normal_tv;
    @Bind(R.id.task_normal_line_v)
    View task_normal_line_v;
    @Bind(R.id.task_newbie_rl)
    RelativeLayout task_newbie_rl;
    @Bind(R.id.task_newbie_tv)
    TextView task_newbie_tv;
    @Bind(R.id.task_newbie_line_v)
    View task_newbie_line_v;
    @Bind(R.id.task_lv)
    ListView task_lv;
    @Bind(R.id.task_null_tv)
    TextView task_null_tv;

    /**
     * The tab ids are 1 for normal and 2 for newbie; tabType holds the one being shown and starts
     * at normal.
     */
    private final int normalType = 1;
    private final int newbieType = 2;
    private int tabType = normalType;
    /**
     * Both lists stay null until a response parses. The adapter and the empty-text checks treat
     * null the same as an empty list.
     */
    private ArrayList<CommonBean> normalTasks;
    private ArrayList<CommonBean> newbieTasks;
    private BaseAdapter adapter;
    private View headerView;
    private String bannerUrl;
    /**
     * Set from the response. The rule icon opens this URL only when it is non-null.
     */
    private String ruleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_task);
        ButterKnife.bind(this);
        // This runs after ButterKnife.bind, because the listeners are set on the bound fields.
        bindClicks();
        LoadingDialog.createDialog(this, "加载中...").show();
        loadTasks();
        // tabType always equals normalType at this point, so the normal underline is shown. The
        // newbie underline is made INVISIBLE rather than GONE, so it keeps its layout space.
        if (tabType == normalType) {
            task_normal_line_v.setVisibility(View.VISIBLE);
            task_newbie_line_v.setVisibility(View.INVISIBLE);
        } else if (tabType == newbieType) {
            task_normal_line_v.setVisibility(View.INVISIBLE);
            task_newbie_line_v.setVisibility(View.VISIBLE);
        }
    }

    private void bindClicks() {
        task_back_iv.setOnClickListener(this);
        task_rule_iv.setOnClickListener(this);
        task_normal_rl.setOnClickListener(this);
        task_newbie_rl.setOnClickListener(this);
    }

    private void loadTasks() {
        Map<String, Object> paramMap = new HashMap<>();
        // The user id comes from the config preferences and defaults to 0 when it is absent.
        paramMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String signedQueryString = "";
        try {
            // If encoding fails, the stack trace is printed and the request is sent with an empty
            // query.
            signedQueryString = QueryEncoder.encode(SignedParams.buildSignedParams(paramMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String raw_url = "/app/mission/list?" + signedQueryString;
        ApiClient.getInstance().createService().get(raw_url).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {

            @Override
            public void onSuccess(String string) {
                TaskBean bean = null;
                try {
                    // A parse failure leaves bean null. The fields then keep their earlier values,
                    // which are null on the first load, so the current tab shows its empty
                    // message.
                    bean = GsonUtils.getGson().fromJson(string, TaskBean.class);
                } catch (Exception e) {
                }
                if (bean != null) {
                    normalTasks = bean.getCommonList();
                    newbieTasks = bean.getNewbieList();
                    bannerUrl = bean.getTopBanner();
                    ruleUrl = bean.getRulePageUrl();
                    // The banner is shown only when its URL is non-empty. It is sized with
                    // LayoutParamsUtils using a ratio argument of 2.0 before the image loads.
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        task_banner_iv.setVisibility(View.VISIBLE);
                        task_banner_iv.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(TaskAty.this, 2.0));
                        ImageLoader.load(TaskAty.this, bannerUrl, task_banner_iv);
                    } else {
                        task_banner_iv.setVisibility(View.GONE);
                    }
                }
                // These are the same empty-text rules that onClick applies on a tab switch, here
                // run for the tab shown when the response arrives.
                if (tabType == normalType) {
                    if (normalTasks == null || normalTasks.size() == 0) {
                        task_null_tv.setText("暂无常规任务");
                        task_null_tv.setVisibility(View.VISIBLE);
                    } else {
                        task_null_tv.setVisibility(View.GONE);
                    }
                } else if (tabType == newbieType) {
                    if (newbieTasks == null || newbieTasks.size() == 0) {
                        task_null_tv.setText("暂无新手任务");
                        task_null_tv.setVisibility(View.VISIBLE);
                    } else {
                        task_null_tv.setVisibility(View.GONE);
                    }
                }
                // This runs even when parsing failed, so the adapter still gets attached and
                // simply shows zero rows.
                refreshList();
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismissDialog();
            }
        });
    }

    private void refreshList() {
        // Only the first call creates the adapter and attaches it to the list; later calls just
        // notify it of changes.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int i) {
                    return getCommonBean(i);
                }

                @Override
                public int getCount() {
                    // The count comes from the list chosen by tabType and is 0 when that list is
                    // null. For example, with tabType 2 and three newbie tasks it returns 3,
                    // whatever the normal list holds.
                    int count = 0;
                    if (tabType == normalType) {
                        if (normalTasks != null) {
                            count = normalTasks.size();
                        }
                    } else if (tabType == newbieType) {
                        if (newbieTasks != null) {
                            count = newbieTasks.size();
                        }
                    }
                    return count;
                }

                // Returns null when the selected list is null. The index is expected to be below
                // getCount's value for the same tabType.
                public CommonBean getCommonBean(int index) {
                    CommonBean bean = null;
                    if (tabType == normalType) {
                        if (normalTasks != null) {
                            bean = normalTasks.get(index);
                        }
                    } else if (tabType == newbieType) {
                        if (newbieTasks != null) {
                            bean = newbieTasks.get(index);
                        }
                    }
                    return bean;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // Row views are recycled with the holder as their tag. Name, description and
                    // icon are cleared when empty, so a recycled row does not keep earlier
                    // content.
                    TaskViewHolder holder = null;
                    if (view == null) {
                        view = View.inflate(TaskAty.this, R.layout.task_common_item, null);
                        holder = new TaskViewHolder(view);
                        view.setTag(holder);
                    } else {
                        holder = (TaskViewHolder) view.getTag();
                    }

                    // When the bean or its block data is missing, every string stays null and
                    // missionStatus stays 0, which leads to the plain tip branch below.
                    String gotoType = null, tip = null, icon = null, desc = null, name = null;
                    CommonBean bean = getCommonBean(i);
                    int missionStatus = 0;
                    CommonBean.BlockDataBean blockData = null;
                    if (bean != null) {
                        blockData = bean.getBlockData();
                        gotoType = bean.getGotoType();
                    }
                    if (blockData != null) {
                        name = blockData.getName();
                        desc = blockData.getDescription();
                        icon = blockData.getIcon();
                        tip = blockData.getTip();
                        missionStatus = blockData.getMissionStatus();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        holder.task_name_tv.setText(name);
                    } else {
                        holder.task_name_tv.setText("");
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        holder.task_desc_tv.setText(desc);
                    } else {
                        holder.task_desc_tv.setText("");
                    }
                    if (!TextUtils.isEmpty(icon)) {
                        ImageLoader.loadWithError(TaskAty.this, icon, holder.task_icon_iv);
                    } else {
                        holder.task_icon_iv.setImageDrawable(null);
                    }
                    // Status 2 shows the task_finish_icon image and status 3 shows
                    // task_pass_due_icon. Both cases hide the two tip views.
                    if (missionStatus == 2) {
                        holder.task_status_iv.setVisibility(View.VISIBLE);
                        holder.task_tip_contain_bg_ll.setVisibility(View.GONE);
                        holder.task_tip_tv.setVisibility(View.GONE);
                        holder.task_status_iv.setImageResource(R.mipmap.task_finish_icon);
                    } else if (missionStatus == 3) {
                        holder.task_status_iv.setVisibility(View.VISIBLE);
                        holder.task_tip_contain_bg_ll.setVisibility(View.GONE);
                        holder.task_tip_tv.setVisibility(View.GONE);
                        holder.task_status_iv.setImageResource(R.mipmap.task_pass_due_icon);
                    } else {
                        // For any other status, a task without a goto type shows its tip as plain
                        // text, and one with a goto type shows it inside the clickable container.
                        if (TextUtils.isEmpty(gotoType)) {
                            holder.task_status_iv.setVisibility(View.GONE);
                            holder.task_tip_contain_bg_ll.setVisibility(View.GONE);
                            holder.task_tip_tv.setVisibility(View.VISIBLE);
                            holder.task_tip_tv.setText(tip);
                        } else {
                            holder.task_status_iv.setVisibility(View.GONE);
                            holder.task_tip_contain_bg_ll.setVisibility(View.VISIBLE);
                            holder.task_tip_tv.setVisibility(View.GONE);
                            holder.task_tip_contain_bg_tv.setText(tip);
                            // A new listener replaces the one left by whichever position this row
                            // showed before. It keeps the final position i and looks up the bean
                            // only when tapped, using the tab that is current at that moment.
                            holder.task_tip_contain_bg_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GotoRouter.openGotoLink(TaskAty.this, getCommonBean(i));
                                    // After handing the task to GotoRouter, the task screen
                                    // closes.
                                    TaskAty.this.finish();
                                }
                            });
                        }
                    }
                    // This sets the plain tip text whenever the tip is non-empty, even when that
                    // view is hidden. With an empty tip, the view keeps the text it already had.
                    if (!TextUtils.isEmpty(tip)) {
                        holder.task_tip_tv.setText(tip);
                    }
                    return view;
                }
            };
            task_lv.setAdapter(adapter);
        } else {
            // The existing adapter re-reads the list that tabType selects.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_back_iv:
                finish();
                break;
            case R.id.task_newbie_rl:
                // The empty text is set from the data already loaded. If the request has not
                // finished, the tab still switches, and the later response uses the new tabType.
                if (newbieTasks == null || newbieTasks.size() == 0) {
                    task_null_tv.setText("暂无新手任务");
                    task_null_tv.setVisibility(View.VISIBLE);
                } else {
                    task_null_tv.setVisibility(View.GONE);
                }
                tabType = newbieType;
                task_normal_line_v.setVisibility(View.INVISIBLE);
                task_newbie_line_v.setVisibility(View.VISIBLE);
                // The adapter is null until the first response reaches refreshList, so a tab
                // tapped before then only changes state.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.task_normal_rl:
                if (normalTasks == null || normalTasks.size() == 0) {
                    task_null_tv.setText("暂无常规任务");
                    task_null_tv.setVisibility(View.VISIBLE);
                } else {
                    task_null_tv.setVisibility(View.GONE);
                }
                tabType = normalType;
                task_normal_line_v.setVisibility(View.VISIBLE);
                task_newbie_line_v.setVisibility(View.INVISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.task_rule_iv:
                // Any non-null URL launches the web screen, with title "规则详情" and sharing turned
                // off.
                if (ruleUrl != null) {
                    Intent intent = new Intent(LLApplication.appContext, CustomWebViewAty.class);
                    intent.putExtra("linkurl", ruleUrl);
                    intent.putExtra("title", "规则详情");
                    intent.putExtra("canshare", false);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Holds the views of one task row. getView stores it as the row's tag so recycled rows skip
     * the lookups.
     */
    public class TaskViewHolder {
        @Bind(R.id.task_icon_iv)
        ImageView task_icon_iv;
        @Bind(R.id.task_status_iv)
        ImageView task_status_iv;
        @Bind(R.id.task_name_tv)
        TextView task_name_tv;
        @Bind(R.id.task_desc_tv)
        TextView task_desc_tv;
        @Bind(R.id.task_tip_tv)
        TextView task_tip_tv;
        @Bind(R.id.task_tip_contain_bg_tv)
        TextView task_tip_contain_bg_tv;
        @Bind(R.id.task_tip_contain_bg_ll)
        LinearLayout task_tip_contain_bg_ll;

        /**
         * This binds the fields from the row, then styles the four text views once, when the row
         * is created, so recycled rows keep that styling.
         */
        public TaskViewHolder(View v) {
            ButterKnife.bind(this, v);
            ArrayList<TextView> tvList = new ArrayList<>();
            tvList.add(task_name_tv);
            tvList.add(task_desc_tv);
            tvList.add(task_tip_tv);
            tvList.add(task_tip_contain_bg_tv);
            TextViewUtil.styleTextViews(tvList);
        }
    }

}
