package com.vivo.gametrain.callback;

/**
 * Error and state callbacks that every screen view below inherits.
 */
public interface BaseView {

    void showQueryError();

    void showNetworkError();

    boolean isOnTop();

    boolean isDestroyed();

}
