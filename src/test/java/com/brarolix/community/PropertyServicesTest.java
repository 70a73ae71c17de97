/*
 * Checks that the property home opens from the services list with the office name and its phones.
 * It also checks that a server link carrying a correction extra gives the property home an entry
 * that opens a correction web page. The follow helper parses link JSON into a CommonBean with the
 * app's Gson and routes it through GotoRouter. This takes the same path a link sent by the server
 * takes through the app's screens.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.brarolix.community.activity.CorrectWebViewAty;
import com.brarolix.community.activity.PropertyHomeAty;
import com.brarolix.community.activity.ServiceAty;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Community services open their items; the property home shows the office, its phones and the correction page. */
public class PropertyServicesTest extends BackendTest {

    /** Follows a link as the server sends it (a CommonBean) the way the app's screens do. */
    static Activity follow(String link) {
        // GotoRouter starts the screen the link names; settle picks up that Intent and launch runs
        // it, so follow returns that screen.
        GotoRouter.openGotoLink(RuntimeEnvironment.getApplication(), GsonUtils.getGson().fromJson(link, CommonBean.class));
        return Start.launch(Start.settle());
    }

    @Test
    public void servicesOpenThePropertyHomeWithItsInfoAndPhones() {
        Activity main = Start.login("13800000001");
        Activity services = Start.launch(new Intent(main, ServiceAty.class));
        AdapterView<?> list = services.findViewById(R.id.aty_service_lv);
        // The service list is waited for before any of its rows are looked up.
        assertTrue(Until.shows(services, "社区服务"));
        // The 社区服务 row holds its own grid, and the grid's 物业 cell is what opens the property home.
        AdapterView<?> grid = Until.row(list, "社区服务").findViewById(R.id.service_listview_item_mgv);
        Until.row(grid, "物业").performClick();

        Activity property = Start.launch(Start.settle());
        assertEquals(PropertyHomeAty.class, property.getClass());
        assertTrue(Until.shows(property, "望京花园物业服务中心"));
        assertTrue(Start.texts(property).contains("010-64700000"));
        assertTrue(Start.texts(property).contains("保安室"));
    }

    @Test
    public void aPropertyLinkWithACorrectionOpensTheCorrectionPage() {
        // gotoType propertyHome picks the screen. extType webPage with its extData adds the link
        // text 信息有误？, which opens a web page with the given url and title.
        Activity property = follow("{\"gotoType\":\"propertyHome\",\"gotoData\":{\"title\":\"物业\"},"
                + "\"extType\":\"webPage\",\"extData\":{\"text\":\"信息有误？\",\"title\":\"纠错\",\"url\":\"http://api.example/page/correct\"}}");
        assertEquals(PropertyHomeAty.class, property.getClass());
        Tap.text(property.getWindow().getDecorView(), "信息有误？");
        Intent correct = Start.settle();
        assertEquals(CorrectWebViewAty.class.getName(), correct.getComponent().getClassName());
        // The url and title extras come straight from extData, so both depend on those JSON keys.
        assertEquals("http://api.example/page/correct", correct.getStringExtra("url"));
        assertEquals("纠错", correct.getStringExtra("title"));
    }
}
