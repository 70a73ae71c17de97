/*
 * Supplies list rows for CommonBean entries, each showing an icon loaded from a URL and a name.
 * getView reuses a recycled row when one is offered, keeping its FastViewHolder in the view tag so
 * the id lookups happen once per inflated row. It then fills the icon through ImageLoader and the
 * name from the bean's block data. items is held by reference, so later getCount and getView calls
 * see changes made to the caller's list.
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
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.util.ImageLoader;

import java.util.ArrayList;

public class CommonSerivceAdapter extends BaseAdapter {

    private LayoutInflater inflater ;
    private ArrayList<CommonBean> items ;
    private Context context ;

    public  CommonSerivceAdapter (Context context , ArrayList<CommonBean> items) {
        this.context = context ;
        this.items = items ;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows at all.
        return items==null?0:items.size();
    }

    /**
     * position must lie in 0 to getCount() minus one, which the adapter contract gives for getItem
     * and getView.
     */
    public CommonBean getBean(int position) {
        return items.get(position) ;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FastViewHolder viewHolder = null ;
        // The tag cast in the else branch works only because every row from this adapter is built
        // here with a FastViewHolder tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.fast_link_item ,null);
            viewHolder = new FastViewHolder(convertView) ;
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FastViewHolder) convertView.getTag();
        }
        CommonBean commonBean = getBean(position) ;
        // A null bean or null block data leaves both logo and name null, and the row then has
        // its image and text cleared.
        CommonBean.BlockDataBean blockDataBean = commonBean !=null? commonBean.getBlockData() :null ;
        String logoUrl  = null ;
        String name = null ;
        if (blockDataBean!=null) {
            logoUrl = blockDataBean.getImageUrl() ;
            name = blockDataBean.getContent() ;
        }
        // Both branches write the view because convertView may be a recycled row; a row reused for
        // an entry with an empty URL would otherwise keep the previous entry's icon.
        if (!TextUtils.isEmpty(logoUrl)) {
            com.brarolix.community.util.ImageLoader.load(context, logoUrl, viewHolder.brarolix_fast_link_icon_sdv);
        } else {
            viewHolder.brarolix_fast_link_icon_sdv.setImageDrawable(null);
        }
        // The same holds for the name: setting an empty string wipes text left over from the row's
        // previous entry.
        if (!TextUtils.isEmpty(name)) {
            viewHolder.brarolix_fast_link_name_tv.setText(name);
        } else {
            viewHolder.brarolix_fast_link_name_tv.setText("");
        }
        return convertView;
    }

    /**
     * 快捷链接item的 该viewholder只保留基础的属性，更多的业务请另写viewholder
     */
    class FastViewHolder {
        //快捷链接的图标
        @Bind(R.id.brarolix_fast_link_icon_sdv)
        ImageView brarolix_fast_link_icon_sdv ;
        //快捷链接的名称
        @Bind(R.id.brarolix_fast_link_name_tv)
        TextView brarolix_fast_link_name_tv ;

        /**
         * ButterKnife.bind fills both fields through the generated FastViewHolder binder, so it
         * throws if the item layout lacks either id.
         */
        public FastViewHolder(View view) {
            ButterKnife.bind(this,view) ;
        }
    }
}
