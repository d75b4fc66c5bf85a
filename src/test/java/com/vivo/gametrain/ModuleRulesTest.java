/*
 * Checks the rules beneath the module screen. These are that VoiceModulePresenter falls back to
 * cached rows offline and otherwise reports no network, that the intro shows once per game
 * package, and that the network consent dialog shows at most once and never after consent is
 * saved. They also cover DeviceInfoUtil's version comparison by position and ModuleDecoration's
 * edge insets, which swap sides in a right-to-left locale. RecordingView stands in for the screen
 * and records each callback as a short word, so a whole sequence of calls is checked as one
 * string.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.gametrain.callback.ModuleView;
import com.vivo.gametrain.db.ExamDaoImpl;
import com.vivo.gametrain.db.LearnDaoImpl;
import com.vivo.gametrain.db.ModuleDaoImpl;
import com.vivo.gametrain.dialog.DialogFactory;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.PrefsUtils;
import com.vivo.gametrain.presenter.VoiceModulePresenter;
import com.vivo.gametrain.widget.ModuleDecoration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The rules the module screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {
    @Rule
    public final TrainingHost host = new TrainingHost();
    /**
     * JUnit builds a new instance for every test, so each test starts with an empty call list and
     * a view that is not destroyed.
     */
    private final RecordingView view = new RecordingView();

    /**
     * With nothing cached, each of the three offline calls reports no network. Once module 7 and
     * its learn and exam rows are stored, the same calls show the one module and open learn and
     * exam at the given positions. A destroyed view receives nothing.
     */
    @Test
    public void offlinePresenterUsesTheCacheOrReportsNoNetwork() {
        TrainingHost.setOnline(false);
        VoiceModulePresenter presenter = new VoiceModulePresenter(host.app, view);
        presenter.queryModules("g");
        presenter.clickLearnButton("g", 7, 0);
        presenter.clickExamButton("g", 7, 1);
        assertEquals("[network, network, network]", view.calls.toString());

        // Seeds the caches with en-US rows for module 7 of package "g", which is what the offline
        // calls look for.
        new ModuleDaoImpl(host.app).deleteAndInsert(Collections.singletonList(module(7, "1")), "g");
        LearnBean learn = new LearnBean();
        learn.setLocationId(70);
        learn.setModuleId(7);
        learn.setLanguage("en-US");
        learn.setGamePackage("g");
        new LearnDaoImpl(host.app).deleteAndInsert(Collections.singletonList(learn), "g", 7);
        ExamBean exam = new ExamBean();
        exam.setQuestionId(71);
        exam.setModuleId(7);
        exam.setLanguage("en-US");
        exam.setGamePackage("g");
        new ExamDaoImpl(host.app).insert(Collections.singletonList(exam), "g", 7);
        view.calls.clear();
        presenter.queryModules("g");
        presenter.clickLearnButton("g", 7, 0);
        presenter.clickExamButton("g", 7, 1);
        assertEquals("[modules 1, learn 0, exam 1]", view.calls.toString());

        view.calls.clear();
        view.destroyed = true;
        // With isDestroyed true, the clicks produce no callbacks at all.
        presenter.clickLearnButton("g", 7, 0);
        presenter.clickExamButton("g", 7, 1);
        assertEquals("[]", view.calls.toString());
    }

    @Test
    public void firstLaunchShowsTheIntroOnce() {
        VoiceModulePresenter presenter = new VoiceModulePresenter(host.app, view);
        presenter.checkFirstLaunch("g", host.app);
        presenter.checkFirstLaunch("g", host.app);
        presenter.checkFirstLaunch("other", host.app);
        assertEquals("[intro, list, intro]", view.calls.toString());
    }

    @Test
    public void consentDialogIsShownOnceAndNotOnceAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a fragment manager nothing can be shown, and the call returns false.
        assertFalse(DialogFactory.showNetworkPermissionDialog(activity, null, null));
        assertTrue(DialogFactory.showNetworkPermissionDialog(activity, activity.getFragmentManager(), null));
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(DialogFactory.showNetworkPermissionDialog(activity, activity.getFragmentManager(), null));
        activity.getFragmentManager().executePendingTransactions();
        // The second call returns true as well, but the manager holds only one dialog fragment.
        assertEquals(1, activity.getFragmentManager().getFragments().size());

        // Once the consent key is saved as true, a fresh activity gets false and no dialog
        // fragment.
        PrefsUtils.save(host.app, "key_access_net_allow", true);
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(DialogFactory.showNetworkPermissionDialog(later, later.getFragmentManager(), null));
        later.getFragmentManager().executePendingTransactions();
        assertEquals(0, later.getFragmentManager().getFragments().size());
    }

    @Test
    public void moduleVersionsCompareByPosition() {
        List<ModuleBean> old = Arrays.asList(module(1, "1"), module(2, "3"));
        assertTrue(DeviceInfoUtil.isSameModuleVersions(old, Arrays.asList(module(1, "1"), module(2, "3"))));
        assertFalse(DeviceInfoUtil.isSameModuleVersions(old, Arrays.asList(module(1, "1"), module(2, "4"))));
        assertFalse(DeviceInfoUtil.isSameModuleVersions(old, Arrays.asList(module(2, "3"), module(1, "1"))));
        assertFalse(DeviceInfoUtil.isSameModuleVersions(old, Collections.singletonList(module(1, "1"))));
    }

    @Test
    public void decorationInsetsTheEdgesOfAHorizontalList() {
        int edge = (int) host.app.getResources().getDimension(R.dimen.common_dimen_16dp);
        assertEquals("[" + edge + " 0 8 0, 8 0 8 0, 8 0 " + edge + " 0]", offsets(3));
        assertEquals("[0 0 0 0]", offsets(1));
        Locale.setDefault(new Locale("ar", "EG"));
        assertEquals("[8 0 " + edge + " 0, 8 0 8 0, " + edge + " 0 8 0]", offsets(3));
    }

    /** left top right bottom of each item in a horizontal list with 8 px spacing. */
    private String offsets(int count) {
        // A 1000 by 100 px horizontal list with 10 by 10 px items, so every item is laid out as a
        // child before the offsets are read.
        RecyclerView list = new RecyclerView(host.app);
        list.setLayoutManager(new LinearLayoutManager(host.app, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        ModuleDecoration decoration = new ModuleDecoration(8, 0);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect rect = new Rect();
            // Each child is measured against a fresh RecyclerView.State. The result records left,
            // top, right and bottom in that order.
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            result.add(rect.left + " " + rect.top + " " + rect.right + " " + rect.bottom);
        }
        return result.toString();
    }

    private static ModuleBean module(int id, String version) {
        ModuleBean bean = new ModuleBean();
        bean.setModuleId(id);
        bean.setModuleVer(version);
        bean.setLanguage("en-US");
        bean.setGamePackage("g");
        return bean;
    }

    /** What the presenter asks of the module screen. */
    static class RecordingView implements ModuleView {
        /**
         * Callback names in the order the presenter called them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Read by isDestroyed. A test sets it to check that a destroyed screen gets no callbacks.
         */
        boolean destroyed;

        public void showModules(List<ModuleBean> modules) { calls.add("modules " + modules.size()); }
        public void showModuleEmpty() { calls.add("intro"); }
        public void appendModules(List<ModuleBean> modules) { calls.add("local " + modules.size()); }
        public void hideModuleEmpty() { calls.add("list"); }
        public void gotoLearnFragment(int position) { calls.add("learn " + position); }
        public void gotoExamFragment(int position) { calls.add("exam " + position); }
        public void showQueryError() { calls.add("query error"); }
        public void showNetworkError() { calls.add("network"); }
        public boolean isOnTop() { return true; }
        public boolean isDestroyed() { return destroyed; }
    }
}
