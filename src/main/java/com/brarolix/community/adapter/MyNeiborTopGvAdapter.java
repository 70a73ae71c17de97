/*
 * Feeds a grid of neighbour avatars that always offers at least five cells, filling cells past the
 * end of the user list with a recruiting placeholder. getView inflates a cell once, sizes it from
 * the screen width and keeps a HotGridViewHolder in the view's tag. Each later call fills that
 * holder either from the user at the position or from the placeholder. The constructor stores the
 * list reference it is given, and refresh must be called after that list changes so the grid
 * redraws.
 */
package com.brarolix.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyNeiborTopGvAdapter extends BaseAdapter {
    private List<UserInfoBean> userList=new ArrayList<UserInfoBean>();
    private Context context = null;

    public MyNeiborTopGvAdapter(Context context, List<UserInfoBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are never fewer than five cells: an empty or two-user list still yields 5, while 7
        // users yield 7.
        return userList.size()>=5?userList.size():5;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public UserInfoBean getUser(int position) {
        // There is no bounds check, so callers must pass a position below the list size; getView
        // checks this before calling.
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotGridViewHolder hotGvHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_myneighbortopgv_item, null);
            hotGvHolder = new HotGridViewHolder(convertView);
            // five cells per row
            int wh = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dp2px(context, 50.0F)) /5 ;
            // Worked example: if the display is 1080 px wide and dp2px(50) returns 150, each cell
            // is (1080 - 150) / 5 = 186 px square; if dp2px(6) returns 18, the avatar is 186 - 18
            // = 168 px.
            int sdv_wh = wh - DensityUtil.dp2px(context, 6.0F);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(wh,
                    wh);
            hotGvHolder.logoRl.setLayoutParams(rllp);

            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                    sdv_wh, sdv_wh);
            hotGvHolder.user_logo_iv.setLayoutParams(llp);
            // Sizes are applied only on first inflation; a recycled view arrives with its holder
            // in the tag and keeps the sizes already set.
            convertView.setTag(hotGvHolder);
        } else {
            hotGvHolder = (HotGridViewHolder) convertView.getTag();
        }
        // Real users occupy positions below the list size; any higher position is a filler cell
        // handled by the else branch.
        if (position<userList.size()) {
            String logo = null;
            String username = null;
            UserInfoBean user = getUser(position);
            if (null != user) {
                logo = user.getLogo();
                username = user.getNickname();
                // Verify type 1 shows the blue mark and 2 the yellow one; any other value hides
                // the mark as INVISIBLE, so the cell keeps its space.
                if (user.getVerifyType() == 1) {
                    hotGvHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                    hotGvHolder.user_verify_type_iv.setImageResource(R.mipmap.v_blue);
                } else if (user.getVerifyType() == 2) {
                    hotGvHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                    hotGvHolder.user_verify_type_iv.setImageResource(R.mipmap.v_yellow);
                } else {
                    hotGvHolder.user_verify_type_iv.setVisibility(View.INVISIBLE);
                }
            }
            if (null != logo && !TextUtils.isEmpty(logo)) {
                ImageLoader.loadWithDefault(context, getUser(position).getLogo(), hotGvHolder.user_logo_iv);
            } else {
                // Clearing the image stops a recycled cell from showing the previous user's
                // avatar.
                hotGvHolder.user_logo_iv.setImageDrawable(null);
            }
            if (null != username && !TextUtils.isEmpty(username)) {
                hotGvHolder.username_tv.setText(username);
            } else {
                hotGvHolder.username_tv.setText("");
            }
        } else {
            // empty slots show the recruiting placeholder
            hotGvHolder.user_verify_type_iv.setVisibility(View.INVISIBLE);
            ImageLoader.loadWithDefault(context, "drawable://" + R.mipmap.floor_leader_recruit_icon,hotGvHolder.user_logo_iv);
            hotGvHolder.username_tv.setText("楼长招募");
        }
        return convertView;
    }

    public class HotGridViewHolder {
        @Bind(R.id.user_logo_rl)
        RelativeLayout logoRl;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.user_logo_iv)
        ImageView user_logo_iv;
        @Bind(R.id.user_verify_type_iv)
        ImageView user_verify_type_iv;


        public HotGridViewHolder(View container) {
            ButterKnife.bind(this,container);
            // Each new holder sets the shared application typeface on the name text once, after
            // ButterKnife has filled the fields.
            username_tv.setTypeface(LLApplication.defaultTypeface);
        }
    }
}
