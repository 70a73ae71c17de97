/*
 * Option rows typed into optionMap, fields without an id, hinted 选项1, 选项2 and on.
 */
package com.brarolix.community.activity;

import android.view.View;

/**
 * The vote's option fields.
 */
class VoteOptionAdapter extends TextRowsAdapter {

    VoteOptionAdapter(SetVote2 aty) {
        super(aty, aty.options, aty.optionMap, View.NO_ID, "选项");
    }
}
