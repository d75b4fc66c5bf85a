/*
 * Loads learn-page data for one game package and module, sending a request when the network is up
 * and reading the local tables when it is not. Requests pass callback objects that write responses
 * back through this presenter's package-private view and DAO fields. downloadVoice checks the
 * voice table first, so a downloaded file is reused until its url, md5 or length changes or the
 * file is gone from disk. The remote callbacks skip work for a destroyed or off-top view, while
 * the offline branches of the two queries call the view without that check.
 */
package com.vivo.gametrain.presenter;

import android.content.Context;

import com.vivo.gametrain.callback.LearnView;
import com.vivo.gametrain.db.LearnDao;
import com.vivo.gametrain.db.LearnDaoImpl;
import com.vivo.gametrain.db.LearnExtDao;
import com.vivo.gametrain.db.LearnExtDaoImpl;
import com.vivo.gametrain.db.VoiceDao;
import com.vivo.gametrain.db.VoiceDaoImpl;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.environment.VoiceTrainingApi;

import java.io.File;
import java.util.List;

/**
 * 学习数据获取
 */
public class VoiceLearnPresenter {
    private Context context;
    LearnView view;
    LearnDao learnDao;
    LearnExtDao learnExtDao;
    VoiceDao voiceDao;

    public VoiceLearnPresenter(Context context, LearnView view) {
        this.context = context;
        this.view = view;
        learnDao = new LearnDaoImpl(context);
        learnExtDao = new LearnExtDaoImpl(context);
        voiceDao = new VoiceDaoImpl(context);
    }

    /**
     * Online, this requests the learn extension. Offline, it shows the cached one, or calls showNetworkError
     * when none exists.
     */
    public void queryVoiceLearnExt(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceLearnPresenter", "enter queryVoiceLearnExt");

        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.requestLearnExt(context, gamePackage, moduleId, new VoiceLearnExtCallback(this, gamePackage, moduleId));
        } else {
            LearnExtBean bean = learnExtDao.query(gamePackage, moduleId);
            if (bean == null) {
                // The delete runs on the empty result, so the pair is left with no extension row
                // before showNetworkError.
                learnExtDao.delete(gamePackage, moduleId);
                view.showNetworkError();
            } else {
                view.showLearnExt(bean);
            }
        }
    }

    /**
     * Online, the callback replaces the cached items. Offline, the cached items are shown, or
     * showNetworkError is called when the list is null or empty.
     */
    public void queryVoiceLearn(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceLearnPresenter", "enter queryVoiceLearn");

        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.requestLearn(context, gamePackage, moduleId, new VoiceLearnCallback(this, gamePackage, moduleId));
        } else {
            List<LearnBean> qs = learnDao.query(gamePackage, moduleId);
            if (qs == null || qs.size() <= 0) {
                learnDao.delete(gamePackage, moduleId);
                view.showNetworkError();
            } else {
                view.showLearnItems(qs);
            }
        }
    }

    /**
     * Reads the cached extension and the item list one after the other, logging each query's
     * elapsed milliseconds and thread id. Both results go to showLearnList unchanged, nulls and
     * empty lists included, with no network check and no error path.
     */
    public void queryVoiceLearnFromLocal(int moduleId, String gamePackage) {
        VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearnFromLocal");
        long begin = System.currentTimeMillis();
        LearnExtBean qp = learnExtDao.query(gamePackage, moduleId);
        long end = System.currentTimeMillis();
        VoiceLog.debug("VoiceLearnPresenter", "query learnExt cost: " + (end - begin) + ", thread: " + Thread.currentThread().getId());

        begin = System.currentTimeMillis();
        List<LearnBean> qs = learnDao.query(gamePackage, moduleId);
        end = System.currentTimeMillis();
        VoiceLog.debug("VoiceLearnPresenter", "query learn cost: " + (end - begin) + ", thread: " + Thread.currentThread().getId());

        view.showLearnList(qp, qs);
    }

    /**
     * Reuses the stored file only when url, md5 and length match and the file still exists;
     * otherwise it drops the record and downloads again. The result goes to showDownloadSuccess.
     * Nothing happens once the view is destroyed or not on top.
     */
    public void downloadVoice(VoiceBean vb) {
        // The lookup key is the url. A record with a null or blank url counts as no cache; for
        // example, a url of only spaces trims to empty and goes straight to fetchVoice.
        VoiceBean vb0 = voiceDao.query(vb.getUrl());
        if(vb0 == null || vb0.getUrl() == null || vb0.getUrl().trim().equals("")) {
            VoiceLog.debug("VoiceLearnPresenter", "downloadVoice: voice has not cache, thread: " + Thread.currentThread().getId());
            fetchVoice(vb);
            return;
        }

        VoiceLog.debug("VoiceLearnPresenter", "downloadVoice: voice has cache, thread: " + Thread.currentThread().getId());
        // vb's url, md5 and length must be non-null here, since equals is called on each of them,
        // and all three must match the stored record.
        if(vb.getUrl().equals(vb0.getUrl()) && vb.getMd5().equals(vb0.getMd5()) && vb.getLen().equals(vb0.getLen())) {
            // A matching record with no path produces no view callback at all, and nothing is done
            // for a view that is gone.
            if(vb0.getPath() == null || view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            File f = new File(vb0.getPath());
            if(f.exists()) {
                view.showDownloadSuccess(vb0.getPath());
            } else {
                voiceDao.delete(vb.getUrl());
                fetchVoice(vb);
            }
        } else {
            // Here the stored record has a different md5 or length. The view check comes first, so
            // nothing is deleted while the view is hidden.
            if(view.isDestroyed() || !view.isOnTop()) {
                return;
            }
            voiceDao.delete(vb.getUrl());
            File f = new File(vb0.getPath());
            if(f.exists()) {
                f.delete();
            }
            fetchVoice(vb);
        }
    }

    /**
     * Offline, the view gets showNetworkError instead of a download.
     */
    private void fetchVoice(VoiceBean vb) {
        // The network state is checked again here because downloadVoice can reach fetchVoice from
        // three separate paths.
        if (NetworkMonitor.getInstance().isNetworkConnected()) {
            VoiceTrainingApi.downloadVoice(vb.getUrl(), new VoiceLearnDownloadCallback(this, vb));
        } else {
            view.showNetworkError();
        }
    }
}
