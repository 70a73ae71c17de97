/*
 * Feeds a list of comments into recycled list rows and lets the user like a comment; each
 * CommonBean holds one comment and its author. getView walks a bean's block data down to its
 * CommentInfoBean and UserInfoBean. It then fills the avatar, name, community text, badge icons,
 * comment text with mention spans, time and like count. Tapping the like area of an unliked
 * comment updates the row and the bean at once, then posts the like through addCommentDigg. The
 * adapter and its click listeners share the commentList field, so setData changes what both read.
 */
package com.brarolix.community.adapter;

import android.content.Context;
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

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.AtListBean;
import com.brarolix.community.model.CommentInfoBean;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.MentionTextUtil;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, which getCount treats as empty. Click listeners read this list by position when
     * tapped, not when the row was drawn.
     */
    private List<CommonBean> commentList;
    private LayoutInflater inflater;

    /**
     * Returns the CommonBean itself, not a copy.
     */
    @Override  
    public Object getItem(int position) {  
        return getBean(position);  
    }  
    
    /**
     * The list is stored by reference, so later changes the caller makes to it appear on the next
     * redraw.
     */
    public CommentAdapter(Context context,  
            List<CommonBean> commentList) {  
        this.context = context;  
        this.commentList = commentList;
		// Created once from the context and reused for every new row.
		inflater = LayoutInflater.from(context);  
    }  

    /**
     * Swaps the list and redraws. Passing null empties the view, because getCount then returns 0.
     */
    public void setData(List<CommonBean> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();  
    }

	@Override  
	public int getCount() {
		return commentList==null?0:commentList.size();
	}  
  
	/**
	 * Has no bounds or null check; it relies on callers staying below getCount, which is 0 for a
	 * null list.
	 */
	public CommonBean getBean(int position) {
        return commentList.get(position);
	}  
  
    /**
     * The id is just the position, so an id follows the slot rather than the comment when the data
     * changes.
     */
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    /**
     * Rows are recycled. A new row is inflated and tagged with its holder only when convertView is
     * null; otherwise the tagged holder is reused. That is why most branches below set their view
     * in both states.
     */
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {
    	CommentViewHolder holder = null;
		if(convertView == null){
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied against the list.
			convertView = inflater.inflate(R.layout.comment_list_item, null);
			holder =new CommentViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}

        // Each level of the bean may be null. A missing level leaves the matching locals null, and
        // the code below falls back to empty text, the default avatar or zero counts.
        CommonBean commonBean = getBean(position);
        CommonBean.BlockDataBean blockDataBean = null;
        if (commonBean!=null){
            blockDataBean = commonBean.getBlockData();
        }

        CommentInfoBean commentInfoBean = null;

        UserInfoBean userInfoBean = null;
        if (blockDataBean!=null){
            commentInfoBean = blockDataBean.getCommentInfo();
            userInfoBean = blockDataBean.getUserInfo();
        }

        String logo = null,nickname = null,desc = null;

        if (userInfoBean!=null){
            logo = userInfoBean.getLogo();
            nickname = userInfoBean.getNickname();
            desc = userInfoBean.getContent();
            // Each badge flag is shown only for the value 1; any other value, 0 included, hides
            // it. So with user info present, a reused row never keeps a badge from the comment it
            // showed before.
            int isLeader = userInfoBean.getIsLeader();
            //是否是房大咖  0 不是 1 是
            if (isLeader == 1) {
                holder.isleader.setVisibility(View.VISIBLE);
                holder.isleader.setImageResource(R.mipmap.house_leader_icon);
            }else {
                holder.isleader.setVisibility(View.GONE);
            }
            int isBrarolix = userInfoBean.getIsBrarolix();
            // 是否是官方人员  0 不是 1是
            if (isBrarolix == 1) {
                holder.isofficial.setVisibility(View.VISIBLE);
                holder.isofficial.setImageResource(R.mipmap.office_icon);
            }else {
                holder.isofficial.setVisibility(View.GONE);
            }
            int isPolice = userInfoBean.getIsPolice();
            //是否是警务人员 0 不是 1 是
            if (isPolice == 1) {
                holder.ispolice.setVisibility(View.VISIBLE);
                holder.ispolice.setImageResource(R.mipmap.police_icon);
            }else {
                holder.ispolice.setVisibility(View.GONE);
            }

            //是否邦邦团成员（1是，0否）
            int isBBT = userInfoBean.getIsBBT();
            if (isBBT == 1) {
                holder.isbangbangtuan.setVisibility(View.VISIBLE);
            }else {
                holder.isbangbangtuan.setVisibility(View.GONE);
            }

            //是否镇长（1是，0否）
            int isTown = userInfoBean.getIsTown();
            if (isTown == 1) {
                holder.istown.setVisibility(View.VISIBLE);
            }else {
                holder.istown.setVisibility(View.GONE);
            }

            //是否村长（1是，0否）
            int isVillage = userInfoBean.getIsVillage();
            if (isVillage == 1) {
                holder.isvillage.setVisibility(View.VISIBLE);
            }else {
                holder.isvillage.setVisibility(View.GONE);
            }

            //是否是物业从业人员(1 是，0 否）
            int isProperty = userInfoBean.getIsProperty();
            if (isProperty==1) {
                holder.isPropertyWorker.setVisibility(View.VISIBLE);
            }else {
                holder.isPropertyWorker.setVisibility(View.GONE);
            }

            //性别（1 男  2 女）
            int sex = userInfoBean.getSex();
            // 1 and 2 pick one of two icons, and any other value hides the view.
            if (sex==1){
                holder.userSex.setVisibility(View.VISIBLE);
                holder.userSex.setImageResource(R.mipmap.man_icon);
            }else if (sex ==2){
                holder.userSex.setVisibility(View.VISIBLE);
                holder.userSex.setImageResource(R.mipmap.woman_icon);
            }else {
                holder.userSex.setVisibility(View.GONE);
            }

            //0 正常用户  1 蓝V用户   2  黄V用户
            int verifyType = userInfoBean.getVerifyType();
            // Unverified users get INVISIBLE rather than GONE, so the badge keeps its space in the
            // layout.
            if (verifyType ==1) {
                holder.user_verify_type_iv.setVisibility(View.VISIBLE);
                ImageLoader.load(context, R.mipmap.v_blue, holder.user_verify_type_iv);
            } else if (verifyType == 2) {
                holder.user_verify_type_iv.setVisibility(View.VISIBLE);
                ImageLoader.load(context, R.mipmap.v_yellow, holder.user_verify_type_iv);
            } else {
                holder.user_verify_type_iv.setVisibility(View.INVISIBLE);
            }
        }

        // An empty logo shows the default image and an empty nickname or desc clears its view, so
        // a recycled row keeps nothing of the comment it showed before.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.loadWithDefault(context, logo, holder.user_avatar_iv);
        } else {
            ImageLoader.loadWithDefault(context, R.mipmap.brarolix_viewpager_fragment_default_icon, holder.user_avatar_iv);
        }
        if (!TextUtils.isEmpty(nickname)) {
            holder.username_tv.setText(nickname);
        } else {
            holder.username_tv.setText("");
        }
        if (!TextUtils.isEmpty(desc)) {
            holder.user_community_tv.setText(desc);
        } else {
            holder.user_community_tv.setText("");
        }

        String created_at = null, comment_content = null;
        int isDigged = 0, diggCount = 0;
        ArrayList<AtListBean> at_list = null;
        if (commentInfoBean!=null) {
            comment_content = commentInfoBean.getContent();
            created_at = commentInfoBean.getCreatedAt();
            isDigged = commentInfoBean.getIsDigged();
            diggCount = commentInfoBean.getDiggCount();
            at_list = (ArrayList<AtListBean>) commentInfoBean.getAtList();
            if (!TextUtils.isEmpty(comment_content)) {
                // Full-width ＠ and ＃ are turned into their ASCII forms before the text is set. For
                // example, ＠abc ＃topic becomes @abc #topic.
                if (comment_content.contains("＠") || comment_content.contains("＃")) {
                    comment_content = comment_content.replace("＠", "@").replace("＃","#");
                }
                holder.comment_etv.setText(comment_content);
                // Receives the same converted string that was just set, together with the
                // comment's at list.
                MentionTextUtil.applyMentionSpans(holder.comment_etv, comment_content, at_list, true);
            } else {
                holder.comment_etv.setText("");
            }

            // A liked comment shows the pressed icon and gets no listener. Clearing it matters
            // because a recycled row may still carry the listener from an unliked comment.
            if (isDigged == 1) {
                holder.praiseIconIv.setImageResource(R.mipmap.praise_press_icon);
                holder.praiseLL.setOnClickListener(null);
            } else {
                holder.praiseIconIv.setImageResource(R.mipmap.praise_normal_icon);

                // The anonymous listener needs a final reference. Capturing this holder ties the
                // click to the views of the row as bound now.
                final CommentViewHolder clickHolder = holder;
                holder.praiseLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecks the bean at tap time. A second tap, after the first has set
                        // isDigged to 1, does nothing even though the listener stays attached
                        // until the row is rebound.
                        if (commentList.get(position).getBlockData().getCommentInfo().getIsDigged() !=1) {
                            // Shows the count view even when the count was 0 before, since after
                            // this tap it is at least 1.
                            clickHolder.praiseDescTv.setVisibility(View.GONE);
                            clickHolder.praiseCountTv.setVisibility(View.VISIBLE);
                            clickHolder.praiseIconIv.setImageResource(R.mipmap.praise_press_icon);

                            // The new count is the bean's count plus one. For example, 5
                            // becomes 6.
                            int currentCount = commentList.get(position).getBlockData().getCommentInfo().getDiggCount();
                            currentCount = currentCount + 1;
                            clickHolder.praiseCountTv.setText(String.valueOf(currentCount));
                            commentList.get(position).getBlockData().getCommentInfo().setDiggCount(currentCount);

                            // The bean is marked as liked, with the new count, before the request
                            // is sent, and the request's result does not change it.
                            commentList.get(position).getBlockData().getCommentInfo().setIsDigged(1);
                            int commentId = commentList.get(position).getBlockData().getCommentInfo().getCommentId();
                            int userId = commentList.get(position).getBlockData().getUserInfo().getUserId();
                            addCommentDigg(commentId,userId);
                        }
                    }
                });
            }

            // Uses the values read when binding. A count of 3 shows "3" with the label hidden,
            // while 0 shows the label instead of a number.
            if (diggCount > 0) {
                holder.praiseDescTv.setVisibility(View.GONE);
                holder.praiseCountTv.setVisibility(View.VISIBLE);
                holder.praiseCountTv.setText(String.valueOf(diggCount));
            } else {
                holder.praiseDescTv.setVisibility(View.VISIBLE);
                holder.praiseCountTv.setVisibility(View.GONE);
            }

        }

        // Time text is written only when created_at is present.
        if (!TextUtils.isEmpty(created_at)) {
            holder.time_tv.setText(created_at);
        }


    	return convertView;
    }

    //评论点赞网络请求
    private void addCommentDigg(int commentId ,int commendAuthorId) {

        // The liking user's id comes from stored preferences, with 0 when none is stored. The
        // comment and author ids come from the tapped bean.
        Map<String,Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        params.put("comment_id",commentId);
        params.put("comment_author_id",commendAuthorId);

        // Turns the raw params into the string map the request sends, signed by SignedParams.
        Map<String, String> data = SignedParams.buildSignedParams(params);

        // The request runs on an IO thread with callbacks on the main thread. Both callbacks are
        // empty, so neither outcome changes the row or the bean, which already show the like.
        ApiClient.getInstance().createService()
                .addCommentDigg("/app/data/add-comment-digg",data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });


    }

    /**
     * Holds one row's views, found once per inflated row and reused through that row's tag.
     */
    class CommentViewHolder{
        @Bind(R.id.comment_icon_iv)
        ImageView comment_icon_iv;
        @Bind(R.id.user_avatar_iv)
        ImageView user_avatar_iv;
        @Bind(R.id.user_verify_type_iv)
        ImageView user_verify_type_iv;
        @Bind(R.id.username_tv)
        TextView username_tv;
        @Bind(R.id.user_community_tv)
        TextView user_community_tv;
        @Bind(R.id.time_tv)
        TextView time_tv;
        @Bind(R.id.comment_etv)
        EmojiconTextView comment_etv;
        @Bind(R.id.comment_praise_ll)
        LinearLayout praiseLL;
        @Bind(R.id.comment_praise_icon_iv)
        ImageView praiseIconIv;
        @Bind(R.id.comment_praise_desc_tv)
        TextView praiseDescTv;
        @Bind(R.id.comment_praise_count_tv)
        TextView praiseCountTv;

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

        public CommentViewHolder(View view) {
            // Binding has to come before the list below is built, because the fields are null
            // until ButterKnife sets them.
            ButterKnife.bind(this, view);

            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(username_tv);
            textViews.add(user_community_tv);
            textViews.add(time_tv);
            textViews.add(comment_etv);
            textViews.add(praiseDescTv);
            textViews.add(praiseCountTv);
            // Applies the shared typeface to the six text views; the icon ImageViews carry no text
            // and are left out.
            TextViewUtil.applyTypeface(textViews);
        }
    }

}
