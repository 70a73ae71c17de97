package com.brarolix.community.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.model.LinJuinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One page of the neighbours found; the next page starts after it.
 */
class NeighborListResponseListener extends ResultListener {

    private final MeSearhNeighborAty aty;

    NeighborListResponseListener(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        List<LinJuinfo> list = neighbours(result);
        aty.start += list.size();
        aty.showNeighbors(list);
        aty.tv_nofound.setVisibility(aty.neighborList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The neighbours of the result's "list"; none where it has none. */
    static List<LinJuinfo> neighbours(JSONObject result) {
        List<LinJuinfo> list = result == null ? null
                : ResultListener.<List<LinJuinfo>>parse(result.opt("list"), new TypeToken<List<LinJuinfo>>() {
        }.getType());
        return list == null ? new ArrayList<LinJuinfo>() : list;
    }
}
