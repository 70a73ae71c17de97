package com.brarolix.community;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The neighbours tab of the main screen: its neighbour list with the hot groups, its entries, blocking a neighbour. */
public class NeighboursTest extends BackendTest {

    @Test
    public void theTabListsNeighboursHotGroupsAndItsEntries() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_lj).performClick();
        await(() -> Start.texts(main).containsAll(Arrays.asList("李阿姨", "望京便利店", "望京花园遛狗群(1/50人)")));
        Activity government = entry(main, R.id.neighbor_government_rl, "社区民警老王");
        assertFalse(Start.texts(government).contains("望京便利店"));
        entry(main, R.id.neighbor_official_rl, "社区小秘书");
        Activity shops = entry(main, R.id.neighbor_shop_rl, "望京便利店");
        assertFalse(Start.texts(shops).containsAll(Arrays.asList("李阿姨", "社区民警老王")));
    }

    @Test
    public void blockingANeighbourFromTheirPage() {
        Activity home = neighbourPage("13800000001", "李阿姨");
        home.findViewById(R.id.aty_mehome_down).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏蔽");
        confirm();
        await(home::isFinishing);
        assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(2L), BackendServer.rows("users").get(0).get("blacks"));
    }

    /** Taps an entry of the neighbours tab and waits for the name the screen it opens lists. */
    private static Activity entry(Activity main, int id, String name) {
        Start.find(main, id).performClick();
        Activity list = Start.launch(Start.settle());
        await(() -> Start.texts(list).contains(name));
        return list;
    }
}
