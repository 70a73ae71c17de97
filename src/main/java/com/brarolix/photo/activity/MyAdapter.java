/*
 * Grid adapter for a single folder. Each item is a bare file name, and joining it to the directory
 * given at construction forms the path stored in the shared Bimp.mSelectedImage list. Tapping an
 * image toggles that path, enforces Bimp.mselectMax, and updates the done button supplied by the
 * activity.
 */
package com.brarolix.photo.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarolix.community.R;
import com.brarolix.photo.util.Bimp;
import com.brarolix.photo.util.CommonAdapter;
import com.brarolix.photo.util.ViewHolder;

import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
    /**
     * Directory joined with each item name to form the path used for display and selection.
     */
    private String mDirPath;
    /**
     * Done button owned by the activity; this adapter only rewrites its label and look.
     */
    private Button mImageCount;

    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, Button mImageCount) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mImageCount = mImageCount;
    }

    /* 底部完成按钮状态显示 */
    public void isShowOkBt() {
        // Applies the same rules as the activity's isShowOkBt, so both keep the button consistent
        // after each tap.
        if (Bimp.mSelectedImage.size() > 0) {
            mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
            mImageCount.setPressed(true);
            mImageCount.setClickable(true);
            mImageCount.setTextColor(Color.WHITE);

        } else {
            mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
            mImageCount.setPressed(false);
            mImageCount.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @Override
    public void convert(final ViewHolder helper, final String item) { // helper,给item的组件赋值

        // Grid cells are recycled, so each bind first resets the unselected look. The check at the
        // end then restores the selected look if needed.
        helper.setImageResource(R.id.id_item_select, R.drawable.choice_white);// 为图片选择按钮赋值
        // 用目录拼接图片路径
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件，切换选中状态
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经选择过了，点击取消
                if (Bimp.mSelectedImage.contains(mDirPath + "/" + item)) {
                    Bimp.mSelectedImage.remove(mDirPath + "/" + item);
                    Bimp.max--;
                    mSelect.setImageResource(R.drawable.choice_white);

                    // 取消选中，去掉遮罩
                    mImageView.setColorFilter(null);
                    mImageCount.setText(
                            "完成(" +Bimp.mSelectedImage.size()+ "/" + Bimp.mselectMax + ")");
                    isShowOkBt();
                    return;
                }

                // 设置了最多选的图片张数，超过了给出提示
                if (Bimp.mSelectedImage.size() >= Bimp.mselectMax) {
                    Toast.makeText(mContext, "超出可选张数", 200).show();
                    return;
                }

                // 没有选择过，点击选择
                Bimp.mSelectedImage.add(mDirPath + "/" + item);
                mSelect.setImageResource(R.drawable.choice_h);
                // 选中了图片变深
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                mImageCount.setText("完成(" + Bimp.mSelectedImage.size() + "/" + Bimp.mselectMax + ")");
                isShowOkBt();
            }
        });

        // 已选中的图片显示选中状态
        if (Bimp.mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.choice_h);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
