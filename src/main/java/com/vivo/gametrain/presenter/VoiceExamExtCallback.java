package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

/**
 * Handles the exam extension response for the pk and module id captured at request time, so later
 * selections do not change where it is stored.
 */
class VoiceExamExtCallback implements ResultCallback {
    final VoiceExamExtPresenter presenter;
    final String pk;
    final int moduleId;

    VoiceExamExtCallback(VoiceExamExtPresenter presenter, String pk, int moduleId) {
        this.presenter = presenter;
        this.pk = pk;
        this.moduleId = moduleId;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceExamExtPresenter", "queryVoiceExamExt->onSuccess");
        // Once the view is destroyed or no longer on top, a late response is neither cached nor
        // shown.
        if (object == null || presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            VoiceLog.debug("VoiceExamExtPresenter", "queryVoiceExamExt->onSuccess: object is null");
            return;
        }
        ExamExtBean extInfo = (ExamExtBean) object;
        // The result is cached before it is shown, so offline lookups for this pk and module find
        // it.
        presenter.dao.insert(extInfo, pk, moduleId);
        presenter.view.showExtInfo(extInfo);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceExamExtPresenter", "queryVoiceExamExt->enter onError");
        // showQueryError is called only while the view is still waiting.
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showQueryError();
        }
    }
}
