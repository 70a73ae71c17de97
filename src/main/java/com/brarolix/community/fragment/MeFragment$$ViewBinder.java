/*
 * Copies views out of an inflated layout into the fields of a MeFragment, and later clears them.
 * `bind` walks a fixed list of 39 resource ids. For each id it looks the view up in `source` and
 * stores it in the matching fragment field. `unbind` sets the same 39 fields back to null. The two
 * methods share no state of their own; everything they touch lives on the target fragment. The
 * fragment reaches this code through `ButterKnife.bind(this, view)`.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The generic bound lets one binder serve MeFragment and any subclass. The binder writes the
 * fields directly, so it must sit in the fragment's package and the fields must not be private;
 * making one private breaks this class at compile time.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the root view handed to `ButterKnife.bind`, and `finder` does each lookup inside
   * it. Binding runs strictly in order, and `findRequiredView` fails when an id is absent from the
   * layout. A missing view therefore stops the method part-way, with earlier fields already set
   * and later ones still null. The quoted third argument names the field so the error message
   * points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `castView` converts the found view to the declared field type, here RelativeLayout. If the
    // layout uses a different widget class for this id, binding fails at this step rather than
    // later, when the fragment uses the field.
    view = finder.findRequiredView(source, R.id.me_fragment_ll_meorder, "field 'meOrderll'");
    target.meOrderll = finder.castView(view, R.id.me_fragment_ll_meorder, "field 'meOrderll'");
    // No `castView` on this line or on `couponNum` and `iv_me_task`, because those three fields
    // are declared as plain View. Any widget class in the layout satisfies them.
    view = finder.findRequiredView(source, R.id.me_fragment_rl_newfuntip, "field 'newfuntip'");
    target.newfuntip = view;
    view = finder.findRequiredView(source, R.id.me_fragment_ll_mecoupon, "field 'meCouponll'");
    target.meCouponll = finder.castView(view, R.id.me_fragment_ll_mecoupon, "field 'meCouponll'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_sec, "field 'sec'");
    target.sec = finder.castView(view, R.id.me_fragment_rl_sec, "field 'sec'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_metask, "field 'countTask'");
    target.countTask = finder.castView(view, R.id.me_fragment_rl_metask, "field 'countTask'");
    // `couponNum` is the view the fragment attaches its coupon BadgeView to. If the id is missing
    // here, the badge setup in `createView` is never reached.
    view = finder.findRequiredView(source, R.id.me_fragment_ll_mecouponnum, "field 'couponNum'");
    target.couponNum = view;
    view = finder.findRequiredView(source, R.id.me_fragment_iv_me_task, "field 'iv_me_task'");
    target.iv_me_task = view;
    view = finder.findRequiredView(source, R.id.me_fragment_tv_gohom, "field 'gohometv'");
    target.gohometv = finder.castView(view, R.id.me_fragment_tv_gohom, "field 'gohometv'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_meid, "field 'meIdrl'");
    target.meIdrl = finder.castView(view, R.id.me_fragment_rl_meid, "field 'meIdrl'");
    view = finder.findRequiredView(source, R.id.me_fragment_ll_integral, "field 'meIntegral'");
    target.meIntegral = finder.castView(view, R.id.me_fragment_ll_integral, "field 'meIntegral'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_mecollect, "field 'meCollectrl'");
    target.meCollectrl = finder.castView(view, R.id.me_fragment_rl_mecollect, "field 'meCollectrl'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_meinvite, "field 'meInvite'");
    target.meInvite = finder.castView(view, R.id.me_fragment_rl_meinvite, "field 'meInvite'");
    view = finder.findRequiredView(source, R.id.me_fragment_ll_mesafe, "field 'mesafe'");
    target.mesafe = finder.castView(view, R.id.me_fragment_ll_mesafe, "field 'mesafe'");
    view = finder.findRequiredView(source, R.id.me_fragment_ll_mesecret, "field 'mesecret'");
    target.mesecret = finder.castView(view, R.id.me_fragment_ll_mesecret, "field 'mesecret'");
    view = finder.findRequiredView(source, R.id.me_fragment_rl_meinfo, "field 'meInforl'");
    target.meInforl = finder.castView(view, R.id.me_fragment_rl_meinfo, "field 'meInforl'");
    view = finder.findRequiredView(source, R.id.me_fragment_iv_userlogo, "field 'userLogo'");
    target.userLogo = finder.castView(view, R.id.me_fragment_iv_userlogo, "field 'userLogo'");
    view = finder.findRequiredView(source, R.id.me_fragment_iv_authtype, "field 'iv_authtype'");
    target.iv_authtype = finder.castView(view, R.id.me_fragment_iv_authtype, "field 'iv_authtype'");
    view = finder.findRequiredView(source, R.id.me_fragment_iv_set, "field 'set'");
    target.set = finder.castView(view, R.id.me_fragment_iv_set, "field 'set'");
    view = finder.findRequiredView(source, R.id.me_fragment_tv_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.me_fragment_tv_nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.me_fragment_tv_title, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.me_fragment_tv_title, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.me_fragment_tasktv, "field 'tasktv'");
    target.tasktv = finder.castView(view, R.id.me_fragment_tasktv, "field 'tasktv'");
    view = finder.findRequiredView(source, R.id.me_fragment_idtv, "field 'idtv'");
    target.idtv = finder.castView(view, R.id.me_fragment_idtv, "field 'idtv'");
    view = finder.findRequiredView(source, R.id.me_fragment_mecollecttv, "field 'mecollecttv'");
    target.mecollecttv = finder.castView(view, R.id.me_fragment_mecollecttv, "field 'mecollecttv'");
    view = finder.findRequiredView(source, R.id.me_fragment_sectv, "field 'sectv'");
    target.sectv = finder.castView(view, R.id.me_fragment_sectv, "field 'sectv'");
    view = finder.findRequiredView(source, R.id.me_fragment_tempddtv, "field 'tempddtv'");
    target.tempddtv = finder.castView(view, R.id.me_fragment_tempddtv, "field 'tempddtv'");
    view = finder.findRequiredView(source, R.id.me_fragment_mecouponnumtv, "field 'mecouponnumtv'");
    target.mecouponnumtv = finder.castView(view, R.id.me_fragment_mecouponnumtv, "field 'mecouponnumtv'");
    view = finder.findRequiredView(source, R.id.me_fragment_meinvitetv, "field 'meinvitetv'");
    target.meinvitetv = finder.castView(view, R.id.me_fragment_meinvitetv, "field 'meinvitetv'");
    view = finder.findRequiredView(source, R.id.me_fragment_tempsecrettv, "field 'tempsecrettv'");
    target.tempsecrettv = finder.castView(view, R.id.me_fragment_tempsecrettv, "field 'tempsecrettv'");
    view = finder.findRequiredView(source, R.id.me_fragment_integral_tv, "field 'integral_tv'");
    target.integral_tv = finder.castView(view, R.id.me_fragment_integral_tv, "field 'integral_tv'");
    // From here on the ids have no `me_fragment_` prefix, unlike the rows above. These badge icons
    // must still exist in the layout the fragment inflates, or the required lookup fails.
    view = finder.findRequiredView(source, R.id.usersex, "field 'usersex'");
    target.usersex = finder.castView(view, R.id.usersex, "field 'usersex'");
    view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
    target.isleader = finder.castView(view, R.id.isleader, "field 'isleader'");
    view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
    target.ispolice = finder.castView(view, R.id.ispolice, "field 'ispolice'");
    view = finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
    target.isofficial = finder.castView(view, R.id.isofficial, "field 'isofficial'");
    view = finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    target.isbangbangtuan = finder.castView(view, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    view = finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'");
    target.ispolicestation = finder.castView(view, R.id.ispolicestation, "field 'ispolicestation'");
    view = finder.findRequiredView(source, R.id.istown, "field 'istown'");
    target.istown = finder.castView(view, R.id.istown, "field 'istown'");
    view = finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'");
    target.isvillage = finder.castView(view, R.id.isvillage, "field 'isvillage'");
    view = finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    target.isPropertyWorker = finder.castView(view, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    view = finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'");
    target.isPropertyTeam = finder.castView(view, R.id.isPropertyTeam, "field 'isPropertyTeam'");
  }

  /**
   * Nulls exactly the fields `bind` sets, so the fragment stops holding references to a view tree
   * that may be gone. Any field added to `bind` needs a matching line here to keep the two lists
   * symmetric.
   */
  @Override public void unbind(T target) {
    target.meOrderll = null;
    target.newfuntip = null;
    target.meCouponll = null;
    target.sec = null;
    target.countTask = null;
    target.couponNum = null;
    target.iv_me_task = null;
    target.gohometv = null;
    target.meIdrl = null;
    target.meIntegral = null;
    target.meCollectrl = null;
    target.meInvite = null;
    target.mesafe = null;
    target.mesecret = null;
    target.meInforl = null;
    target.userLogo = null;
    target.iv_authtype = null;
    target.set = null;
    target.nickname = null;
    target.titletv = null;
    target.tasktv = null;
    target.idtv = null;
    target.mecollecttv = null;
    target.sectv = null;
    target.tempddtv = null;
    target.mecouponnumtv = null;
    target.meinvitetv = null;
    target.tempsecrettv = null;
    target.integral_tv = null;
    target.usersex = null;
    target.isleader = null;
    target.ispolice = null;
    target.isofficial = null;
    target.isbangbangtuan = null;
    target.ispolicestation = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyWorker = null;
    target.isPropertyTeam = null;
  }
}
