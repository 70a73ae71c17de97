package com.brarolix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.interfaces.Chainable;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.TextViewUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Lists chat conversations. userInfos is keyed by conversation id for single chats, and groupLogos
 * for group chats. callback is told after a delete or a cancelled delete.
 */
public class EMConversationAdapter extends BaseAdapter {

    private List<EMConversation> conversations;
    private Context context;
    private Map<String, UserInfoBean> userInfos;
    private Map<String, String> groupLogos;
    private Chainable callback;
    private SimpleDateFormat timeFormat;

    public EMConversationAdapter(Context context, List<EMConversation> conversations,
            Map<String, UserInfoBean> userInfos, Map<String, String> groupLogos, Chainable callback) {
        this.conversations = conversations;
        this.context = context;
        this.userInfos = userInfos;
        this.groupLogos = groupLogos;
        this.callback = callback;
        // SimpleDateFormat is not thread-safe. Only getView uses this one. Example output: "03-07
        // 14:05", in the default time zone.
        timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * Replaces all three together, so the lookups keyed by conversation id match the new list.
     */
    public void setConversations(List<EMConversation> conversations,
            Map<String, UserInfoBean> userInfos,
            Map<String, String> groupLogos) {
        this.conversations = conversations;
        this.userInfos = userInfos;
        this.groupLogos = groupLogos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation2(position);
    }

    /**
     * Returns null past the end of the list. A negative position still throws.
     */
    public EMConversation getConversation2(int position) {
        return position < conversations.size() ? conversations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ConversationViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_fragment_lvitem, null);
            mHolder = new ConversationViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ConversationViewHolder) convertView.getTag();
        }

        // For the "loulimishu" single chat, the conversation is fetched again from the chat
        // manager. The true argument creates it if absent.
        EMConversation conversation = null;
        if (conversations.get(position).getType() == EMConversation.EMConversationType.Chat
                && conversations.get(position).conversationId().equals("loulimishu")) {
             conversation = EMClient.getInstance().chatManager().getConversation("loulimishu", EMConversation.EMConversationType.Chat, true);
        } else {
            conversation =  getConversation2(position);
        }
        String username = conversation.conversationId();
        // position is captured at bind time. The click handlers read conversations.get(position)
        // only when clicked, so they act on whatever entry sits at that index then.
        mHolder.delMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.show();
                dialog.setTitle("提示").setMessage("确定删除此条私信内容？").setOkText("确定").setCancelText("取消");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void cancelBtnOnClickLinster() {
                        // Cancel calls setLimit(0) without reset(). Confirm calls both.
                        callback.setLimit(0);
                        dialog.dismiss();
                    }

                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.dismiss();
                        if (conversations.get(position).getType() == EMConversation.EMConversationType.Chat) {
                            if (conversations.get(position).conversationId()
                                    .equals("loulimishu")) {
                                // The true argument also deletes the conversation's messages.
                                // Every branch deletes by id and then calls reset().setLimit(0).
                                EMClient.getInstance().chatManager()
                                        .deleteConversation("loulimishu", true);
                                callback.reset().setLimit(0);
                            }
                            else {
                                EMClient.getInstance().chatManager()
                                        .deleteConversation(conversations.get(position).conversationId(), true);
                                callback.reset().setLimit(0);
                            }
                        }
                        else {
                            EMClient.getInstance().chatManager()
                                    .deleteConversation(conversations.get(position).conversationId(), true);
                            callback.reset().setLimit(0);
                        }
                    }
                });
            }
        });
        mHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversations.get(position).getType() == EMConversation.EMConversationType.Chat) {
                    if (conversations.get(position).conversationId().equals("loulimishu")) {
                        Intent intent = new Intent(LLApplication.appContext,
                                KFChatActivity.class);
                        // NEW_TASK lets the start succeed even when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(LLApplication.appContext, ChatActivity.class);
                        // If parsing the id or the userInfos lookup throws, the remaining extras
                        // are skipped, but the activity still starts.
                        try {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userid", Integer.parseInt(conversations.get(position)
                                    .conversationId()));
                            intent.putExtra("userlogo", userInfos.get(conversations.get(position).
                                    conversationId()).getLogo());
                            intent.putExtra("nickname", userInfos.get(conversations.get(position)
                                    .conversationId()).getNickname());
                        }
                        catch (Exception e) {}
                        context.startActivity(intent);
                    }
                }
                else {
                    // Group chats open ChatActivity with chatType 2. If the group lookup throws,
                    // the activity is not started.
                    try {
                        Intent intent = new Intent(LLApplication.appContext, ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupid", conversations
                                .get(position).conversationId());
                        intent.putExtra("nickname", EMClient.getInstance().groupManager()
                                .getGroup(conversations.get(position).conversationId())
                                .getGroupName());
                        context.startActivity(intent);
                    }
                    catch (Exception e) {}
                }
            }
        });

        // Counts from 1 to 99 are shown as is. Counts above 99 show "99+" at text size 7, and 0
        // hides the bubble.
        if (conversations.get(position).getUnreadMsgCount() != 0 && conversations.get(position).getUnreadMsgCount() <= 99) {
            // 设置未读数气泡提示框
            mHolder.msgnum.setVisibility(View.VISIBLE);
            mHolder.msgnum.setText(String.valueOf(conversations.get(position).getUnreadMsgCount()));
        }
        else if (conversations.get(position).getUnreadMsgCount() > 99){
            mHolder.msgnum.setVisibility(View.VISIBLE);
            mHolder.msgnum.setTextSize(7);
            mHolder.msgnum.setText("99+");
        }else {
            mHolder.msgnum.setVisibility(View.GONE);
        }


        if (conversations.get(position).getType() == EMConversation.EMConversationType.Chat) {
            try {
                if (conversations.get(position).conversationId().equals("loulimishu")) {
                    // The service chat uses the "supportUserLogo" preference, with "" when it is
                    // unset.
                    ImageLoader.loadWithDefault(context, LLApplication.configPrefs.getString("supportUserLogo",""), mHolder.userlogo);
                }
                else {
                    // A conversation missing from userInfos throws here. The throw is caught, and
                    // the image is left as it was.
                    ImageLoader.loadWithDefault(context, userInfos.get(conversations.get(position).conversationId())
                            .getLogo(), mHolder.userlogo);
                }
            }
            catch (Exception e) {}
        } else {
            String logo = groupLogos.get(conversations.get(position).conversationId());
            // A group without a logo entry falls back to the bundled group icon.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoader.loadWithDefault(context, logo, mHolder.userlogo);
            } else {
                mHolder.userlogo.setImageResource(R.mipmap.ease_group_icon);
            }
        }

        if (conversations.get(position).getType() == EMConversation.EMConversationType.Chat) {
            try {
                if (conversations.get(position).conversationId().equals("loulimishu")) {
                    mHolder.username.setText("社区客服");
                }
                else {
                    mHolder.username.setText(userInfos.get(conversations.get(position).conversationId())
                            .getNickname());//设置昵称
                }
            }
            catch (Exception e) {

            }
        }else {
            try {
                EMGroup group = EMClient.getInstance().groupManager()
                        .getGroup(conversations.get(position).conversationId());
                mHolder.username.setText(group.getGroupName()); // 设置群昵称
            }
            catch (Exception e) {

            }
        }


        // With no last message, content and time keep their current values.
        if (conversations.get(position).getLastMessage() != null) {
            // Message types are compared by their enum names as strings.
            if ("VOICE"
                    .equals(conversations.get(position).getLastMessage().getType().toString())) {
                mHolder.content.setText("[语音]");
            }
            else if ("IMAGE"
                    .equals(conversations.get(position).getLastMessage().getType().toString())) {
                mHolder.content.setText("[图片]");
            }
            else if ("LOCATION"
                    .equals(conversations.get(position).getLastMessage().getType().toString())) {
                mHolder.content.setText("[位置]");
            }
            else if ("TXT".equals(conversations.get(position).getLastMessage().getType()
                    .toString())) {
                // Menu messages are checked before the text body is used.
                if(isMenuMessage(conversations.get(position).getLastMessage())){
                    mHolder.content.setText("[菜单]");
                }else{
                // Keeps the body's string form minus its first five characters and its last one. A
                // string shorter than 6 characters throws.
                mHolder.content
                        .setText(conversations.get(position).getLastMessage().getBody().toString()
                                .substring(5, conversations.get(position).getLastMessage().getBody()
                                        .toString().length() - 1));}
            }

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(conversations.get(position).getLastMessage()
                    .getMsgTime());

            mHolder.time.setText(timeFormat.format(c.getTime()));
        }

        return convertView;
    }

    /**
     * Returns true only when the "msgtype" attribute is a JSON object with a "choice" key. A
     * missing attribute or any other exception gives false.
     */
    public boolean isMenuMessage(EMMessage msg) {
        try {
            JSONObject msgObject = msg.getJSONObjectAttribute("msgtype");
            if (msgObject.has("choice")) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Holds a row's views. msgnum, relativeLayout and userlogo are not styled.
     */
    class ConversationViewHolder {
        @Bind(R.id.delete_msg) TextView delMsg;
        @Bind(R.id.msg_fragment_ll) RelativeLayout relativeLayout;
        @Bind(R.id.msg_fragment_userlogo) ImageView userlogo;
        @Bind(R.id.msg_fragment_username) TextView username;
        @Bind(R.id.msg_fragment_time) TextView time;
        @Bind(R.id.msg_fragment_msgnumber) TextView msgnum;
        @Bind(R.id.msg_fragment_content) EmojiconTextView content;


        /**
         * Styling runs after bind, since the fields are null before it.
         */
        public ConversationViewHolder(View view) {
            ButterKnife.bind(this, view);
            ArrayList<TextView> list = new ArrayList<>();
            list.add(username);
            list.add(time);
            list.add(content);
            list.add(delMsg);
            TextViewUtil.applyStyle(list);
        }
    }
}
