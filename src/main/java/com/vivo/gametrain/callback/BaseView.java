package com.vivo.gametrain.callback;

/**
 * Lifecycle and state callbacks that every screen view below inherits.
 */
public interface BaseView {

    void onStart();

    void onStop();

    boolean isLoading();

    boolean isEmpty();

}
