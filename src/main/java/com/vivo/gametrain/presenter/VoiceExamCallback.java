/*
 * Handles the result of the exam list request made by VoiceExamPresenter.queryVoiceExam. On
 * success, a non-empty list is stored in the presenter's exam table under the captured pk and
 * module id, and the list is then handed to showExams. On failure, the view gets showQueryError.
 * Neither path touches the view once it is destroyed or off top, and a null result is dropped with
 * no error shown.
 */
package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.List;

class VoiceExamCallback implements ResultCallback {
    final VoiceExamPresenter presenter;
    final String pk;
    final int moduleId;

    VoiceExamCallback(VoiceExamPresenter presenter, String pk, int moduleId) {
        this.presenter = presenter;
        this.pk = pk;
        this.moduleId = moduleId;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceExamPresenter", "queryVoiceExam->onSuccess");
        if (object == null) {
            VoiceLog.debug("VoiceExamPresenter", "queryVoiceExam->onSuccess: object is null");
            return;
        }
        List<ExamBean> qs = (List<ExamBean>) object;
        // Once the view is destroyed or no longer on top, a late response changes neither the cache
        // nor the display.
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }
        // An empty list is still shown but is not written, so whatever is already cached for this
        // pk and module stays as it is.
        if (qs.size() > 0) {
            VoiceLog.debug("VoiceExamPresenter", "exam->call getWritableDatabase: "
                    + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
            presenter.dao.insert(qs, pk, moduleId);
        }

        presenter.view.showExams(qs);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceExamPresenter", "queryVoiceExam->enter onError");
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showQueryError();
        }
    }
}
