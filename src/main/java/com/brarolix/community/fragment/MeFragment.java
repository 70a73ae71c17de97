/*
 * Shows the signed-in user's profile page and routes taps on its rows to other screens.
 * `createView` inflates the layout and binds the views. It then styles the text, attaches a coupon
 * badge and fills the avatar, nickname and role icons from `LLApplication.configPrefs`. Last, it
 * starts `fetchUserConfig`, which requests the member's config and hands the parsed result to
 * `initSettingInfo`. `onClick` maps each of the 12 rows registered in `createView` to an activity
 * start. `onResume` refreshes the nickname and logo from the same shared prefs. State is shared
 * through static `LLApplication` members: the prefs, `couponBadge` and `unreadCount`.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.KFChatActivity;
import com.brarolix.community.R;
import com.brarolix.community.activity.AllSecondAty;
import com.brarolix.community.activity.EffectAty;
import com.brarolix.community.activity.FeedCollectAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.InviteAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MyOrdersAty;
import com.brarolix.community.activity.NewCouponActivity;
import com.brarolix.community.activity.PrivacySettingActivity;
import com.brarolix.community.activity.SafeSettingActivity;
import com.brarolix.community.activity.SettingAty;
import com.brarolix.community.activity.TaskAty;
import com.brarolix.community.model.UserSettingInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The class itself is the click listener for every row, so one `onClick` switch on view id handles
 * all taps.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.me_fragment_ll_meorder)
    RelativeLayout meOrderll;
    @Bind(R.id.me_fragment_rl_newfuntip)
    View newfuntip;
    @Bind(R.id.me_fragment_ll_mecoupon)
    RelativeLayout meCouponll;
    @Bind(R.id.me_fragment_rl_sec)
    RelativeLayout sec;
    @Bind(R.id.me_fragment_rl_metask)
    RelativeLayout countTask;
    @Bind(R.id.me_fragment_ll_mecouponnum)
    View couponNum;
    @Bind(R.id.me_fragment_iv_me_task)
    View iv_me_task;
    @Bind(R.id.me_fragment_tv_gohom)
    TextView gohometv;
    @Bind(R.id.me_fragment_rl_meid)
    RelativeLayout meIdrl;
    @Bind(R.id.me_fragment_ll_integral)
    RelativeLayout meIntegral;
    @Bind(R.id.me_fragment_rl_mecollect)
    RelativeLayout meCollectrl;
    @Bind(R.id.me_fragment_rl_meinvite)
    RelativeLayout meInvite;
    @Bind(R.id.me_fragment_ll_mesafe)
    RelativeLayout mesafe;
    @Bind(R.id.me_fragment_ll_mesecret)
    RelativeLayout mesecret;
    @Bind(R.id.me_fragment_rl_meinfo)
    RelativeLayout meInforl;
    @Bind(R.id.me_fragment_iv_userlogo)
    ImageView userLogo;
    @Bind(R.id.me_fragment_iv_authtype)
    ImageView iv_authtype;
    @Bind(R.id.me_fragment_iv_set)
    ImageView set;
    @Bind(R.id.me_fragment_tv_nickname)
    TextView nickname;
    @Bind(R.id.me_fragment_tv_title)
    TextView titletv;
    @Bind(R.id.me_fragment_tasktv)
    TextView tasktv;
    @Bind(R.id.me_fragment_idtv)
    TextView idtv;
    @Bind(R.id.me_fragment_mecollecttv)
    TextView mecollecttv;
    @Bind(R.id.me_fragment_sectv)
    TextView sectv;
    @Bind(R.id.me_fragment_tempddtv)
    TextView tempddtv;
    @Bind(R.id.me_fragment_mecouponnumtv)
    TextView mecouponnumtv;
    @Bind(R.id.me_fragment_meinvitetv)
    TextView meinvitetv;
    @Bind(R.id.me_fragment_tempsecrettv)
    TextView tempsecrettv;
    @Bind(R.id.me_fragment_integral_tv)
    TextView integral_tv;
    @Bind(R.id.usersex)
    ImageView usersex;
    @Bind(R.id.isleader)
    ImageView isleader;
    @Bind(R.id.ispolice)
    ImageView ispolice;
    @Bind(R.id.isofficial)
    ImageView isofficial;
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
     * Each call builds a fresh view tree. It also replaces the static coupon badge and re-reads
     * every display value from prefs, so what is shown reflects the prefs at the moment of
     * inflation.
     */
    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {


        // The container is not passed as the parent, so the root's layout parameters are not
        // resolved against it. Attaching the view is left to the fragment machinery.
        View view = inflater.inflate(R.layout.aty_main_me_fragment, null);
        // This must come before any field access below; until it runs, every bound field is null.
        ButterKnife.bind(this, view);

        // The default `true` means the tip shows while the `newtasktip` key is absent. It is
        // hidden once the task row has been tapped, because `onClick` writes `false` under that
        // key.
        if(LLApplication.newTipsPrefs.getBoolean("newtasktip",true)) {
            newfuntip.setVisibility(View.VISIBLE);
        }else{
            newfuntip.setVisibility(View.GONE);
        }
        // Applies the app's shared typeface to all 12 bound TextViews, including the nickname.
        tempddtv.setTypeface(LLApplication.defaultTypeface);
        mecouponnumtv.setTypeface(LLApplication.defaultTypeface);
        sectv.setTypeface(LLApplication.defaultTypeface);
        titletv.setTypeface(LLApplication.defaultTypeface);
        idtv.setTypeface(LLApplication.defaultTypeface);
        mecollecttv.setTypeface(LLApplication.defaultTypeface);
        tasktv.setTypeface(LLApplication.defaultTypeface);
        gohometv.setTypeface(LLApplication.defaultTypeface);
        nickname.setTypeface(LLApplication.defaultTypeface);
        meinvitetv.setTypeface(LLApplication.defaultTypeface);
        tempsecrettv.setTypeface(LLApplication.defaultTypeface);
        integral_tv.setTypeface(LLApplication.defaultTypeface);


        // badge attached to the coupon count view
        LLApplication.couponBadge = new BadgeView(getActivity(), couponNum);
        // LLApplication.couponBadge is static, so each new view replaces the badge made for the
        // previous view's couponNum.
        LLApplication.couponBadge.setTextSize(7);
        // The badge is sized and centred here but given no text. Its count has to be set wherever
        // `LLApplication.couponBadge` is used.
        LLApplication.couponBadge.setBadgePosition(BadgeView.POSITION_CENTER);

        // Registers 12 rows, and each has a matching case in `onClick`. A row added here without a
        // case falls into the switch's empty `default`.
        meOrderll.setOnClickListener(this);
        set.setOnClickListener(this);
        meCouponll.setOnClickListener(this);
        sec.setOnClickListener(this);
        meCollectrl.setOnClickListener(this);
        meIntegral.setOnClickListener(this);
        meInvite.setOnClickListener(this);
        mesafe.setOnClickListener(this);
        mesecret.setOnClickListener(this);
        meIdrl.setOnClickListener(this);
        meInforl.setOnClickListener(this);
        countTask.setOnClickListener(this);

        ImageLoader.loadWithDefault(getActivity(), LLApplication.configPrefs.getString("logo", ""), userLogo);
        nickname.setText(LLApplication.configPrefs.getString("nickname", ""));
        // Sex value 1 picks the man icon and 2 the woman icon. Any other value, including the
        // default 0 for a missing key, hides the icon.
        if (LLApplication.configPrefs.getInt("sex", 0) == 1) {
            usersex.setVisibility(View.VISIBLE);
            usersex.setImageResource(R.mipmap.man_icon);
        } else if (LLApplication.configPrefs.getInt("sex", 0) == 2) {
            usersex.setVisibility(View.VISIBLE);
            usersex.setImageResource(R.mipmap.woman_icon);
        }else {
            usersex.setVisibility(View.GONE);
        }
        // Each role flag works the same way: value 1 shows the icon with its image, and anything
        // else removes it from the layout. The police and police-station flags share one icon, and
        // so do the town and village flags.
        if (LLApplication.configPrefs.getInt("isleader", 0) == 1) {
            isleader.setVisibility(View.VISIBLE);
            isleader.setImageResource(R.mipmap.house_leader_icon);
        }else {
            isleader.setVisibility(View.GONE);
        }
        if (LLApplication.configPrefs.getInt("ispolice", 0) == 1) {
            ispolice.setVisibility(View.VISIBLE);
            ispolice.setImageResource(R.mipmap.police_icon);
        }else {
            ispolice.setVisibility(View.GONE);
        }
        if (LLApplication.configPrefs.getInt("isofficial", 0) == 1) {
            isofficial.setVisibility(View.VISIBLE);
            isofficial.setImageResource(R.mipmap.office_icon);
        }else {
            isofficial.setVisibility(View.GONE);
        }
        if (LLApplication.configPrefs.getInt("isBangBangTuan", 0) == 1) {
            isbangbangtuan.setVisibility(View.VISIBLE);
            isbangbangtuan.setImageResource(R.mipmap.bangbang_icon);
        }else {
            isbangbangtuan.setVisibility(View.GONE);
        }

        if (LLApplication.configPrefs.getInt("isPoliceStation", 0) == 1) {
            ispolicestation.setVisibility(View.VISIBLE);
            ispolicestation.setImageResource(R.mipmap.police_icon);
        }else {
            ispolicestation.setVisibility(View.GONE);
        }

        if (LLApplication.configPrefs.getInt("isTown", 0) == 1) {
            istown.setVisibility(View.VISIBLE);
            istown.setImageResource(R.mipmap.govement_icon);
        }else {
            istown.setVisibility(View.GONE);
        }
        if (LLApplication.configPrefs.getInt("isVillage", 0) == 1) {
            isvillage.setVisibility(View.VISIBLE);
            isvillage.setImageResource(R.mipmap.govement_icon);
        }else {
            isvillage.setVisibility(View.GONE);
        }

        // These two flags only toggle visibility and set no image, so whatever image the layout
        // gives these ImageViews is what appears.
        if (LLApplication.configPrefs.getInt("isPropertyWorker", 0) == 1) {
            isPropertyWorker.setVisibility(View.VISIBLE);
        }else {
            isPropertyWorker.setVisibility(View.GONE);
        }
        if (LLApplication.configPrefs.getInt("isPropertyTeam", 0) == 1) {
            isPropertyTeam.setVisibility(View.VISIBLE);
        }else {
            isPropertyTeam.setVisibility(View.GONE);
        }

        // Verify type 1 shows the blue mark and 2 the yellow one.
        if (LLApplication.configPrefs.getInt("verifyType", 0) == 1) {
            iv_authtype.setVisibility(View.VISIBLE);
            iv_authtype.setImageResource(R.mipmap.v_blue);
        } else if (LLApplication.configPrefs.getInt("verifyType", 0) == 2) {
            iv_authtype.setVisibility(View.VISIBLE);
            iv_authtype.setImageResource(R.mipmap.v_yellow);
        }else {
            // Unlike the other icons, this one uses INVISIBLE rather than GONE, so it keeps its
            // space in the layout when hidden.
            iv_authtype.setVisibility(View.INVISIBLE);
        }
        // Runs after every view is filled, so the request's result does not block the first draw.
        // Nothing in `onSuccess` updates the views, so the icons above are not redrawn from the
        // response in this class.
        fetchUserConfig();
        return view;
    }

    /**
     * A fresh Intent is built per click, and its target class is chosen by the tapped view's id.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.me_fragment_ll_meorder:
                intent.setClass(getActivity(),MyOrdersAty.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_ll_mecoupon:
                // Clears the static unread coupon counter before opening the coupon screen.
                LLApplication.unreadCount = 0;
                intent.setClass(getActivity(), NewCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_rl_sec:
                intent.setClass(getActivity(), KFChatActivity.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_rl_metask:
                // `commit()` writes synchronously, so the next `createView` reads `false` and
                // keeps the tip hidden. The tip is also hidden right away in this view.
                LLApplication.newTipsPrefs.edit().putBoolean("newtasktip",false).commit();
                newfuntip.setVisibility(View.GONE);
                intent.setClass(getActivity(), TaskAty.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_iv_set:
                intent.setClass(getActivity(), SettingAty.class);
                startActivity(intent);
                break;
            // Passes a fixed label string under `intentTag` and 0 under `rzcomefrom`. This is the
            // only case that starts the activity through the host activity instead of the
            // fragment's own `startActivity`.
            case R.id.me_fragment_rl_meid:
                intent.setClass(getActivity(),AllSecondAty.class);
                intent.putExtra("intentTag", "我的身份");
                intent.putExtra("rzcomefrom", 0);

                getActivity().startActivity(intent);
                break;
            case R.id.me_fragment_ll_integral:
                intent.setClass(getActivity(), EffectAty.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_rl_mecollect:
                intent.setClass(getActivity(), FeedCollectAty.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_rl_meinvite:
                intent.setClass(getActivity(), InviteAty.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_ll_mesafe:
                intent.setClass(getActivity(), SafeSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_ll_mesecret:
                intent.setClass(getActivity(),PrivacySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.me_fragment_rl_meinfo:
                intent.setClass(getActivity(), HomeAty.class);
                // The user's own id from prefs goes under the extra key `authroid`. If the key is
                // missing the default 0 is sent.
                intent.putExtra("authroid", LLApplication.configPrefs.getInt("userId", 0));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes only the nickname and logo; the sex, role and verify icons keep the state set in
     * `createView`.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An empty stored nickname leaves the current text in place, so clearing the pref does not
        // blank the label.
        if (!LLApplication.configPrefs.getString("nickname", "").equals("")) {
            nickname.setText(LLApplication.configPrefs.getString("nickname", ""));
        }
        // The logo reload depends on `AppConstants.emptyText` being non-empty, not on whether a
        // logo is stored.
        if (!TextUtils.isEmpty(AppConstants.emptyText)) {
            ImageLoader.loadWithDefault(getActivity(), LLApplication.configPrefs.getString("logo", ""), userLogo);
        }
    }

    // loads the member config from the server and applies it locally
    private void fetchUserConfig() {
        // The only parameter is the stored user id; it falls back to 0 when the pref is missing.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String signedParams = "";
        // If encoding throws, `signedParams` stays empty and the request below still goes out with
        // no query after the `?`.
        try {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs the call on the IO scheduler and delivers callbacks on the Android main thread, so
        // `onSuccess` runs on the UI thread.
        ApiClient.getInstance().createService().get("/app/member/get-config?" + signedParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String value) {
                        // Any exception while parsing the JSON body is caught and printed, leaving
                        // `bean` null. The null check then skips applying the config.
                        UserSettingInfoBean bean = null;
                        try{
                            bean = GsonUtils.getGson().fromJson(value,UserSettingInfoBean.class);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (bean != null){
                            bean.initSettingInfo(bean);
                        }
                    }

                    // Empty on purpose: nothing is shown or hidden around the request, so
                    // completion needs no handling.
                    @Override
                    public void onFinished() {
                    }
                });
    }

}
