/*
 * Drives the learn page. Each test opens a module's learn card from the module list and waits for
 * its grid of locations. The tests then check the title, hint and cover, the download and repeated
 * playback of a tapped location, the error toasts, the offline cache, and what leaving the page
 * and PlayService do to the media player. Downloaded voices land in the audio folder under
 * VoiceTrainingApi's cache directory, which setUp locates so the tests can count the files.
 * state() gives null when no player exists, which tells a stopped voice from a paused one.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.gametrain.environment.VoiceTrainingApi;
import com.vivo.gametrain.service.PlayBinder;
import com.vivo.gametrain.service.PlayService;
import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The learn page, its cache and the playback service. */
@RunWith(RobolectricTestRunner.class)
public class LearnScreenTest {
    @Rule
    public final TrainingHost host = new TrainingHost();
    private File audioDir;

    @Before
    public void setUp() {
        audioDir = new File(VoiceTrainingApi.getCacheDirPath(host.app), "audio");
    }

    /**
     * Opens the learn page through the card's llTextLayout view and the voice_learn tag. It then
     * waits until the grid has the expected number of child views, since the locations arrive
     * asynchronously.
     */
    private GridView openLearn(VoiceTrainingActivity activity, int card, int locations) {
        Fragment page = TrainingHost.openPage(activity, card, R.id.llTextLayout, "voice_learn");
        GridView grid = page.getView().findViewById(R.id.voice_learn_grid);
        TrainingHost.await("the locations", () -> grid.getChildCount() == locations);
        return grid;
    }

    private void tap(GridView grid, int position) {
        // Passes the child view, the position and the position again as the row id, then idles so
        // the click's posted work has run.
        grid.performItemClick(grid.getChildAt(position), position, position);
        TrainingHost.idle();
    }

    private ShadowMediaPlayer.State state() {
        return host.player() == null ? null : shadowOf(host.player()).getState();
    }

    @Test
    public void learnPageShowsTheExtAndTheLocationsInOrder() {
        VoiceTrainingActivity activity = host.openModules();
        GridView grid = openLearn(activity, 0, 4);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("voice_learn");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("voice_module").isHidden());
        assertEquals("Places on the map", TrainingHost.text(page.getView(), R.id.voice_learn_title));
        assertEquals("Tap a place to hear its call-out. It plays again every two seconds.", TrainingHost.text(page.getView(), R.id.voice_learn_hint));
        ImageView cover = page.getView().findViewById(R.id.voice_learn_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertNotNull(cover.getDrawable());
        String[] names = {"School", "Bridge", "Hospital", "Airport"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], TrainingHost.text(grid.getChildAt(i), R.id.text_location));
        }
    }

    /**
     * Tapping a place downloads its voice into the audio folder, plays that file and colours the
     * place's label. The clip is then replayed on a timer, and tapping a place whose file already
     * exists plays it without a new download.
     */
    @Test
    public void tappingALocationDownloadsAndPlaysItAgainAndAgain() throws Exception {
        GridView grid = openLearn(host.openModules(), 0, 4);
        tap(grid, 0);
        TrainingHost.await("the voice playing", () -> state() == ShadowMediaPlayer.State.STARTED);
        File[] files = audioDir.listFiles();
        assertEquals(1, files.length);
        assertEquals(DataSource.toDataSource(files[0].getPath()), shadowOf(host.player()).getDataSource());
        assertEquals(host.app.getColor(R.color.learn_location_selected),
                ((TextView) grid.getChildAt(0).findViewById(R.id.text_location)).getCurrentTextColor());

        // After 600 ms the clip has completed, and after a further 2000 ms it has started again,
        // matching the page's hint about replays every two seconds.
        TrainingHost.advance(600);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, state());
        TrainingHost.advance(2000);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());

        tap(grid, 1);
        TrainingHost.await("the second voice", () -> audioDir.listFiles().length == 2 && state() == ShadowMediaPlayer.State.STARTED);
        tap(grid, 0);
        TrainingHost.await("the first voice again", () -> state() == ShadowMediaPlayer.State.STARTED
                && shadowOf(host.player()).getDataSource().equals(DataSource.toDataSource(files[0].getPath())));
        // Going back to the first place reuses its file, so the folder still holds exactly two.
        assertEquals(2, audioDir.listFiles().length);
    }

    @Test
    public void failedDownloadAndFailedQueryShowToasts() {
        VoiceTrainingActivity activity = host.openModules();
        GridView grid = openLearn(activity, 0, 4);
        // With the server stopped, the third place has never been downloaded, so tapping it shows
        // the common_error toast. Opening the second card's learn page then fails with load_fail.
        host.server.stop();
        tap(grid, 2);
        TrainingHost.await("the download error", () -> host.app.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        TrainingHost.advance(400);
        TrainingHost.openPage(activity, 1, R.id.llTextLayout, "voice_learn");
        TrainingHost.await("the load failure", () -> host.app.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The first card's learn page is loaded once online. Offline it is rebuilt from the cache with
     * all four places in order, while the second card, never loaded, raises a dialog instead of a
     * page.
     */
    @Test
    public void offlineTheLearnPageComesFromTheCache() {
        VoiceTrainingActivity activity = host.openModules();
        openLearn(activity, 0, 4);
        activity.onBackPressed();
        TrainingHost.advance(400);
        TrainingHost.setOnline(false);

        GridView grid = openLearn(activity, 0, 4);
        assertEquals("Airport", TrainingHost.text(grid.getChildAt(3), R.id.text_location));
        activity.onBackPressed();
        TrainingHost.advance(400);

        ((RecyclerView) activity.findViewById(R.id.voice_module_recyclerView)).getChildAt(1).findViewById(R.id.llTextLayout).performClick();
        TrainingHost.await("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_learn"));
    }

    @Test
    public void leavingPausesAndBackStopsPlayback() throws Exception {
        VoiceTrainingActivity activity = host.openModules();
        GridView grid = openLearn(activity, 0, 4);
        tap(grid, 0);
        TrainingHost.await("the voice playing", () -> state() == ShadowMediaPlayer.State.STARTED);
        // Pausing the activity pauses the voice. Resuming it here does not check for a restart.
        host.controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        host.controller.resume();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("voice_learn");
        page.getView().findViewById(R.id.back).performClick();
        TrainingHost.advance(400);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_learn"));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("voice_module").isHidden());
        // Leaving through the page's back button stops playback completely: no player remains.
        assertNull(host.player());
        // The page's service connection has been unbound, and the shadow application lists exactly
        // one.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void playServicePlaysPausesStopsAndReportsTheEnd() throws Exception {
        // The service is bound directly through onBind, with no activity. A temporary file serves
        // as the clip, and the callback counts completed plays.
        PlayService service = ((PlayBinder) host.service.onBind(new Intent())).getService();
        int[] ends = {0};
        service.setCallback(() -> ends[0]++);
        File clip = File.createTempFile("clip", ".wav");
        service.play(clip.getPath());
        TrainingHost.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        TrainingHost.advance(600);
        // Completion after 600 ms reaches the callback exactly once.
        assertEquals(1, ends[0]);

        service.play(clip.getPath());
        TrainingHost.idle();
        service.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        // A paused player no longer carries a completion listener.
        assertNull(shadowOf(host.player()).getOnCompletionListener());

        service.stop();
        // stop releases the player, and the next play creates a new one that starts normally.
        assertNull(host.player());
        service.play(clip.getPath());
        TrainingHost.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
    }
}
