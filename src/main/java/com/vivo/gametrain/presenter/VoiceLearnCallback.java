/*
 * Receives the learn item list requested by VoiceLearnPresenter.queryVoiceLearn. A null result is
 * dropped silently, with no error shown. Otherwise, while the view is alive and on top, a
 * non-empty list replaces the cached items for the captured pk and module through deleteAndInsert,
 * and the list is shown even when it is empty. A failed request shows the query error under the
 * same view check.
 */
package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.List;

class VoiceLearnCallback implements ResultCallback {
    final VoiceLearnPresenter presenter;
    final String pk;
    final int moduleId;

    VoiceLearnCallback(VoiceLearnPresenter presenter, String pk, int moduleId) {
        this.presenter = presenter;
        this.pk = pk;
        this.moduleId = moduleId;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearn->onSuccess");
        if (object == null) {
            VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearn->onSuccess: object is null");
            return;
        }
        List<LearnBean> qs = (List<LearnBean>) object;
        // Once the view is destroyed or no longer on top, a late response is ignored.
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }
        // An empty response leaves the cached items as they were instead of wiping them.
        if (qs.size() > 0) {
            VoiceLog.debug("VoiceLearnPresenter", "learn->clickLearnButton->call getWritableDatabase: "
                    + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
            presenter.learnDao.deleteAndInsert(qs, pk, moduleId);
        }

        presenter.view.showLearnItems(qs);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearn->enter onError");
        // showQueryError is called only while the view is still waiting.
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showQueryError();
        }
    }
}
