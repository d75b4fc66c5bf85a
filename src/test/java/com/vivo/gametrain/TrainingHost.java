/*
 * A JUnit rule that builds, before each test, the Robolectric surroundings VoiceTrainingActivity
 * expects. It clears two static fields of the app, starts a GameServer and writes its URL into the
 * domains file, installs the game's package, binds PlayService and lets any media source be
 * prepared. Tests then start the activity through launch, launchAllowed or openModules, and each
 * call replaces controller. Server replies arrive on other threads, so waits go through await,
 * which steps the main looper and sleeps in turn; idle and advance only run the looper. after()
 * destroys the last launched activity and stops the server.
 */
package com.vivo.gametrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.gametrain.environment.PrefsUtils;
import com.vivo.gametrain.service.PlayService;
import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.server.GameServer;

/**
 * Does the host's part for a test, as the game and the phone would: the stand-in server, the OEM
 * domains file that points the app at it, an installed game, the bound playback service and media
 * that MediaPlayer can prepare; then it starts VoiceTrainingActivity with the game's package.
 */
public class TrainingHost extends ExternalResource {
    /**
     * Package installed in before() under the label "Battle Game"; it is the default game for
     * openModules and for the launcher.
     */
    public static final String GAME = "com.tencent.ig";

    /**
     * Started anew in every before() and stopped in after(); a test may stop it earlier to make
     * requests fail.
     */
    public GameServer server;
    /**
     * The same instance whose binder is registered for bindService, so player() sees the player
     * the app drives.
     */
    public PlayService service;
    public Context app;
    /**
     * Holds only the most recent launch; after() tears down this one activity and no earlier one
     * from the same test.
     */
    public ActivityController<VoiceTrainingActivity> controller;

    /** A test's @Rule: its application is made, the rest is done here. */
    @Override
    protected void before() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app keeps these as process-wide singletons; each test has a new application.
        for (String[] f : new String[][]{{"com.vivo.gametrain.environment.NetworkMonitor", "instance"},
                {"com.vivo.gametrain.db.DBHelper", "helper"}}) {
            // Both fields are static, so set is given null as its object. A missing class or field
            // throws here and fails setup before the server starts.
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // No port is fixed here; pointAt takes whatever base URL the server reports, so nothing
        // else depends on the number.
        server = GameServer.start(0);
        // Must come before any launch, because the app finds the server only through this file.
        pointAt(server.getBaseUrl());
        installGame(GAME, "Battle Game");
        service = Robolectric.setupService(PlayService.class);
        // Without this registration a bindService call for PlayService would not reach the service
        // created on the line above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(new Intent()));
        // Every data source reports a 500 ms duration and no preparation delay, so any media the
        // app plays prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Writes the OEM domains file; the app reads it at its next request or domain change. */
    public static void pointAt(String baseUrl) throws Exception {
        // The relative path resolves against the test JVM's working directory; mkdirs creates the
        // oem/etc/domains folders when they are missing.
        File file = new File("oem/etc/domains/gametrain");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"voice_training\": \"" + baseUrl + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The package carries only its name and a label; nonLocalizedLabel is the label the package
     * manager reports, and the tests check it as the screen title.
     */
    public static void installGame(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The network state that NetworkMonitor reads. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network. Offline leaves no active network at all, not a
        // disconnected one.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public VoiceTrainingActivity launch(String pkg) {
        // The game's package travels in the "parameter" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceTrainingActivity.class).putExtra("parameter", pkg);
        // setup() runs the activity through create, start, resume and visible, and idle then runs
        // what those steps posted.
        controller = Robolectric.buildActivity(VoiceTrainingActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Launches as after network use was allowed on an earlier visit. */
    public VoiceTrainingActivity launchAllowed(String pkg) {
        // The same preference that pressing the positive button of the consent dialog saves, so
        // the dialog is skipped.
        PrefsUtils.save(RuntimeEnvironment.getApplication(), "key_access_net_allow", true);
        return launch(pkg);
    }

    /** Opens the module list of the stand-in game, past the intro of a first visit. */
    public VoiceTrainingActivity openModules() {
        VoiceTrainingActivity activity = launchAllowed(GAME);
        View intro = activity.findViewById(R.id.bottom_layout);
        // The intro is awaited because it shows only after the server's reply arrives on another
        // thread.
        await("the intro", () -> intro.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.action_button).performClick();
        // Expects exactly three cards, so a different reply for GAME ends in the ten-second
        // timeout.
        awaitModules(activity, 3);
        return activity;
    }

    /** Waits until the module list shows the given number of cards. */
    public static RecyclerView awaitModules(VoiceTrainingActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.voice_module_recyclerView);
        // The list is looked up once, before the wait, so a list that is null at that moment keeps
        // the condition false until the timeout.
        await(count + " modules", () -> list != null && list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        return list;
    }

    /** The network-consent dialog's button, as a user presses it. */
    public void pressConsent(int which) {
        // Throws a ClassCastException if the latest dialog is not an AlertDialog, and a
        // NullPointerException if no dialog has been shown.
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), which);
    }

    /** A dialog's button, as a user presses it. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the click's posted work, such as a dismissal or a finish, before the caller
        // asserts.
        idle();
    }

    /** Runs what the main looper has due within the given time, as that time passes. */
    public static void advance(long millis) {
        // Moves the looper's clock forward by the given time and runs each task as its time comes,
        // for example animations that must end before translation is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        // Runs only tasks that are already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for the app's threads and the network; the
     * looper's clock moves with the real one, so delayed work runs too.
     */
    public static void await(String what, BooleanSupplier condition) {
        // The ten-second limit is in real time, because replies come from the server thread and
        // not from the looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock 20 ms, then the thread sleeps 20 ms of real time so
            // other threads can progress. An already true condition still costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The service's current player, null once stop() released it. */
    public MediaPlayer player() {
        try {
            // Reads the private field player, so renaming it in PlayService fails here with an
            // AssertionError.
            Field field = PlayService.class.getDeclaredField("player");
            field.setAccessible(true);
            return (MediaPlayer) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a module card's learn (left) or exam (right) area and waits for that page. */
    public static <T> T openPage(VoiceTrainingActivity activity, int card, int area, String tag) {
        RecyclerView list = activity.findViewById(R.id.voice_module_recyclerView);
        // card indexes the list's laid-out children and area is a view id inside that card; the
        // caller's T decides the unchecked cast below.
        list.getChildAt(card).findViewById(area).performClick();
        await(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Lets the new page's posted work run before the caller reads it.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static String text(View root, int id) {
        // Throws a ClassCastException if the view is not a TextView, and a NullPointerException if
        // no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Override
    protected void after() {
        // The JVM-wide default outlives a test, and one test switches to Arabic, so US is restored
        // for the tests after it.
        Locale.setDefault(Locale.US);
        if (controller != null) {
            // Runs the remaining lifecycle of the last launched activity, so its callbacks and
            // timers stop before the next test.
            controller.pause().stop().destroy();
        }
        server.stop();
    }
}
