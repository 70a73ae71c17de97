/*
 * Fills a sale-post row holder from its inflated row view, and clears it again later. bind looks
 * up each view by resource id in source through the ButterKnife finder, checks its class and
 * stores it on the target holder. unbind sets those same fields back to null. The fields cover the
 * author header with a run of ImageView flags such as isleader and isofficial, the post text, the
 * sale item's image, title, prices and type, and a footer with time, browse, praise and comment
 * views. bind must run before the holder's fields are read, and every field is null after unbind.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * T is bounded by SaleViewHolder so bind and unbind can write its fields directly without a cast;
 * those fields must therefore not be private for this class to compile.
 */
public class CommonPostAdapter$SaleViewHolder$$ViewBinder<T extends CommonPostAdapter.SaleViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws when source has no view with the given id, and castView throws when
   * the found view is not of the field's class; the quoted field string is what those errors name.
   * So the sale row layout must contain every id listed here with a matching widget type, and
   * binding stops at the first one that is missing or wrong.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The layout widget only has to be an ImageView or a subclass of it for castView to accept it.
    target.userlogo_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlogo_sdv, "field 'userlogo_sdv'"), R.id.userlogo_sdv, "field 'userlogo_sdv'"));
    target.userlogo_tag_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'"), R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'"));
    target.username_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'"), R.id.username_tv, "field 'username_tv'"));
    target.community_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.community_tv, "field 'community_tv'"), R.id.community_tv, "field 'community_tv'"));
    target.isgood_iv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isgood_iv, "field 'isgood_iv'"), R.id.isgood_iv, "field 'isgood_iv'"));
    target.istop_iv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.istop_iv, "field 'istop_iv'"), R.id.istop_iv, "field 'istop_iv'"));
    // msgcontent_etv is typed as EmojiconTextView, so a plain TextView under this id in the layout
    // would fail the cast.
    target.msgcontent_etv = ((EmojiconTextView)finder.castView((View)finder.findRequiredView(source, R.id.msgcontent_etv, "field 'msgcontent_etv'"), R.id.msgcontent_etv, "field 'msgcontent_etv'"));
    target.sendmsg_ll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.sendmsg_ll, "field 'sendmsg_ll'"), R.id.sendmsg_ll, "field 'sendmsg_ll'"));
    target.sendmsg_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sendmsg_tv, "field 'sendmsg_tv'"), R.id.sendmsg_tv, "field 'sendmsg_tv'"));
    target.sale_icon_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.sale_icon_sdv, "field 'sale_icon_sdv'"), R.id.sale_icon_sdv, "field 'sale_icon_sdv'"));
    target.sale_info_title_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sale_info_title_tv, "field 'sale_info_title_tv'"), R.id.sale_info_title_tv, "field 'sale_info_title_tv'"));
    target.sale_info_price_desc_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sale_info_price_desc_tv, "field 'sale_info_price_desc_tv'"), R.id.sale_info_price_desc_tv, "field 'sale_info_price_desc_tv'"));
    target.sale_info_now_price_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sale_info_now_price_tv, "field 'sale_info_now_price_tv'"), R.id.sale_info_now_price_tv, "field 'sale_info_now_price_tv'"));
    target.sale_info_old_price_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sale_info_old_price_tv, "field 'sale_info_old_price_tv'"), R.id.sale_info_old_price_tv, "field 'sale_info_old_price_tv'"));
    target.sale_info_type_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sale_info_type_tv, "field 'sale_info_type_tv'"), R.id.sale_info_type_tv, "field 'sale_info_type_tv'"));
    target.book_img_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.book_img_tv, "field 'book_img_tv'"), R.id.book_img_tv, "field 'book_img_tv'"));
    target.isleader = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isleader, "field 'isleader'"), R.id.isleader, "field 'isleader'"));
    target.isofficial = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'"), R.id.isofficial, "field 'isofficial'"));
    target.ispolice = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'"), R.id.ispolice, "field 'ispolice'"));
    // Field name and id differ here: userSex is filled from R.id.usersex, and any error message
    // names the field, not the id.
    target.userSex = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.usersex, "field 'userSex'"), R.id.usersex, "field 'userSex'"));
    target.isbangbangtuan = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'"), R.id.isbangbangtuan, "field 'isbangbangtuan'"));
    target.ispolicestation = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'"), R.id.ispolicestation, "field 'ispolicestation'"));
    target.istown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.istown, "field 'istown'"), R.id.istown, "field 'istown'"));
    target.isvillage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'"), R.id.isvillage, "field 'isvillage'"));
    target.isPropertyWorker = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'"), R.id.isPropertyWorker, "field 'isPropertyWorker'"));
    target.isPropertyTeam = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'"), R.id.isPropertyTeam, "field 'isPropertyTeam'"));
    // The time, browse, praise and comment views are required too, so a sale layout without this
    // footer cannot be bound.
    target.time_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'"), R.id.time_tv, "field 'time_tv'"));
    target.browse_num_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.browse_num_tv, "field 'browse_num_tv'"), R.id.browse_num_tv, "field 'browse_num_tv'"));
    target.praise_ll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.praise_ll, "field 'praise_ll'"), R.id.praise_ll, "field 'praise_ll'"));
    target.praise_desc_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.praise_desc_tv, "field 'praise_desc_tv'"), R.id.praise_desc_tv, "field 'praise_desc_tv'"));
    target.praise_count_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.praise_count_tv, "field 'praise_count_tv'"), R.id.praise_count_tv, "field 'praise_count_tv'"));
    target.comment_desc_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.comment_desc_tv, "field 'comment_desc_tv'"), R.id.comment_desc_tv, "field 'comment_desc_tv'"));
    target.comment_count_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count_tv'"), R.id.comment_count_tv, "field 'comment_count_tv'"));
    // underlineV is kept as a plain View, so only its presence is checked and no castView class
    // test is made.
    target.underlineV = ((View)finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'"));
  }

  /**
   * Drops each reference that bind stored, in the same order, so the holder stops pointing at the
   * row's views; the views themselves are left unchanged.
   */
  @Override
  public void unbind(T target)
  {
    target.userlogo_sdv = null;
    target.userlogo_tag_sdv = null;
    target.username_tv = null;
    target.community_tv = null;
    target.isgood_iv = null;
    target.istop_iv = null;
    target.msgcontent_etv = null;
    target.sendmsg_ll = null;
    target.sendmsg_tv = null;
    target.sale_icon_sdv = null;
    target.sale_info_title_tv = null;
    target.sale_info_price_desc_tv = null;
    target.sale_info_now_price_tv = null;
    target.sale_info_old_price_tv = null;
    target.sale_info_type_tv = null;
    target.book_img_tv = null;
    target.isleader = null;
    target.isofficial = null;
    target.ispolice = null;
    target.userSex = null;
    target.isbangbangtuan = null;
    target.ispolicestation = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyWorker = null;
    target.isPropertyTeam = null;
    target.time_tv = null;
    target.browse_num_tv = null;
    target.praise_ll = null;
    target.praise_desc_tv = null;
    target.praise_count_tv = null;
    target.comment_desc_tv = null;
    target.comment_count_tv = null;
    target.underlineV = null;
  }
}
