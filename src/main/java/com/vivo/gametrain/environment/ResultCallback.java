/*
 * Callback contract for the async API replies: one success value or failure.
 */
package com.vivo.gametrain.environment;

public interface  ResultCallback {

    /**
     * api接口回调成功
     * */
    <T> void onSuccess(T t);

    /**
     * api接口回调失败
     * */
    void onFailure();

}
