/*
 * Final step of composing a vote. It takes the title, channel and answers passed in the launching
 * Intent, lets the user pick an end date and a choice mode through bottom popups, and posts
 * everything to the server. On a success response it broadcasts a refresh, then finishes itself
 * and every activity registered in the shared publishActivities list, so the whole publishing flow
 * closes together.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.WindowUtil;
import com.pickerview.OptionsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVote3 extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.aty_setvote3_back)
    ImageView back;
    @Bind(R.id.aty_setvote3_send)
    TextView send;
    @Bind(R.id.aty_setvote3_time)
    TextView time;
    @Bind(R.id.aty_setvote3_select)
    TextView select;
    /**
     * Carried over unchanged from the Intent extras and sent as they are in submitVote; channel
     * falls back to 1 when the extra is absent.
     */
    private String title;
    private int channel;
    private String answers;
    /**
     * Holds thirty yyyy-MM-dd strings, from today through today plus 29 days. It is filled once in
     * onCreate and reused by every date picker.
     */
    ArrayList<String> dateOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setvote3);
        ButterKnife.bind(this);
        send.setTypeface(LLApplication.typeface);
        time.setTypeface(LLApplication.typeface);
        select.setTypeface(LLApplication.typeface);

        // Registering here lets the success handler in submitVote finish this screen along with
        // the other registered publishing screens.
        LLApplication.publishActivities.add(this);
        title = getIntent().getStringExtra("title");
        channel = getIntent().getIntExtra("channel", 1);
        answers = getIntent().getStringExtra("answers");
        back.setOnClickListener(this);
        send.setOnClickListener(this);
        time.setOnClickListener(this);
        select.setOnClickListener(this);
        select.setText("单选");
        // The default end date is three days ahead: 3 * 86,400,000 ms = 259,200,000, which still
        // fits in an int.
        Date newdate = new Date(new Date().getTime() + 3 * 24 * 3600 * 1000);
        time.setText(formatDate(newdate));
        for(int i = 0; i < 30; i++) {
            // The L suffix keeps the multiplication in long. At i = 29 the product is
            // 2,505,600,000 ms, which is past the int maximum.
            Date mDate = new Date(new Date().getTime() + i * 24 * 3600 * 1000L);
            String c = formatDate(mDate);
            dateOptions.add(c);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_setvote3_back:
                finish();
                break;
            // The loading dialog is shown before the request is queued, and each response path in
            // submitVote dismisses it.
            case R.id.aty_setvote3_send:
                if(time.getText().toString().trim().equals("")) {
                    ToastUtil.show(SetVote3.this, "请填写投票结束时间!");
                } else {
                    LoadingDialog.build(SetVote3.this, "正在发布，请稍后...").show();
                    submitVote();
                }
                break;
            case R.id.aty_setvote3_time:
                showDatePicker();
                break;
            case R.id.aty_setvote3_select:
                showTypePicker();
                break;
        }
    }

    /**
     * Builds the vote payload from the stored user and community ids (0 when unset), the Intent
     * extras and the two picker labels. It signs the payload with ApiUtil.signParams and queues it
     * on the shared request queue; the reply arrives asynchronously in the listener below.
     */
    private void submitVote() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("userid", LLApplication.preferences.getInt("userid", 0));
            jo.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            jo.put("datatype", 2);
            jo.put("title", title);
            jo.put("channel", channel);
            jo.put("answers", answers);
            // validend is the label text as shown, in yyyy-MM-dd form, not a timestamp.
            jo.put("validend", time.getText().toString());
            // The label "单选" maps to chosetype 1; any other label, including the second picker
            // option, is sent as chosetype 2.
            if (select.getText().toString().equals("单选")) {
                jo.put("chosetype", 1);
            } else {
                jo.put("chosetype", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jr = new JsonObjectRequest(1, ApiUtil.BASE_URL + "/api/dataflow/add", ApiUtil.signParams(jo), new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                // Only a status of exactly "success" counts. Any other value, or a missing status,
                // takes the failure branch and leaves the screen open for a retry.
                if (response.optString("status").equals("success")) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(SetVote3.this, "发布成功!");
                    // The reward comes from the score field; optInt gives 0 when it is missing,
                    // which produces "+0".
                    ToastUtil.showScore(SetVote3.this, "+" + response.optInt("score")+"积分");
                    sendRefreshBroadcast();
                    finish();
                    // This runs after finish() and closes every activity that added itself to
                    // publishActivities, this one included.
                    for (Activity activity : LLApplication.publishActivities) {
                        activity.finish();
                    }

                } else {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(SetVote3.this, "发布失败，请重试!");
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.show(SetVote3.this, "网络连接错误！");
                LoadingDialog.dismissLoading();
            }

        });
        RequestManager.getRequestQueue().add(jr);
    }

    /**
     * Offers the two choice modes with the first one preselected. Confirming writes the chosen
     * label into select, which submitVote later reads back.
     */
    private void showTypePicker() {
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("单选");
        options1Items.add("多选");
        //选项选择器
        OptionsPopupWindow pvOptions = new OptionsPopupWindow(this);
        pvOptions.setPicker(options1Items);
        //设置默认选中项
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                select.setText(options1Items.get(options1));
            }
        });

        pvOptions.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss()
            {
                // Restores full opacity however the popup closes, undoing the 0.7 dim applied just
                // before it is shown.
                WindowUtil.setBackgroundAlpha(SetVote3.this, 1f);
            }
        });
        //点击弹出选项选择器
        WindowUtil.setBackgroundAlpha(SetVote3.this, 0.7f);
        pvOptions.showAtLocation(select, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Follows the same popup pattern as showTypePicker, but over the thirty dateOptions. The
     * preselected row is index 0, which is today, even while the label shows another date.
     */
    private void showDatePicker() {
        //选项选择器
        OptionsPopupWindow pvOptions = new OptionsPopupWindow(this);
        pvOptions.setPicker(dateOptions);
        //设置默认选中项
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                time.setText(dateOptions.get(options1));
            }
        });

        pvOptions.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss()
            {
                WindowUtil.setBackgroundAlpha(SetVote3.this, 1f);
            }
        });
        //点击弹出选项选择器
        WindowUtil.setBackgroundAlpha(SetVote3.this, 0.7f);
        // showAtLocation uses the anchor only to reach the activity window, so anchoring on select
        // still places the popup at the bottom of the screen.
        pvOptions.showAtLocation(select, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Formats with the device's default locale and time zone. A new SimpleDateFormat per call
     * avoids sharing that non-thread-safe class.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf3.format(date);
    }

    /**
     * Sends an implicit broadcast carrying this action and isrefresh = 1 to any receiver
     * registered on that action; it carries no vote data.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("isrefresh",1);
        intent.setAction("com.brarolix.feed.receiverlouli");
        sendBroadcast(intent);
    }
}
