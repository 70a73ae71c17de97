// Stand-in for Fresco's GenericDraweeHierarchyBuilder (com.facebook.drawee.generic; see
// GenericDraweeHierarchy): builds a hierarchy from its placeholder image.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchyBuilder {

    private final Resources resources;
    private Drawable placeholder;

    public GenericDraweeHierarchyBuilder(Resources resources) {
        this.resources = resources;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(int resourceId) {
        this.placeholder = resources.getDrawable(resourceId);
        return this;
    }

    /**
     * Keeps only the placeholder; Fresco's hierarchy also applies scale types, fading and
     * overlays.
     */
    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(placeholder);
    }
}
