package com.brarolix.community.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots under the name the main screens' layouts use.
 */
public class RingletChangeLight extends com.brarolix.main.RingletChangeLight {

    public RingletChangeLight(Context context) {
        super(context);
    }

    public RingletChangeLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
