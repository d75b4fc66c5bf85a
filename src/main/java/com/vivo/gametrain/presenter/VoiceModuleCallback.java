package com.vivo.gametrain.presenter;

import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.List;

/**
 * Handles the module list response for the pk captured when the request was made.
 */
class VoiceModuleCallback implements ResultCallback {
    final VoiceModulePresenter presenter;
    final String pk;

    VoiceModuleCallback(VoiceModulePresenter presenter, String pk) {
        this.presenter = presenter;
        this.pk = pk;
    }

    @Override
    public <T> void onSuccess(T object) {
        VoiceLog.debug("VoiceModulePresenter", "queryModules->enter onSuccess");
        if (object == null) {
            VoiceLog.debug("VoiceModulePresenter", "queryModules->onSuccess: object is null");
            return;
        }
        List<ModuleBean> qs = (List<ModuleBean>) object;

        // Once the view is destroyed or no longer on top, a late response changes neither the cache
        // nor the display.
        if (presenter.view.isDestroyed() || !presenter.view.isOnTop()) {
            return;
        }
        // An empty list is shown but does not replace the cache, so earlier modules stay available
        // offline.
        if (qs.size() > 0) {
            presenter.moduleDao.deleteAndInsert(qs, pk);
        }

        presenter.view.showModules(qs);
    }

    @Override
    public void onFailure() {
        VoiceLog.debug("VoiceModulePresenter", "queryModules->enter onError");
        // showQueryError is called only while the view is still waiting.
        if (!presenter.view.isDestroyed() && presenter.view.isOnTop()) {
            presenter.view.showQueryError();
        }
    }
}
