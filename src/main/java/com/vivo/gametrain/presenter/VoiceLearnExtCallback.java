package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

/**
 * Handles the learn extension response for the pk and module id captured at request time.
 */
class VoiceLearnExtCallback implements ResultCallback {
    final VoiceLearnPresenter presenter;
    final String pk;
    final int moduleId;

    VoiceLearnExtCallback(VoiceLearnPresenter presenter, String pk, int moduleId) {
        this.presenter = presenter;
        this.pk = pk;
        this.moduleId = moduleId;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearnExt->" + object.toString());
        LearnExtBean extInfo = (LearnExtBean) object;
        // Once the view is destroyed or no longer on top, the response is neither stored nor shown.
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }

        // Replaces the cached extension for this key, so offline queries get this copy.
        presenter.learnExtDao.deleteAndInsert(extInfo, pk, moduleId);
        presenter.view.showLearnExt(extInfo);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceLearnPresenter", "queryVoiceLearn->enter onError");
        // A failure shows the query error only while the view is still waiting.
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showQueryExtError();
        }
    }
}
