/*
 * Copies the thirteen views of a neighbour list row into the fields of a
 * NeighborListAdapter.ViewHolder, and releases them again. bind looks up each id in source through
 * the finder, which fails with the quoted field description when the layout lacks that view. It
 * then casts the view to the field's declared type. Field names match their ids except userSex,
 * which is bound from R.id.usersex.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NeighborListAdapter$ViewHolder$$ViewBinder<T extends NeighborListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Each line passes the id and description twice, once to find the view and once to cast it, so
    // a cast failure reports the same field.
    target.neibor_avatar_sdv = finder.castView((View) finder.findRequiredView(source, R.id.neibor_avatar_sdv, "field 'neibor_avatar_sdv'"), R.id.neibor_avatar_sdv, "field 'neibor_avatar_sdv'");
    target.neibor_verify_type_sdv = finder.castView((View) finder.findRequiredView(source, R.id.neibor_verify_type_sdv, "field 'neibor_verify_type_sdv'"), R.id.neibor_verify_type_sdv, "field 'neibor_verify_type_sdv'");
    target.neibor_name_tv = finder.castView((View) finder.findRequiredView(source, R.id.neibor_name_tv, "field 'neibor_name_tv'"), R.id.neibor_name_tv, "field 'neibor_name_tv'");
    target.neibor_content_tv = finder.castView((View) finder.findRequiredView(source, R.id.neibor_content_tv, "field 'neibor_content_tv'"), R.id.neibor_content_tv, "field 'neibor_content_tv'");
    target.choice_type_iv = finder.castView((View) finder.findRequiredView(source, R.id.choice_type_iv, "field 'choice_type_iv'"), R.id.choice_type_iv, "field 'choice_type_iv'");
    target.isleader = finder.castView((View) finder.findRequiredView(source, R.id.isleader, "field 'isleader'"), R.id.isleader, "field 'isleader'");
    target.isofficial = finder.castView((View) finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'"), R.id.isofficial, "field 'isofficial'");
    target.ispolice = finder.castView((View) finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'"), R.id.ispolice, "field 'ispolice'");
    target.userSex = finder.castView((View) finder.findRequiredView(source, R.id.usersex, "field 'userSex'"), R.id.usersex, "field 'userSex'");
    target.isbangbangtuan = finder.castView((View) finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'"), R.id.isbangbangtuan, "field 'isbangbangtuan'");
    target.istown = finder.castView((View) finder.findRequiredView(source, R.id.istown, "field 'istown'"), R.id.istown, "field 'istown'");
    target.isvillage = finder.castView((View) finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'"), R.id.isvillage, "field 'isvillage'");
    target.isPropertyWorker = finder.castView((View) finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'"), R.id.isPropertyWorker, "field 'isPropertyWorker'");
  }

  /**
   * Nulls the same thirteen fields that bind set, so the holder no longer references the row's
   * views and cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.neibor_avatar_sdv = null;
    target.neibor_verify_type_sdv = null;
    target.neibor_name_tv = null;
    target.neibor_content_tv = null;
    target.choice_type_iv = null;
    target.isleader = null;
    target.isofficial = null;
    target.ispolice = null;
    target.userSex = null;
    target.isbangbangtuan = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyWorker = null;
  }
}
