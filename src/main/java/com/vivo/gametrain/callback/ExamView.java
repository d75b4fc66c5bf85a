package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ExamBean;

import java.util.List;

/**
 * Exam list screen: replaces the list, appends to it, or shows a voice download's result.
 */
public interface ExamView extends BaseView {

    void showExams(List<ExamBean> exams);

    void showDownloadSuccess(String path, int index);

    void showDownloadError();

    void appendExams(List<ExamBean> exams);

}
