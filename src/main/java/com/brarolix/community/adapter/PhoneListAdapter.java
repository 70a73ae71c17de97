/*
 * Feeds a list of phone entries; each row shows a title and a number, with a call icon that opens
 * a call dialog through CallDialogUtil. getView inflates a row once and keeps its ViewHolder in
 * the tag. On each call it fills the texts and the click handler from the entry at the position.
 * setPhoneList replaces the list and redraws; a null list yields no rows.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.model.PhoneListBean;
import com.brarolix.community.util.CallDialogUtil;

import java.util.ArrayList;

public class PhoneListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PhoneListBean> phoneList;
    private LayoutInflater inflater;

    public PhoneListAdapter(Context context, ArrayList<PhoneListBean> phoneList) {
        this.context = context;
        this.phoneList = phoneList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPhoneList(ArrayList<PhoneListBean> phoneList) {
        this.phoneList = phoneList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == phoneList ? 0 : phoneList.size();
    }

    public PhoneListBean getPhone(int position) {
        // There is no bounds check, so this is valid only for positions below getCount.
        return phoneList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPhone(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.property_phone_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhoneListBean phone = getPhone(position);
        if (null != phone){
            String title = phone.getTitle();
            String phoneNum = phone.getTel();
            // A missing title becomes empty text, so a recycled row does not show the previous
            // entry's title.
            if (null != title && !TextUtils.isEmpty(title)){
                holder.areaTv.setText(title);
            } else {
                holder.areaTv.setText("");
            }
            if (null != phoneNum && !TextUtils.isEmpty(phoneNum)){
                holder.phoneNumTv.setText(phoneNum);
                // The handler re-reads the entry by position at click time, so it uses whatever
                // entry the current list holds at that index.
                holder.phoneIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallDialogUtil.showCallDialog(context, getPhone(position).getTitle(), getPhone(position).getTel());
                    }
                });
            } else {
                holder.phoneNumTv.setText("");
                // Removing the handler keeps a recycled row from calling the previous entry's
                // number when this entry has none.
                holder.phoneIconIv.setOnClickListener(null);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.property_area_tv)
        TextView areaTv;
        @Bind(R.id.property_phone_num_tv)
        TextView phoneNumTv;
        @Bind(R.id.phone_icon_iv)
        ImageView phoneIconIv;

        public ViewHolder(View container) {
            ButterKnife.bind(this, container);
        }
    }
}
