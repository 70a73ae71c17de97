/*
 * Searches one group chat's text messages as the user types and lists the matches. Each text
 * change runs search, which rebuilds the shared results list from the chat client's conversation
 * and then tells the adapter to redraw. The adapter and the click handler both read results by
 * position, so a row's position is its index there. A tap passes the group id, the chosen
 * message's id and the group name to GroupShowSearchedMessageAty.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the text messages of one group chat ("groupId", title "groupname") as the user types.
 * Tapping a match opens GroupShowSearchedMessageAty on the group's chat, scrolled to that message.
 */
public class GroupSearchMessageActivity extends BaseActivity {

    private String groupId;
    private String groupName;
    /**
     * Only search fills this list, and the adapter and click listener read it. It is cleared and
     * refilled in place, never replaced, so the adapter keeps seeing the same list.
     */
    private final List<EMMessage> results = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_message);

        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupname");
        ((TextView) findViewById(R.id.search_message_title)).setText(groupName);

        ListView listView = (ListView) findViewById(R.id.search_message_lv);
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return results.size();
            }

            @Override
            public EMMessage getItem(int position) {
                return results.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows use the platform two-line layout: text1 shows the llnickname attribute,
                    // or the sender when it is missing, and text2 shows the message text.
                    convertView = View.inflate(GroupSearchMessageActivity.this, android.R.layout.simple_list_item_2, null);
                }
                EMMessage message = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1))
                        .setText(message.getStringAttribute("llnickname", message.getFrom()));
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(textOf(message));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupSearchMessageActivity.this, GroupShowSearchedMessageAty.class);
                intent.putExtra("groupid", groupId);
                // The chosen message is identified by its id, sent under the "showIndex" key.
                intent.putExtra("showIndex", results.get(position).getMsgId());
                intent.putExtra("nickname", groupName);
                startActivity(intent);
            }
        });

        ((EditText) findViewById(R.id.search_message_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the whole search on the trimmed text, so text of only spaces
                // counts as empty and clears the list.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Keeps the text messages whose text contains the keyword, newest first. An empty keyword
     * clears the list.
     */
    private void search(String keyword) {
        results.clear();
        if (!TextUtils.isEmpty(keyword)) {
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(groupId, EMConversation.EMConversationType.GroupChat);
            // With no stored conversation for the group, the list stays empty.
            if (conversation != null) {
                List<EMMessage> messages = conversation.getAllMessages();
                // Walking from the last index down reverses the conversation's order: for messages
                // m0, m1 and m2 that all match, results becomes m2, m1, m0.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    EMMessage message = messages.get(i);
                    // The type check must come first because textOf casts the body to a text body.
                    // The match is a case-sensitive substring test.
                    if (message.getType() == EMMessage.Type.TXT && textOf(message).contains(keyword)) {
                        results.add(message);
                    }
                }
            }
        }
        // This runs on every path, including the empty keyword, so cleared results also leave the
        // screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * This only works for TXT messages. Both callers pass only messages that passed the type check
     * in search.
     */
    private static String textOf(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
