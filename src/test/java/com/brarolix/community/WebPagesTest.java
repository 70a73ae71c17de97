/*
 * Opens the in-app browser screens in two ways, from a link description and from the settings'
 * about entry. Each time it reads back the URL that the embedded WebView was last asked to load.
 * The shop browser's correction entry is also tapped, and the intent it starts is checked by class
 * name and url extra without opening that screen.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarolix.community.activity.CorrectWebViewAty;
import com.brarolix.community.activity.CustomWebViewAty;
import com.brarolix.community.activity.NewShopCustomWebViewAty;
import com.brarolix.community.activity.SettingAty;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browsers load the URL their caller hands them. */
public class WebPagesTest extends BackendTest {

    private static String loadedUrl(Activity page) {
        // The WebView is taken as the first child of the custom_webview_fl container; its shadow
        // records the last URL passed to loadUrl.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.custom_webview_fl)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aWebLinkOpensTheShopBrowserOnItsUrlWithItsCorrectionEntry() {
        // follow hands back the screen this link JSON opens. Its webPage target gives the URL and
        // title, and its ext part gives the correction entry with its own text and URL.
        Activity page = PropertyServicesTest.follow("{\"gotoType\":\"webPage\",\"gotoData\":{\"url\":\"http://api.example/page/about\",\"title\":\"邻里节活动\"},"
                + "\"extType\":\"webPage\",\"extData\":{\"text\":\"纠错\",\"title\":\"信息纠错\",\"url\":\"http://api.example/page/correct\"}}");
        assertEquals(NewShopCustomWebViewAty.class, page.getClass());
        assertEquals("http://api.example/page/about", loadedUrl(page));
        assertTrue(Start.texts(page).contains("邻里节活动"));
        // The correction entry is found by its shown text, 纠错, which comes from the link's
        // extData.
        Tap.text(page.getWindow().getDecorView(), "纠错");
        Intent correct = Start.settle();
        // Only the started intent is checked; the correction browser is never launched.
        assertEquals(CorrectWebViewAty.class.getName(), correct.getComponent().getClassName());
        assertEquals("http://api.example/page/correct", correct.getStringExtra("url"));
    }

    @Test
    public void aboutOnTheSettingsScreenLoadsTheServersAboutPage() {
        // startApp alone is enough to reach settings, because this path needs no login.
        Activity start = Start.startApp();
        Activity settings = Start.launch(new Intent(start, SettingAty.class));
        settings.findViewById(R.id.me_setting_about_btn).performClick();
        Activity about = Start.launch(Start.settle());
        assertEquals(CustomWebViewAty.class, about.getClass());
        // Only the path suffix is checked, so the host the app is configured with does not matter.
        assertTrue(loadedUrl(about), loadedUrl(about).endsWith("/page/about"));
    }
}
