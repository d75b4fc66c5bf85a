/*
 * Checks the rules beneath the learn page without opening it. These are that VoiceLearnPresenter
 * reuses a downloaded voice only while its stored url, md5 and length match an existing file, and
 * that the learn, ext and voice DAOs keep rows apart by game package, module and language. They
 * also include that an offline query keeps the cached ext, that DAOs share one open database, and
 * that a missing server file fails its download. RecordingView stands in for the page and records
 * only the paths handed to it on success. Tests wait for that list to grow when a real download
 * runs, but not when the cache answers.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.gametrain.callback.LearnView;
import com.vivo.gametrain.db.DBHelper;
import com.vivo.gametrain.db.LearnDaoImpl;
import com.vivo.gametrain.db.LearnExtDaoImpl;
import com.vivo.gametrain.db.ModuleDaoImpl;
import com.vivo.gametrain.db.VoiceDaoImpl;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceTrainingApi;
import com.vivo.gametrain.presenter.VoiceLearnPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The rules the learn page rests on: the voice cache, the tables and a failed download. */
@RunWith(RobolectricTestRunner.class)
public class LearnRulesTest {
    @Rule
    public final TrainingHost host = new TrainingHost();

    /**
     * One voice url is requested four times: first a download, then a cache hit with the same
     * file, then a new download after the file is deleted, and then a replacement when the md5
     * changes.
     */
    @Test
    public void voiceIsReusedOnlyWhileUrlMd5AndLengthMatchItsFile() {
        RecordingView view = new RecordingView();
        VoiceLearnPresenter presenter = new VoiceLearnPresenter(host.app, view);
        VoiceDaoImpl voices = new VoiceDaoImpl(host.app);
        String url = host.server.getBaseUrl() + "/media/school.wav";

        presenter.downloadVoice(voice(url, "m1", "2444"));
        TrainingHost.await("the download", () -> view.paths.size() == 1);
        File file = new File(view.paths.get(0));
        assertTrue(file.exists());
        // The voice DAO now maps the url to the downloaded file's path.
        assertEquals(file.getPath(), voices.query(url).getPath());

        presenter.downloadVoice(voice(url, "m1", "2444"));
        // No wait here: a matching cached voice is reported during the call itself, with the same
        // path as before.
        assertEquals(2, view.paths.size());
        assertEquals(file.getPath(), view.paths.get(1));

        // With the file gone, the stored row no longer counts as a match even though url, md5 and
        // length are unchanged, so the call downloads again.
        file.delete();
        presenter.downloadVoice(voice(url, "m1", "2444"));
        TrainingHost.await("the download again", () -> view.paths.size() == 3);
        assertTrue(new File(view.paths.get(2)).exists());

        File old = new File(view.paths.get(2));
        TrainingHost.advance(10);
        // A changed md5 ("m2" against the stored "m1") makes the presenter fetch anew, remove the
        // old file and rewrite the row with the new md5.
        presenter.downloadVoice(voice(url, "m2", "2444"));
        TrainingHost.await("the changed voice", () -> view.paths.size() == 4);
        assertFalse(old.exists());
        assertTrue(new File(view.paths.get(3)).exists());
        assertEquals("m2", voices.query(url).getMd5());
    }

    /**
     * Rows are filtered by package, module and the default locale's language. Switching
     * Locale.setDefault to CHINA changes what both the learn query and the ext query return.
     */
    @Test
    public void learnTablesKeepRowsPerPackageModuleAndLanguage() {
        LearnDaoImpl learn = new LearnDaoImpl(host.app);
        // The sequence numbers run against insert order, so the query's order can be told apart
        // from the order the rows were stored in.
        learn.deleteAndInsert(Arrays.asList(item(2, 12, "en-US"), item(1, 11, "en-US"), item(3, 13, "zh-CN")), "g", 5);
        List<LearnBean> english = learn.query("g", 5);
        assertEquals(2, english.size());
        // Only the two en-US rows come back, sorted by sequence number: sequence 1, location 11,
        // is first although it was inserted second.
        assertEquals("location 11", english.get(0).getLocation());
        // A package with no rows gives an empty list, not null.
        assertEquals(0, learn.query("other", 5).size());

        LearnExtDaoImpl ext = new LearnExtDaoImpl(host.app);
        LearnExtBean bean = new LearnExtBean();
        bean.setExtId(9);
        bean.setModuleId(5);
        bean.setGamePackage("g");
        bean.setPrompt("prompt");
        bean.setLanguage("zh-CN");
        ext.deleteAndInsert(bean, "g", 5);
        // The ext is stored as zh-CN, so the English query returns a bean whose prompt is ""
        // rather than null.
        assertEquals("", ext.query("g", 5).getPrompt());

        Locale.setDefault(Locale.CHINA);
        // Under zh-CN only the zh-CN row, location 13, remains first in the result.
        assertEquals("location 13", learn.query("g", 5).get(0).getLocation());
        assertEquals("prompt", ext.query("g", 5).getPrompt());

        VoiceDaoImpl voices = new VoiceDaoImpl(host.app);
        voices.insert(voice("u", "first", "1"));
        voices.insert(voice("u", "second", "2"));
        // A second insert for the same url leaves the first row in place.
        assertEquals("first", voices.query("u").getMd5());
        voices.delete("u");
        // After a delete the query still returns a bean, with an empty url.
        assertEquals("", voices.query("u").getUrl());
    }

