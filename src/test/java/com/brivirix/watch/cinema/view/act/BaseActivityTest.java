/*
 * Checks two BaseActivity features through a PlaylistActivity. The first is the ad placement ids
 * for each screen, which are read from the stored ads config. The second is the rate dialog, which
 * the user can put off or accept, with the choice kept in the PREF_HAS_RATED preference.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.utilities.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void placementIdsPerScreenComeFromTheStoredConfig() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // Before any config is stored, every screen yields an empty id of both kinds.
        for (SCREEN each : SCREEN.values()) {
            assertEquals("", screen.fullPlacementId(each));
            assertEquals("", screen.bannerPlacementId(each));
        }
        CategoryActivityTest.storeAdsConfig();
        assertEquals("home-full-1", screen.fullPlacementId(SCREEN.HOME));
        assertEquals("category-full-1", screen.fullPlacementId(SCREEN.CATEGORY));
        assertEquals("detail-full-1", screen.fullPlacementId(SCREEN.DETAIL));
        // PLAY yields the same full-screen id as DETAIL.
        assertEquals("detail-full-1", screen.fullPlacementId(SCREEN.PLAY));
        // A screen can have a banner id but no full-screen id, as SEARCH_RS shows, or the reverse,
        // as HOME shows.
        assertEquals("", screen.fullPlacementId(SCREEN.SEARCH_RS));
        assertEquals("category-banner-1", screen.bannerPlacementId(SCREEN.CATEGORY));
        assertEquals("search-banner-1", screen.bannerPlacementId(SCREEN.SEARCH_RS));
        assertEquals("", screen.bannerPlacementId(SCREEN.HOME));
    }

    @Test
    public void rateOpensTheStorePageOnceAndLaterOnlyCloses() {
        BaseActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        screen.showRateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Later only closes the dialog; the preference stays false, so the dialog may be offered
        // again.
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PrefsUtils.getBooleanPreference(screen, "PREF_HAS_RATED", false));

        screen.showRateDialog();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_rate).performClick();
        // The store page is only opened once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.brivirix.watch.cinema", store.getDataString());
        assertTrue(PrefsUtils.getBooleanPreference(screen, "PREF_HAS_RATED", false));
        assertFalse(dialog.isShowing());

        // After the user has rated, showRateDialog opens nothing new, so the latest dialog is
        // still the closed one.
        screen.showRateDialog();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
