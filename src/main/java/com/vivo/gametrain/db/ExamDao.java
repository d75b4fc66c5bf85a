package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.ExamBean;

import java.util.List;

/**
 * 游戏音频挑战本地试题数据仓库
 * */

public interface ExamDao {

    /**
     * 根据包名与模块删除掉原来试题然后再插入
     * */
    void insert(final List<ExamBean> examBeanList, final String gamePackage, final int moduleId);

    /**
     * 根据包名与模块删除试题
     * */
    void delete(String gamePackage, int moduleId);

    /**
     * 根据包名与模块查询试题
     * */
    List<ExamBean> query(String gamePackage, int moduleId);

}
