/*
 * Drives the voice exam through the activity under Robolectric. Each test opens the module list
 * through the TrainingHost rule, opens an exam card, answers the three pages of the ViewPager with
 * the helpers below, and then checks the score page, the media player and the fragment back stack.
 * openExam returns only once all three questions are loaded and the first voice is playing. answer
 * clicks an option and submit on the current page and then idles, so the page change or the answer
 * marks are in place before the caller checks them. The offline test reruns an exam after an
 * online run, so its questions and score page must come from what that first run stored.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vivo.gametrain.adapter.VoiceExamAdapter;
import com.vivo.gametrain.ui.VoiceTrainingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The exam, the score page and their cache. */
@RunWith(RobolectricTestRunner.class)
public class ExamScreenTest {
    /**
     * JUnit applies this rule around every test, so each test gets its own app, mock server,
     * activity controller and player lookup.
     */
    @Rule
    public final TrainingHost host = new TrainingHost();

    /**
     * Opens the exam for the given card through TrainingHost.openPage with the card's
     * rlColorLayout id and the voice_exam tag. It then blocks until all three questions are paged
     * in and the first voice is playing, so callers can assert on page 0 and on a running player
     * straight away.
     */
    private ViewPager openExam(VoiceTrainingActivity activity, int card) {
        Fragment exam = TrainingHost.openPage(activity, card, R.id.rlColorLayout, "voice_exam");
        ViewPager pager = exam.getView().findViewById(R.id.vp);
        // The wait checks the count and not just that an adapter exists, so no page is read before
        // the questions arrive. Three is the question count every exam here uses.
        TrainingHost.await("the questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        awaitPlaying();
        return pager;
    }

    /**
     * The player is looked up afresh on every poll and must be non-null and STARTED, because
     * host.player() returns null while no voice is loaded.
     */
    private void awaitPlaying() {
        TrainingHost.await("the question's voice", () -> host.player() != null
                && shadowOf(host.player()).getState() == ShadowMediaPlayer.State.STARTED);
    }

    private static View page(ViewPager pager) {
        // Takes the view from the VoiceExamAdapter's own list at the current index, so this only
        // works while the pager's adapter is that class.
        return ((VoiceExamAdapter) pager.getAdapter()).getViews().get(pager.getCurrentItem());
    }

    /**
     * A null letter submits with nothing chosen, which the exam answers with a toast and no page
     * change. The idle afterwards runs the posted work, so the next assert sees the result.
     */
    private static void answer(ViewPager pager, String letter) {
        View page = page(pager);
        if (letter != null) {
            page.findViewById(app(letter)).performClick();
        }
        page.findViewById(R.id.btn_exam_submit).performClick();
        TrainingHost.idle();
    }

    private static int app(String letter) {
        // Maps a letter to an option layout by its offset from 'A': "C" gives index 2, which is
        // layout_exam_optionC. A first letter beyond "D" falls outside the array and throws, and
        // an empty string throws from charAt.
        return new int[]{R.id.layout_exam_optionA, R.id.layout_exam_optionB, R.id.layout_exam_optionC, R.id.layout_exam_optionD}[letter.charAt(0) - 'A'];
    }

    private static boolean visible(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The countdown starts at 15s and loses one second per advanced second. Six pause and resume
     * rounds show that the voice pauses with the activity and starts again each time, and the last
     * 14 seconds run the timer out.
     */
    @Test
    public void examShowsEachQuestionWithItsVoiceAndACountdown() {
        VoiceTrainingActivity activity = host.openModules();
        ViewPager pager = openExam(activity, 0);
        // The module list stays in the fragment manager under the exam, only hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("voice_module").isHidden());
        View page = page(pager);
        assertEquals("Where is this call-out from?", TrainingHost.text(page, R.id.text_exam_question));
        assertEquals("A. Bridge", TrainingHost.text(page, R.id.text_exam_option_a));
        assertEquals("D. Hospital", TrainingHost.text(page, R.id.text_exam_option_d));
        assertEquals("15s", TrainingHost.text(page, R.id.text_exam_timer));
        TrainingHost.advance(1000);
        assertEquals("14s", TrainingHost.text(page, R.id.text_exam_timer));
        TrainingHost.advance(1000);
        assertEquals("13s", TrainingHost.text(page, R.id.text_exam_timer));
        awaitPlaying();
        for (int i = 0; i < 6; i++) {
            host.controller.pause();
            assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(host.player()).getState());
            host.controller.resume();
            awaitPlaying();
        }

        // Two seconds have already passed, so 14 more reach 16, past the 15 second limit. The
        // timeout shows the hint in place of the question and leaves no player.
        TrainingHost.advance(14000);
        assertTrue(visible(page, R.id.layout_exam_hint));
        assertFalse(visible(page, R.id.exam_question_layout));
        assertNull(host.player());

        activity.onBackPressed();
        // The 400 ms advance lets the page removal finish before the fragment lookups. Every test
        // here waits the same span after leaving a page.
        TrainingHost.advance(400);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_exam"));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("voice_module").isHidden());
    }

    /**
     * Skipping with btn_next shows the hint and stops the voice, an empty submit only toasts, and
     * B is right for the first question. On the second question C is wrong, and reveal brings the
     * question back. D on the last question ends the exam with two of three right.
     */
    @Test
    public void answersMoveOnMarkOrRevealAndEndInTheScore() {
        VoiceTrainingActivity activity = host.openModules();
        ViewPager pager = openExam(activity, 0);
        page(pager).findViewById(R.id.btn_next).performClick();
        assertTrue(visible(page(pager), R.id.layout_exam_hint));
        assertNull(host.player());

        answer(pager, null);
        assertEquals(host.app.getString(R.string.choose_no_answer), ShadowToast.getTextOfLatestToast());
        // The empty submit leaves the pager on the first question.
        assertEquals(0, pager.getCurrentItem());
        answer(pager, "B");
        assertEquals(1, pager.getCurrentItem());
        awaitPlaying();

        View second = page(pager);
        second.findViewById(R.id.btn_next).performClick();
        // After skipping to the hint, submitting C keeps page 1 and marks the options: A gets the
        // correct icon, C the wrong icon, and B stays unmarked. The submit button turns into the
        // exam_next button.
        answer(pager, "C");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(visible(second, R.id.exam_option_a_icon));
        assertEquals(R.drawable.option_correct_icon, shadowOf(((ImageView) second.findViewById(R.id.exam_option_a_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.option_wrong_icon, shadowOf(((ImageView) second.findViewById(R.id.exam_option_c_icon)).getDrawable()).getCreatedFromResId());
        assertFalse(visible(second, R.id.exam_option_b_icon));
        assertEquals(host.app.getString(R.string.exam_next), TrainingHost.text(second, R.id.btn_exam_submit));

        assertNull(host.player());
        // Reveal shows the question again with the marks hidden and plays its voice once more.
        second.findViewById(R.id.btn_exam_reveal).performClick();
        assertTrue(visible(second, R.id.exam_question_layout));
        assertFalse(visible(second, R.id.exam_option_a_icon));
        awaitPlaying();
        answer(pager, "C");
        // Choosing C marks the page again, and the empty submit that follows acts as the exam_next
        // click and moves to the last page, as the assert shows.
        answer(pager, null);
        assertEquals(2, pager.getCurrentItem());

        answer(pager, "D");
        Fragment score = activity.getSupportFragmentManager().findFragmentByTag("voice_score");
        // The first and last answers are right and the second is wrong: 2 of 3 is 66.7, shown as
        // "67".
        assertEquals("67", TrainingHost.text(score.getView(), R.id.score));
    }

    /**
     * Answers in order and waits 400 ms after each. A wrong answer leaves the page showing its
     * marks, so the list needs a null after it for the exam_next click, as in "B", "C", null, "D".
     */
    private Fragment finishExam(VoiceTrainingActivity activity, int card, String... answers) {
        ViewPager pager = openExam(activity, card);
        for (String letter : answers) {
            answer(pager, letter);
            TrainingHost.advance(400);
        }
        Fragment score = activity.getSupportFragmentManager().findFragmentByTag("voice_score");
        // The score page fills its title after it is shown, so the helper waits for a non-empty
        // title before handing back the fragment.
        TrainingHost.await("the exam ext", () -> !TrainingHost.text(score.getView(), R.id.title).isEmpty());
        return score;
    }

    @Test
    public void scorePageShowsTheExtAndLaunchesTheGameOrLeaves() {
        // Registers a launcher activity for the TrainingHost.GAME package in the shadow package
        // manager, so the score page finds the game and offers launch_game.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(TrainingHost.GAME);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = TrainingHost.GAME;
        resolve.activityInfo.name = "GameActivity";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);

        VoiceTrainingActivity activity = host.openModules();
        // Three right answers give "100", and the title and subtitle come from the exam's ext.
        View score = finishExam(activity, 0, "B", "A", "D").getView();
        assertEquals("100", TrainingHost.text(score, R.id.score));
        assertEquals("Map call-outs", TrainingHost.text(score, R.id.title));
        assertEquals("You can tell where your teammates are calling from.", TrainingHost.text(score, R.id.subtitle));
        assertEquals(host.app.getString(R.string.score_message), TrainingHost.text(score, R.id.message));
        score.findViewById(R.id.launch_game).performClick();
        // The launch button starts an activity in the game package.
        assertEquals(TrainingHost.GAME, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        TrainingHost.advance(600);
        // back2 removes both the exam and the score page and shows the module list again.
        score.findViewById(R.id.back2).performClick();
        TrainingHost.advance(400);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_exam"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_score"));
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("voice_module").isHidden());

        // With the game package removed, the second run's score page hides launch_game. Its
        // answers give one of three right, shown as "33".
        shadowOf(host.app.getPackageManager()).deletePackage(TrainingHost.GAME);
        score = finishExam(activity, 1, "C", "A", null, "B", null).getView();
        assertEquals("33", TrainingHost.text(score, R.id.score));
        assertEquals(View.GONE, score.findViewById(R.id.launch_game).getVisibility());
        // back1, unlike back2, finishes the whole activity.
        score.findViewById(R.id.back1).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The first run, while online, stores the first card's exam. Offline, the same card still
     * loads, scores "67" for right, wrong and right answers, and keeps its cached title. The
     * second card was never opened, so it gets a dialog and no exam page.
     */
    @Test
    public void offlineTheExamAndScoreComeFromTheCache() {
        VoiceTrainingActivity activity = host.openModules();
        View score = finishExam(activity, 0, "B", "A", "D").getView();
        score.findViewById(R.id.back2).performClick();
        TrainingHost.advance(400);
        // Everything after this runs with the network reported as down.
        TrainingHost.setOnline(false);

        score = finishExam(activity, 0, "B", "C", null, "D").getView();
        assertEquals("67", TrainingHost.text(score, R.id.score));
        assertEquals("Map call-outs", TrainingHost.text(score, R.id.title));
        score.findViewById(R.id.back2).performClick();
        TrainingHost.advance(400);

        ((RecyclerView) activity.findViewById(R.id.voice_module_recyclerView)).getChildAt(1).findViewById(R.id.rlColorLayout).performClick();
        // Card 1 has nothing cached, so tapping it offline raises the dialog, and the next assert
        // checks that no exam fragment was added.
        TrainingHost.await("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("voice_exam"));
    }
}
