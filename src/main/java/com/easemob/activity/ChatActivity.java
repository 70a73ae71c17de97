/*
 * Runs one conversation screen on the Hyphenate SDK: onCreate reads the extras, builds the views
 * in code, opens or creates the conversation and registers a message listener. refresh is the one
 * path that marks everything read and reloads the whole message list into the adapter; it runs on
 * create, on resume, on each incoming message and after each send. send builds a text message with
 * the sender's profile attributes, hands it to the SDK and posts a copy to the app server, and
 * MessageAdapter reads those same attributes back from received messages to show the logo and
 * nickname.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one conversation: its messages, oldest first, and an input to send a text.
 * A single chat is opened with the other user's id under "userid" (and "nickname", "userlogo");
 * a group chat with "chatType" 2, the group id under "groupid" and its name under "nickname".
 * Sent texts carry the sender's nickname, sex, community and logo as attributes, and are mirrored
 * to the app server.
 */
public class ChatActivity extends BaseActivity {

    /** The open chat screen, which group screens close when the user leaves the group. */
    public static ChatActivity activityInstance;

    /** msg_type of a text in the app server's message mirror. */
    private static final int MSG_TYPE_TEXT = 1;

    /**
     * The SDK conversation id: the group id in a group chat, otherwise the other user's id as
     * text.
     */
    protected String toChatUsername;
    /**
     * True only when "chatType" was 2.
     */
    protected boolean isGroup;
    /**
     * Shown in the title bar; set from "nickname" before the views are built.
     */
    protected String title;
    /**
     * Fallback logo for received messages in a single chat that carry no "lllogo" attribute.
     */
    protected String userLogo;
    /**
     * Opened in onCreate after readExtras and before the first refresh, which reads it.
     */
    private EMConversation conversation;
    /**
     * The adapter's data; refresh replaces its contents in place, so the adapter keeps the same
     * list object.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView listView;
    private EditText input;
    /**
     * Kept so onDestroy can unregister the same listener object.
     */
    private EMMessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so other screens can reach this one while it lives; onDestroy clears it.
        activityInstance = this;
        readExtras(getIntent());
        // readExtras has to run first, since the title bar and the group button depend on title
        // and isGroup; this call also creates the adapter and list view that refresh uses.
        setContentView(buildContentView());
        // true asks the SDK to create the conversation when it has none yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // The SDK calls this on its own thread; the list is the UI thread's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The received list is ignored; the whole conversation is reloaded.
                        refresh();
                    }
                });
            }

            // Command messages, read receipts, deliveries and changes are not shown on this
            // screen.
            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    protected void readExtras(Intent intent) {
        // Any chatType other than 2, or none (default 1), opens a single chat.
        isGroup = intent.getIntExtra("chatType", 1) == 2;
        if (isGroup) {
            toChatUsername = intent.getStringExtra("groupid");
        } else {
            // Callers put the user id as an int or as a string.
            Object userId = intent.getExtras() == null ? null : intent.getExtras().get("userid");
            // String.valueOf takes either form: an int 42 and a string "42" each give "42".
            toChatUsername = String.valueOf(userId);
        }
        title = intent.getStringExtra("nickname");
        userLogo = intent.getStringExtra("userlogo");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the SDK helper's notifier while the chat is in front; skipped when either the
        // helper or its notifier is not set up.
        if (HXSDKHelper.getInstance() != null && HXSDKHelper.getInstance().getNotifier() != null) {
            HXSDKHelper.getInstance().getNotifier().reset();
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate, so the SDK stops calling into this finished
        // screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Cleared only if it still points here, since a newer chat screen may have replaced it.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    /** Who this chat is with (a user name, or a group id). */
    public String getToChatUsername() {
        return toChatUsername;
    }

    /** Reloads the messages, all of which the user now has seen. */
    private void refresh() {
        // Marking read on every reload keeps this conversation's unread count at zero while the
        // screen is open.
        conversation.markAllMessagesAsRead();
        messages.clear();
        // Copies into the adapter's own list instead of swapping the reference.
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message; with no messages there is nothing to select.
            listView.setSelection(messages.size() - 1);
        }
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Created as a single-chat message; a group chat changes the type next.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // Profile attributes that MessageAdapter reads back on the receiving side for the logo and
        // the nickname; sex defaults to 1 when not stored.
        message.setAttribute("llnickname", LLApplication.configPrefs.getString("nickname", ""));
        message.setAttribute("llsex", LLApplication.configPrefs.getInt("sex", 1));
        message.setAttribute("llcommunityname", LLApplication.configPrefs.getString("communityName", ""));
        message.setAttribute("lllogo", LLApplication.configPrefs.getString("logo", ""));
        EMClient.getInstance().chatManager().sendMessage(message);
        // The server copy uses the group id for groups; a single chat is mirrored only when the
        // peer id is all digits, since ChatApi.sendMessage takes an int.
        if (isGroup) {
            ChatApi.sendGroupMessage(toChatUsername, MSG_TYPE_TEXT, content);
        } else if (TextUtils.isDigitsOnly(toChatUsername)) {
            ChatApi.sendMessage(Integer.parseInt(toChatUsername), MSG_TYPE_TEXT, content);
        }
        input.setText("");
        // Shows the sent message at once.
        refresh();
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back);
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title the space between the back label and the group
        // button, centered there.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (isGroup) {
            TextView detail = barText("群资料");
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened by class name, with the group id as "groupId".
                    startActivity(new Intent().setClassName(ChatActivity.this, "com.easemob.activity.GroupDetailAty")
                            .putExtra("groupId", toChatUsername));
                }
            });
            titleBar.addView(detail);
        }
        root.addView(titleBar);

        listView = new ListView(this);
        listView.setDivider(null);
        // Keeps the list scrolled to the bottom when rows are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the height the title and input bars leave.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(this);
        input.setHint("说点什么...");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // 12 dp in pixels, truncated: density 2.75 gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Received messages on the left, sent ones on the right, each with the sender's logo; in a
     * group a received message also names its sender.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, so a recycled row always has the layout of its direction.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 for received and 1 for sent; this must match the layout getView inflates, or a row
            // with the wrong layout would be handed back for reuse.
            return messages.get(position).direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            boolean received = message.direct() == EMMessage.Direct.RECEIVE;
            if (convertView == null) {
                // Inflated only for a new row; a recycled one already has the layout for this
                // direction, which getItemViewType ensures.
                convertView = View.inflate(ChatActivity.this,
                        received ? R.layout.hx_row_received_message : R.layout.hx_row_sent_message, null);
            }
            TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            // Non-text messages show their type's enum name in brackets instead of content.
            if (message.getBody() instanceof EMTextMessageBody) {
                content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                content.setText("[" + message.getType() + "]");
            }
            // The sending progress and status views are hidden on every row; hide skips a layout
            // that lacks them.
            hide(convertView, R.id.pb_sending);
            hide(convertView, R.id.msg_status);
            // A received message uses its sender's "lllogo" attribute, falling back to the
            // Intent's logo in a single chat or to an empty string in a group; a sent one uses the
            // stored own logo.
            String logo = received ? message.getStringAttribute("lllogo", isGroup ? "" : userLogo)
                    : LLApplication.configPrefs.getString("logo", "");
            ImageLoader.loadWithDefault(ChatActivity.this, logo, (ImageView) convertView.findViewById(R.id.iv_userhead));
            View userinfo = convertView.findViewById(R.id.userinfo);
            // The user info block may be absent from a layout, so it is null-checked; it shows
            // only for received group messages.
            if (userinfo != null) {
                userinfo.setVisibility(received && isGroup ? View.VISIBLE : View.GONE);
                TextView username = (TextView) userinfo.findViewById(R.id.row_rec_message_username);
                if (username != null) {
                    // Falls back to the sender's SDK id when the message has no "llnickname".
                    username.setText(message.getStringAttribute("llnickname", message.getFrom()));
                }
            }
            return convertView;
        }

        /**
         * Hides a child by id, doing nothing if the row has none.
         */
        private void hide(View row, int id) {
            View view = row.findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
