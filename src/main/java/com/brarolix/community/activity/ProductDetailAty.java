/*
 * Shows one product as a panel pinned to the top of the screen, with a swipeable zoomable image
 * gallery, a page counter, and the name, price, store and HTML description. onCreate binds the
 * views, shapes the window and reads the product and store name from the launching intent. It then
 * fills the text and wires the pager and close button. The pager's adapter and its page listener
 * both read the product's image list, so that list must stay the same while it is shown. The close
 * button and the back key both leave through the overridden finish, which plays the slide-out
 * animation.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class ProductDetailAty extends BaseActivity {


    @Bind(R.id.aty_productdetail_close)
    ImageView close;
    @Bind(R.id.aty_productdetail_proImage)
    ViewPager imageViewPager;
    @Bind(R.id.aty_productdetail_proname)
    TextView name;
    @Bind(R.id.aty_productdetail_proprice)
    TextView price;
    @Bind(R.id.aty_productdetail_prostore)
    TextView store;
    @Bind(R.id.aty_productdetail_procontent)
    TextView content;
    @Bind(R.id.aty_productdetail_proImageNum)
    TextView imageNum;

    /**
     * Read once in onCreate from the "product" extra; the pager adapter and page listener keep
     * reading it afterwards.
     */
    private ProductList.ProductBean product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_productdetail);
        ButterKnife.bind(this);
        // All five text views share the app-wide typeface held by LLApplication.
        name.setTypeface(LLApplication.defaultTypeface);
        price.setTypeface(LLApplication.defaultTypeface);
        store.setTypeface(LLApplication.defaultTypeface);
        content.setTypeface(LLApplication.defaultTypeface);
        imageNum.setTypeface(LLApplication.defaultTypeface);
        getWindow().setGravity(Gravity.TOP);
        // Width fills the screen and height is fixed at 400dp converted to pixels; with top
        // gravity the panel hangs from the top edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(400.0F, this));
        getWindow().setWindowAnimations(R.style.AnimTop);
        setFinishOnTouchOutside(true);

        // The intent must carry this extra, because the lines below dereference the product and
        // its image list with no null check.
        product = (ProductList.ProductBean) getIntent().getSerializableExtra("product");
        price.setText(String.format("¥%s元", product.getPrice()));
        name.setText(product.getName());
        content.setText(Html.fromHtml(product.getDescription()));
        // Starts the counter on the first image, so four images show "1/4"; onPageSelected keeps
        // it current as pages change.
        imageNum.setText(String.format("1/%d", product.getImageList().size()));
        store.setText(String.format("由%s提供服务", getIntent().getStringExtra("storeName")));

        initImagePager();
        initCloseButton();

    }

    private void initImagePager() {
        imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return product.getImageList().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView itself, so a page matches only when it
                // is that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built per page so each image can be zoomed. It is added
                // filling the container and returned as its own key, and destroyItem removes that
                // same view.
                PhotoView imageView = new PhotoView(container.getContext());
                ImageLoader.load(ProductDetailAty.this, product.getImageList().get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so index 2 of 5 images shows "3/5".
                imageNum.setText((position + 1) + "/" + product.getImageList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initCloseButton() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught here so leaving goes through the overridden finish and its exit
        // animation, and no other key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish. Its 0 means the activity revealed
        // underneath gets no enter animation.
        super.finish();
        //去掉淡入淡出 自动调用 退出动画
        overridePendingTransition(0, R.anim.push_top_out);
    }
}
