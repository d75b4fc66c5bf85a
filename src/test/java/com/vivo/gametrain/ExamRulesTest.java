/*
 * Robolectric tests for the exam rules. They check how VoiceExamAdapter grades a submitted option
 * and how its pages are found after the pager jumps. They check how the exam tables key their rows
 * by package, module and language, and when VoiceExamPresenter reuses a downloaded voice file.
 * exam builds a question whose sequence number also sets its id and text, with an answer letter
 * indexed into ABCD. voice builds a voice bean with a fixed md5 and a given length. RecordingView
 * keeps each successful download path together with its index.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.gametrain.adapter.ExamAnswerListener;
import com.vivo.gametrain.adapter.VoiceExamAdapter;
import com.vivo.gametrain.callback.ExamView;
import com.vivo.gametrain.db.ExamDaoImpl;
import com.vivo.gametrain.db.ExamExtDaoImpl;
import com.vivo.gametrain.db.VoiceDaoImpl;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.presenter.VoiceExamPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The rules the exam rests on: grading, the question tables and the voice cache. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {
    private static final String LETTERS = "ABCD";
    /**
     * OPTIONS and ICONS line up with LETTERS by index, so index 0 is option A and its mark.
     */
    private static final int[] OPTIONS = {R.id.layout_exam_optionA, R.id.layout_exam_optionB, R.id.layout_exam_optionC, R.id.layout_exam_optionD};
    private static final int[] ICONS = {R.id.exam_option_a_icon, R.id.exam_option_b_icon, R.id.exam_option_c_icon, R.id.exam_option_d_icon};

    @Rule
    public final TrainingHost host = new TrainingHost();

    @Test
    public void gradingMarksTheRightAndTheChosenOption() {
        List<ExamBean> exams = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Question i has answer letter i, so each page has a different right option.
            exams.add(exam(i, i, "en-US"));
        }
        VoiceExamAdapter adapter = new VoiceExamAdapter(host.app, exams);
        // A one-element array, so the anonymous listener can count into it.
        int[] right = {0};
        adapter.setAnswerListener(new ExamAnswerListener() {
            public void onNoAnswerSelected() { }
            public void onCorrectAnswer() { right[0]++; }
            public void onNextQuestion() { }
        });
        FrameLayout pager = new FrameLayout(host.app);
        for (int i = 0; i < 4; i++) {
            adapter.setCurrentIndex(i);
            // Each page is instantiated twice: first it is answered wrongly, then rightly.
            View wrongPage = (View) adapter.instantiateItem(pager, i);
            // Chooses the option after the right one, wrapping round; for question 3 (answer D) it
            // picks A.
            int chosen = (i + 1) % 4;
            wrongPage.findViewById(OPTIONS[chosen]).performClick();
            wrongPage.findViewById(R.id.btn_exam_submit).performClick();
            for (int k = 0; k < 4; k++) {
                ImageView icon = wrongPage.findViewById(ICONS[k]);
                // After a wrong submit, the right option shows the correct mark, the chosen option
                // shows the wrong mark, and the other two show no mark.
                int mark = k == i ? R.drawable.option_correct_icon : k == chosen ? R.drawable.option_wrong_icon : 0;
                assertEquals(LETTERS.charAt(i) + " chosen " + k, mark != 0, icon.getVisibility() == View.VISIBLE);
                if (mark != 0) {
                    assertEquals(mark, shadowOf(icon.getDrawable()).getCreatedFromResId());
                }
            }
            // After grading, the submit button reads as the next button.
            assertEquals(host.app.getString(R.string.exam_next), TrainingHost.text(wrongPage, R.id.btn_exam_submit));

            View rightPage = (View) adapter.instantiateItem(pager, i);
            rightPage.findViewById(OPTIONS[i]).performClick();
            rightPage.findViewById(R.id.btn_exam_submit).performClick();
            assertEquals(i + 1, right[0]);
            // A right answer raises the counter by one and does not show the correct mark.
            assertFalse(rightPage.findViewById(ICONS[i]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void eachPageIsFoundAtItsPositionWhenThePagerJumps() {
        List<ExamBean> exams = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            exams.add(exam(i, 0, "en-US"));
        }
        VoiceExamAdapter adapter = new VoiceExamAdapter(host.app, exams);
        ViewPager pager = new ViewPager(host.app);
        // With an offscreen limit of 3, jumping to 5 and back to 1 checks that each page's view is
        // found at its position, whatever order the pages were created in.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        for (int item : new int[]{0, 5, 1}) {
            pager.setCurrentItem(item, false);
            TrainingHost.idle();
            assertEquals("question " + item, TrainingHost.text(adapter.getViews().get(item), R.id.text_exam_question));
        }
    }

    @Test
    public void examTablesKeepRowsPerPackageModuleAndLanguage() {
        ExamDaoImpl exams = new ExamDaoImpl(host.app);
        // Two English rows and one Chinese row for package g, module 5. They are inserted out of
        // sequence, and the query must return them by sequence number.
        exams.insert(Arrays.asList(exam(2, 1, "en-US"), exam(1, 0, "en-US"), exam(3, 2, "zh-CN")), "g", 5);
        // An empty insert must leave the existing rows in place.
        exams.insert(Collections.emptyList(), "g", 5);
        List<ExamBean> english = exams.query("g", 5);
        assertEquals(2, english.size());
        assertEquals("question 1", english.get(0).getQuestion());
        // Answer index 0 is stored as the letter "A".
        assertEquals("A", english.get(0).getAnswer());

        ExamExtDaoImpl ext = new ExamExtDaoImpl(host.app);
        ExamExtBean bean = new ExamExtBean();
        bean.setExtId(8);
        bean.setModuleId(5);
        bean.setGamePackage("g");
        bean.setTitle("title");
        bean.setLanguage("zh-CN");
        ext.insert(bean, "g", 5);
        // The only ext row is Chinese, so under the English locale the query gives a bean with an
        // empty title, not the stored one.
        assertEquals("", ext.query("g", 5).getTitle());

        // With the default locale switched to China, the same queries return the Chinese rows.
        Locale.setDefault(Locale.CHINA);
        assertEquals("question 3", exams.query("g", 5).get(0).getQuestion());
        assertEquals("title", ext.query("g", 5).getTitle());
        exams.delete("g", 5);
        assertEquals(0, exams.query("g", 5).size());
    }

    @Test
    public void voiceIsReusedOnlyWhileUrlMd5AndLengthMatchItsFile() {
        RecordingView view = new RecordingView();
        VoiceExamPresenter presenter = new VoiceExamPresenter(host.app, view);
        VoiceDaoImpl voices = new VoiceDaoImpl(host.app);
        // Served by the host's server.
        String url = host.server.getBaseUrl() + "/media/bridge.wav";

        // The index 2 is passed through unchanged to showDownloadSuccess.
        presenter.downloadVoice(voice(url, "1"), 2);
        TrainingHost.await("the download", () -> view.paths.size() == 1);
        assertEquals(voices.query(url).getPath() + " 2", view.paths.get(0));
        // The same URL, md5 and length reuse the cached file. The path is recorded at once,
        // without waiting.
        presenter.downloadVoice(voice(url, "1"), 2);
        assertEquals(view.paths.get(0), view.paths.get(1));

        File file = new File(voices.query(url).getPath());
        // Once the file is deleted, the cache entry no longer matches, so the voice is downloaded
        // again.
        file.delete();
        presenter.downloadVoice(voice(url, "1"), 2);
        TrainingHost.await("the download again", () -> view.paths.size() == 3);
        file = new File(voices.query(url).getPath());
        assertTrue(file.exists());

        TrainingHost.advance(10);
        // A changed length forces a new download; the old file is deleted and the stored length
        // becomes "2".
        presenter.downloadVoice(voice(url, "2"), 2);
        TrainingHost.await("the changed voice", () -> view.paths.size() == 4);
        assertFalse(file.exists());
        assertEquals("2", voices.query(url).getLen());
    }

    private static VoiceBean voice(String url, String len) {
        VoiceBean bean = new VoiceBean();
        bean.setUrl(url);
        bean.setMd5("md5");
        bean.setLen(len);
        return bean;
    }

    private static ExamBean exam(int sequence, int answer, String language) {
        ExamBean bean = new ExamBean();
        // The question id is 100 plus the sequence, for example 102 for sequence 2.
        bean.setQuestionId(100 + sequence);
        bean.setSequenceNumber(sequence);
        bean.setModuleId(5);
        bean.setGamePackage("g");
        bean.setQuestion("question " + sequence);
        // Maps answer indexes 0 to 3 onto the letters A to D.
        bean.setAnswer(String.valueOf(LETTERS.charAt(answer)));
        bean.setLanguage(language);
        return bean;
    }

    /** What the presenter hands the exam page. */
    static class RecordingView implements ExamView {
        final List<String> paths = new ArrayList<>();

        public void showDownloadSuccess(String path, int index) { paths.add(path + " " + index); }
        public void showExams(List<ExamBean> exams) { }
        public void showDownloadError() { }
        public void appendExams(List<ExamBean> exams) { }
        public void showQueryError() { }
        public void showNetworkError() { }
        public boolean isOnTop() { return true; }
        public boolean isDestroyed() { return false; }
    }
}
