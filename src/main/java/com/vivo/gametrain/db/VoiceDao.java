package com.vivo.gametrain.db;

import com.vivo.gametrain.entity.VoiceBean;

/**
 * 本地离线音频数据仓库
 * */

public interface  VoiceDao {

    /**
     * 插入音频数据
     * */
    void insert(VoiceBean voiceBean);

    /**
     * 删除音频数据
     * */
    void delete(String url);

    /**
     * 根据音频链接查询本地
     * */
    VoiceBean query(String url);

}
