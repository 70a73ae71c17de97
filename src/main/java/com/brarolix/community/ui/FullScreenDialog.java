/*
 * Shows a full-width dialog that steps through three guidance images, one per tap on the image. On
 * the last image, the next tap opens FullScreenDialog2 and dismisses this dialog. The layout is
 * set in the constructor, and views are bound in onCreate before containere is used.
 */
package com.brarolix.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;

import java.util.ArrayList;
import java.util.List;

public class FullScreenDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.image_container) ImageView containere;
    /**
     * The position in images of the picture on screen. It starts at 0 and rises by one per tap.
     */
    private int index = 0;
    private List<Integer> images = new ArrayList<Integer>();
    private Context context;

    public FullScreenDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_fullscreen);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //设置大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // The list is filled here rather than at construction, so images only has content once the
        // dialog is created.
        images.add(R.mipmap.guidance1);
        images.add(R.mipmap.guidance2);
        images.add(R.mipmap.guidance3);

        containere.setImageResource(images.get(index));
        containere.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_container:
                if (index > images.size()) {
                    this.dismiss();
                } else if (index == images.size() - 1) {
                    FullScreenDialog2 dialog2 =
                            new FullScreenDialog2(context, R.style.FullScreenDialog);
                    dialog2.show();
                    dialog2.setCancelable(false);
                    this.dismiss();
                } else {
                    index++;
                    containere.setImageResource(images.get(index));
                }
                break;
            default:
                break;
        }
    }
}
