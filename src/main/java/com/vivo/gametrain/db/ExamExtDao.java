package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.ExamExtBean;

/**
 * 游戏音频挑战本地试题ext信息数据仓库
 * */
public interface ExamExtDao {

    /**
     * 根据包名与模块删除掉原来试题然后再插入
     * */
    void insert(final ExamExtBean examExtBeanList, final String gamePackage, final int moduleId);

    /**
     * 根据包名与模块删除试题
     * */
    void delete(String gamePackage, int moduleId);

    /**
     * 根据包名与模块查询试题
     * */
    ExamExtBean query(String gamePackage, int moduleId);

}
