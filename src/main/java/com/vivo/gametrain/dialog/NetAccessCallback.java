/*
 * Declares the listener that the network dialog notifies once the user allows network access.
 */
package com.vivo.gametrain.dialog;

public interface NetAccessCallback {
    void OnNetAccessAllow();
}
