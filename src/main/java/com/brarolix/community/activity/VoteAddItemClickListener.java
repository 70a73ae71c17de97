/*
 * Appends an empty option row and refreshes the adapter, unless the option count has already
 * reached optionMap's size.
 */
package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.util.ToastUtil;

/**
 * Adds an option field, up to the twelve the screen keeps.
 */
class VoteAddItemClickListener implements View.OnClickListener {

    private final SetVote2 aty;

    VoteAddItemClickListener(SetVote2 aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // The limit is read from optionMap's size on each tap, so this button can't add more rows
        // than the map has entries; the toast shows that number.
        if (aty.options.size() >= aty.optionMap.size()) {
            ToastUtil.show(aty, "最多" + aty.optionMap.size() + "个选项");
            return;
        }
        aty.options.add("");
        aty.adapter.notifyDataSetChanged();
    }
}
