/*
 * Binds each coupon in the screen's allCoupons to a row: name, face value after a yuan sign,
 * validity range, description, store name, and a select mark that shows only when the coupon's
 * isSelect flag is set. Rows are recycled, with a view holder kept in each row's tag.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.model.CouponList;

/**
 * The coupons of LifePayCouponAty, the picked one with its mark shown.
 */
class CouponListAdapter extends BaseAdapter {

    private final LifePayCouponAty aty;

    CouponListAdapter(LifePayCouponAty aty) {
        this.aty = aty;
    }

    @Override
    public int getCount() {
        // The count follows allCoupons as CouponListListener appends to it.
        return aty.allCoupons.size();
    }

    @Override
    public CouponList.Coupon getItem(int position) {
        return aty.allCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LifePayCouponAty.CouponViewHolder holder;
        // A new row finds its views once and stores them in the holder, and a recycled row takes
        // them back from its tag, so that tag must be a CouponViewHolder.
        if (convertView == null) {
            convertView = View.inflate(aty, R.layout.aty_new_coupon_lvitem, null);
            holder = new LifePayCouponAty.CouponViewHolder();
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.coupon_fg_lvitem_select);
            holder.checkedView = convertView.findViewById(R.id.coupon_fg_lvitem_bg);
            holder.couponTitle = (TextView) convertView.findViewById(R.id.coupon_fg_lvitem_title);
            holder.couponValue = (TextView) convertView.findViewById(R.id.coupon_fg_lvitem_money);
            holder.couponDate = (TextView) convertView.findViewById(R.id.coupon_fg_lvitem_time);
            holder.couponCondition = (TextView) convertView.findViewById(R.id.coupon_fg_lvitem_des);
            holder.couponRange = (TextView) convertView.findViewById(R.id.coupon_fg_lvitem_name);
            convertView.setTag(holder);
        } else {
            holder = (LifePayCouponAty.CouponViewHolder) convertView.getTag();
        }
        CouponList.Coupon coupon = getItem(position);
        holder.couponTitle.setText(coupon.getName());
        holder.couponValue.setText("￥" + coupon.getFacevalue());
        // The start and end values are joined with a hyphen, as the coupon gives them.
        holder.couponDate.setText(coupon.getValidstart() + "-" + coupon.getValidend());
        holder.couponCondition.setText(coupon.getDescription());
        holder.couponRange.setText(coupon.getStorename());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are picked.
        holder.selectedIcon.setVisibility(coupon.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
