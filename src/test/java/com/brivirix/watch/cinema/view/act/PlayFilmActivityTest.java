/*
 * Checks PlayFilmActivity with no StubServer running. play builds the activity with the film URL
 * extra, and each test reads one outcome: which of the player view and the web view was chosen,
 * the back dialog, the fullscreen toggle, the timed ad warning, or the error dialog. The timing
 * tests move the main looper's clock with idleFor rather than waiting in real time.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.brivirix.watch.cinema.R;

import launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayFilmActivityTest {

    /**
     * The player as FilmDetailActivity opens it.
     */
    static PlayFilmActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayFilmActivity.class)
                .putExtra(PlayFilmActivity.INTENT_FILM_URL, url);
        return Robolectric.buildActivity(PlayFilmActivity.class, intent).setup().get();
    }

    @Test
    public void fileAndDriveUrlsGoToThePlayerAndOtherPagesToTheWebView() {
        // A direct file URL and a drive file link are both expected to go to the ExoPlayer view. A
        // /watch/ page goes to the web view, which loads the URL unchanged.
        for (String url : new String[]{"https://media.example/video/f01.mp4", "https://drive.google.com/file/d/f01/view"}) {
            PlayFilmActivity player = play(url);
            assertEquals(View.VISIBLE, player.mPlayerView.getVisibility());
            assertEquals(View.GONE, player.mWebView.getVisibility());
            assertNotNull(player.mExoPlayer);
        }
        PlayFilmActivity page = play("https://media.example/watch/f01");
        assertEquals(View.VISIBLE, page.mWebView.getVisibility());
        assertEquals(View.GONE, page.mPlayerView.getVisibility());
        assertEquals("https://media.example/watch/f01", shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void backAsksToConfirmAndReturnsOk() {
        PlayFilmActivity page = play("https://media.example/watch/f01");
        page.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.dialog_exit_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the tasks queued by the button click, so finishing and RESULT_OK are checked
        // only after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void fullscreenIconTurnsToLandscapeAndBack() {
        PlayFilmActivity player = play("https://media.example/video/f01.mp4");
        View fullscreen = player.mPlayerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreen.performClick();
        // One click asks for landscape and a second asks for portrait, so the icon toggles rather
        // than only entering fullscreen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    @Test
    public void warnsTenSecondsBeforeTheAdAfterFiveMinutes() {
        PlayFilmActivity page = play("https://media.example/watch/f01");
        // 289 s is ten seconds short of 300 s (five minutes), so the warning reads 10. Eleven more
        // seconds bring the clock to 300 s, and by then the warning is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(289));
        assertEquals(View.VISIBLE, page.layoutAdsWarn.getVisibility());
        assertEquals("An ad starts in 10 s", page.tvTimer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, page.layoutAdsWarn.getVisibility());
    }

    @Test
    public void aPlayerErrorOffersAnotherServer() throws Exception {
        // No server answers: the source fails to load.
        play("https://media.example/video/f01.mp4");
        // The load failure comes from the player's own loading, not from a looper step, so
        // runUntil polls for the dialog up to its 30000 limit.
        AlertDialog dialog = Host.runUntil(ShadowAlertDialog::getLatestAlertDialog, 30000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_change_server_msg),
                shadowOf(dialog).getMessage().toString());
    }
}
