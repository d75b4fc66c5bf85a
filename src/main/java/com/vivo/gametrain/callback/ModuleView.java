package com.vivo.gametrain.callback;

import com.vivo.gametrain.entity.ModuleBean;

import java.util.List;

/**
 * Module list screen: load, append, empty state and per-position selection toggling.
 */
public interface ModuleView extends BaseView {
    void showModules(List<ModuleBean> modules);

    void showModuleEmpty();

    void appendModules(List<ModuleBean> modules);

    void hideModuleEmpty();

    void selectModule(int position);

    void deselectModule(int position);
}
