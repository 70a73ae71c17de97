/*
 * Feeds a ListView with one row per coupon and recycles rows through a view holder stored in each
 * row's tag. The constructor-supplied state picks one background for every row. Each coupon's own
 * status picks an optional status icon. The selectable flag, set through setSelectMode, decides
 * whether the selection checkmark is shown. setCoupons swaps in a new list and asks the list view
 * to redraw. getView reads each coupon through getCoupon and blanks every text field before
 * filling it, so a recycled row never keeps an earlier coupon's text.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.model.CouponInfoBean;
import com.brarolix.community.util.TextViewUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private ArrayList<CouponInfoBean> coupons;
    private Context context;
    /**
     * Applies to all rows: 2 and 3 select their own backgrounds, and any other value falls back to
     * the default.
     */
    private int state;
    private boolean selectable = false;


    public void setSelectMode(boolean selectable) {
        this.selectable = selectable;
    }

    public CouponAdapter(Context context, ArrayList<CouponInfoBean> coupons, int state) {
        this.context = context;
        this.coupons = coupons;
        this.state = state;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged makes the ListView
     * request its rows again.
     */
    public void setCoupons(ArrayList<CouponInfoBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    public CouponInfoBean getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A new row is inflated and bound only when there is no view to recycle. Otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.aty_new_coupon_lvitem, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // These defaults leave the row blank, with no status icon and unselected, when the list
        // holds a null entry at this position.
        String title = null;
        String money = null;
        String description = null;
        String timeRange = null;
        String name = null;
        int status = 0;
        boolean isSelect = false;
        CouponInfoBean info = getCoupon(position);

        if (info != null) {
            description = info.getDescription();
            money = info.getFaceValue();
            name = info.getName();
            // timeRange receives the end date and title the start date; both feed the validity
            // line, not the title view.
            timeRange = info.getValidEnd();
            title = info.getValidStart();
            status = info.getStatus();
            isSelect = info.isSelect();
        }

        holder.title.setText("");
        // With state 3, every row gets the coupon_canuse_gone background regardless of each
        // coupon's own status.
        if (state == 2) {
            holder.bg.setBackgroundResource(R.mipmap.coupon_canuse_will);
        } else if (state == 3) {
            holder.bg.setBackgroundResource(R.mipmap.coupon_canuse_gone);
        }else {
            holder.bg.setBackgroundResource(R.mipmap.coupon_canuse_now);
        }

        // Made visible first because a recycled row may have had it hidden. Only statuses 2, 4, 7
        // and 8 keep it shown.
        holder.status.setVisibility(View.VISIBLE);
        switch (status) {
            case 2:
                holder.status.setImageResource(R.mipmap.coupon_will_icon);
                break;
            case 4:
                holder.status.setImageResource(R.mipmap.coupon_gone_icon);
                break;
            case 7:
                holder.status.setImageResource(R.mipmap.coupon_used_icon);
                break;
            case 8:
                holder.status.setImageResource(R.mipmap.coupon_cannot_icon);
                break;
            default:
                holder.status.setVisibility(View.GONE);
                break;

        }

        // Fields are cleared first, so an empty value shows as blank text.
        holder.name.setText("");
        holder.des.setText("");
        holder.money.setText("");
        holder.time.setText("");
        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        }
        if (!TextUtils.isEmpty(description)) {
            holder.des.setText(description);
        }
        if (!TextUtils.isEmpty(money)) {
            // A face value of "20" shows as "¥20".
            holder.money.setText(String.format("¥%s", money));
        }
        // Both dates must be present. A start of "a" and end of "b" give "有效期：a-b"; if either is
        // missing the line stays blank.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(timeRange)) {
            holder.time.setText(String.format("有效期：%s-%s", title, timeRange));
        }

        if (isSelect) {
            holder.select.setImageResource(R.mipmap.choice_h);
        }
        else {
            holder.select.setImageResource(R.mipmap.choice);
        }
        // INVISIBLE keeps the checkmark's space in the layout, so rows line up the same in both
        // modes.
        if (selectable) {
            holder.select.setVisibility(View.VISIBLE);
        }
        else {
            holder.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's views once found, so getView skips a lookup on every reuse.
     */
    class CouponViewHolder {

        @Bind(R.id.coupon_fg_lvitem_title) TextView title;
        @Bind(R.id.coupon_fg_lvitem_money) TextView money;
        @Bind(R.id.coupon_fg_lvitem_des) TextView des;
        @Bind(R.id.coupon_fg_lvitem_time) TextView time;
        @Bind(R.id.coupon_fg_lvitem_name) TextView name;
        @Bind(R.id.coupon_fg_lvitem_bg) View bg;
        @Bind(R.id.coupon_fg_lvitem_select) ImageView select;
        @Bind(R.id.coupon_fg_lvitem_status) ImageView status;

        public CouponViewHolder(View view) {
            // Binding must come first, because the list below reads the fields ButterKnife fills.
            ButterKnife.bind(this, view);
            ArrayList<TextView> list = new ArrayList<>();
            list.add(title);
            list.add(money);
            list.add(des);
            list.add(time);
            list.add(name);
            // Only the five text views are styled; the background and the two image views are left
            // out.
            TextViewUtil.applyStyle(list);
        }

    }
}
