/*
 * Runs a first visit for the game package: after the network consent dialog is accepted, the intro
 * and its tip appear, and the action button loads the server's three modules in order under the
 * game's title.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleListTest {
    @Rule
    public final TrainingHost host = new TrainingHost();

    @Test
    public void firstVisitShowsIntroThenServersModules() {
        VoiceTrainingActivity activity = host.launch(TrainingHost.GAME);
        // BUTTON_POSITIVE accepts the consent dialog. The intro only appears after that.
        host.pressConsent(DialogInterface.BUTTON_POSITIVE);
        View intro = activity.findViewById(R.id.bottom_layout);
        TrainingHost.await("the intro", () -> intro != null && intro.getVisibility() == View.VISIBLE);
        assertEquals("Welcome to Battle Game voice training! Learn how teammates call out places on the map, then test yourself.",
                TrainingHost.text(activity.findViewById(R.id.module_content), R.id.tip_text));

        activity.findViewById(R.id.action_button).performClick();
        // Waits for exactly three rows, as served, in server order.
        RecyclerView list = TrainingHost.awaitModules(activity, 3);
        assertEquals("Map call-outs", TrainingHost.text(list.getChildAt(0), R.id.voice_module_item_name));
        assertEquals("Team orders", TrainingHost.text(list.getChildAt(1), R.id.voice_module_item_name));
        assertEquals("Quick chat", TrainingHost.text(list.getChildAt(2), R.id.voice_module_item_name));
        assertEquals("Battle Game", TrainingHost.text(activity.findViewById(R.id.module_content), R.id.module_title));
    }
}
