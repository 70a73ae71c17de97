/*
 * Shows a grid of six post types that slides up from below, starts the matching post screen for
 * the tapped type, and closes with a fade. Icons, titles and editor hints are held in three
 * parallel lists filled by initData. A grid position indexes all three lists and also the switch
 * in the item click handler, so the lists and the switch must keep the same order. initData has to
 * run before initGridAdapter, because the rows read the lists. Tapping the background, the fill
 * view or the cancel icon just closes the screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class SendPostTypeSelectAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.type_select_background_ll)
    LinearLayout type_select_background_ll;
    @Bind(R.id.type_select_fill_v)
    View type_select_fill_v;
    @Bind(R.id.type_select_gv)
    GridView type_select_gv;
    @Bind(R.id.type_select_content_ll)
    LinearLayout type_select_content_ll;

    /**
     * Parallel lists indexed by grid position; each must hold six entries to match the fixed count
     * in the adapter.
     */
    ArrayList<Integer> imageIds;
    ArrayList<String> titles;
    ArrayList<String> hints;

    @Bind(R.id.post_type_select_cancel_iv)
    ImageView cancelIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post_type_select_aty);
        ButterKnife.bind(this);
        initListeners();
        initData();
        initGridAdapter();
        animateIn();
    }

    private void animateIn() {
        // Any exception while reading the display or starting the animation is swallowed, and the
        // content then shows in its final place without sliding.
        try {
            int scrennheight = getWindowManager().getDefaultDisplay().getHeight();
            // The start offset is one third of the screen height, doubled by the shift. For a
            // 1920-pixel screen, 1920 / 3 = 640 and 640 << 1 = 1280, so the content starts 1280
            // pixels below its place and slides to 0 over 500 ms.
            int fromY = (scrennheight / 3) << 1;
            ObjectAnimator.ofFloat(type_select_content_ll, "translationY", new float[]{fromY, 0.0F}).setDuration(500L).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every exit through finish in this class closes with a fade
        // instead of the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initData() {
        imageIds = new ArrayList<Integer>();
        titles = new ArrayList<String>();
        hints = new ArrayList<String>();
        imageIds.add(R.mipmap.call_police_icon);
        imageIds.add(R.mipmap.call_help_shop_icon);
        imageIds.add(R.mipmap.experience_report_icon);
        imageIds.add(R.mipmap.general_icon);
        imageIds.add(R.mipmap.sale_icon);
        imageIds.add(R.mipmap.shop_coupon_icon);
        titles.add("爆料台");
        titles.add("求助求购");
        titles.add("消费点评");
        titles.add("大杂烩");
        titles.add("闲置转让");
        titles.add("商铺优惠");
        hints.add("曝光安全隐患，分享社区新闻");
        hints.add("社区百事问邻居");
        hints.add("商品试用，店铺点评");
        hints.add("给大家讲个笑话吧");
        hints.add("邻里闲置转让，店铺微商请勿在此发布");
        hints.add("发布店铺优惠比硬广告更有效");
    }

    private void initListeners() {
        type_select_background_ll.setOnClickListener(this);
        type_select_fill_v.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
        type_select_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each editor launch passes a tag_id that differs from the position itself, plus
                // the title, the matching hint as placeholder and empty default content.
                Intent intent = null;
                switch (position) {
                    case 0://爆料台
                        intent = new Intent(LLApplication.appContext, SendCardAty.class);
                        intent.putExtra("tag_id", 1);
                        intent.putExtra("title", "爆料台");
                        intent.putExtra("placeholder", hints.get(position));
                        intent.putExtra("defaultcontent", "");
                        startActivity(intent);
                        break;
                    case 1://求助求购
                        intent = new Intent(LLApplication.appContext, SendCardAty.class);
                        intent.putExtra("tag_id", 2);
                        intent.putExtra("title", "求助求购");
                        intent.putExtra("placeholder", hints.get(position));
                        intent.putExtra("defaultcontent", "");
                        startActivity(intent);
                        break;
                    case 2://消费点评
                        intent = new Intent(LLApplication.appContext, SendCardAty.class);
                        intent.putExtra("tag_id", 6);
                        intent.putExtra("title", "消费点评");
                        intent.putExtra("placeholder", hints.get(position));
                        intent.putExtra("defaultcontent", "");
                        startActivity(intent);
                        break;
                    case 3://大杂烩
                        intent = new Intent(LLApplication.appContext, SendCardAty.class);
                        intent.putExtra("tag_id", 5);
                        intent.putExtra("title", "大杂烩");
                        intent.putExtra("placeholder", hints.get(position));
                        intent.putExtra("defaultcontent", "");
                        startActivity(intent);
                        break;
                    case 4://闲置转让
                        // The resale entry opens SaleAty instead and passes only the title, so its
                        // hint is not sent.
                        intent = new Intent(LLApplication.appContext, SaleAty.class);
                        intent.putExtra("title", "闲置转让");
                        startActivity(intent);
                        break;
                    case 5://商铺优惠
                        intent = new Intent(LLApplication.appContext, SendCardAty.class);
                        intent.putExtra("tag_id", 4);
                        intent.putExtra("title", "商铺优惠");
                        intent.putExtra("placeholder", hints.get(position));
                        intent.putExtra("defaultcontent", "");
                        startActivity(intent);
                        break;
                }
                // Runs for every tapped position, so the picker closes right after starting the
                // chosen screen.
                finish();
            }
        });
    }

    private void initGridAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
            // Fixed at six to match the lists; a larger count would index past their ends.
            public int getCount() {
                return 6;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return 0;
            }

            // Inflates a new row on every call without reusing convertView, and the title gets the
            // app typeface before its text is set.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(SendPostTypeSelectAty.this, R.layout.aty_selectcardtype_gvitem_new, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.aty_selectcardtype_img);
                TextView textTv = (TextView) view.findViewById(R.id.aty_selectcardtype_title);
                textTv.setTypeface(LLApplication.defaultTypeface);
                imageView.setImageResource(imageIds.get(position));
                textTv.setText(titles.get(position));
                return view;
            }
        };
        type_select_gv.setAdapter(adapter);
    }

    /**
     * The three closing targets share one branch; clicks from any other id are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_type_select_cancel_iv:
            case R.id.type_select_background_ll:
            case R.id.type_select_fill_v:
                finish();
                break;
        }
    }
}
