/*
 * Feeds a ListView of groups. Each row shows a logo and a name, optionally followed by member
 * count and capacity, plus a join area for public groups the user has not joined. getView recycles
 * rows through a GroupViewHolder stored in the view tag, and reads the option fields that the
 * chained setters fill in. A join tap goes to showJoinGroupDialog. For a group whose approval
 * value is 1, it sends an application with a typed reason through the Hyphenate group manager on
 * an io thread. For any other value, it asks for confirmation and then posts the current user id
 * to the add-member endpoint in addMembersToGroup.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 群列表适配器
 */
public class GroupListAdapter extends BaseAdapter {

    private Context context;
    private List<GroupListInfoBean> groups;
    private LayoutInflater inflater;
    /**
     * Both flags start off, so a list built without the setters shows only logo and name and
     * always hides the join area.
     */
    private boolean showJoinButton = false;
    private boolean showMemberCount = false;
    /**
     * Pixel values from setLogoSize. While logoSize stays 0, the layout's own logo size is kept.
     */
    private int logoSize, logoMarginLeft;

    public GroupListAdapter(Context context, List<GroupListInfoBean> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference and redraws. Passing null shows an empty list because
     * getCount returns 0.
     */
    public void setGroups(List<GroupListInfoBean> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    /**
     * Returns this so the options can be chained after construction. The flag is read on each
     * later getView call.
     */
    public GroupListAdapter setShowJoinButton(boolean showJoinButton) {
        this.showJoinButton = showJoinButton;
        return this;
    }

    public GroupListAdapter setShowMemberCount(boolean showMemberCount) {
        this.showMemberCount = showMemberCount;
        return this;
    }

    /**
     * Both arguments are in dp and are converted with the adapter's context. Only rows inflated
     * after this call get the new size, because getView applies it only when it creates a row.
     */
    public GroupListAdapter setLogoSize(int logoSize, int logoMarginLeft) {
        this.logoSize = DensityUtil.dip2px(context, logoSize);
        this.logoMarginLeft = DensityUtil.dip2px(context, logoMarginLeft);
        return this;
    }

    @Override
    public int getCount() {
        // Null-safe, so the ListView never calls getView on a null list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    /**
     * No bounds or null check: callers outside the ListView must keep position below getCount.
     */
    public GroupListInfoBean getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with a group after setGroups reorders
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row gets its holder once and, if a logo size was set, square LayoutParams with
        // only a left margin. A recycled row keeps what was applied when it was created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_user_and_group_item, null);
            holder = new GroupViewHolder(convertView);
            if (logoSize != 0) {
                // These params only take effect if the logo's parent in the row layout is a
                // LinearLayout.
                LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(logoSize, logoSize);
                iconLP.setMargins(logoMarginLeft, 0, 0, 0);
                holder.userlogo.setLayoutParams(iconLP);
            }
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // If the entry is null, nothing below runs and a recycled row keeps the previous group's
        // content.
        GroupListInfoBean mGroupListInfoBean = getGroup(position);

        if (mGroupListInfoBean != null) {
            String logo = mGroupListInfoBean.getLogo();
            String name = mGroupListInfoBean.getGroupName();
            int isMember = mGroupListInfoBean.getIsMember();
            int isPublic = mGroupListInfoBean.getIsPublic();

            // An empty logo skips loading, so a recycled row keeps the image it showed before.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoader.loadWithDefault(context, logo, holder.userlogo);
            }

            if (showMemberCount && !TextUtils.isEmpty(name)) {
                // Names longer than 10 characters are cut to their first 10 before the count
                // suffix is added.
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                }

                int maxCount = mGroupListInfoBean.getMaxUsers();
                // Example: name "Garden", 12 members, maxUsers 50 gives "Garden(12/50人)", which is
                // 14 characters long.
                String groupText = String.format("%s(%d/%d人)", name, mGroupListInfoBean.getMemberCount(), maxCount);
                SpannableString spannableString = new SpannableString(groupText);
                // Both spans cover the range from name.length() to the end, 6 to 14 in the
                // example. So only the "(12/50人)" suffix is shrunk to 0.8 size and greyed, and the
                // name keeps the normal style.
                spannableString.setSpan(new RelativeSizeSpan(0.8f), name.length(), groupText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xffa7a7a7), name.length(), groupText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.username.setText(spannableString);
            } else if (!TextUtils.isEmpty(name)) {
                holder.username.setText(name);
            }

            if (showJoinButton) {
                // The join area appears only when isPublic is 1 and isMember is not 1. Every other
                // case sets it to GONE, so a recycled row never keeps a stale button.
                if (isMember != 1 && isPublic == 1) {

                    holder.joinGroupLL.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind. It captures position and reads the
                    // group again at click time, so it uses whatever list is current when tapped.
                    holder.joinGroupLL.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The group's approval value picks the dialog path in
                            // showJoinGroupDialog.
                            showJoinGroupDialog(getGroup(position).getApproval(), getGroup(position).getGroupId(), getGroup(position).getGroupName());
                        }
                    });
                } else {
                    holder.joinGroupLL.setVisibility(View.GONE);
                }
            } else {
                holder.joinGroupLL.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 加入成员
     * @param groupId
     * @param ids
     */
    private void addMembersToGroup(String groupId, ArrayList<String> ids) {

        // A missing userId or communityId preference is sent as 0.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("group_id", groupId);
        // Callers pass a one-entry list holding the current user's id as a string.
        params.put("msg_ids", ids);
        // The parameter map is passed through SignedParams.buildSignedParams before posting. The
        // request runs on the io scheduler and the callbacks run on the main thread, where toasts
        // can be shown.
        ApiClient.getInstance().createService().postRequest("/app/message/add-member", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        // Only a non-empty response body leads to the success toast.
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtil.showToast(LLApplication.appContext,"");
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiObserver's own error handling runs before the toast.
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext,"");
                    }
                });
    }

    /**
     * type 1 opens a dialog with an input field and sends a join application. Any other value
     * opens a plain confirmation and adds the user directly.
     */
    private void showJoinGroupDialog(int type,final String groupId,final String groupName) {


        if (type == 1) {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.show();
            dialog.setTitleText("").setContentText("").setShowInput(true).setTextColor(Color.BLACK).setOkBtnText("").setCancelBtnText("");
            dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.dismiss();
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.dismiss();
                    // The loading dialog stays up until accept receives a result; both handled
                    // results dismiss it.
                    LoadingDialog.create(context, "正在加入,请稍候...")
                            .show();
                    // applyJoinToGroup is called on the io scheduler instead of the UI thread. Its
                    // outcome is emitted as 1 for sent or 2 for a HyphenateException, and turned
                    // into a toast on the main thread.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> e) throws Exception {


                            try {
                                // The application reason joins the group name with the text typed
                                // into the dialog.
                                String reason = "" + groupName + "" + dialog.getInputText();
                                EMClient.getInstance().groupManager().applyJoinToGroup(groupId,
                                        reason);
                                e.onNext(1);
                            } catch (HyphenateException e1) {
                                e1.printStackTrace();
                                // Logs the SDK message and its error code before reporting failure
                                // as 2.
                                DebugLog.logError("" + e1.getMessage()+",  errorCode : "+e1.getErrorCode());
                                e.onNext(2);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (integer == 1) {
                                        LoadingDialog.dismissDialog();
                                        ToastUtil.showToast(LLApplication.appContext,
                                                "发送成功,等待群主同意");
                                    } else if (integer == 2) {
                                        LoadingDialog.dismissDialog();
                                        ToastUtil.showToast(LLApplication.appContext,
                                                "");
                                    }
                                }
                            });
                }
            });
        } else {
            // No input field on this path: confirming calls addMembersToGroup at once with the
            // current user.
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.show();
            dialog.setTitleText("").setContentText(String.format("是否加入 %s 邻居群", groupName)).setOkBtnText("").setCancelBtnText("");
            dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.cancel();
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.cancel();

                    ArrayList<String> list = new ArrayList<String>() ;
                    // The int user id from preferences is sent as its decimal string.
                    list.add(String.valueOf(LLApplication.configPrefs.getInt("userId",0))) ;
                    addMembersToGroup(groupId,list);

                }
            });
        }
    }

    /**
     * Holds the row's four views. The fields are package-private so the ViewBinder in the same
     * package can assign them.
     */
    public class GroupViewHolder {

        @Bind(R.id.search_userlogo)
        ImageView userlogo;
        @Bind(R.id.search_username)
        TextView username;
        @Bind(R.id.request_join_group_ll)
        LinearLayout joinGroupLL;
        @Bind(R.id.request_join_group_tv)
        TextView join_group;

        /**
         * Must run once per inflated row, before getView reads any field.
         */
        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
