package com.vivo.gametrain.presenter;

import android.content.Context;

import com.vivo.gametrain.callback.ExamExtView;
import com.vivo.gametrain.callback.ExamStateListener;
import com.vivo.gametrain.db.ExamExtDao;
import com.vivo.gametrain.db.ExamExtDaoImpl;
import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.environment.VoiceTrainingApi;

/**
 * 考试扩展数据获取
 */
public class VoiceExamExtPresenter implements ExamStateListener {
    private Context context;
    ExamExtView view;
    ExamExtDao dao;

    public VoiceExamExtPresenter(Context context, ExamExtView view) {
        this.context = context;
        this.view = view;
        dao = new ExamExtDaoImpl(context);
    }

    /**
     * Online, this requests the exam extension and leaves caching to the callback. Offline, it
     * shows the cached row for this game package and module.
     */
    @Override
    public void queryExamExt(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceExamExtPresenter", "enter queryVoiceExamExt");

        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.requestExamExt(context, gamePackage, moduleId, new VoiceExamExtCallback(this, gamePackage, moduleId));
        } else {
            ExamExtBean bean = dao.query(gamePackage, moduleId);
            if (bean != null) {
                view.showExtInfo(bean);
            } else {
                // Nothing is cached for this game package and module, so the row is cleared and the
                // view gets showNetworkError.
                dao.delete(gamePackage, moduleId);
                view.showNetworkError();
            }
        }
    }

    /**
     * This reads the local cache only, with no request. The bean may be null and is passed to
     * showLocalExtInfo as it is.
     */
    @Override
    public void queryExamExtFromLocal(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceExamExtPresenter", "queryVoiceExamExtFromLocal");
        ExamExtBean bean = dao.query(gamePackage, moduleId);
        view.showLocalExtInfo(bean);
    }
}
