/*
 * Shows neighbours as selectable rows, with selection coming from a list of UserInfoBean objects
 * matched by user id. On each bind, the row's user is compared with every selected user, and a
 * match sets the selected flag on the row's bean. The checkbox image, avatar, nickname and badges
 * are then drawn from that bean. Rows are inflated once and reused through a holder kept as the
 * view tag.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.ImageLoader;

import java.util.ArrayList;

public class SelectableNeighborAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserInfoBean> users = new ArrayList<>();
    /**
     * Users whose ids mark rows as selected; matched by getUserId rather than by object, and may
     * be null or empty.
     */
    private ArrayList<UserInfoBean> selectedUsers = new ArrayList<>();

    public SelectableNeighborAdapter(Context context, ArrayList<UserInfoBean> users, ArrayList<UserInfoBean> selectedUsers) {
        this.context = context;
        this.users = users;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public int getCount() {
        // users is read with no null check, so it must be supplied non-null.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder;

        // Inflate and look up the child views only for a new row; a recycled row brings its holder
        // in the tag.
        if (null == convertView) {
            holder = new SelectableViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_remindneiborlist_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.myneibor_name);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.myneibor_avatar);
            holder.verifyTagImage = (ImageView) convertView.findViewById(R.id.myneighbor_avatar_tag_sdv);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.usersex);
            holder.leaderIcon = (ImageView) convertView.findViewById(R.id.isleader);
            holder.policeIcon = (ImageView) convertView.findViewById(R.id.ispolice);
            holder.officialIcon = (ImageView) convertView.findViewById(R.id.isofficial);
            holder.bangbangtuanIcon = (ImageView) convertView.findViewById(R.id.isbangbangtuan);
            holder.policeStationIcon = (ImageView) convertView.findViewById(R.id.ispolicestation);
            holder.townIcon = (ImageView) convertView.findViewById(R.id.istown);
            holder.villageIcon = (ImageView) convertView.findViewById(R.id.isvillage);
            holder.propertyWorkerIcon = (ImageView) convertView.findViewById(R.id.isPropertyWorker);
            holder.propertyTeamIcon = (ImageView) convertView.findViewById(R.id.isPropertyTeam);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb);
            holder.dividerView = convertView.findViewById(R.id.myneibor_divder);

            holder.nameText.setTypeface(LLApplication.defaultTypeface);
            convertView.setTag(holder);
        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        // In this list the checkbox is always shown and the divider always hidden.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.GONE);

        // Checks every selected user. For example, row user id 7 against selected ids 3 and 7 sets
        // the flag on the second comparison. The loop continues after a match, and the flag is
        // never cleared here, so a user stays marked once matched.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (int i = 0; i < selectedUsers.size(); i++) {
                if (users.get(position).getUserId() == selectedUsers.get(i).getUserId()) {
                    users.get(position).setSelected(true);
                }
            }
        }

        // choice_h is the selected background and choice the unselected one.
        if (users.get(position).isSelected()) {
            holder.checkBox.setBackgroundResource(R.mipmap.choice_h);
        } else {
            holder.checkBox.setBackgroundResource(R.mipmap.choice);
        }

        // The logo is passed to ImageLoader as is on every bind, with no empty check here.
        ImageLoader.loadWithDefault(context, users.get(position).getLogo(), holder.avatarImage);

        // The nickname is set even when null, which TextView shows as empty text.
        holder.nameText.setText(users.get(position).getNickname());

        // A badge flag of 1 shows its icon and any other value hides it, so recycled rows are
        // fully reset.
        if (users.get(position).getIsLeader() == 1) {
            holder.leaderIcon.setVisibility(View.VISIBLE);
            holder.leaderIcon.setImageResource(R.mipmap.house_leader_icon);
        } else {
            holder.leaderIcon.setVisibility(View.GONE);
        }

        if (users.get(position).getIsBrarolix() == 1) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon.setImageResource(R.mipmap.office_icon);
        } else {
            holder.officialIcon.setVisibility(View.GONE);
        }

        if (users.get(position).getIsPolice() == 1) {
            holder.policeIcon.setVisibility(View.VISIBLE);
            holder.policeIcon.setImageResource(R.mipmap.police_icon);
        } else {
            holder.policeIcon.setVisibility(View.GONE);
        }

        // These four badges only change visibility; no image is set for them here.
        if (users.get(position).getIsBBT() == 1) {
            holder.bangbangtuanIcon.setVisibility(View.VISIBLE);
        } else {
            holder.bangbangtuanIcon.setVisibility(View.GONE);
        }

        if (users.get(position).getIsTown() == 1) {
            holder.townIcon.setVisibility(View.VISIBLE);
        } else {
            holder.townIcon.setVisibility(View.GONE);
        }

        if (users.get(position).getIsVillage() == 1) {
            holder.villageIcon.setVisibility(View.VISIBLE);
        } else {
            holder.villageIcon.setVisibility(View.GONE);
        }

        if (users.get(position).getIsProperty() == 1) {
            holder.propertyWorkerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.propertyWorkerIcon.setVisibility(View.GONE);
        }

        // verifyType 1 gives the blue tag, 2 the yellow tag, and anything else hides the tag.
        if (users.get(position).getVerifyType() == 1) {
            holder.verifyTagImage.setVisibility(View.VISIBLE);
            holder.verifyTagImage.setImageResource(R.mipmap.v_blue);
        } else if (users.get(position).getVerifyType() == 2) {
            holder.verifyTagImage.setVisibility(View.VISIBLE);
            holder.verifyTagImage.setImageResource(R.mipmap.v_yellow);
        } else {
            holder.verifyTagImage.setVisibility(View.GONE);
        }

        // sex 1 gives the man icon, 2 the woman icon, and anything else hides it.
        if (users.get(position).getSex() == 1) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.mipmap.man_icon);
        } else if (users.get(position).getSex() == 2) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.mipmap.woman_icon);

        } else {
            holder.sexIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    static final class SelectableViewHolder {
        TextView nameText;
        ImageView avatarImage;
        ImageView verifyTagImage;
        ImageView sexIcon;
        ImageView leaderIcon;
        ImageView policeIcon;
        ImageView officialIcon;
        ImageView bangbangtuanIcon;
        ImageView policeStationIcon;
        ImageView townIcon;
        ImageView villageIcon;
        ImageView propertyWorkerIcon;
        ImageView propertyTeamIcon;
        ImageView checkBox;
        View dividerView;

    }
}
