/*
 * Completes a voice download started by VoiceExamPresenter.fetchVoice. While the view is alive and
 * on top, success stores the returned location as the bean's path, saves the bean in the voice
 * table, and passes the location on with the item index captured when the request was made.
 */
package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

class VoiceExamDownloadCallback implements ResultCallback {
    final VoiceExamPresenter presenter;
    final VoiceBean bean;
    final int index;

    VoiceExamDownloadCallback(VoiceExamPresenter presenter, VoiceBean bean, int index) {
        this.presenter = presenter;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceExamPresenter", "download->onSuccess: " + object);
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }

        String location = (String) object;
        // The path is set before the insert so the stored record points at the new file, which
        // downloadVoice later checks for on disk.
        bean.setPath(location);

        presenter.voiceDao.insert(bean);
        presenter.view.showDownloadSuccess(location, index);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceExamPresenter", "download->onError");
        // A failed download shows the download error, whereas a failed list request calls
        // showQueryError.
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showDownloadError();
        }
    }
}
