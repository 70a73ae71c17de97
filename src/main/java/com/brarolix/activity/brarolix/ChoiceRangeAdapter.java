/*
 * Shows city names, each with a CheckBox, and remembers which positions are ticked. The ticks sit
 * in checkedStates keyed by list position rather than on CityModel, so they outlive row recycling;
 * getView restores each row's box from it and records changes back into it.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.CityModel;

import java.util.List;

/**
 * 扩展BaseAdapter扩展类
 */
public class ChoiceRangeAdapter extends BaseAdapter implements View.OnClickListener{

    private List<CityModel> list;
    private Context context;
    /**
     * Positions never put return false from get, so every box starts unticked.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();


    public ChoiceRangeAdapter(Context context, List<CityModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CityModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        CityModel cm = getItem(position);
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.brarolix_choice_range_item, null);
            vh = new ViewHolder();
           vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
           vh.cb= (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The name and the CheckBox state for this position are bound here.
        vh.tv_name.setText(cm.getCityname());
        // The listener has to be cleared first: a recycled box still holds the listener bound to
        // its old position, so setChecked would write this row's state under that position.
        // Example: a view reused from position 3 for position 15 would store 15's state as
        // position 3.
        vh.cb.setOnCheckedChangeListener(null);
        vh.cb.setChecked(checkedStates.get(position));
        vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(position, isChecked);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
    	v.getId();
    }

    class ViewHolder {
        public TextView tv_name;
        public CheckBox cb;
    }

 
}
