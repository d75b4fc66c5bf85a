package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ExamBean;

import java.util.List;

/**
 * Exam list screen: replaces the list, appends to it, shows a result, or shows an empty state.
 */
public interface ExamView extends BaseView {

    void showExams(List<ExamBean> exams);

    void showResult(String title, int quantity);

    void showExamEmpty();

    void appendExams(List<ExamBean> exams);

}
