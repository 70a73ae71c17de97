/*
 * Shows the users the signed-in user has blocked and lets each one be unblocked. createContentView
 * builds the pull-to-refresh list, shows a loading dialog and starts loadBlackList; pulling down
 * or up calls loadBlackList again, which fetches the whole list and replaces users. refreshList
 * creates the adapter on the first result and only notifies it afterwards, and the adapter always
 * reads the current users field. cancelBlock posts the removal and, on success, drops the matching
 * row from users before calling refreshList.
 */
package com.brarolix.community.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseRefreshFragment;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeBlackUserFragment extends BaseRefreshFragment {

    /**
     * The current rows: null until the first successful parse, and replaced as a whole by each
     * load.
     */
    ArrayList<UserInfoBean> users;

    /**
     * Built lazily by refreshList; null means the list view has no adapter yet.
     */
    BaseAdapter adapter;

    private PullToRefreshListView pullRefreshList;
    private ImageView emptyView;
    private ListView listView;

    @Override
    public View createContentView(ViewGroup container, LayoutInflater inflater) {
        // Inflated without a parent, so the container supplies no layout parameters.
        View view = inflater.inflate(R.layout.aty_meneighbor_fragment, null);
        emptyView = (ImageView) view.findViewById(R.id.message_invited_nullbg);
        pullRefreshList = (PullToRefreshListView) view
                .findViewById(R.id.me_neighbor_lv);
        Button appealBtn = (Button) view.findViewById(R.id.message_invited_btn);
        // The layout also carries a button that this screen does not use, so it is hidden.
        appealBtn.setVisibility(View.GONE);
        // The returned inner ListView is where refreshList attaches the adapter, so it must be set
        // before any load result arrives.
        listView = (this).setupPullToRefresh(pullRefreshList);
        // The dialog is closed by LoadingDialog.dismissDialog in the load's onFinished, not
        // through this returned instance.
        LoadingDialog.createDialog(getActivity(), "加载中...").show();
        loadBlackList();
        return view;
    }

    @Override
    public void loadMore() {
        loadBlackList();
    }

    @Override
    public void refresh() {
        loadBlackList();
    }

    /**
     * 获取屏蔽用户列表
     */
    private void loadBlackList() {
        Map<String, Object> params = new HashMap<String, Object>();

        // userId defaults to 0 when the preference was never stored.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        // If encoding throws, url stays empty and the request is sent with nothing after the
        // question mark.
        String url = "";
        try {
            url = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs the request on the io scheduler and delivers callbacks on the main thread, where
        // the list and the dialog may be touched.
        ApiClient.getInstance()
                .createService()
                .get("/app/black/list?" + url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String modelJson) {
                        try {
                            // On a parse error the exception is swallowed and users keeps its
                            // previous value, so the list goes on showing the old rows.
                            MeBlackUserFragment.this.users = (ArrayList) GsonUtils
                                    .getGson()
                                    .fromJson(modelJson,
                                            new TypeToken<ArrayList<UserInfoBean>>() {
                                            }.getType());
                        } catch (Exception e) {
                        }
                        // Runs even after a failed parse, so either the empty state or the last
                        // rows still appear.
                        refreshList();
                    }

                    @Override
                    public void onFinished() {
                        // Ends the header or footer spinner; without it the list stays in its
                        // refreshing state.
                        pullRefreshList.onRefreshComplete();
                        LoadingDialog.dismissDialog();
                    }
                });
    }


    private void refreshList() {
        // The adapter is created once and later calls only notify it. This works because getCount
        // and getItem read the users field each time, even after it has been replaced.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @Override
                public Object getItem(int position) {
                    return getUserAt(position);
                }

                @Override
                public int getCount() {
                    // A null list counts as zero rows, so the adapter can be attached before any
                    // data exists.
                    return MeBlackUserFragment.this.users == null ? 0
                            : MeBlackUserFragment.this.users.size();
                }

                public UserInfoBean getUserAt(int index) {

                    return MeBlackUserFragment.this.users.get(index);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView,
                                    ViewGroup parent) {
                    // Row views are recycled: a new row is inflated and given a holder only when
                    // none is passed in; otherwise the holder stored in its tag is reused.
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(),
                                R.layout.black_list_item, null);
                        BlackViewHolder holder = new BlackViewHolder(convertView);
                        convertView.setTag(holder);
                    }

                    BlackViewHolder holder = (BlackViewHolder) convertView.getTag();
                    UserInfoBean user = this.getUserAt(position);

                    int userID = 0;
                    String logo = null;
                    String username = null;

                    // Each badge is set to visible or gone in every branch, because a recycled row
                    // keeps the state of the user it showed before.
                    if (user != null) {
                        username = user.getNickname();
                        logo = user.getLogo();
                        userID = user.getUserId();

                        // Flags are compared with 1; any other value, including 0, hides the
                        // badge.
                        if (user.getIsLeader() == 1) {
                            holder.isleader.setVisibility(View.VISIBLE);
                            holder.isleader
                                    .setImageResource(R.mipmap.house_leader_icon);
                        } else {
                            holder.isleader.setVisibility(View.GONE);
                        }
                        if (user.getIsBrarolix() == 1) {
                            holder.isofficial.setVisibility(View.VISIBLE);
                            holder.isofficial
                                    .setImageResource(R.mipmap.office_icon);
                        } else {
                            holder.isofficial.setVisibility(View.GONE);
                        }
                        if (user.getIsPolice() == 1) {
                            holder.ispolice.setVisibility(View.VISIBLE);
                            holder.ispolice
                                    .setImageResource(R.mipmap.police_icon);
                        } else {
                            holder.ispolice.setVisibility(View.GONE);
                        }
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
                        // Sex 1 shows the man icon and 2 the woman icon; any other value hides the
                        // view, so getSex() returning 0 hides userSex.
                        if (user.getSex() == 1) {
                            holder.userSex.setVisibility(View.VISIBLE);
                            holder.userSex.setImageResource(R.mipmap.man_icon);
                        } else if (user.getSex() == 2) {
                            holder.userSex.setVisibility(View.VISIBLE);
                            holder.userSex.setImageResource(R.mipmap.woman_icon);
                        } else {
                            holder.userSex.setVisibility(View.GONE);
                        }
                        // Verify type 1 shows the blue mark and 2 the yellow one; any other value
                        // hides it.
                        if (user.getVerifyType() == 1) {
                            holder.black_user_verify_type_iv.setVisibility(View.VISIBLE);
                            holder.black_user_verify_type_iv.setImageResource(R.mipmap.v_blue);
                        } else if (user.getVerifyType() == 2) {
                            holder.black_user_verify_type_iv.setVisibility(View.VISIBLE);
                            holder.black_user_verify_type_iv.setImageResource(R.mipmap.v_yellow);
                        } else {
                            holder.black_user_verify_type_iv.setVisibility(View.GONE);
                        }
                    } else {
                        // With a null user every badge is hidden, userID stays 0, and the name and
                        // avatar are cleared below.
                        holder.isleader.setVisibility(View.GONE);
                        holder.isofficial.setVisibility(View.GONE);
                        holder.ispolice.setVisibility(View.GONE);
                        holder.isbangbangtuan.setVisibility(View.GONE);
                        holder.istown.setVisibility(View.GONE);
                        holder.isvillage.setVisibility(View.GONE);
                        holder.isPropertyWorker.setVisibility(View.GONE);
                        holder.userSex.setVisibility(View.GONE);
                        holder.black_user_verify_type_iv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(username)) {
                        holder.black_username_tv.setText(username);
                    } else {
                        // Setting an empty string clears a name left over from a recycled row.
                        holder.black_username_tv.setText("");
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        ImageLoader.loadWithDefault(getActivity(), Uri.parse(logo).toString(), holder.black_user_avatar_iv);
                    } else {
                        // Clearing the drawable keeps a recycled row from showing another user's
                        // avatar.
                        holder.black_user_avatar_iv.setImageDrawable(null);
                    }

                    // The listener is replaced on every bind, so a click always uses the user now
                    // shown in this row; a null user sends 0.
                    final int finalUserID = userID;
                    holder.black_cancel_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelBlock(position, finalUserID);
                        }
                    });

                    return convertView;
                }

            };
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
        // The empty placeholder appears when users is null or has no rows, including after a
        // failed first parse.
        if (users == null || users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);
    }

    /**
     * Asks the server to remove blackUserID from the current user's block list. On success, the
     * row of that user is dropped locally without a reload.
     */
    private void cancelBlock(final int position, final int blackUserID) {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("black_user_id", blackUserID);

        ApiClient.getInstance()
                .createService()
                .post("/app/black/del", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String modelJson) {
                        ToastUtil.showToast(LLApplication.appContext, "取消屏蔽成功");
                        // Matches by user id rather than by position and removes only the first
                        // match, stopping at once so the loop never reads a shifted index.
                        // Example: ids [5, 9, 12] with blackUserID 9 removes index 1, leaving [5,
                        // 12].
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i) != null && users.get(i).getUserId() == blackUserID) {
                                users.remove(i);
                                break;
                            }
                        }
                        // refreshList notifies the adapter and shows the empty view if this was
                        // the last row.
                        refreshList();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    class BlackViewHolder {

        @Bind(R.id.black_user_avatar_iv)
        ImageView black_user_avatar_iv;
        @Bind(R.id.black_user_verify_typt_iv)
        ImageView black_user_verify_type_iv;
        @Bind(R.id.black_username_tv)
        TextView black_username_tv;
        @Bind(R.id.black_cancel_tv)
        TextView black_cancel_tv;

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

        public BlackViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
