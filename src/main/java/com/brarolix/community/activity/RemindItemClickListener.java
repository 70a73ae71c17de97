/*
 * Toggles a tapped neighbour in the picked set, capped at ten, then updates the count and redraws.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.model.LinJuinfo;
import com.brarolix.community.util.ToastUtil;

/**
 * A tapped neighbour is picked or unpicked, ten at the most; the button counts them.
 */
class RemindItemClickListener implements AdapterView.OnItemClickListener {

    private final SendCardRemindfriendAty aty;

    RemindItemClickListener(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows with no LinJuinfo item are ignored.
        if (!(item instanceof LinJuinfo)) {
            return;
        }
        // contains and remove go by LinJuinfo's equals.
        if (aty.selectedItems.contains(item)) {
            aty.selectedItems.remove(item);
        } else if (aty.selectedItems.size() < 10) {
            aty.selectedItems.add((LinJuinfo) item);
        } else {
            ToastUtil.show(aty, "最多选择10位邻居");
            return;
        }
        int count = aty.selectedItems.size();
        // Three picked reads "完成(3/10)"; none picked reads plain "完成".
        aty.tv_ok.setText(count > 0 ? "完成(" + count + "/10)" : "完成");
        // Redraws the rows so their picked state follows selectedItems.
        aty.adapter.notifyDataSetChanged();
    }
}
