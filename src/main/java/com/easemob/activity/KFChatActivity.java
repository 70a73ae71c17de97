package com.easemob.activity;

import android.content.Intent;

import com.brarolix.community.activity.LLApplication;

/**
 * The chat with the community's customer service, the "loulimishu" user; opened with no extras.
 */
public class KFChatActivity extends ChatActivity {

    @Override
    protected void readExtras(Intent intent) {
        isGroup = false;
        toChatUsername = "loulimishu";
        title = "社区客服";
        userLogo = LLApplication.configPrefs.getString("supportUserLogo", "");
    }
}
