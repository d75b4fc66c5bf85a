/*
 * Process-wide wrapper around ConnectivityManager that reports whether a network is connected and
 * registers callbacks for cellular or Wi-Fi networks. The single instance is created lazily from
 * the application context, so TrainingApplication must be initialised before the first getInstance
 * call. Callers pass the same callback object to registerCallback and unregisterCallback.
 */
package com.vivo.gametrain.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.vivo.gametrain.TrainingApplication;

public class NetworkMonitor {
    private ConnectivityManager connectivityManager;
    private NetworkRequest networkRequest;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NetworkMonitor instance;

    private NetworkMonitor() {
        connectivityManager = (ConnectivityManager) TrainingApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Matches networks offering either cellular or Wi-Fi transport.
        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public boolean isNetworkConnected() {
        boolean isNetworkConnected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // False when there is no active network or it is not yet connected.
            isNetworkConnected = networkInfo != null && networkInfo.isConnected();
        }
        return isNetworkConnected;
    }

    public void registerCallback(ConnectivityManager.NetworkCallback callback) {
        connectivityManager.registerNetworkCallback(networkRequest, callback);
    }

    public void unregisterCallback(ConnectivityManager.NetworkCallback callback) {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
