/*
 * Drives the home screen under Robolectric against a local StubServer and checks what it shows and
 * where its controls lead. openHome builds MainActivity with an explicit intent and waits on its
 * HTTP client, so the tests can read the category strip and film rows filled from the served data.
 * touch sends a down and an up event to views that act on touches. Each started activity is taken
 * from the shadow's queue with getNextStartedActivity, in the order the clicks happened. The
 * maintenance test rewrites a copy of the data file before the server starts, so the config flag
 * arrives as true.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.adapter.CategoryList;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.view.adapter.HomeFilmBinder;
import com.brivirix.watch.cinema.view.adapter.HomeFilmGroupBinder;

import launcher.Host;
import launcher.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The home as SplashActivity opens it, once its requests are answered.
     */
    static MainActivity openHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The assertions read views filled from server replies, so the test waits on the home's
        // own HTTP client before touching them.
        Host.settle(home.httpRequestApi.client);
        return home;
    }

    /**
     * ScaleLinearLayout answers touches, not clicks.
     */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void homeShowsCategoriesAndRowsAndOpensCategoryFilmAndSearch() throws Exception {
        try (StubServer server = StubServer.start()) {
            MainActivity home = openHome();
            // Adapter position 0 is the category strip; child 1 of its inner list is expected to
            // read Comedy.
            HomeFilmGroupBinder.WrapperVH strip = (HomeFilmGroupBinder.WrapperVH) home.rvHome.findViewHolderForAdapterPosition(0);
            assertEquals("Comedy", ((TextView) strip.recyclerViewInner.getChildAt(1)).getText().toString());
            // categoryLists keeps the served order: index 0 holds the Action films as listed, and
            // index 3 is expected to hold two films.
            CategoryList action = home.categoryLists.get(0);
            List<String> titles = new ArrayList<>();
            for (ResponseItemFilm film : action.getList()) {
                titles.add(film.getTitle());
            }
            assertEquals(Arrays.asList("Midnight Pursuit", "Steel Harbor", "Last Convoy"), titles);
            assertEquals(2, home.categoryLists.get(3).getList().size());

            // Clicking a category starts CategoryActivity with a serialized CategoryEntity under
            // IT_TYPE; its code is lower case while the shown name is capitalised.
            strip.recyclerViewInner.getChildAt(1).performClick();
            Intent category = shadowOf(home).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
            assertEquals("comedy", ((CategoryEntity) category.getSerializableExtra(CategoryActivity.IT_TYPE)).getCode());

            // Position 1 is the first film row. Its title bar opens the same category screen, and
            // a click on its second film opens the detail screen with that film's id, f02, as a
            // plain string extra.
            HomeFilmBinder.WrapperVH row = (HomeFilmBinder.WrapperVH) home.rvHome.findViewHolderForAdapterPosition(1);
            assertEquals("Action", row.tvGroupName.getText().toString());
            row.layoutTitle.performClick();
            category = shadowOf(home).getNextStartedActivity();
            assertEquals("action", ((CategoryEntity) category.getSerializableExtra(CategoryActivity.IT_TYPE)).getCode());
            row.recyclerViewInner.getChildAt(1).performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("f02", detail.getStringExtra(FilmDetailActivity.IT_FILM_DETAIL));

            SearchView searchView = (SearchView) home.toolbar.getMenu().findItem(R.id.action_search).getActionView();
            searchView.setQuery("night", true);
            Intent search = shadowOf(home).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(Intent.ACTION_SEARCH, search.getAction());
            assertEquals("night", search.getStringExtra(SearchManager.QUERY));
            // The default data has the maintenance flag off, so no dialog may appear during the
            // whole run.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void showsMaintenanceMessageWhenConfigSaysSo() throws Exception {
        // The replace needs the exact text, with one space after the colon. If the data file is
        // formatted differently, nothing changes and the test fails at the missing dialog.
        String data = new String(Files.readAllBytes(Paths.get(StubServer.DATA)), StandardCharsets.UTF_8)
                .replace("\"maintain\": false", "\"maintain\": true");
        File file = File.createTempFile("films", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // start(path) serves the rewritten copy in place of StubServer.DATA, and the finally
        // deletes the temp file even when an assertion fails.
        try (StubServer server = StubServer.start(file.getPath())) {
            openHome();
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(notice.isShowing());
            assertEquals("The service is under maintenance; some films may not play.", shadowOf(notice).getMessage().toString());
        } finally {
            file.delete();
        }
    }

    @Test
    public void buttonsOpenPlaylistSendFeedbackAndSwitchSubtitles() throws Exception {
        // No server is started here; these checks only need the buttons' local actions.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(home.layoutPlaylist);
        assertEquals(PlaylistActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        touch(home.layoutFeedback);
        // Feedback is wrapped in a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback on com.brivirix.watch.cinema", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Each touch flips PREF_SUB_ENABLE. Each read passes a default that is the opposite of the
        // expected value, so each assert proves the key was written and is not just missing.
        touch(home.layoutSubtitle);
        assertTrue(PrefsUtils.getBooleanPreference(home, "PREF_SUB_ENABLE", false));
        touch(home.layoutSubtitle);
        assertFalse(PrefsUtils.getBooleanPreference(home, "PREF_SUB_ENABLE", true));
    }
}
