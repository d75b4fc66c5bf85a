package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;

import java.util.List;

/**
 * Learn screen: a list with its extra header data, an empty state, and a location label.
 */
public interface LearnView extends BaseView {

    void showLearnList(LearnExtBean learnExt, List<LearnBean> learnList);

    void showLearnEmpty();

    void showLearnItems(List<LearnBean> learnList);

    void hideLearnEmpty();

    void showLearnExt(LearnExtBean learnExt);

    void showLocation(String location);
}
