/*
 * Shows and edits a user's notification switches. Four server-held switches (message, comment,
 * mention, like) are fetched from get-config when the screen opens and kept as the last accepted
 * state in userSettingInfo. Each tap copies that state into pushSettings, flips one key and posts
 * the whole set to set-config, and the icons change only after the server accepts. Two further
 * switches, group notice and message notice, live only in LLApplication.configPrefs and are
 * flipped and saved locally without a request. ButterKnife binding must run before any listener or
 * icon update, because every view field is null until then.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserSettingInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class PushTypeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_push_setting_iv_msg)
    ImageView iv_msg;
    @Bind(R.id.aty_push_setting_iv_reply)
    ImageView iv_reply;
    @Bind(R.id.aty_push_setting_iv_callsomeone)
    ImageView iv_callsomeone;
    @Bind(R.id.aty_push_setting_iv_praise)
    ImageView iv_praise;
    @Bind(R.id.aty_push_setting_iv_back)
    ImageView iv_back;
    @Bind(R.id.aty_privacy_setting_rl_nobother)
    RelativeLayout rl_no_bother;
    @Bind(R.id.push_type_group_notice_state_iv)
    ImageView iv_group_notice_state;
    @Bind(R.id.push_type_message_notice_state_iv)
    ImageView iv_message_notice_state;

    /**
     * Last switch state accepted by the server; null until get-config succeeds and parses, and
     * while null the four server toggles ignore taps.
     */
    private UserSettingInfoBean userSettingInfo;
    /**
     * Working copy posted by saveSettings, keyed pushMsg, pushComment, pushAt, pushVote and
     * pushDigg; the toggles and icons treat 1 as on and any other value as off.
     */
    private Map<String, Integer> pushSettings = new HashMap<>();

    /**
     * Mirrors the two local preference keys so a tap can invert the current value without reading
     * preferences again.
     */
    private boolean messageNoticeEnabled;
    private boolean groupNoticeEnabled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_type);
        // Must come before bindClickListeners and loadSettings, both of which dereference the
        // bound view fields.
        ButterKnife.bind(this);
        // This dialog is closed by the onFinished callback of the get-config request started in
        // loadSettings.
        LoadingDialog.create(this, "").show();
        bindClickListeners();
        loadSettings();
    }

    private void loadSettings() {

        // The local switches are applied before the request, defaulting to on when never saved;
        // passing them through the update methods writes the same value back to preferences.
        groupNoticeEnabled = LLApplication.configPrefs.getBoolean("groupNotice", true);
        updateGroupNoticeState(groupNoticeEnabled);
        messageNoticeEnabled = LLApplication.configPrefs.getBoolean("messageNotice", true);
        updateMessageNoticeState(messageNoticeEnabled);

        Map<String, Object> params = new HashMap<>();
        // A missing userId is sent as 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String sortedParamString = "";
        try {
            sortedParamString = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // callbacks touch views; bindToLifecycle from BaseActivity ties the subscription to this
        // activity's lifecycle.
        ApiClient.getInstance().createService()
                .get("/app/member/get-config" + "?" + sortedParamString)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            // A parse failure is only logged and leaves userSettingInfo null, so
                            // the switches keep their layout icons and later taps on them do
                            // nothing.
                            userSettingInfo = GsonUtils.getGson().fromJson(msg, UserSettingInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userSettingInfo != null) {
                            userSettingInfo.initSettingInfo(userSettingInfo);
                            // Seeds pushSettings from the parsed state, then the icons are drawn
                            // from that same state.
                            resetPushSettings();
                            refreshSwitchIcons();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.closeDialog();
                    }
                });

    }

    /**
     * Draws the four visible server switches from userSettingInfo rather than from pushSettings,
     * so the icons show the last accepted state. A value of 1 shows the open image and any other
     * value the closed one. pushVote has no icon here. Both callers reach this only when
     * userSettingInfo is non-null.
     */
    private void refreshSwitchIcons() {
        if (userSettingInfo.getPushMsg() == 1) {
            iv_msg.setBackgroundResource(R.mipmap.open);
        } else {
            iv_msg.setBackgroundResource(R.mipmap.close);
        }
        if (userSettingInfo.getPushComment() == 1) {
            iv_reply.setBackgroundResource(R.mipmap.open);
        } else {
            iv_reply.setBackgroundResource(R.mipmap.close);
        }
        if (userSettingInfo.getPushAt() == 1) {
            iv_callsomeone.setBackgroundResource(R.mipmap.open);
        } else {
            iv_callsomeone.setBackgroundResource(R.mipmap.close);
        }
        if (userSettingInfo.getPushDigg() == 1) {
            iv_praise.setBackgroundResource(R.mipmap.open);
        } else {
            iv_praise.setBackgroundResource(R.mipmap.close);
        }
    }

    /**
     * Resets pushSettings to the state last accepted by the server. Returns false when that state
     * was never loaded.
     */
    private boolean resetPushSettings() {
        if (userSettingInfo == null) {
            return false;
        }
        pushSettings.put("pushMsg", userSettingInfo.getPushMsg());
        pushSettings.put("pushComment", userSettingInfo.getPushComment());
        pushSettings.put("pushAt", userSettingInfo.getPushAt());
        // pushVote is copied even though no switch here changes it, so saveSettings resends the
        // server's value unchanged.
        pushSettings.put("pushVote", userSettingInfo.getPushVote());
        pushSettings.put("pushDigg", userSettingInfo.getPushDigg());
        return true;
    }

    private void bindClickListeners() {
        iv_msg.setOnClickListener(this);
        iv_reply.setOnClickListener(this);
        iv_callsomeone.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_no_bother.setOnClickListener(this);
        iv_group_notice_state.setOnClickListener(this);
        iv_message_notice_state.setOnClickListener(this);
    }

    /**
     * Each server toggle first resets the working copy from userSettingInfo, so only the tapped
     * key differs from the accepted state. Example: pushMsg is 1 on the server, a tap sets it to 0
     * and the save fails; userSettingInfo still holds 1, so the next tap resets to 1 and sends 0
     * again instead of flipping back to 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_push_setting_iv_msg:
                if (!resetPushSettings()) break;
                // Flips 1 to 0, and any other value to 1.
                if (pushSettings.get("pushMsg") == 1) {
                    pushSettings.put("pushMsg", 0);
                } else {
                    pushSettings.put("pushMsg", 1);
                }
                saveSettings();
                break;
            case R.id.aty_push_setting_iv_reply:
                if (!resetPushSettings()) break;
                if (pushSettings.get("pushComment") == 1) {
                    pushSettings.put("pushComment", 0);
                } else {
                    pushSettings.put("pushComment", 1);
                }
                saveSettings();
                break;
            case R.id.aty_push_setting_iv_callsomeone:
                if (!resetPushSettings()) break;
                if (pushSettings.get("pushAt") == 1) {
                    pushSettings.put("pushAt", 0);
                } else {
                    pushSettings.put("pushAt", 1);
                }
                saveSettings();
                break;
            case R.id.aty_push_setting_iv_praise:
                if (!resetPushSettings()) break;
                if (pushSettings.get("pushDigg") == 1) {
                    pushSettings.put("pushDigg", 0);
                } else {
                    pushSettings.put("pushDigg", 1);
                }
                saveSettings();
                break;
            case R.id.aty_privacy_setting_rl_nobother:
                startActivity(new Intent(this, NoBotherActivity.class));
                break;
            case R.id.aty_push_setting_iv_back:
                finish();
                break;
            // The two notice switches change only the local preference and icon; no request is
            // sent.
            case R.id.push_type_group_notice_state_iv:
                updateGroupNoticeState(!groupNoticeEnabled);
                break;
            case R.id.push_type_message_notice_state_iv:
                updateMessageNoticeState(!messageNoticeEnabled);
                break;
        }
    }

    /**
     * Sets the field, the icon and the groupNotice preference together so all three agree; apply
     * updates the in-memory preferences at once and writes to disk asynchronously.
     */
    private void updateGroupNoticeState(boolean bool) {
        groupNoticeEnabled = bool;
        if (bool) {
            iv_group_notice_state.setBackgroundResource(R.mipmap.open);
            LLApplication.configPrefs.edit().putBoolean("groupNotice", true).apply();
        } else {
            iv_group_notice_state.setBackgroundResource(R.mipmap.close);
            LLApplication.configPrefs.edit().putBoolean("groupNotice", false).apply();
        }
    }

    /**
     * Same pattern as updateGroupNoticeState, for the messageNotice key.
     */
    private void updateMessageNoticeState(boolean bool) {
        messageNoticeEnabled = bool;
        if (bool) {
            iv_message_notice_state.setBackgroundResource(R.mipmap.open);
            LLApplication.configPrefs.edit().putBoolean("messageNotice", true).apply();
        } else {
            iv_message_notice_state.setBackgroundResource(R.mipmap.close);
            LLApplication.configPrefs.edit().putBoolean("messageNotice", false).apply();
        }
    }

    /**
     * Posts all five working values, not only the changed one, under the server's snake_case
     * names. It is called only from onClick after resetPushSettings returned true, so every key is
     * present and userSettingInfo is non-null.
     */
    private void saveSettings() {
        // The saving dialog is closed by this request's onFinished callback.
        LoadingDialog.create(this, "正在保存,请稍后...").show();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("push_msg", pushSettings.get("pushMsg"));
        params.put("push_at", pushSettings.get("pushAt"));
        params.put("push_comment", pushSettings.get("pushComment"));
        params.put("push_digg", pushSettings.get("pushDigg"));
        params.put("push_vote", pushSettings.get("pushVote"));

        ApiClient.getInstance().createService()
                .post("/app/member/set-config", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String msg) {
                        // Only on success does the working copy become the accepted state and the
                        // icons redraw from it; otherwise userSettingInfo and the icons keep their
                        // old values.
                        userSettingInfo.setPushMsg(pushSettings.get("pushMsg"));
                        userSettingInfo.setPushComment(pushSettings.get("pushComment"));
                        userSettingInfo.setPushAt(pushSettings.get("pushAt"));
                        userSettingInfo.setPushVote(pushSettings.get("pushVote"));
                        userSettingInfo.setPushDigg(pushSettings.get("pushDigg"));
                        refreshSwitchIcons();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.closeDialog();
                    }
                });

    }

}
