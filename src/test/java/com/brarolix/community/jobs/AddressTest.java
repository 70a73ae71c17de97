/*
 * Types a door, name and phone into the address screen and saves them. It then launches the same
 * intent again and checks the fields are filled from what was saved. The first screen finishing
 * after the save is the sign the save went through.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.MyAddressAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Saving the delivery address (MyAddressAty, opened from the settings): it is there when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends BackendTest {

    @Test
    public void aTypedAddressIsSavedAndShownAgain() {
        Start.login("13800000002");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyAddressAty.class);
        Activity address = Start.launch(open);
        // The screen is settled before typing, so any loading it does on open has run first.
        Start.settle();
        ((EditText) address.findViewById(R.id.me_address_door)).setText("3号楼2单元501");
        ((EditText) address.findViewById(R.id.me_address_name)).setText("李阿姨");
        ((EditText) address.findViewById(R.id.me_address_telnumber)).setText("13800000002");
        address.findViewById(R.id.me_address_save_btn).performClick();
        // Settling lets the save's answer arrive before the finishing check.
        Start.settle();
        assertTrue(address.isFinishing());

        // The same intent is reused, so the second screen starts exactly like the first.
        Activity again = Start.launch(open);
        Start.settle();
        // Only the door and phone are read back; the name is not checked.
        assertEquals("3号楼2单元501", ((EditText) again.findViewById(R.id.me_address_door)).getText().toString());
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.me_address_telnumber)).getText().toString());
    }
}
