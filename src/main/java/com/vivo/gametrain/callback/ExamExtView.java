package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ExamExtBean;

/**
 * Shows the supplementary exam data held in one ExamExtBean, from the server or from the cache.
 */
public interface ExamExtView extends BaseView {

    void showExtInfo(ExamExtBean examExt);

    void showLocalExtInfo(ExamExtBean examExt);

}
