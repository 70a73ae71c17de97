package com.brarolix.community.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The avatar crop overlay: the view is dimmed except a square of side height/2, centred
 * horizontally, with its top at height/4 (the square MeAvatarCutAty cuts out), which gets a white
 * border.
 */
public class CustomClipView extends View {

    private final Paint dim = new Paint();
    private final Paint border = new Paint();

    public CustomClipView(Context context) {
        this(context, null);
    }

    public CustomClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0xaa000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = h / 2;
        int left = (w - side) / 2;
        int top = h / 4;
        canvas.drawRect(0, 0, w, top, dim);
        canvas.drawRect(0, top + side, w, h, dim);
        canvas.drawRect(0, top, left, top + side, dim);
        canvas.drawRect(left + side, top, w, top + side, dim);
        canvas.drawRect(left, top, left + side, top + side, border);
    }
}
