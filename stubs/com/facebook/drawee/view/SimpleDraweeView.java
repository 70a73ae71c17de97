// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view; the served Fresco 1.13.0 throws
// "SimpleDraweeView was not initialized!" without Fresco.initialize, which the app never calls): an
// ImageView whose setImageURI shows "res:/<id>" drawables directly and hands other URIs (http,
// file, content) to the served Glide, with the hierarchy's placeholder until they load.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

    private Drawable placeholder;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        placeholder = hierarchy == null ? null : hierarchy.getPlaceholderImage();
        if (getDrawable() == null) {
            setImageDrawable(placeholder);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.clear(this);
        if (uri == null) {
            setImageDrawable(placeholder);
        } else if ("res".equals(uri.getScheme())) {
            setImageResource(Integer.parseInt(uri.getPath().replace("/", "")));
        } else {
            Glide.with(getContext().getApplicationContext()).load(uri).placeholder(placeholder).into(this);
        }
    }
}
