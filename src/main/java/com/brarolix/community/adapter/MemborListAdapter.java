/*
 * Feeds a ListView of users. Each row shows avatar, nickname, a content line, a verify badge, a
 * sex icon and a set of role badges, each role badge visible only when its value is 1. Rows are
 * recycled through a MemberViewHolder kept in the view tag. Every field is rewritten on each bind,
 * so no earlier user's data survives recycling. Each bind also attaches two listeners. The
 * send-message area opens ChatActivity with the user's details, or KFChatActivity when the user's
 * getIsBrarolix value is not 0. The avatar opens HomeAty for that user.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.brarolix.community.R;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.ImageLoader;

import java.util.ArrayList;

/**
 * 成员列表适配器（物业信息）
 */
public class MemborListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null. getCount treats null as an empty list.
     */
    private ArrayList<UserInfoBean> users;
    private LayoutInflater inflater;

    public MemborListAdapter(Context context, ArrayList<UserInfoBean> users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference and redraws the rows.
     */
    public void setUsers(ArrayList<UserInfoBean> users) {
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    /**
     * No bounds or null check. Only positions below getCount are valid.
     */
    public UserInfoBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids shift when setUsers changes the order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.property_member_list_item, null);
            holder = new MemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // If the entry is null, nothing below runs and a recycled row keeps the previous user's
        // views and listeners.
        UserInfoBean mPersonal = getUser(position);
        if (mPersonal != null) {
            String name = mPersonal.getNickname();
            String logo = mPersonal.getLogo();
            String content = mPersonal.getContent();


            // Name and content are written in both branches, so an empty value clears text left by
            // a recycled row.
            if (!TextUtils.isEmpty(name)) {
                holder.nicknameTv.setText(name);
            } else {
                holder.nicknameTv.setText("");
            }

            // A missing logo loads the default icon instead of keeping the previous row's image.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoader.loadWithDefault(context, logo, holder.userLogoIv);
            } else {
                ImageLoader.loadWithDefault(context, R.mipmap.brarolix_viewpager_fragment_default_icon, holder.userLogoIv);
            }

            if (!TextUtils.isEmpty(content)) {
                holder.contentTv.setText(content);
            } else {
                holder.contentTv.setText("");
            }

            // Each role badge shows only for value 1. Any other value hides it with GONE, so the
            // row closes the gap.
            if (mPersonal.getIsLeader() == 1) {
                holder.isleader.setVisibility(View.VISIBLE);
                holder.isleader.setImageResource(R.mipmap.house_leader_icon);
            } else {
                holder.isleader.setVisibility(View.GONE);
            }

            if (mPersonal.getIsBrarolix() == 1) {
                holder.isofficial.setVisibility(View.VISIBLE);
                holder.isofficial.setImageResource(R.mipmap.office_icon);
            } else {
                holder.isofficial.setVisibility(View.GONE);
            }

            if (mPersonal.getIsPolice() == 1) {
                holder.ispolice.setVisibility(View.VISIBLE);
                holder.ispolice.setImageResource(R.mipmap.police_icon);
            } else {
                holder.ispolice.setVisibility(View.GONE);
            }

            // These badges keep the image from the layout and only change visibility.
            if (mPersonal.getIsBBT() == 1) {
                holder.isbangbangtuan.setVisibility(View.VISIBLE);
            } else {
                holder.isbangbangtuan.setVisibility(View.GONE);
            }

            if (mPersonal.getIsTown() == 1) {
                holder.istown.setVisibility(View.VISIBLE);
            } else {
                holder.istown.setVisibility(View.GONE);
            }

            if (mPersonal.getIsVillage() == 1) {
                holder.isvillage.setVisibility(View.VISIBLE);
            } else {
                holder.isvillage.setVisibility(View.GONE);
            }

            if (mPersonal.getIsProperty() == 1) {
                holder.isPropertyWorker.setVisibility(View.VISIBLE);
            } else {
                holder.isPropertyWorker.setVisibility(View.GONE);
            }

            // Sex 1 shows the man icon, 2 the woman icon, and anything else hides the icon.
            if (mPersonal.getSex() == 1) {
                holder.userSex.setVisibility(View.VISIBLE);
                holder.userSex.setImageResource(R.mipmap.man_icon);
            } else if (mPersonal.getSex() == 2) {
                holder.userSex.setVisibility(View.VISIBLE);
                holder.userSex.setImageResource(R.mipmap.woman_icon);
            } else {
                holder.userSex.setVisibility(View.GONE);
            }

            // Verify type 1 loads the blue badge and 2 the yellow one. Other values use INVISIBLE,
            // which keeps the badge's space, unlike the GONE used for the role icons.
            if (mPersonal.getVerifyType() == 1) {
                holder.verifyTypeIv.setVisibility(View.VISIBLE);
                ImageLoader.load(context, R.mipmap.v_blue, holder.verifyTypeIv);
            }else if(mPersonal.getVerifyType() == 2){
                holder.verifyTypeIv.setVisibility(View.VISIBLE);
                ImageLoader.load(context, R.mipmap.v_yellow, holder.verifyTypeIv);
            }else {
                holder.verifyTypeIv.setVisibility(View.INVISIBLE);
            }

            // Listeners are replaced on every bind and look the user up by position at click time,
            // so they act on the list current when tapped.
            holder.sendMsgLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id, nickname, logo and black=false extras go only to ChatActivity.
                    // KFChatActivity is started with no extras.
                    if (getUser(position).getIsBrarolix() == 0) {
                        Intent intent = new Intent(LLApplication.appContext, ChatActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userid", getUser(position).getUserId());
                        intent.putExtra("nickname", getUser(position).getNickname());
                        intent.putExtra("userlogo", getUser(position).getLogo());
                        intent.putExtra("black", false);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(LLApplication.appContext, KFChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            });

            holder.userLogoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The user id travels under the key "authroid". HomeAty has to read that exact
                    // key.
                    intent.putExtra("authroid", getUser(position).getUserId());
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    /**
     * Views of one member row. The fields are package-private so the ViewBinder in the same
     * package can assign them. sendMsgTv, ispolicestation and isPropertyTeam are bound but not set
     * by getView.
     */
    public class MemberViewHolder {
        @Bind(R.id.user_logo_iv)
        ImageView userLogoIv;
        @Bind(R.id.verify_type_iv)
        ImageView verifyTypeIv;
        @Bind(R.id.nickname_tv)
        TextView nicknameTv;
        @Bind(R.id.property_member_content_tv)
        TextView contentTv;
        @Bind(R.id.send_msg_tv)
        TextView sendMsgTv;
        @Bind(R.id.send_msg_ll)
        LinearLayout sendMsgLL;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;

        /**
         * Must run once per inflated row, before getView touches any field.
         */
        public MemberViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
