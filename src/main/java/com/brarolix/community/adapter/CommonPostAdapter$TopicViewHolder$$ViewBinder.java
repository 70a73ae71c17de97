/*
 * Binds the topic row holder: an image, a text, an arrow view, a header LinearLayout, a MyGridView
 * and the underline view, each looked up by id in source, and clears all six again in unbind.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.MyGridView;

public class CommonPostAdapter$TopicViewHolder$$ViewBinder<T extends CommonPostAdapter.TopicViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.image = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'"));
    target.text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'"));
    // arrow is stored as a plain View, so any widget under R.id.arrow passes; only its presence is
    // required.
    target.arrow = ((View)finder.findRequiredView(source, R.id.arrow, "field 'arrow'"));
    target.topic_header_ll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.topic_header_ll, "field 'topic_header_ll'"), R.id.topic_header_ll, "field 'topic_header_ll'"));
    // topic_mgv must be a MyGridView in the layout for castView to succeed.
    target.topic_mgv = ((MyGridView)finder.castView((View)finder.findRequiredView(source, R.id.topic_mgv, "field 'topic_mgv'"), R.id.topic_mgv, "field 'topic_mgv'"));
    target.underlineV = ((View)finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'"));
  }

  @Override
  public void unbind(T target)
  {
    target.image = null;
    target.text = null;
    target.arrow = null;
    target.topic_header_ll = null;
    target.topic_mgv = null;
    target.underlineV = null;
  }
}
