/*
 * Feeds a neighbour list with one row per user, or a single empty-state row when the list is null
 * or empty. getCount, getItemViewType and getView agree on that split. View type 0 inflates or
 * reuses a row and its ViewHolder, then fills the name, avatar, text, badges and an optional
 * selection mark. View type 1 returns the stored emptyView, and a blank TextView is created on
 * first need when none was supplied. setUserList swaps the list and redraws; selectable is fixed
 * by the constructor.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NeighborListAdapter extends BaseAdapter {

    Context context;
    List<UserInfoBean> userList;
    /**是否显示单选按钮*/
    boolean selectable;
    /**
     * Shown in place of rows when there are no users. It may be passed as null, in which case
     * getCount or getItemViewType creates a plain TextView.
     */
    View emptyView;

    @Override
    public int getCount() {
        // Starts at 1 so an empty or null list still yields the single empty-state row; for
        // example, a 3-user list gives 3 and an empty list gives 1.
        int count=1;
        if (null != userList && userList.size() >0){
            count = userList.size();
        }else {
            // Ensures emptyView exists before getView reaches type 1 for that one row.
            if (null == emptyView)
            emptyView = new TextView(context);
        }
        return count;

    }

    public void setUserList(List<UserInfoBean> userList) {
        this.userList = userList;
        this.notifyDataSetChanged();
    }

    public UserInfoBean getUser(int position) {
        // Out-of-range positions, including position 0 of the empty-state count, get a fresh
        // UserInfoBean rather than an exception.
        if (null != userList && position < userList.size()){
            return userList.get(position);
        }else {
            return new UserInfoBean();
        }
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NeighborListAdapter(Context context, List<UserInfoBean> userList,boolean selectable, View emptyView) {
        this.context = context;
        this.userList = userList;
        this.selectable = selectable;
        this.emptyView = emptyView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has users, not on position, so all rows share
        // one type at a time.
        if (null !=(userList) && userList.size() >0){
            return 0;
        }else{
            if (null == emptyView)
                emptyView = new TextView(context);
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView keep recycled user rows apart from the empty view, so a
        // type-0 convertView is never the empty view.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        switch (getItemViewType(position)){
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.neighbor_list_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                UserInfoBean user = getUser(position);
                if (null != user) {
                    String username = user.getNickname();
                    String logo = user.getLogo();
                    String content = user.getContent();
                    // Every field below is set on both branches, because a recycled row would
                    // otherwise keep the previous user's text, avatar and badges.
                    if (null == username || TextUtils.isEmpty(username)) {
                        holder.neibor_name_tv.setText("");
                    }else {
                        holder.neibor_name_tv.setText(username);
                    }
                    if (null == logo || TextUtils.isEmpty(logo)) {
                        holder.neibor_avatar_sdv.setImageDrawable(null);
                    }else {
                        ImageLoader.loadWithDefault(context,logo,holder.neibor_avatar_sdv);
                    }
                    // Empty content hides the text with GONE, so the row collapses instead of
                    // keeping a blank line.
                    if (null == content || TextUtils.isEmpty(content)) {
                        holder.neibor_content_tv.setVisibility(View.GONE);
                    }else {
                        holder.neibor_content_tv.setVisibility(View.VISIBLE);
                        holder.neibor_content_tv.setText(content);
                    }
                    // Sex 1 shows the man icon and 2 the woman icon; any other value hides the
                    // icon.
                    if (user.getSex() == 1) {
                        holder.userSex.setVisibility(View.VISIBLE);
                        holder.userSex.setImageResource(R.mipmap.man_icon);
                    } else if (user.getSex() == 2) {
                        holder.userSex.setVisibility(View.VISIBLE);
                        holder.userSex.setImageResource(R.mipmap.woman_icon);
                    } else {
                        holder.userSex.setVisibility(View.GONE);
                    }
                    // Each role badge appears only when its flag equals exactly 1; any other value
                    // hides it with GONE.
                    if (user.getIsLeader() == 1) {
                        holder.isleader.setVisibility(View.VISIBLE);
                        holder.isleader.setImageResource(R.mipmap.house_leader_icon);
                    } else {
                        holder.isleader.setVisibility(View.GONE);
                    }
                    if (user.getIsPolice() == 1) {
                        holder.ispolice.setVisibility(View.VISIBLE);
                        holder.ispolice.setImageResource(R.mipmap.police_icon);
                    } else {
                        holder.ispolice.setVisibility(View.GONE);
                    }
                    if (user.getIsBrarolix() == 1) {
                        holder.isofficial.setVisibility(View.VISIBLE);
                        holder.isofficial.setImageResource(R.mipmap.office_icon);
                    } else {
                        holder.isofficial.setVisibility(View.GONE);
                    }
                    // These four badges keep the image from the layout; only their visibility
                    // changes.
                    if (user.getIsBBT() == 1) {
                        holder.isbangbangtuan.setVisibility(View.VISIBLE);
                    } else {
                        holder.isbangbangtuan.setVisibility(View.GONE);
                    }
                    if (user.getIsTown() == 1) {
                        holder.istown.setVisibility(View.VISIBLE);
                    } else {
                        holder.istown.setVisibility(View.GONE);
                    }
                    if (user.getIsVillage() == 1) {
                        holder.isvillage.setVisibility(View.VISIBLE);
                    } else {
                        holder.isvillage.setVisibility(View.GONE);
                    }
                    if (user.getIsProperty() == 1) {
                        holder.isPropertyWorker.setVisibility(View.VISIBLE);
                    } else {
                        holder.isPropertyWorker.setVisibility(View.GONE);
                    }

                    // Verify type 1 gives the blue mark and 2 the yellow mark; anything else is
                    // GONE.
                    if (user.getVerifyType() == 1) {
                        holder.neibor_verify_type_sdv.setVisibility(View.VISIBLE);
                        holder.neibor_verify_type_sdv.setImageResource(R.mipmap.v_blue);
                    } else if (user.getVerifyType() == 2) {
                        holder.neibor_verify_type_sdv.setVisibility(View.VISIBLE);
                        holder.neibor_verify_type_sdv.setImageResource(R.mipmap.v_yellow);
                    } else {
                        holder.neibor_verify_type_sdv.setVisibility(View.GONE);
                    }
                    // With selection on, the mark is visible and its background switches between
                    // choice_h for a selected user and choice otherwise; with selection off, the
                    // mark is hidden.
                    if (selectable) {
                        holder.choice_type_iv.setVisibility(View.VISIBLE);
                        if (user.isSelected()) {
                            holder.choice_type_iv.setBackgroundResource(R.mipmap.choice_h);
                        } else {
                            holder.choice_type_iv.setBackgroundResource(R.mipmap.choice);
                        }
                    } else {
                        holder.choice_type_iv.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // The emptyView instance is returned as is, so the same view object serves every
                // call while the list stays empty.
                convertView = emptyView;
                break;
            default:break;
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.neibor_avatar_sdv) ImageView neibor_avatar_sdv;
        @Bind(R.id.neibor_verify_type_sdv) ImageView neibor_verify_type_sdv;
        @Bind(R.id.neibor_name_tv) TextView neibor_name_tv;
        @Bind(R.id.neibor_content_tv) TextView neibor_content_tv;
        @Bind(R.id.choice_type_iv) ImageView choice_type_iv;
        @Bind(R.id.isleader)ImageView isleader;
        @Bind(R.id.isofficial)ImageView isofficial;
        @Bind(R.id.ispolice)ImageView ispolice;
        @Bind(R.id.usersex)ImageView userSex;
        @Bind(R.id.isbangbangtuan)ImageView isbangbangtuan;
        @Bind(R.id.istown)ImageView istown;
        @Bind(R.id.isvillage)ImageView isvillage;
        @Bind(R.id.isPropertyWorker)ImageView isPropertyWorker;

        public ViewHolder(View container) {
            ButterKnife.bind(this,container);
            // Name and content receive the typeface from TextViewUtil once per new holder, not on
            // each getView.
            ArrayList<TextView> textViews = new ArrayList<TextView>();
            textViews.add(neibor_name_tv);
            textViews.add(neibor_content_tv);
            TextViewUtil.applyTypeface(textViews);
        }
    }
}
