/*
 * Drives VoiceTrainingActivity through TrainingHost as a user would and checks what appears on
 * screen. It covers the title and background, the network-consent dialog and the saved preference,
 * permission requests on an overseas build, list caching, toasts for empty and failed replies, the
 * offline exit dialog, card taps with their log reports, and the volume keys. Several tests launch
 * more than once in one method; the application and its preferences carry over between those
 * launches, so later launches rely on what earlier ones saved.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.gametrain.environment.PrefsUtils;
import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

/** The training screen and its module list, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class TrainingScreenTest {
    @Rule
    public final TrainingHost host = new TrainingHost();

    @Before
    public void setUp() {
        // A second game besides GAME; the tests expect the no-data toast for it and no special
        // background.
        TrainingHost.installGame("com.example.racer", "Racer");
    }

    @Test
    public void titleIsTheGamesLabelAndOneGameHasItsOwnBackground() {
        VoiceTrainingActivity pubg = host.launchAllowed(TrainingHost.GAME);
        assertEquals("Battle Game", TrainingHost.text(pubg.findViewById(R.id.module_content), R.id.module_title));
        // ShadowDrawable records the resource the background was loaded from, so the id can be
        // compared directly.
        assertEquals(R.drawable.bg_pubg, shadowOf(pubg.findViewById(R.id.container).getBackground()).getCreatedFromResId());

        VoiceTrainingActivity racer = host.launchAllowed("com.example.racer");
        assertEquals("Racer", TrainingHost.text(racer.findViewById(R.id.module_content), R.id.module_title));
        // Any game other than GAME gets no background at all.
        assertNull(racer.findViewById(R.id.container).getBackground());
    }

    @Test
    public void networkConsentIsAskedUntilAllowed() {
        VoiceTrainingActivity first = host.launch(TrainingHost.GAME);
        assertNotNull(first.getFragmentManager().findFragmentByTag("NetworkAlertDialogFragment"));
        // Declining finishes the activity and saves nothing, so the next launch asks again.
        host.pressConsent(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());

        VoiceTrainingActivity back = host.launch(TrainingHost.GAME);
        // Back on the dialog counts as declining.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        TrainingHost.idle();
        assertTrue(back.isFinishing());

        VoiceTrainingActivity second = host.launch(TrainingHost.GAME);
        // Until consent is given, the module fragment is not added.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("voice_module"));
        host.pressConsent(DialogInterface.BUTTON_POSITIVE);
        // The saved preference makes the third launch skip the dialog.
        assertEquals(true, PrefsUtils.get(host.app, "key_access_net_allow", false));
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("voice_module"));

        VoiceTrainingActivity third = host.launch(TrainingHost.GAME);
        assertNull(third.getFragmentManager().findFragmentByTag("NetworkAlertDialogFragment"));
        assertNotNull(third.getSupportFragmentManager().findFragmentByTag("voice_module"));
    }

    @Test
    public void overseasBuildAsksForPermissionsAfterConsent() {
        // The property is overridden only for this test, so the permission step appears after
        // consent.
        ShadowSystemProperties.override("ro.vivo.product.overseas", "yes");
        // One result for each of the three requested permissions; refused denies only the second.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        int[] refused = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

        VoiceTrainingActivity allowed = host.launch(TrainingHost.GAME);
        host.pressConsent(DialogInterface.BUTTON_POSITIVE);
        String[] asked = shadowOf(allowed).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        assertNull(allowed.getSupportFragmentManager().findFragmentByTag("voice_module"));
        // Robolectric only records a permission request, so the test hands back the results
        // itself, here with request code 1.
        allowed.onRequestPermissionsResult(1, asked, granted);
        TrainingHost.idle();
        assertNotNull(allowed.getSupportFragmentManager().findFragmentByTag("voice_module"));

        // Consent was saved by the launch above, so this launch asks for permissions at once,
        // without a dialog.
        VoiceTrainingActivity denied = host.launch(TrainingHost.GAME);
        asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        denied.onRequestPermissionsResult(1, asked, refused);
        // Any denied permission brings up an alert titled with R.string.alert.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.app.getString(R.string.alert), shadowOf(dialog).getTitle().toString());
        TrainingHost.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(denied).getNextStartedActivity();
        // requestPermissions is recorded as a started activity with this action, so those intents
        // are skipped to reach the settings intent. If the queue ran out, getAction would throw on
        // null.
        while (started.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
            started = shadowOf(denied).getNextStartedActivity();
        }
        assertEquals("android.settings.SETTINGS", started.getAction());
        assertNull(denied.getSupportFragmentManager().findFragmentByTag("voice_module"));
        // A second refusal brings the alert back, and its negative button finishes the activity.
        denied.onRequestPermissionsResult(1, asked, refused);
        TrainingHost.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(denied.isFinishing());
    }

    @Test
    public void laterVisitsShowTheCachedListAtOnce() {
        // The first visit fetches the list while online.
        host.openModules();
        // Offline from here, so any list shown after this comes from what the first visit left
        // behind.
        TrainingHost.setOnline(false);

        VoiceTrainingActivity again = host.launchAllowed(TrainingHost.GAME);
        RecyclerView list = TrainingHost.awaitModules(again, 3);
        assertEquals("Map call-outs", TrainingHost.text(list.getChildAt(0), R.id.voice_module_item_name));
        // INVISIBLE, not GONE, is expected for the intro on a later visit.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.bottom_layout).getVisibility());

        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyAndFailedRepliesShowToasts() {
        host.launchAllowed("com.example.racer");
        // The server's reply for the racer game is expected to hold no modules, which gives the
        // no-data toast.
        TrainingHost.await("the no-data toast", () -> host.app.getString(R.string.load_nodata).equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the request fails and the load-failed toast is expected
        // instead.
        host.server.stop();
        host.launchAllowed(TrainingHost.GAME);
        TrainingHost.await("the load-failed toast", () -> host.app.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineWithNothingCachedAsksToExitUntilTheNetworkReturns() {
        TrainingHost.setOnline(false);
        VoiceTrainingActivity stays = host.launchAllowed(TrainingHost.GAME);
        // Awaited, because the offline check and the dialog come after the launch's first looper
        // pass.
        TrainingHost.await("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exitDialog.isShowing());
        assertEquals(host.app.getString(R.string.tips_msg), shadowOf(exitDialog).getMessage().toString());
        // Negative only closes the dialog; the activity stays.
        TrainingHost.press(exitDialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exitDialog.isShowing());
        assertFalse(stays.isFinishing());

        TrainingHost.setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric does not call network callbacks when the active network changes, so each
        // registered callback is told by hand. The Network argument is null.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        View intro = stays.findViewById(R.id.bottom_layout);
        TrainingHost.await("the modules after the network returns", () -> intro.getVisibility() == View.VISIBLE);

        TrainingHost.setOnline(false);
        VoiceTrainingActivity leaves = host.launchAllowed("com.example.racer");
        // Compared by identity, so the wait ends only when a new dialog appears, not when it finds
        // the old one.
        TrainingHost.await("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != exitDialog);
        TrainingHost.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(leaves.isFinishing());
    }

    @Test
    public void tappingACardRaisesItAndReportsTheFirstTwo() throws Exception {
        RecyclerView list = host.openModules().findViewById(R.id.voice_module_recyclerView);
        View[] covers = new View[3];
        for (int i = 0; i < 3; i++) {
            covers[i] = list.getChildAt(i).findViewById(R.id.voice_module_item_logo);
        }
        // Clears earlier logs so that only reports from the taps below are counted.
        ShadowLog.clear();

        covers[0].performClick();
        // The second tap comes while the first card is still rising; the asserts show it has no
        // effect.
        covers[1].performClick();
        // 400 ms of looper time lets the raise animation end, so translation holds its final
        // value.
        TrainingHost.advance(400);
        assertTrue(covers[0].getTranslationY() < 0);
        assertEquals(0f, covers[1].getTranslationY(), 0f);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.time_image).getVisibility());

        covers[1].performClick();
        TrainingHost.advance(400);
        // Raising a second card lowers the one that was up.
        assertEquals(0f, covers[0].getTranslationY(), 0f);
        assertTrue(covers[1].getTranslationY() < 0);

        covers[1].performClick();
        TrainingHost.advance(400);
        // Tapping the raised card again lowers it.
        assertEquals(0f, covers[1].getTranslationY(), 0f);

        covers[2].performClick();
        TrainingHost.advance(400);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.time_image).getVisibility());
        StringBuilder reports = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("voiceTraining: StatisticsReporter")) {
            // Keeps the third space-separated word of each log message. Four taps take effect, but
            // exactly three reports are expected, in the order shown below.
            reports.append(item.msg.split(" ")[2]).append(' ');
        }
        assertEquals("1091109 1091110 1091110 ", reports.toString());

        // A right-to-left locale for the touch check below; after() restores US.
        Locale.setDefault(new Locale("ar"));
        View icon = list.getChildAt(2).findViewById(R.id.ivLogo);
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        Fragment modules = host.controller.get().getSupportFragmentManager().findFragmentByTag("voice_module");
        Field touch = modules.getClass().getDeclaredField("touchListener");
        touch.setAccessible(true);
        // A down event 8 px inside the top-left corner of the third card's icon, in screen
        // coordinates.
        MotionEvent onIcon = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 8, at[1] + 8, 0);
        // The fragment's private touchListener must return false here, leaving the event to the
        // list.
        assertFalse(((View.OnTouchListener) touch.get(modules)).onTouch(list, onIcon));
    }

    @Test
    public void volumeKeysMoveTheMusicStream() {
        VoiceTrainingActivity activity = host.launchAllowed(TrainingHost.GAME);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Each key press moves the volume one step: up from 5 gives 6, and two downs then give 4.
        int before = 5;
        // onKeyDown must return true, which means the activity handled the key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(before - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
