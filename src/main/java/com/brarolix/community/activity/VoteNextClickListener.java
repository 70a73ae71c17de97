/*
 * Checks the vote form and starts SetVote3 with three extras: the trimmed title, the screen's
 * channel, and the filled options as a JSON array string.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

import com.brarolix.community.util.ToastUtil;

import org.json.JSONArray;

/**
 * With a title and at least two filled options, the vote goes on to its last step.
 */
class VoteNextClickListener implements View.OnClickListener {

    private final SetVote2 aty;

    VoteNextClickListener(SetVote2 aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        String title = aty.voteTitle.getText().toString().trim();
        JSONArray answers = new JSONArray();
        // Only keys 0 to options.size()-1 of optionMap are read, and blank or untyped options are
        // skipped. For example, with three rows where row 1 is blank, answers holds two entries,
        // rows 0 and 2.
        for (int i = 0; i < aty.options.size(); i++) {
            String answer = aty.optionMap.get(i);
            if (answer != null && !answer.trim().isEmpty()) {
                answers.put(answer.trim());
            }
        }
        // The title is checked before the option count, so each tap shows at most one toast.
        if (title.isEmpty()) {
            ToastUtil.show(aty, "请输入投票标题");
        } else if (answers.length() < 2) {
            ToastUtil.show(aty, "请至少填写两个选项");
        } else {
            Intent intent = new Intent(aty, SetVote3.class);
            intent.putExtra("title", title);
            intent.putExtra("channel", aty.channel);
            intent.putExtra("answers", answers.toString());
            aty.startActivity(intent);
        }
    }
}
