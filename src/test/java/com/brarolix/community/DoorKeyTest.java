/*
 * Covers the door-key screens against the backend server. The first test runs KeyfreeService until
 * it has stored the door secret. It then goes from the property screen to the key screen, the list
 * of doors, and a temporary PIN, which it checks by computing candidate codes with LockSignUtil
 * from that same secret. The second test fills in the add-sub-account form: the relation comes
 * from a picker result and the two ID-card photos come from image results. It then deletes the new
 * sub-account and confirms on the server that none is left. next is the usual settle-then-launch
 * step for the screen a click started.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brarolix.community.activity.GetTempPwdAty;
import com.brarolix.community.activity.KeyFreeAddaccountAty;
import com.brarolix.community.activity.KeyFreeManagerAty;
import com.brarolix.community.activity.KeyfreeAty;
import com.brarolix.community.activity.KeyfreeOpenListAty;
import com.brarolix.community.activity.PropertyHomeAty;
import com.brarolix.community.activity.ShowTempPwdAty;
import com.brarolix.community.service.KeyfreeService;
import com.brarolix.community.util.lock.LockPrefs;
import com.brarolix.community.util.lock.LockSignUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The door key: the keys, a temporary PIN from the stored secret, adding and deleting a sub-account. */
public class DoorKeyTest extends BackendTest {

    /** Runs the key service the main screen starts, until it has stored the door secret. */
    private static void runKeyService() {
        // Started services are queued on the application, and this loop drains them until it
        // reaches the intent for KeyfreeService.
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!KeyfreeService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services by itself, so create() runs the service's
        // onCreate here. The test then polls until the service has written secretKey into the lock
        // preferences.
        Robolectric.buildService(KeyfreeService.class, service).create();
        assertTrue(Until.holds(() -> !RuntimeEnvironment.getApplication()
                .getSharedPreferences(LockPrefs.sKeyFileName, Context.MODE_PRIVATE).getString("secretKey", "").isEmpty()));
    }

    private static Activity next() {
        return Start.launch(Start.settle());
    }

    @Test
    public void theKeysListAndATemporaryPinIsComputedFromTheStoredSecret() {
        Activity main = Start.login("13800000001");
        runKeyService();
        // The property screen is launched directly rather than reached through the main screen's
        // tabs.
        Activity property = Start.launch(new Intent(main, PropertyHomeAty.class));
        assertTrue(Until.shows(property, "望京花园物业服务中心"));
        property.findViewById(R.id.property_key_free_rl).performClick();
        Activity keyfree = next();
        assertEquals(KeyfreeAty.class, keyfree.getClass());
        // The key count text appears only once the keys have loaded, so the taps below act on
        // loaded data.
        assertTrue(Until.shows(keyfree, "2个"));

        keyfree.findViewById(R.id.aty_keyfree_list).performClick();
        Activity keys = next();
        assertEquals(KeyfreeOpenListAty.class, keys.getClass());
        // The message argument prints every text on the screen if a door name is missing.
        assertTrue(Start.texts(keys).toString(), Start.texts(keys).containsAll(java.util.Arrays.asList("东门", "西门")));

        keyfree.findViewById(R.id.aty_keyfree_get_temp_pwd_btn).performClick();
        Activity doors = next();
        assertEquals(GetTempPwdAty.class, doors.getClass());
        ((AdapterView<?>) doors.findViewById(R.id.aty_get_pwd_lv)).performItemClick(null, 0, 0);
        doors.findViewById(R.id.aty_get_pwd_btn).performClick();
        Activity pin = next();
        assertEquals(ShowTempPwdAty.class, pin.getClass());
        // The east door: pins 1234 and 5678, valid 60 minutes; the code is one of the 98 user codes'.
        String shown = Start.texts(pin).toString();
        boolean found = false;
        // The user code behind the shown PIN is not known to the test, so it computes the code for
        // each user from 1 to 98 with the same door parameters and stops at the first one the
        // screen shows.
        for (short user = 1; user <= 98 && !found; user++) {
            String code = LockSignUtil.formatPeriodCode((short) 1234, (short) 5678, LockSignUtil.computeSignature(
                    60, (short) 1234, (short) 5678, user, "3e7a9c0f12b4d6e8".getBytes()));
            found = shown.contains(code);
        }
        assertTrue(shown, found);
    }

    @Test
    public void aSubAccountIsAddedAndThenDeleted() throws Exception {
        Activity main = Start.login("13800000001");
        // This test opens the key screen directly, without running the key service first.
        Activity keyfree = Start.launch(new Intent(main, KeyfreeAty.class));
        assertTrue(Until.shows(keyfree, "2个"));
        keyfree.findViewById(R.id.aty_keyfree_addacount_btn).performClick();
        Activity add = next();
        assertEquals(KeyFreeAddaccountAty.class, add.getClass());
        // Submitting after ticking this icon but with empty fields must be refused with the
        // empty-name toast.
        add.findViewById(R.id.keyfreeaddaccount_accepticon).performClick();
        add.findViewById(R.id.keyfreeaddaccount_submit_bt).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.keyfreeaddaccount_name_et)).setText("王小明");
        ((EditText) add.findViewById(R.id.keyfree_add_account_id_number_et)).setText("110105199001011234");
        ((EditText) add.findViewById(R.id.keyfreeaddaccount_phonenum_et)).setText("13800000002");
        add.findViewById(R.id.keyfree_add_account_relation_ll).performClick();
        Intent askRelation = Start.settle();
        Activity relation = Start.launch(askRelation);
        relation.findViewById(R.id.family_tv).performClick();
        // The relation picker answers through its result, which is handed back to the add screen
        // by hand.
        shadowOf(add).receiveResult(askRelation, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        // An empty file is enough as the ID-card photo, because only its path is handed back,
        // under the select_result key.
        File photo = new File(add.getCacheDir(), "id.jpg");
        assertTrue(photo.createNewFile());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Each side is tapped and answered with the same path. Start.settle returns the picker
        // intent that the tap started, and it serves as the request being answered.
        for (int side : new int[]{R.id.id_card_front_iv, R.id.id_card_overleaf_iv}) {
            add.findViewById(side).performClick();
            shadowOf(add).receiveResult(Start.settle(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        }
        add.findViewById(R.id.keyfreeaddaccount_submit_bt).performClick();
        // The submit goes through only after the confirmation dialog's 确认 text is tapped.
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");

        Activity manager = next();
        assertEquals(KeyFreeManagerAty.class, manager.getClass());
        assertEquals("成功授权该副卡", ShadowToast.getTextOfLatestToast());
        AdapterView<?> subs = manager.findViewById(R.id.keyfreemanager_listview);
        assertTrue(Until.shows(manager, "王小明"));
        Until.row(subs, "王小明").findViewById(R.id.aty_kmitem_del).performClick();
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // The row disappears only after the dialog's 删除 is tapped. The server check that follows
        // shows the deletion was stored, not only hidden.
        assertTrue(Until.holds(() -> !Start.texts(manager).contains("王小明")));
        // server adds user_id to this map before sending, so the map must be mutable.
        Map<String, Object> params = new HashMap<>();
        assertEquals(0, server("/app/property/get-info", params).getInt("subCount"));
    }
}
