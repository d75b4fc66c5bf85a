/*
 * Runs as a Robolectric test, so the TrainingHost rule sets up the server and the game before the
 * one method. The method gives consent, waits for either the first-visit intro or the module list,
 * and prints the one it finds. It makes no assertions, so a screen that never appears ends only in
 * the await timeout.
 */
package com.vivo.gametrain;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: it does the host's part (TrainingHost), launches the training
 * for the game given as -Dgame=..., allows network use as a user would and prints the module
 * screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingLauncher {

    @Rule
    public final TrainingHost host = new TrainingHost();

    @Test
    public void launch() {
        // Falls back to GAME, the only game the host installs.
        String game = System.getProperty("game", TrainingHost.GAME);
        VoiceTrainingActivity activity = host.launch(game);
        // launch saves no consent, so the network dialog is showing and the positive button
        // accepts it.
        host.pressConsent(DialogInterface.BUTTON_POSITIVE);
        View screen = activity.findViewById(R.id.module_content);
        // Either view ends the wait: the intro on a first visit, or the module list once it has
        // been opened.
        TrainingHost.await("the module screen", () -> screen != null
                && (screen.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.voice_module_recyclerView).getVisibility() == View.VISIBLE));
        System.out.println("== " + activity.getString(R.string.app_name) + " for " + game);
        System.out.println("title: " + TrainingHost.text(screen, R.id.module_title));
        // A visible intro means the list is not open yet, so its tip and button are printed
        // instead of modules.
        if (screen.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE) {
            System.out.println("intro: " + TrainingHost.text(screen, R.id.tip_text));
            System.out.println("button: " + TrainingHost.text(screen, R.id.action_button));
        } else {
            RecyclerView list = screen.findViewById(R.id.voice_module_recyclerView);
            // Prints only the laid-out children, which need not be every module the list holds.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("module: " + ((TextView) list.getChildAt(i).findViewById(R.id.voice_module_item_name)).getText());
            }
        }
    }
}
