/*
 * Feeds a `ListView` with rows built from a list of `CommonBean`, each describing a comment
 * activity. A row shows the acting user (`fromUserInfo`), the author of the related item
 * (`dataAuthorInfo`), the message rendered from HTML, and an optional quoted parent comment. Rows
 * are recycled through a `CommentViewHolder` kept in the row's tag. For that reason every branch
 * of `getView` rewrites or resets each view it manages, so nothing from a previous item shows
 * through. Tapping an avatar opens `HomeAty` for that user, and tapping the reply area opens
 * `CommentFeedAty` with the ids of the comment being answered.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.brarolix.community.activity.CommentFeedAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.TextViewUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class RelatedToMeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference and may be null. `getCount` treats null as empty, so the list never asks
	 * for a row while it is null.
	 */
	private List<CommonBean> dataList;
	private Context context;

	/**
	 * The inflater is taken from this context. The same context also starts every activity
	 * launched from row clicks.
	 */
	public RelatedToMeAdapter(Context context, List<CommonBean> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the new list by reference, without copying, and asks the attached list to redraw.
	 * Passing null empties the list.
	 */
	public void setData(List<CommonBean> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	/**
	 * Requires a non-null list and `0 <= position < size`. Otherwise `List.get` throws. `getView`
	 * calls this for each row.
	 */
	public CommonBean getBean(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it identifies a slot rather than a particular bean
		// across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// First use of this row: inflate it, let the holder constructor bind the annotated fields,
		// then fill the badge fields by hand.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_fragment_lvitem,
					null);
			holder = new CommentViewHolder(convertView);

			// Both badge containers hold children with the same ids (`usersex`, `isleader` and so
			// on). Each icon must therefore be searched inside its own container; a search on the
			// whole row would return the first match for both users.
			holder.commentUserSex = (ImageView) holder.commentUserSF
					.findViewById(R.id.usersex);
			holder.commentUserLeader = (ImageView) holder.commentUserSF
					.findViewById(R.id.isleader);
			holder.commentUserPolice = (ImageView) holder.commentUserSF
					.findViewById(R.id.ispolice);
			holder.commentUserOffice = (ImageView) holder.commentUserSF
					.findViewById(R.id.isofficial);
			holder.commentUserBBT = (ImageView) holder.commentUserSF
					.findViewById(R.id.isbangbangtuan);
			holder.commentUserPoliceStation = (ImageView) holder.commentUserSF
					.findViewById(R.id.ispolicestation);
			holder.commentUserTown = (ImageView) holder.commentUserSF
					.findViewById(R.id.istown);
			holder.commentUserVillage = (ImageView) holder.commentUserSF
					.findViewById(R.id.isvillage);
			holder.commentUserPropertyWorker = (ImageView) holder.commentUserSF
					.findViewById(R.id.isPropertyWorker);
			holder.commentUserPropertyTeam = (ImageView) holder.commentUserSF
					.findViewById(R.id.isPropertyTeam);

			holder.dataUserSex = (ImageView) holder.dataUserSF
					.findViewById(R.id.usersex);
			holder.dataUserLeader = (ImageView) holder.dataUserSF
					.findViewById(R.id.isleader);
			holder.dataUserPolice = (ImageView) holder.dataUserSF
					.findViewById(R.id.ispolice);
			holder.dataUserOffice = (ImageView) holder.dataUserSF
					.findViewById(R.id.isofficial);
			holder.dataUserBBT = (ImageView) holder.dataUserSF
					.findViewById(R.id.isbangbangtuan);
			holder.dataUserPoliceStation = (ImageView) holder.dataUserSF
					.findViewById(R.id.ispolicestation);
			holder.dataUserTown = (ImageView) holder.dataUserSF
					.findViewById(R.id.istown);
			holder.dataUserVillage = (ImageView) holder.dataUserSF
					.findViewById(R.id.isvillage);
			holder.dataUserPropertyWorker = (ImageView) holder.dataUserSF
					.findViewById(R.id.isPropertyWorker);
			holder.dataUserPropertyTeam = (ImageView) holder.dataUserSF
					.findViewById(R.id.isPropertyTeam);
			// Storing the holder in the tag lets a recycled row reach its views again without any
			// further lookups.
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// A null bean or a missing block leaves every value below at its default: null strings and
		// zero ids. The row is then drawn blank.
		CommonBean commonBean = getBean(position);
		CommonBean.BlockDataBean blockDataBean = null;
		if (commonBean != null) {
			blockDataBean = commonBean.getBlockData();
		}

		UserInfoBean fromUserInfo = null;
		UserInfoBean dataAuthorInfo = null;
		String msg = null;
		String parentComment = null;
		String operate = null;
		// Zero is the fallback id. It is what the click intents carry when the block or a user is
		// missing.
		int commentId = 0;
		int indexId = 0;
		int fromUserId = 0;
		int authorUserId = 0;

		if (blockDataBean != null) {
			fromUserInfo = blockDataBean.getFromUserInfo();
			dataAuthorInfo = blockDataBean.getDataAuthorInfo();
			msg = blockDataBean.getMsg();
			parentComment = blockDataBean.getParentComment();
			operate = blockDataBean.getOperate();
			commentId = blockDataBean.getCommentId();
			indexId = blockDataBean.getIndexId();
		}

		// Acting user section. In this section the user's content string is shown in the
		// `commentTime` view.
		if (fromUserInfo != null) {
			fromUserId = fromUserInfo.getUserId();
			String nickname = fromUserInfo.getNickname();
			String content = fromUserInfo.getContent();
			String logo = fromUserInfo.getLogo();

			// Blank strings clear the view's current text.
			if (!TextUtils.isEmpty(nickname)) {
				holder.commentUserNickname.setText(nickname);
			} else {
				holder.commentUserNickname.setText("");
			}

			if (!TextUtils.isEmpty(content)) {
				holder.commentTime.setText(content);
			} else {
				holder.commentTime.setText("");
			}

			// Without a logo, the drawable is cleared so a recycled row does not keep the previous
			// user's avatar.
			if (!TextUtils.isEmpty(logo)) {
				ImageLoader.loadWithDefault(context, logo,
						holder.commentUserLogo);
			} else {
				holder.commentUserLogo.setImageDrawable(null);
			}

			// A sex of 1 shows the man icon and 2 shows the woman icon. Any other value, for
			// example 0, hides the icon.
			int sex = fromUserInfo.getSex();
			if (sex == 1) {
				holder.commentUserSex.setVisibility(View.VISIBLE);
				holder.commentUserSex.setImageResource(R.mipmap.man_icon);
			} else if (sex == 2) {
				holder.commentUserSex.setVisibility(View.VISIBLE);
				holder.commentUserSex.setImageResource(R.mipmap.woman_icon);
			} else {
				holder.commentUserSex.setVisibility(View.GONE);
			}

			// Each badge flag is shown only when it equals exactly 1. Every other value hides the
			// badge. Both branches are needed because a reused row may still have the badge
			// visible from an earlier item.
			int isLeader = fromUserInfo.getIsLeader();
			if (isLeader == 1) {
				holder.commentUserLeader.setVisibility(View.VISIBLE);
				holder.commentUserLeader
						.setImageResource(R.mipmap.house_leader_icon);
			} else {
				holder.commentUserLeader.setVisibility(View.GONE);
			}

			int isPolice = fromUserInfo.getIsPolice();
			if (isPolice == 1) {
				holder.commentUserPolice.setVisibility(View.VISIBLE);
				holder.commentUserPolice.setImageResource(R.mipmap.police_icon);
			} else {
				holder.commentUserPolice.setVisibility(View.GONE);
			}

			int isOffice = fromUserInfo.getIsBrarolix();
			if (isOffice == 1) {
				holder.commentUserOffice.setVisibility(View.VISIBLE);
				holder.commentUserOffice.setImageResource(R.mipmap.office_icon);
			} else {
				holder.commentUserOffice.setVisibility(View.GONE);
			}

			// The remaining flags only toggle visibility and never set an image, so these icons
			// keep whatever image the layout gives them.
			int isBbt = fromUserInfo.getIsBBT();
			if (isBbt == 1) {
				holder.commentUserBBT.setVisibility(View.VISIBLE);
			} else {
				holder.commentUserBBT.setVisibility(View.GONE);
			}

			int isTown = fromUserInfo.getIsTown();
			if (isTown == 1) {
				holder.commentUserTown.setVisibility(View.VISIBLE);
			} else {
				holder.commentUserTown.setVisibility(View.GONE);
			}

			int isVillage = fromUserInfo.getIsVillage();
			if (isVillage == 1) {
				holder.commentUserVillage.setVisibility(View.VISIBLE);
			} else {
				holder.commentUserVillage.setVisibility(View.GONE);
			}

			int isPropertyWorker = fromUserInfo.getIsProperty();
			if (isPropertyWorker == 1) {
				holder.commentUserPropertyWorker.setVisibility(View.VISIBLE);
			} else {
				holder.commentUserPropertyWorker.setVisibility(View.GONE);
			}

			// A `verifyType` of 1 shows the blue mark and 2 shows the yellow mark; anything else
			// hides the tag.
			int verifyType = fromUserInfo.getVerifyType();
			if (verifyType == 1) {
				holder.commentUserTag.setVisibility(View.VISIBLE);
				holder.commentUserTag.setImageResource(R.mipmap.v_blue);
			} else if (verifyType == 2) {
				holder.commentUserTag.setVisibility(View.VISIBLE);
				holder.commentUserTag.setImageResource(R.mipmap.v_yellow);
			} else {
				holder.commentUserTag.setVisibility(View.GONE);
			}

			// `fromUserId` is assigned more than once, so it is not effectively final and cannot
			// be captured by the anonymous listener directly. This copy is what the listener
			// captures.
			final int fromUserIdValue = fromUserId;
			holder.commentUserLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The intent is built from the application context with
					// `FLAG_ACTIVITY_NEW_TASK` but started through the adapter's context. The user
					// id travels under the extra key `"authroid"` exactly as spelled.
					Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("authroid", fromUserIdValue);
					context.startActivity(intent);
				}
			});
		} else {
			// No acting user: blank every acting-user view and remove the click listener, so a
			// recycled avatar cannot still open the previous user's page.
			holder.commentUserNickname.setText("");
			holder.commentTime.setText("");
			holder.commentUserLogo.setImageDrawable(null);
			holder.commentUserSex.setVisibility(View.GONE);
			holder.commentUserLeader.setVisibility(View.GONE);
			holder.commentUserPolice.setVisibility(View.GONE);
			holder.commentUserOffice.setVisibility(View.GONE);
			holder.commentUserBBT.setVisibility(View.GONE);
			holder.commentUserTown.setVisibility(View.GONE);
			holder.commentUserVillage.setVisibility(View.GONE);
			holder.commentUserPropertyWorker.setVisibility(View.GONE);
			holder.commentUserTag.setVisibility(View.GONE);
			holder.commentUserLogo.setOnClickListener(null);
		}

		// Author section. It mirrors the acting-user block, except that the author's content
		// string goes to `dataContent` instead of a time view.
		if (dataAuthorInfo != null) {
			authorUserId = dataAuthorInfo.getUserId();
			String nickname = dataAuthorInfo.getNickname();
			String content = dataAuthorInfo.getContent();
			String logo = dataAuthorInfo.getLogo();

			if (!TextUtils.isEmpty(nickname)) {
				holder.dataUserNickname.setText(nickname);
			} else {
				holder.dataUserNickname.setText("");
			}

			if (!TextUtils.isEmpty(content)) {
				holder.dataContent.setText(content);
			} else {
				holder.dataContent.setText("");
			}

			if (!TextUtils.isEmpty(logo)) {
				ImageLoader.loadWithDefault(context, logo,
						holder.dataUserLogo);
			} else {
				holder.dataUserLogo.setImageDrawable(null);
			}
			int sex = dataAuthorInfo.getSex();
			if (sex == 1) {
				holder.dataUserSex.setVisibility(View.VISIBLE);
				holder.dataUserSex.setImageResource(R.mipmap.man_icon);
			} else if (sex == 2) {
				holder.dataUserSex.setVisibility(View.VISIBLE);
				holder.dataUserSex.setImageResource(R.mipmap.woman_icon);
			} else {
				holder.dataUserSex.setVisibility(View.GONE);
			}

			int isLeader = dataAuthorInfo.getIsLeader();
			if (isLeader == 1) {
				holder.dataUserLeader.setVisibility(View.VISIBLE);
				holder.dataUserLeader
						.setImageResource(R.mipmap.house_leader_icon);
			} else {
				holder.dataUserLeader.setVisibility(View.GONE);
			}

			int isPolice = dataAuthorInfo.getIsPolice();
			if (isPolice == 1) {
				holder.dataUserPolice.setVisibility(View.VISIBLE);
				holder.dataUserPolice.setImageResource(R.mipmap.police_icon);
			} else {
				holder.dataUserPolice.setVisibility(View.GONE);
			}

			int isOffice = dataAuthorInfo.getIsBrarolix();
			if (isOffice == 1) {
				holder.dataUserOffice.setVisibility(View.VISIBLE);
				holder.dataUserOffice
						.setImageResource(R.mipmap.office_icon);
			} else {
				holder.dataUserOffice.setVisibility(View.GONE);
			}

			int isBbt = dataAuthorInfo.getIsBBT();
			if (isBbt == 1) {
				holder.dataUserBBT.setVisibility(View.VISIBLE);
			} else {
				holder.dataUserBBT.setVisibility(View.GONE);
			}

			int isTown = dataAuthorInfo.getIsTown();
			if (isTown == 1) {
				holder.dataUserTown.setVisibility(View.VISIBLE);
			} else {
				holder.dataUserTown.setVisibility(View.GONE);
			}

			int isVillage = dataAuthorInfo.getIsVillage();
			if (isVillage == 1) {
				holder.dataUserVillage.setVisibility(View.VISIBLE);
			} else {
				holder.dataUserVillage.setVisibility(View.GONE);
			}

			int isPropertyWorker = dataAuthorInfo.getIsProperty();
			if (isPropertyWorker == 1) {
				holder.dataUserPropertyWorker.setVisibility(View.VISIBLE);
			} else {
				holder.dataUserPropertyWorker.setVisibility(View.GONE);
			}

			int verifyType = dataAuthorInfo.getVerifyType();
			if (verifyType == 1) {
				holder.dataUserTag.setVisibility(View.VISIBLE);
				holder.dataUserTag.setImageResource(R.mipmap.v_blue);
			} else if (verifyType == 2) {
				holder.dataUserTag.setVisibility(View.VISIBLE);
				holder.dataUserTag.setImageResource(R.mipmap.v_yellow);
			} else {
				holder.dataUserTag.setVisibility(View.GONE);
			}

			// Captured for the same reason as the acting user's id: `authorUserId` is reassigned
			// above.
			final int authorUserIdValue = authorUserId;
			holder.dataUserLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("authroid", authorUserIdValue);
					context.startActivity(intent);
				}
			});
		} else {
			// No author: reset every author view and drop the listener, matching the acting-user
			// reset.
			holder.dataUserNickname.setText("");
			holder.dataContent.setText("");
			holder.dataUserLogo.setImageDrawable(null);
			holder.dataUserSex.setVisibility(View.GONE);
			holder.dataUserLeader.setVisibility(View.GONE);
			holder.dataUserPolice.setVisibility(View.GONE);
			holder.dataUserOffice.setVisibility(View.GONE);
			holder.dataUserBBT.setVisibility(View.GONE);
			holder.dataUserTown.setVisibility(View.GONE);
			holder.dataUserVillage.setVisibility(View.GONE);
			holder.dataUserPropertyWorker.setVisibility(View.GONE);
			holder.dataUserTag.setVisibility(View.GONE);
			holder.dataUserLogo.setOnClickListener(null);
		}

		// `INVISIBLE` keeps the reply area's space in the layout when there is no operation. The
		// click listener below is attached either way.
		if (!TextUtils.isEmpty(operate)) {
			holder.callToLL.setVisibility(View.VISIBLE);
		} else {
			holder.callToLL.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(msg)) {
			// The message is parsed as HTML into styled text. An empty or null message clears the
			// view instead.
			holder.commentContent.setText(Html.fromHtml(msg));
		} else {
			holder.commentContent.setText("");
		}

		// The quoted parent comment appears only when present. When hidden, its old text is left
		// in place but cannot be seen.
		if (!TextUtils.isEmpty(parentComment)) {
			holder.sourceContent.setText(Html.fromHtml(parentComment));
			holder.sourceContent.setVisibility(View.VISIBLE);
		} else {
			holder.sourceContent.setVisibility(View.GONE);
		}

		// These four values become the reply extras. The parent user is the acting user and the
		// author is the related item's author. For a bean with no block data, all four are 0.
		final int indexIdValue = indexId;
		final int parentId = commentId;
		final int parentUserId = fromUserId;
		final int authorIdValue = authorUserId;
		// The listener is replaced on every bind, so a recycled row always replies to its current
		// item's ids.
		holder.callToLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LLApplication.appContext, CommentFeedAty.class);
				intent.putExtra("index_id", indexIdValue);
				intent.putExtra("author_id", authorIdValue);
				intent.putExtra("parent_id", parentId);
				intent.putExtra("parent_user_id", parentUserId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the views of one row. The annotated fields are filled by `ButterKnife` in the
	 * constructor. The unannotated badge fields stay null until `getView` looks them up inside the
	 * two badge containers right after construction.
	 */
	static class CommentViewHolder {
		@Bind(R.id.comment_fragment_lvitem_commentUserLogo)
		ImageView commentUserLogo;

		@Bind(R.id.comment_fragment_lvitem_commentUserTag)
		ImageView commentUserTag;

		@Bind(R.id.comment_fragment_lvitem_commentUserNickname)
		TextView commentUserNickname;

		@Bind(R.id.comment_fragment_lvitem_commentTime)
		TextView commentTime;

		/**
		 * Acting-user badge icons, found inside `commentUserSF` by `getView`.
		 */
		ImageView commentUserSex;

		ImageView commentUserLeader;

		ImageView commentUserPolice;

		ImageView commentUserOffice;

		ImageView commentUserBBT;

		ImageView commentUserPoliceStation;

		ImageView commentUserTown;

		ImageView commentUserVillage;

		ImageView commentUserPropertyWorker;

		ImageView commentUserPropertyTeam;

		@Bind(R.id.comment_fragment_lvitem_callto_ll)
		LinearLayout callToLL;

		@Bind(R.id.comment_fragment_lvitem_callto)
		TextView callto;

		@Bind(R.id.comment_fragment_lvitem_commentContent)
		EmojiconTextView commentContent;

		@Bind(R.id.comment_fragment_lvitem_sourceContent)
		EmojiconTextView sourceContent;

		@Bind(R.id.comment_fragment_lvitem_dataUserLogo)
		ImageView dataUserLogo;

		@Bind(R.id.comment_fragment_lvitem_dataUserTag)
		ImageView dataUserTag;

		@Bind(R.id.comment_fragment_lvitem_dataUserNickname)
		TextView dataUserNickname;

		@Bind(R.id.comment_fragment_lvitem_dataContent)
		EmojiconTextView dataContent;

		@Bind(R.id.comment_fragment_lvitem_content)
		LinearLayout content_ll;

		/**
		 * Author badge icons, found inside `dataUserSF` by `getView`.
		 */
		ImageView dataUserSex;

		ImageView dataUserLeader;

		ImageView dataUserPolice;

		ImageView dataUserOffice;

		ImageView dataUserBBT;

		ImageView dataUserPoliceStation;

		ImageView dataUserTown;

		ImageView dataUserVillage;

		ImageView dataUserPropertyWorker;

		ImageView dataUserPropertyTeam;

		@Bind(R.id.comment_fragment_lvitem_commentUserSF)
		LinearLayout commentUserSF;

		@Bind(R.id.comment_fragment_lvitem_dataUserSF)
		LinearLayout dataUserSF;

		/**
		 * `bind` must run first: the list built below reads bound fields and would otherwise hold
		 * nulls. The seven text views, including the emoji-capable ones, are passed together to
		 * `TextViewUtil.apply`.
		 */
		public CommentViewHolder(View view) {
			ButterKnife.bind(this, view);
			ArrayList<TextView> textViewList = new ArrayList<>();
			textViewList.add(commentTime);
			textViewList.add(commentUserNickname);
			textViewList.add(dataUserNickname);
			textViewList.add(callto);
			textViewList.add(commentContent);
			textViewList.add(sourceContent);
			textViewList.add(dataContent);
			TextViewUtil.apply(textViewList);
		}
	}
}
