/*
 * Shows a coupon screen with three tabs whose content fragments share one container. Selecting a
 * tab recolours the header labels, toggles the cursor images and switches the fragments with show
 * and hide rather than replace. onCreate inflates the layout, binds views, sets typefaces and
 * listeners, then adds the first fragment and selects tab 0. Taps on the three header areas call
 * selectTab with 0, 1 or 2, and the back image finishes the activity. Each fragment is created at
 * most once and kept in its field, so it stays attached while hidden.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.fragment.ExpiredCouponFragment;
import com.brarolix.community.fragment.UpcomingCouponFragment;
import com.brarolix.community.fragment.ValidCouponFragment;

/**
 * 新的卡券页面
 */
public class NewCouponActivity extends BaseActivity2 implements View.OnClickListener {

	@Bind(R.id.aty_new_coupon_tv_now)
	TextView tv_now;
	@Bind(R.id.aty_new_coupon_tv_will)
	TextView tv_will;
	@Bind(R.id.aty_new_coupon_tv_gone)
	TextView tv_gone;
	@Bind(R.id.aty_new_coupon_iv_cursor0)
	ImageView iv_cursor0;
	@Bind(R.id.aty_new_coupon_iv_cursor1)
	ImageView iv_cursor1;
	@Bind(R.id.aty_new_coupon_iv_cursor2)
	ImageView iv_cursor2;
	@Bind(R.id.aty_new_coupon_rl_now)
	RelativeLayout rl_now;
	@Bind(R.id.aty_new_coupon_rl_will)
	RelativeLayout rl_will;
	@Bind(R.id.aty_new_coupon_rl_gone)
	RelativeLayout rl_gone;
	@Bind(R.id.aty_new_coupon_back)
	ImageView back;
	/**
	 * Fragments for tabs 0, 1 and 2. Each is null until its tab is first shown, after which it is
	 * only shown or hidden, never removed.
	 */
	private Fragment nowFragment;
	private Fragment willFragment;
	private Fragment goneFragment;
	/**
	 * Reassigned before every commit because a FragmentTransaction can be committed only once; a
	 * committed one is never reused.
	 */
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_coupon);
		// Must follow setContentView, since binding looks the ids up in the inflated layout, and
		// must precede initViews, which reads the bound fields.
		ButterKnife.bind(this);
		initViews();
		initFragments();
	}

	/**
	 * Adds tab 0's fragment up front, so selectTab(0) finds nowFragment non-null and skips
	 * creating it. With the other two fields still null, no show/hide branch in that call matches,
	 * and the new fragment stays visible as added.
	 */
	private void initFragments() {
		nowFragment = new ValidCouponFragment();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.aty_new_coupon_container, nowFragment).commit();
		selectTab(0);
	}

	/**
	 * 设置字体和监听器
	 */
	private void initViews() {
		tv_now.setTypeface(LLApplication.defaultTypeface);
		tv_will.setTypeface(LLApplication.defaultTypeface);
		tv_gone.setTypeface(LLApplication.defaultTypeface);
		back.setOnClickListener(this);
		rl_now.setOnClickListener(this);
		rl_will.setOnClickListener(this);
		rl_gone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps header areas to tab indexes: now is 0, will is 1 and gone is 2, matching the order
		// of the cursor images.
		switch (v.getId()) {
		case R.id.aty_new_coupon_back:
			finish();
			break;
		case R.id.aty_new_coupon_rl_gone:
			selectTab(2);
			break;
		case R.id.aty_new_coupon_rl_now:
			selectTab(0);
			break;
		case R.id.aty_new_coupon_rl_will:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 选中顶部导航标签
	 * 
	 * @param index 标签序号
	 */
	private void selectTab(int index) {
		// First pass restyles the header: the chosen label turns green, the other two turn black,
		// and only the chosen cursor is visible. An index outside 0 to 2 changes nothing here or
		// in the second switch.
		switch (index) {
		case 0:
			tv_now.setTextColor(getResources().getColor(R.color.default_green_text_color));
			tv_will.setTextColor(getResources().getColor(R.color.default_black_text_color));
			tv_gone.setTextColor(getResources().getColor(R.color.default_black_text_color));

			iv_cursor0.setVisibility(View.VISIBLE);
			iv_cursor1.setVisibility(View.INVISIBLE);
			iv_cursor2.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tv_now.setTextColor(getResources().getColor(R.color.default_black_text_color));
			tv_will.setTextColor(getResources().getColor(R.color.default_green_text_color));
			tv_gone.setTextColor(getResources().getColor(R.color.default_black_text_color));

			iv_cursor0.setVisibility(View.INVISIBLE);
			iv_cursor1.setVisibility(View.VISIBLE);
			iv_cursor2.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tv_now.setTextColor(getResources().getColor(R.color.default_black_text_color));
			tv_will.setTextColor(getResources().getColor(R.color.default_black_text_color));
			tv_gone.setTextColor(getResources().getColor(R.color.default_green_text_color));

			iv_cursor0.setVisibility(View.INVISIBLE);
			iv_cursor1.setVisibility(View.INVISIBLE);
			iv_cursor2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Second pass switches content. Example: from the start state with only nowFragment
		// present, selectTab(1) creates and adds willFragment, then, since goneFragment is null,
		// commits show(will).hide(now). A later selectTab(2) adds goneFragment and, with both
		// others now existing, hides both.
		switch (index) {
		case 0:
			if (nowFragment == null) {
				nowFragment = new ValidCouponFragment();
				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.aty_new_coupon_container, nowFragment).commit();
			}
			// Only siblings that already exist are passed to hide; when neither exists, this
			// transaction is begun but nothing is committed.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (willFragment != null && goneFragment != null) {
				fragmentTransaction.show(nowFragment).hide(willFragment).hide(goneFragment).commit();
			} else {
				if (willFragment != null) {
					fragmentTransaction.show(nowFragment).hide(willFragment).commit();
				} else if (goneFragment != null) {
					fragmentTransaction.show(nowFragment).hide(goneFragment).commit();
				}
			}

			break;
		case 1:
			if (willFragment == null) {
				willFragment = new UpcomingCouponFragment();
				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.aty_new_coupon_container, willFragment).commit();
			}
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (nowFragment != null && goneFragment != null) {
				fragmentTransaction.show(willFragment).hide(nowFragment).hide(goneFragment).commit();
			} else {
				if (nowFragment != null) {
					fragmentTransaction.show(willFragment).hide(nowFragment).commit();
				} else if (goneFragment != null) {
					fragmentTransaction.show(willFragment).hide(goneFragment).commit();
				}
			}
			break;
		case 2:
			if (goneFragment == null) {
				goneFragment = new ExpiredCouponFragment();
				fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.aty_new_coupon_container, goneFragment).commit();
			}
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (nowFragment != null && willFragment != null) {
				fragmentTransaction.show(goneFragment).hide(nowFragment).hide(willFragment).commit();
			} else {
				if (nowFragment != null) {
					fragmentTransaction.show(goneFragment).hide(nowFragment).commit();
				} else if (willFragment != null) {
					fragmentTransaction.show(goneFragment).hide(willFragment).commit();
				}
			}
			break;
		default:
			break;
		}
	}

}
