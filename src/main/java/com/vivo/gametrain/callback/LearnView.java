package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;

import java.util.List;

/**
 * Learn screen: a list with its extra header data, a failed query, and a voice download's result.
 */
public interface LearnView extends BaseView {

    void showLearnList(LearnExtBean learnExt, List<LearnBean> learnList);

    void showQueryExtError();

    void showLearnItems(List<LearnBean> learnList);

    void showDownloadError();

    void showLearnExt(LearnExtBean learnExt);

    void showDownloadSuccess(String path);
}
