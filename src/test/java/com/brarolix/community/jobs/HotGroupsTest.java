/*
 * Logs in, switches to the neighbours tab by tapping its label, and joins the first hot group. It
 * then opens a fresh main screen, goes back to the tab, and checks the group's member count went
 * from 3 to 4 out of 200.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.Tap;
import com.brarolix.community.activity.MainAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Hot groups on the neighbours tab (NeighborFragment's GroupListAdapter): listed with their member counts, and joined. */
@RunWith(RobolectricTestRunner.class)
public class HotGroupsTest extends BackendTest {

    @Test
    public void aHotGroupIsListedAndJoined() {
        Activity main = Start.login("13800000004");
        // The tab is reached by its label, and settle lets the tab's lists load.
        Tap.text(main, "邻居");
        Start.settle();
        ListView hot = (ListView) main.findViewById(R.id.neighbor_hot_group_clv);
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("望京花园业主群(3/200人)"));
        // The first row is clicked at position 0 with id 0, which is the group whose count was
        // just checked.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        // The join is confirmed before settling, so the server receives it.
        Steps.confirm();
        Start.settle();

        // A new main screen loads the hot groups again, so the count reflects the server after the
        // join.
        Activity again = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainAty.class));
        Tap.text(again, "邻居");
        Start.settle();
        assertTrue(Start.texts(again).toString(), Start.texts(again).contains("望京花园业主群(4/200人)"));
    }
}
