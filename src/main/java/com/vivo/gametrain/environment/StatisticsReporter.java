/*
 * Process-wide singleton whose report only writes the app id, event id and parameters to the info
 * log. The context passed to getInstance is not kept.
 */
package com.vivo.gametrain.environment;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the maker's analytics service, which is not available here: each event is written
 * to the log and goes nowhere else.
 */
public class StatisticsReporter {
    /**
     * Created on the first getInstance call; the private constructor keeps this the only instance.
     */
    private static StatisticsReporter instance;

    private StatisticsReporter() {
    }

    public static synchronized StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    public void report(String appId, String eventId, Map<String, String> params) {
        VoiceLog.info("StatisticsReporter", "report " + appId + " " + eventId + " " + params);
    }
}
