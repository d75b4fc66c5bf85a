/*
 * Contract for saving, removing and reading the single extra learn record of a game module.
 */
package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.LearnExtBean;

public interface LearnExtDao {

    void deleteAndInsert(LearnExtBean bean, String packageName, int moduleId);

    void delete(String packageName, int moduleId);

    LearnExtBean query(String packageName, int moduleId);
}
