/*
 * Reads the group id, current description and owner flag from the Intent, then either wires the
 * save button to post the trimmed text or locks the field for non-owners. The post runs on an IO
 * thread with the user and community ids in signed parameters, shows a loading dialog until
 * ApiObserver's onFinished, and on success returns the new text to the caller.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a group's description ("groupDesc") and lets the owner ("isOwner") change it. The new text
 * is saved through /app/message/update-group and handed back as "groupDesc" with RESULT_OK. Other
 * members only read it.
 */
public class ChangeGroupDescAty extends BaseActivity {

    private EditText descEdit;
    /**
     * Kept from the Intent for the update request.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_desc_aty);

        groupId = getIntent().getStringExtra("groupId");
        String groupDesc = getIntent().getStringExtra("groupDesc");
        boolean isOwner = getIntent().getBooleanExtra("isOwner", false);

        descEdit = (EditText) findViewById(R.id.group_desc_et);
        View saveBtn = findViewById(R.id.group_desc_save_btn);
        // Without a "groupDesc" extra the field stays empty and shows the hint.
        if (groupDesc != null) {
            descEdit.setText(groupDesc);
        }
        if (isOwner) {
            descEdit.setHint("写点什么，给大家介绍下本群吧~~");
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text is not blocked; it is sent as it is.
                    changeGroupDesc(descEdit.getText().toString().trim());
                }
            });
        } else {
            descEdit.setHint("群主很懒，没有群简介。");
            // Non-owners can neither edit nor save.
            descEdit.setEnabled(false);
            saveBtn.setVisibility(View.GONE);
        }
    }

    private void changeGroupDesc(final String desc) {
        // Shown before the request; only onFinished dismisses it.
        LoadingDialog.createDialog(this, "").show();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Ids missing from the stored config are sent as 0.
        paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        paramsMap.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        paramsMap.put("group_id", groupId);
        // The same trimmed text is handed back to the caller on success.
        paramsMap.put("description", desc);

        // bindToLifecycle ties the subscription to this activity's lifecycle; the request runs on
        // the IO scheduler and the callbacks on the main thread, where the dialog and the views
        // may be touched.
        ApiClient.getInstance().createService().postRequest("/app/message/update-group", SignedParams.buildSignedParams(paramsMap)).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String content) {
                        // The caller reads the new text from "groupDesc" in the result.
                        setResult(RESULT_OK, new Intent().putExtra("groupDesc", desc));
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The screen stays open, so the user can edit and save again.
                        ToastUtil.showToast(LLApplication.appContext, "修改失败");
                    }
                });
    }
}