    /**
     * An ext is cached with no learn items. An offline queryVoiceLearn for that module must leave
     * the ext row and its prompt as they were.
     */
    @Test
    public void offlineLearnWithNoCachedItemsKeepsTheCachedExt() {
        LearnExtBean bean = new LearnExtBean();
        bean.setModuleId(5);
        bean.setGamePackage("g");
        bean.setPrompt("prompt");
        bean.setLanguage("en-US");
        LearnExtDaoImpl ext = new LearnExtDaoImpl(host.app);
        ext.deleteAndInsert(bean, "g", 5);
        TrainingHost.setOnline(false);
        new VoiceLearnPresenter(host.app, new RecordingView()).queryVoiceLearn(5, "g");
        assertEquals("prompt", ext.query("g", 5).getPrompt());
    }

    /**
     * DBHelper hands out one shared database. After one DAO queries and another deletes, the
     * handle taken beforehand must still be open, so neither DAO may close it.
     */
    @Test
    public void oneDaoClosingDoesNotCloseTheDatabaseUnderAnother() {
        SQLiteDatabase shared = DBHelper.getInstance(host.app).getWritableDatabase();
        new LearnExtDaoImpl(host.app).query("g", 5);
        new ModuleDaoImpl(host.app).delete("g");
        assertTrue(shared.isOpen());
    }

    @Test
    public void aVoiceTheServerDoesNotHaveFailsToDownload() {
        // The flag is a one-element array so the anonymous callback can set it. The request
        // completes asynchronously, so the test polls until onFailure runs.
        boolean[] failed = {false};
        VoiceTrainingApi.downloadVoice(host.server.getBaseUrl() + "/media/missing.wav", new ResultCallback() {
            @Override
            public <T> void onSuccess(T t) {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        });
        TrainingHost.await("the failure", () -> failed[0]);
    }

    /**
     * The length is stored as a string, and all three fields take part in the cache match.
     */
    private static VoiceBean voice(String url, String md5, String len) {
        VoiceBean bean = new VoiceBean();
        bean.setUrl(url);
        bean.setMd5(md5);
        bean.setLen(len);
        return bean;
    }

    /**
     * Every item belongs to module 5 of package "g". Its location text is built from the id, so
     * ordering can be checked by the text alone.
     */
    private static LearnBean item(int sequence, int id, String language) {
        LearnBean bean = new LearnBean();
        bean.setLocationId(id);
        bean.setSequenceNumber(sequence);
        bean.setModuleId(5);
        bean.setGamePackage("g");
        bean.setLocation("location " + id);
        bean.setLanguage(language);
        return bean;
    }

    /** What the presenter hands the learn page. */
    static class RecordingView implements LearnView {
        /**
         * Paths in the order showDownloadSuccess delivered them. The other view callbacks record
         * nothing, and the view always reports itself as on top and not destroyed.
         */
        final List<String> paths = new ArrayList<>();

        public void showDownloadSuccess(String location) { paths.add(location); }
        public void showLearnList(LearnExtBean learnExt, List<LearnBean> learnList) { }
        public void showQueryExtError() { }
        public void showLearnItems(List<LearnBean> learnList) { }
        public void showDownloadError() { }
        public void showLearnExt(LearnExtBean learnExt) { }
        public void showQueryError() { }
        public void showNetworkError() { }
        public boolean isOnTop() { return true; }
        public boolean isDestroyed() { return false; }
    }
}
