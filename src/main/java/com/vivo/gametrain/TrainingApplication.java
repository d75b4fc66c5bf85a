/*
 * Keeps the running Application in a static field and hands it to AppManager at creation;
 * getInstance returns null until onCreate has run.
 */
package com.vivo.gametrain;

import android.app.Application;

import com.vivo.gametrain.environment.AppManager;

public class TrainingApplication extends Application {

    private static TrainingApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        AppManager.getInstance().init(this);
    }

    public static TrainingApplication getInstance() {
        return instance;
    }

}
