package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ModuleBean;

import java.util.List;

/**
 * Module list screen: load, append, empty state, and opening a module's learn or exam page.
 */
public interface ModuleView extends BaseView {
    void showModules(List<ModuleBean> modules);

    void showModuleEmpty();

    void appendModules(List<ModuleBean> modules);

    void hideModuleEmpty();

    void gotoLearnFragment(int position);

    void gotoExamFragment(int position);
}
