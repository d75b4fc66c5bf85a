/*
 * Drives the module page for one game package: the first-launch flag, the module list, and the
 * learn and exam buttons. The module list follows the same pattern of an online request or an
 * offline cache read, with VoiceModuleCallback writing responses into moduleDao. The button
 * handlers never fetch data. Offline, they check that learnDao or examDao holds rows for the
 * module before navigating, so a page opens offline only when its cache can fill it.
 */
package com.vivo.gametrain.presenter;

import android.content.Context;

import com.vivo.gametrain.callback.ModuleView;
import com.vivo.gametrain.db.ExamDao;
import com.vivo.gametrain.db.ExamDaoImpl;
import com.vivo.gametrain.db.LearnDao;
import com.vivo.gametrain.db.LearnDaoImpl;
import com.vivo.gametrain.db.ModuleDao;
import com.vivo.gametrain.db.ModuleDaoImpl;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.PrefsUtils;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.environment.VoiceTrainingApi;

import java.util.List;

/**
 * 模块页面数据获取
 */
public class VoiceModulePresenter {
    private Context context;
    /**
     * view and moduleDao are package-private because VoiceModuleCallback reads them, while
     * learnDao and examDao serve only the button checks.
     */
    ModuleView view;
    ModuleDao moduleDao;
    private LearnDao learnDao;
    private ExamDao examDao;

    public VoiceModulePresenter(Context context, ModuleView view) {
        this.context = context;
        this.view = view;
        moduleDao = new ModuleDaoImpl(context);
        learnDao = new LearnDaoImpl(context);
        examDao = new ExamDaoImpl(context);
    }

    /**
     * A stored value of 1 means the key was seen before, and the empty state is hidden. Any other
     * value, including the default 0 on the first run, saves 1 synchronously and shows the empty
     * state, so the empty state appears only once per key. The context argument, not the field, is
     * used for the preference.
     */
    public void checkFirstLaunch(String key, Context context){
        int resume = (int)PrefsUtils.get(context, key, 0);
        if (resume == 1) {
            view.hideModuleEmpty();
        } else {
            PrefsUtils.saveSync(context, key, 1);
            view.showModuleEmpty();
        }
    }

    /**
     * Online, the callback replaces the cached modules. Offline, the cached modules for the game
     * package are shown, or showNetworkError is called when there are none.
     */
    public void queryModules(final String gamePackage) {
        VoiceLog.debug("VoiceModulePresenter", "enter queryModules");

        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceLog.debug("VoiceModulePresenter", "enter run");

            // Only the package is sent, because module lists are cached per package and not per
            // module.
            VoiceTrainingApi.requestModule(context, gamePackage, new VoiceModuleCallback(this, gamePackage));
        } else {
            List<ModuleBean> qs = moduleDao.query(gamePackage);
            if (qs == null || qs.size() <= 0) {
                moduleDao.delete(gamePackage);
                view.showNetworkError();
            } else {
                view.showModules(qs);
            }
        }
    }

    /**
     * Passes the cached list, possibly null or empty, straight to appendModules without a network
     * check.
     */
    public void queryModulesFromLocal(String gamePackage) {
        VoiceLog.debug("VoiceModulePresenter", "enter queryVoiceModuleFromLocal");
        List<ModuleBean> qs = moduleDao.query(gamePackage);
        view.appendModules(qs);
    }

    /**
     * Online, the learn page always opens. Offline, it opens only when learn items are cached for
     * the game package and module; otherwise the view gets showNetworkError. Offline with the view
     * destroyed or not on top, nothing happens.
     */
    public void clickLearnButton(String gamePackage, int moduleId, int position) {
        if (!NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceLog.debug("VoiceModulePresenter", "enter clickLearnButton");
            // The view check applies only offline; online navigation happens whatever the view's
            // state.
            if (view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            List<LearnBean> qs = learnDao.query(gamePackage, moduleId);
            if (qs == null || qs.size() <= 0) {
                VoiceLog.debug("VoiceModulePresenter", "showNetWorkError");
                learnDao.delete(gamePackage, moduleId);
                view.showNetworkError();
            } else {
                VoiceLog.debug("VoiceModulePresenter", "gotoLearnFragment");
                view.gotoLearnFragment(position);
            }
        } else {
            // Online, the cache is not consulted at all.
            view.gotoLearnFragment(position);
        }
    }

    /**
     * Follows the same rules as clickLearnButton, but checks cached exams and calls
     * gotoExamFragment.
     */
    public void clickExamButton(String gamePackage, int moduleId, int position) {
        if (!NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceLog.debug("VoiceModulePresenter", "enter clickExamButton");
            if (view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            // The exam check reads examDao the same way. For example, offline with zero cached
            // exams for the module, the view gets showNetworkError and no navigation.
            List<ExamBean> qs = examDao.query(gamePackage, moduleId);
            if (qs == null || qs.size() <= 0) {
                VoiceLog.debug("VoiceModulePresenter", "showNetWorkError");
                examDao.delete(gamePackage, moduleId);
                view.showNetworkError();
            } else {
                VoiceLog.debug("VoiceModulePresenter", "gotoExamFragment");
                view.gotoExamFragment(position);
            }
        } else {
            view.gotoExamFragment(position);
        }
    }
}
