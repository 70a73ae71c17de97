/*
 * Shows the text messages of one group conversation in a list, scrolled to a chosen message.
 * onCreate reads the group id, the chosen message id and the title from the intent.
 * onConversationInit then copies the conversation's text messages into textEMMessagelist and
 * stores the chosen message's position in index. onListViewCreation builds an adapter that reads
 * that same list, and the list is then scrolled to index. Each row is inflated by message
 * direction and filled with an avatar, linkified text and sender details taken from message
 * attributes.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.brarolix.community.R;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LinkTextUtil;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupShowSearchedMessageAty extends BaseActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.name)
    TextView title_name;

    /**
     * Created on the first call of onListViewCreation; later calls only notify it of data changes.
     */
    private BaseAdapter adapter;
    private String showIndex;
    private String toChatUsername;
    /**
     * Filled by onConversationInit and read by the adapter by position, so a row position equals a
     * position in this list.
     */
    private List<EMMessage> textEMMessagelist = new ArrayList<>();
    /**
     * Stays 0 when no text message has the wanted id, so the list then opens at the top.
     */
    private int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_show_searched_message_aty);
        ButterKnife.bind(this);

        // The "groupid" extra is used as the conversation id, and "showIndex" holds a message id
        // rather than a position.
        toChatUsername = getIntent().getStringExtra("groupid");
        showIndex = getIntent().getStringExtra("showIndex");
        String title = getIntent().getStringExtra("nickname");
        title_name.setText(title);

        // Must run before the adapter is set and setSelection is called, because both depend on
        // the filled list and on index.
        onConversationInit();
        onListViewCreation();
        listView.setSelection(index);

    }


    protected void onConversationInit() {
        try {
            // The final true lets the chat manager create the conversation when none exists.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.GroupChat, true);
            List<EMMessage> message = conversation.getAllMessages();
            // Keeps only TXT messages, in conversation order. For example, messages [image, text
            // A, text B] give the list [A, B], and B has position 1.
            for (int i=0;i<message.size();i++) {
                if (message.get(i).getType().equals(EMMessage.Type.TXT)) {
                    textEMMessagelist.add(message.get(i));
                }
            }

            // The loop does not stop at a match, so if several messages shared the id, index would
            // hold the last one.
            for (int i=0;i<textEMMessagelist.size();i++) {
                if (textEMMessagelist.get(i).getMsgId().equals(showIndex)) {
                    index = i;
                }
            }
        }catch(Exception e) {
            ToastUtil.showToast(this,"请稍后重试");
            finish();
        }
    }

    protected void onListViewCreation() {
        if(adapter == null){
            adapter = new BaseAdapter() {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    // A new row is inflated for its message's direction, and its child views are
                    // cached in a holder stored as the tag. A recycled row reuses that holder.
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = createViewByMessage(textEMMessagelist.get(position), position);
                        // Lookups that throw are ignored, and the matching holder fields stay
                        // null.
                        try {
                            holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                            holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                            holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                            holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
                            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                            holder.tvList = (LinearLayout) convertView.findViewById(R.id.ll_layout);
                        } catch (Exception e) {
                        }
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    final ViewHolder finalHolder = holder;
                    setUserAvatar(textEMMessagelist.get(position),finalHolder.iv_avatar);
                    handleTextMessage(textEMMessagelist.get(position), finalHolder, position);
                    // Unlike the other views, userinfo is looked up again on every bind instead of
                    // being cached once.
                    finalHolder.userinfo = (LinearLayout) convertView.findViewById(R.id.userinfo);
                    try {
                        finalHolder.userinfo.setVisibility(View.VISIBLE);
                        ((TextView) finalHolder.userinfo.findViewById(R.id.row_rec_message_username)).setText(textEMMessagelist.get(position).getStringAttribute("llnickname", ""));
                        // A missing "llsex" attribute defaults to 1 and shows the man icon. Any
                        // value other than 1 shows the woman icon.
                        if (textEMMessagelist.get(position).getIntAttribute("llsex", 1) == 1) {
                            ((ImageView) finalHolder.userinfo.findViewById(R.id.row_rec_message_user_sex)).setImageResource(R.mipmap.man_icon);
                        } else {
                            ((ImageView) finalHolder.userinfo.findViewById(R.id.row_rec_message_user_sex)).setImageResource(R.mipmap.woman_icon);
                        }
                        ((TextView) finalHolder.userinfo.findViewById(R.id.row_rec_message_user_community)).setText(textEMMessagelist.get(position).getStringAttribute("llcommunityname", ""));
                    } catch (Exception e) {
                    }

                    return convertView;
                }

                @Override
                public int getCount() {
                    return textEMMessagelist.size();
                }

                @Override
                public Object getItem(int position) {
                    // Rows are bound by position straight from textEMMessagelist, so no item
                    // object or item id is supplied.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public int getViewTypeCount() {
                    // The two types must match the two layouts chosen in createViewByMessage. That
                    // way ListView only hands back a recycled row with the same direction's
                    // layout.
                    return 2;
                }

                @Override
                public int getItemViewType(int position) {
                    // Received messages are type 0; every other direction is type 1.
                    return textEMMessagelist.get(position).direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
                }
            };
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    private void setUserAvatar(final EMMessage message, ImageView imageView) {
        // Sent messages show the current user's stored logo, and a click opens HomeAty with the
        // stored userId. Other messages use the message's "lllogo" attribute, and a click opens
        // HomeAty with the sender's id.
        if (message.direct() == EMMessage.Direct.SEND) {
            ImageLoader.loadWithDefault(this,LLApplication.configPrefs.getString("logo",""), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupShowSearchedMessageAty.this, HomeAty.class);
                    intent.putExtra("authroid", LLApplication.configPrefs.getInt("userId", 0));
                    startActivity(intent);
                }
            });

        } else {
            ImageLoader.loadWithDefault(this,message.getStringAttribute("lllogo", "") , imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupShowSearchedMessageAty.this, HomeAty.class);
                    // The sender's user name is parsed as an integer and passed as the user id.
                    intent.putExtra("authroid", Integer.parseInt(message.getUserName()));
                    startActivity(intent);
                }
            });

        }
    }

    private void handleTextMessage(EMMessage message, ViewHolder holder, int position) {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // the text is cut out of the body's string form, without its leading prefix and last character
        holder.tv.setText(message.getBody().toString().substring(5, message.getBody().toString().length() - 1));
        // Linkifies the text already placed in tv, so it works on the trimmed string rather than
        // the raw body.
        LinkTextUtil.setLinkText(this, holder.tv, holder.tv.getText().toString(), null,true);
    }

    /**
     * Received and other messages inflate different row layouts without a parent. getItemViewType
     * relies on the same split.
     */
    private View createViewByMessage(EMMessage message, int position) {
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            return View.inflate(this, R.layout.hx_row_received_message, null);
        } else {
            return View.inflate(this, R.layout.hx_row_sent_message, null);
        }
    }

    /**
     * getView assigns only some of these fields; the others are never set in this class.
     */
    public static class ViewHolder {
        EmojiconTextView tv;
        ProgressBar pb;
        ImageView staus_iv;
        ImageView iv;
        TextView tv_usernick;
        ImageView iv_avatar;
        TextView tv_ack;
        TextView tv_delivered;
        TextView tvTitle;
        LinearLayout tvList;
        ImageView iv_read_status;
        LinearLayout userinfo;
    }


    /**
     * Takes a View so it can serve as a click handler; it only closes the activity.
     */
    public void back(View view) {
        finish();
    }

}
