/*
 * Goes from the property home through the door key screen to the key application. There the phone
 * button lists the property's numbers in a dialog, and picking one starts a dial intent. The test
 * then fills area, building and unit, submits, waits for the countdown row, and checks that a
 * second confirm shows no dialog. Finally it stops the server and relaunches the application
 * screen, so the terms link is tapped with nothing loaded.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.Tap;
import com.brarolix.community.activity.PropertyHomeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The door key application (ApplyKeyfree, from the property page's key entry): 联系物业 reaches the property's phone. */
@RunWith(RobolectricTestRunner.class)
public class KeyApplyTest extends BackendTest {

    @Test
    public void thePropertysPhoneIsReachedFromTheKeyApplication() {
        Start.login("13800000002");
        Activity property = Start.launch(new Intent(RuntimeEnvironment.getApplication(), PropertyHomeAty.class));
        Start.settle();
        // 我的门禁 is found by its text, and settle hands back the key screen's intent.
        Tap.text(property, "我的门禁");
        Activity open = Start.launch(Start.settle());
        open.findViewById(R.id.aty_key_free_open).performClick();
        Activity apply = Start.launch(Start.settle());
        // A second settle lets the application screen's own requests answer before its buttons are
        // used.
        Start.settle();
        apply.findViewById(R.id.aty_applykf_phonebutton).performClick();
        ListView phones = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.phonelistview);
        // Clicking row 0 picks the first number the dialog lists.
        phones.performItemClick(phones.getAdapter().getView(0, null, phones), 0, 0);
        // The next intent the app started is the dialer intent from that pick.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals("tel:010-64700000", dial.getDataString());

        // The area picker opens with no field focused; a confirm tapped again during the countdown
        // after the submit asks for nothing more.
        apply.findViewById(R.id.aty_applykf_arealist).performClick();
        ((TextView) apply.findViewById(R.id.aty_applykf_arealistet)).setText("东区");
        ((TextView) apply.findViewById(R.id.aty_applykf_buildinglistet)).setText("1号楼");
        ((TextView) apply.findViewById(R.id.aty_applykf_unitlistet)).setText("1单元");
        // The three fields are filled directly, so the submit has an area, building and unit to
        // send.
        apply.findViewById(R.id.aty_applykf_ok).performClick();
        confirm();
        // The countdown row becomes visible once the submit has gone through.
        await(() -> apply.findViewById(R.id.aty_applykf_timell).getVisibility() == View.VISIBLE);
        apply.findViewById(R.id.aty_applykf_ok).performClick();
        // The latest dialog is not showing, so the repeat tap during the countdown raised no new
        // prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server gone the application's info never loads; the terms link then does nothing.
        BackendServer.stop();
        // Reusing the application screen's intent relaunches it with the same extras.
        Activity offline = Start.launch(apply.getIntent());
        Start.settle();
        // Nothing is asserted: this part passes if the tap throws nothing.
        offline.findViewById(R.id.aty_applykf_agree).performClick();
    }
}
