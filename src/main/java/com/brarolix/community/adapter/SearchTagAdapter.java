/*
 * Shows search tag entries as cells, each showing the entry's title wrapped in hash marks. Cells
 * are inflated once and reused through a holder kept as the view tag.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.BrarolixSearchModel;

import java.util.ArrayList;

/**
 * 类描述：搜索
 */
public class SearchTagAdapter extends BaseAdapter{
    private Context context;
    /**
     * Replaced by the list given to the constructor, which the adapter keeps by reference.
     */
    private ArrayList<BrarolixSearchModel> tags = new ArrayList<>();
    public SearchTagAdapter(Context context,ArrayList<BrarolixSearchModel> tags){
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrarolixSearchModel model = (BrarolixSearchModel) getItem(position);
        SearchViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_serarch_gridview_item, null);
            holder = new SearchViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.search_content);
            // The typeface is set only when a cell is created; reused cells keep it.
            holder.contentText.setTypeface(LLApplication.defaultTypeface);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        // A title of food is shown as #food#; a null title would show as #null# through string
        // concatenation.
        holder.contentText.setText("#"+model.getTitle()+"#");
        return convertView;
    }
    /**
     * Caches the single TextView of a cell.
     */
    private class SearchViewHolder {
        private TextView contentText;
    }
}
