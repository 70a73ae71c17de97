/*
 * Lists users and group headers and lets the user tick up to ten users. Ticks live in each
 * Userinfo's ischeck flag, so the caller reads the selection back through getList(). Users given
 * in lsu are pre-ticked in the constructor, and any lsu entries left unmatched there are matched
 * again in getView as rows are bound. A tap on a row reaches onClick, which flips the flag, keeps
 * sum in step and swaps the tick image in place.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.community.R;
import com.brarolix.model.Userinfo;
import com.brarolix.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展BaseAdapter扩展类
 */
public class ChoiceLinkmanAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * sum counts previously chosen users when they are first marked checked; in onClick it goes up
     * when a tap checks an item while fewer than 10 are checked, and down when a tap unchecks one.
     */
    private List<Userinfo> list;
    private Context context;
    private ArrayList<Userinfo> lsu;
    private int sum = 0; //最多选择10个好友

    /**
     * Works on a copy of lsu, so removing matched entries leaves the caller's list unchanged. A
     * match bumps sum only if the user was not already ticked, so a duplicate entry or a
     * pre-ticked user is counted once. The i-- after remove keeps the next entry from being
     * skipped: with two entries of userid 5, i=0 matches and is removed, i goes to -1 then 0, and
     * the second copy is matched too.
     */
    public ChoiceLinkmanAdapter(Context context, List<Userinfo> list,ArrayList<Userinfo> lsu) {
        this.context = context;
        this.list = list;
        this.lsu = lsu == null ? null : new ArrayList<Userinfo>(lsu);
        if (this.lsu != null && list != null) {
            for (Userinfo u : list) {
                for (int i = 0; i < this.lsu.size(); i++) {
                    if (u.userid == this.lsu.get(i).userid) {
                        if (!u.ischeck) { u.ischeck = true; sum++; }
                        this.lsu.remove(i--);
                    }
                }
            }
        }

    }



    /**
     * Returns the adapter's own list, whose ischeck flags carry the current selection.
     */
    public List<Userinfo> getList() {
        return list;
    }

    /**
     * Replaces the list without notifying the view or recounting, so sum keeps the count from the
     * old list.
     */
    public void setList(List<Userinfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Userinfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        Userinfo lm = getItem(position);
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.brarolix_choice_linkman_item, null);
            vh = new ViewHolder();
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            vh.img = (ImageView) convertView.findViewById(R.id.img);
            vh.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // This sets ischeck on the model itself when its userid matches any lsu entry not yet
        // applied, and then drops that entry. The loop only sets the flag and never clears it.
        if(lsu!=null&&lsu.size()>0){
            for (int i = 0; i < lsu.size(); i++) {
                if(lm.userid == lsu.get(i).userid){
                    if(!lm.ischeck){ lm.ischeck = true; sum++; }
                    lsu.remove(i--);
                }
            }
        }
        // Group rows hide the ll block and show only the header text; with ll GONE, a listener
        // left on it by a recycled row can't be tapped.
        if (lm.isGroup()) {
            vh.ll.setVisibility(View.GONE);
            vh.tv_group.setVisibility(View.VISIBLE);
            vh.tv_group.setText(lm.group);
        } else {
            vh.ll.setVisibility(View.VISIBLE);
            vh.tv_group.setVisibility(View.GONE);
            ImageUtil.displayImage(vh.img, "http://picture.neighborhood.example/"+lm.logo+"-ll120png");
                    vh.tv_name.setText(lm.nickname);
            // Both branches set the image, so a recycled row never keeps the previous row's tick.
            if(lm.ischeck){
                ImageUtil.displayImage(vh.cb,"drawable://" + R.drawable.brarolix_liao_yuan2);
            }else{
                ImageUtil.displayImage(vh.cb,"drawable://" + R.drawable.brarolix_liao_yuan);
            }

            // The position tag is how onClick finds the Userinfo behind the tapped row.
            vh.ll.setTag(position);
            vh.ll.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll:
                // Any sum up to 10 passes here, and the inner sum<10 test decides whether a new
                // tick is allowed. Example: with sum at 10, ticking flips the flag true, fails the
                // inner test, is flipped back and shows the toast, while unticking drops sum to 9.
                // If more than ten users were pre-ticked, sum starts above 10 and every tap only
                // shows the toast.
                if(sum <= 10){
                    int position = (Integer) v.getTag();
                    Userinfo ui = getItem(position);
                    ui.ischeck = !ui.ischeck;
                    if (ui.ischeck) {
                        if(sum<10)
                        {
                            sum++;
                            // v is the tapped ll, so the tick image is looked up inside that row
                            // and changed without a full redraw.
                            ImageUtil.displayImage((ImageView) v.findViewById(R.id.cb),"drawable://" + R.drawable.brarolix_liao_yuan2);
                        }else{
                            ui.ischeck = ui.ischeck?false:true;
                            Toast.makeText(context, "只能添加十个好友", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        sum--;
                        ImageUtil.displayImage((ImageView) v.findViewById(R.id.cb),"drawable://" + R.drawable.brarolix_liao_yuan);
                    }
                } else {
                    Toast.makeText(context, "只能添加十个好友", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    class ViewHolder {
        public ImageView img,cb;
        public LinearLayout ll;
        public TextView tv_group, tv_name;
    }
}
