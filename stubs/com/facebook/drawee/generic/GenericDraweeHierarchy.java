// Stand-in for Fresco's GenericDraweeHierarchy (com.facebook.drawee.generic; the served Fresco
// cannot make a SimpleDraweeView without Fresco.initialize, which the app never calls): what a
// SimpleDraweeView shows while its image is loading or missing.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchy {

    private final Drawable placeholder;

    GenericDraweeHierarchy(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public Drawable getPlaceholderImage() {
        return placeholder;
    }
}
