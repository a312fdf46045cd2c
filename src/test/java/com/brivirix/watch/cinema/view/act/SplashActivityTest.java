/*
 * Checks the launcher's first screen. launch takes the package's launch intent, asserts that it
 * names SplashActivity and builds the activity from it. assertOpensHome waits for MainActivity to
 * be started and for the splash to finish. The three tests cover a good ads reply, no server at
 * all, and a reply that does not parse.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivirix.watch.cinema.data.AdsScreen;
import com.brivirix.watch.cinema.data.StorageAds;
import com.brivirix.watch.cinema.utilities.PrefsUtils;

import launcher.Host;
import launcher.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static void assertOpensHome(SplashActivity splash) throws InterruptedException {
        // getNextStartedActivity gives null until the splash starts another activity, so runUntil
        // keeps polling until then.
        Intent next = Host.runUntil(() -> shadowOf(splash).getNextStartedActivity(), 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherSplashStoresAdsConfigAndOpensHome() throws Exception {
        try (StubServer server = StubServer.start()) {
            SplashActivity splash = launch();
            assertOpensHome(splash);
            // The served ads config is stored per screen; here the category full-screen slot is
            // read back.
            assertEquals("category-full-1", new StorageAds(splash).loadAdsByScreen(AdsScreen.ADS_CATEGORY_FULL));
            assertTrue(PrefsUtils.getBooleanPreference(splash, "PREF_ADS_ENABLE", false));
        }
    }

    @Test
    public void opensHomeWhenAdsRequestFails() throws Exception {
        // No server: the connection is refused.
        assertOpensHome(launch());
    }

    @Test
    public void opensHomeWhenAdsReplyDoesNotParse() throws Exception {
        SplashActivity splash = launch();
        // Cancelling the pending ads request by its tag keeps it from answering on its own, so
        // only the body given next is handled.
        splash.httpRequestApi.cancelAllTasks("AP_TAG_GET_ADS");
        splash.onLoadAdsSuccess("<html>not the config</html>");
        assertOpensHome(splash);
        // After a reply that does not parse, no ads config is kept for the slot.
        assertEquals("", new StorageAds(splash).loadAdsByScreen(AdsScreen.ADS_CATEGORY_FULL));
    }
}
