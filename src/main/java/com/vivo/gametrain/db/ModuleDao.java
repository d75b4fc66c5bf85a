/*
 * Contract for saving, removing and reading the ordered modules of a game package.
 */
package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.ModuleBean;

import java.util.List;

public interface ModuleDao {

    void deleteAndInsert(List<ModuleBean> list, String packageName);

    void delete(String packageName);

    List<ModuleBean> query(String packageName);

}
