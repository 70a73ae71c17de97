package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;

import com.brarolix.community.activity.GovernmentListAty;
import com.brarolix.community.activity.IdentifiedShopAty;
import com.brarolix.community.activity.OfficialAccountAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;

/**
 * The neighbours tab's entries: government bodies, official accounts, verified shops. Each opens
 * with the Intent the tab builds (the tab itself throws in GroupListAdapter's blank format, issue 15).
 */
public class NeighboursTest extends BackendTest {

    @Test
    public void theEntriesListGovernmentOfficialAndShopAccounts() {
        Start.login("13800000001");
        Activity government = entry(GovernmentListAty.class, "社区民警老王");
        assertFalse(Start.texts(government).contains("望京便利店"));
        entry(OfficialAccountAty.class, "社区小秘书");
        Activity shops = entry(IdentifiedShopAty.class, "望京便利店");
        assertFalse(Start.texts(shops).containsAll(Arrays.asList("李阿姨", "社区民警老王")));
    }

    /** Opens an entry of the neighbours tab and waits for the name it lists. */
    private static Activity entry(Class<? extends Activity> screen, String name) {
        Activity list = Start.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        await(() -> Start.texts(list).contains(name));
        return list;
    }
}
