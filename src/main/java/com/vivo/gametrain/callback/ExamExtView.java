package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ExamExtBean;

/**
 * Shows or hides the supplementary exam data held in one ExamExtBean.
 */
public interface ExamExtView extends BaseView {

    void showExtInfo(ExamExtBean examExt);

    void hideExtInfo(ExamExtBean examExt);

}
