/*
 * Contract for saving, removing and reading the ordered learn entries of a game module.
 */
package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.LearnBean;

import java.util.List;

public interface LearnDao {

    void deleteAndInsert(List<LearnBean> list, String packageName, int moduleId);

    void delete(String packageName, int moduleId);

    List<LearnBean> query(String packageName, int moduleId);

}
