package com.easemob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.domain.InviteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of group notices: the notice text over its time. Notices of groups the user is no longer in
 * are dimmed.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    private final List<String> joinedGroupIds;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * textViewResourceId is unused: rows have their own layout. joinedGroupIds holds the ids of
     * the groups the user is in.
     */
    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects,
            List<String> joinedGroupIds) {
        super(context, textViewResourceId, objects);
        this.joinedGroupIds = joinedGroupIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), android.R.layout.simple_list_item_2, null);
        }
        InviteMessage message = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getReason());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(timeFormat.format(new Date(message.getTime())));
        convertView.setAlpha(joinedGroupIds.contains(message.getGroupId()) ? 1f : 0.5f);
        return convertView;
    }
}
