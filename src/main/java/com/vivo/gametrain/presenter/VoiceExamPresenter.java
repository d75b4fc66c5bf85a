package com.vivo.gametrain.presenter;

import android.content.Context;

import com.vivo.gametrain.callback.ExamView;
import com.vivo.gametrain.db.ExamDao;
import com.vivo.gametrain.db.ExamDaoImpl;
import com.vivo.gametrain.db.VoiceDao;
import com.vivo.gametrain.db.VoiceDaoImpl;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.environment.VoiceTrainingApi;

import java.io.File;
import java.util.List;

/**
 * 考试列表数据获取
 */
public class VoiceExamPresenter {
    private Context context;
    ExamView view;
    ExamDao dao;
    VoiceDao voiceDao;

    public VoiceExamPresenter(Context context, ExamView view) {
        this.context = context;
        this.view = view;
        dao = new ExamDaoImpl(context);
        voiceDao = new VoiceDaoImpl(context);
    }

    /**
     * Online, the callback replaces both the display and the cache. Offline, the cached exams are
     * shown, and a null or empty cache ends with showNetworkError.
     */
    public void queryVoiceExam(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceExamPresenter", "enter queryVoiceExam");

        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.requestExam(context, gamePackage, moduleId, new VoiceExamCallback(this, gamePackage, moduleId));
        } else {
            List<ExamBean> qs = dao.query(gamePackage, moduleId);
            if (qs == null || qs.size() <= 0) {
                dao.delete(gamePackage, moduleId);
                view.showNetworkError();
            } else {
                view.showExams(qs);
            }
        }
    }

    /**
     * Loads from the local store only and appends rather than replaces. The list may be null or
     * empty. The query time is logged in milliseconds.
     */
    public void queryVoiceExamFromLocal(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceExamPresenter", "enter queryVoiceExamFromLocal");
        long begin = System.currentTimeMillis();
        List<ExamBean> qs = dao.query(gamePackage, moduleId);
        VoiceLog.debug("VoiceExamPresenter", "query exam cost: " + (System.currentTimeMillis() - begin));

        view.appendExams(qs);
    }

    /**
     * Shows a voice file, reusing the stored copy only when url, md5 and length all match the
     * stored record and the file still exists. Otherwise it drops the record and downloads again.
     * Nothing happens once the view is destroyed or not on top.
     */
    public void downloadVoice(final VoiceBean vb, final int index) {
        VoiceBean vb0 = voiceDao.query(vb.getUrl());
        // A missing record or a blank stored url counts as no cache.
        if(vb0 == null || vb0.getUrl() == null || vb0.getUrl().trim().equals("")) {
            VoiceLog.debug("VoiceExamPresenter", "downloadVoice: voice has not cache");
            fetchVoice(vb, index);
            return;
        }

        VoiceLog.debug("VoiceExamPresenter", "downloadVoice: voice has cache");
        // equals is called on vb's md5 and length, so vb must carry both.
        if(vb.getUrl().equals(vb0.getUrl()) && vb.getMd5().equals(vb0.getMd5()) && vb.getLen().equals(vb0.getLen())) {
            if(vb0.getPath() == null || view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            File f = new File(vb0.getPath());
            if(f.exists()) {
                view.showDownloadSuccess(vb0.getPath(), index);
            } else {
                // The record exists but its file is gone, so the stale record is removed before
                // refetching and the download stores a new path.
                voiceDao.delete(vb.getUrl());
                fetchVoice(vb, index);
            }
        } else {
            if(view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            // The url, md5 or length changed, so the record and the old file are removed before
            // the new download.
            voiceDao.delete(vb.getUrl());
            File f = new File(vb0.getPath());
            if(f.exists()) {
                f.delete();
            }
            fetchVoice(vb, index);
        }
    }

    /**
     * Offline, the view gets showNetworkError instead of a download.
     */
    private void fetchVoice(final VoiceBean vb, final int index) {
        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.downloadVoice(vb.getUrl(), new VoiceExamDownloadCallback(this, vb, index));
        } else {
            view.showNetworkError();
        }
    }
}
