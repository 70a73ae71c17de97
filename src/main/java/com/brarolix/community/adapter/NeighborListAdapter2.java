/*
 * Shows neighbours as selectable rows with avatar, nickname, checkbox image and badges. The host
 * passes the users plus two lists of ids as strings. While a row is bound, a user whose id appears
 * in either list is marked selected on the UserInfoBean itself, and the checkbox image follows
 * that flag. updateData swaps all three lists at once and asks the list to redraw. Row views are
 * inflated once and reused through a holder kept as the view tag.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.List;

public class NeighborListAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<UserInfoBean> users = new ArrayList<>();
    /**
     * Ids as strings, compared with String.valueOf(userId); may be null, which getView tolerates.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Has the same effect as selectedIds; getView reads its size directly, so it is expected to be
     * non-null.
     */
    private List<String > checkedIds = new ArrayList<>();

    public NeighborListAdapter2(Context context, ArrayList<UserInfoBean> users, ArrayList<String> selectedIds, List<String> checkedIds) {
        this.context = context;
        this.users = users;
        this.selectedIds = selectedIds;
        this.checkedIds = checkedIds;
    }

    /**
     * Keeps references to the caller's lists, then calls notifyDataSetChanged so the list asks
     * again for getCount and getView.
     */
    public void updateData(ArrayList<UserInfoBean> users, ArrayList<String> selectedIds, List<String> checkedIds) {
        this.users = users;
        this.selectedIds = selectedIds;
        this.checkedIds = checkedIds;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null users list counts as empty, so no rows are shown.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    /**
     * A position outside users throws IndexOutOfBoundsException, as ArrayList.get does.
     */
    public UserInfoBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NeighborViewHolder holder;

        // New row: inflate with no parent, look up each child view once and keep it in the holder;
        // a recycled row takes the holder from its tag instead.
        if (null == convertView) {
            holder = new NeighborViewHolder();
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
            holder = (NeighborViewHolder) convertView.getTag();
        }
        // In this list the checkbox is always shown and the divider always hidden.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.GONE);
        UserInfoBean user = getUser(position);
        if (user != null) {
            String logo = user.getLogo();
            String userName = user.getNickname();
            // With no logo, the drawable is cleared so that a recycled row does not keep the
            // previous user's avatar.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoader.loadWithDefault(context, logo,holder.avatarImage);
            } else {
                holder.avatarImage.setImageDrawable(null);
            }

            // A null or empty nickname clears the text, for the same reason.
            if (!TextUtils.isEmpty(userName)) {
                holder.nameText.setText(userName);
            } else {
                holder.nameText.setText("");
            }

            // User id 42 becomes "42" and is looked up in each list. A match sets the flag on the
            // user object, and nothing here clears it, so the user stays selected on later binds.
            if (checkedIds.size() > 0 && checkedIds.contains(String.valueOf(user.getUserId()))) {
                user.setSelected(true);
            }
            if (selectedIds != null && selectedIds.size() > 0) {
                if (selectedIds.contains(String.valueOf(user.getUserId())))
                    user.setSelected(true);
            }
            // choice_h is drawn for a selected user and choice otherwise, set as the background
            // rather than the image.
            if (user.isSelected()) {
                holder.checkBox.setBackgroundResource(R.mipmap.choice_h);
            } else {
                holder.checkBox.setBackgroundResource(R.mipmap.choice);
            }

            // Each badge is shown only when its flag equals 1 and hidden otherwise, so a recycled
            // row never keeps another user's badge.
            if (user.getIsLeader() == 1) {
                holder.leaderIcon.setVisibility(View.VISIBLE);
                holder.leaderIcon.setImageResource(R.mipmap.house_leader_icon);
            } else {
                holder.leaderIcon.setVisibility(View.GONE);
            }

            if (user.getIsBrarolix() == 1) {
                holder.officialIcon.setVisibility(View.VISIBLE);
                holder.officialIcon.setImageResource(R.mipmap.office_icon);
            } else {
                holder.officialIcon.setVisibility(View.GONE);
            }

            if (user.getIsPolice() == 1) {
                holder.policeIcon.setVisibility(View.VISIBLE);
                holder.policeIcon.setImageResource(R.mipmap.police_icon);
            } else {
                holder.policeIcon.setVisibility(View.GONE);
            }

            // These badges only toggle visibility; no image is set for them here.
            if (user.getIsBBT() == 1) {
                holder.bangbangtuanIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bangbangtuanIcon.setVisibility(View.GONE);
            }

            if (user.getIsTown() == 1) {
                holder.townIcon.setVisibility(View.VISIBLE);
            } else {
                holder.townIcon.setVisibility(View.GONE);
            }

            if (user.getIsVillage() == 1) {
                holder.villageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.villageIcon.setVisibility(View.GONE);
            }

            if (user.getIsProperty() == 1) {
                holder.propertyWorkerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.propertyWorkerIcon.setVisibility(View.GONE);
            }

            // verifyType 1 shows the blue tag, 2 the yellow tag, and any other value hides it.
            if (user.getVerifyType() == 1) {
                holder.verifyTagImage.setVisibility(View.VISIBLE);
                holder.verifyTagImage.setImageResource(R.mipmap.v_blue);
            } else if (user.getVerifyType() == 2) {
                holder.verifyTagImage.setVisibility(View.VISIBLE);
                holder.verifyTagImage.setImageResource(R.mipmap.v_yellow);
            } else {
                holder.verifyTagImage.setVisibility(View.GONE);
            }

            // sex 1 shows the man icon, 2 the woman icon, and any other value hides it.
            if (user.getSex() == 1) {
                holder.sexIcon.setVisibility(View.VISIBLE);
                holder.sexIcon.setImageResource(R.mipmap.man_icon);
            } else if (user.getSex() == 2) {
                holder.sexIcon.setVisibility(View.VISIBLE);
                holder.sexIcon.setImageResource(R.mipmap.woman_icon);

            } else {
                holder.sexIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Holds the row's child views so each bind reuses them without new lookups.
     */
    static final class NeighborViewHolder {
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
