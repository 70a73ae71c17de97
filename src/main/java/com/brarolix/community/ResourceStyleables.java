package com.brarolix.community;

/**
 * Attribute sets of the app's own views, read with obtainStyledAttributes (see res/values/attrs.xml).
 */
public final class ResourceStyleables {

    private ResourceStyleables() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /** ui.CustomHeaderListView: index 0 = footer enabled, index 1 = header enabled. */
        public static final int[] CustomHeaderListView = {R.attr.footer, R.attr.header};
    }
}
