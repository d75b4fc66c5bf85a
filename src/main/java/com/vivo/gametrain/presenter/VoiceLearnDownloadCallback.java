/*
 * Finishes a voice download for VoiceLearnPresenter. While the view is alive and on top, success
 * records the returned location as the bean's path, saves the bean to the voice table and passes
 * the location to showDownloadSuccess, and failure calls showDownloadError. Unlike the exam
 * download callback, no item index travels with the result.
 */
package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

class VoiceLearnDownloadCallback implements ResultCallback {
    final VoiceLearnPresenter presenter;
    final VoiceBean bean;

    VoiceLearnDownloadCallback(VoiceLearnPresenter presenter, VoiceBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceLearnPresenter", "download->onSuccess: " + object);
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }

        String location = (String) object;
        bean.setPath(location);

        presenter.voiceDao.insert(bean);
        presenter.view.showDownloadSuccess(location);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceLearnPresenter", "download->onError");
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            // A failure calls showDownloadError, and only while the view is still waiting.
            presenter.view.showDownloadError();
        }
    }
}
