/*
 * Dismisses the dialog and then opens the system settings screen through the generic settings
 * intent action. The activity is held weakly, so a dialog that outlives it does not keep it in
 * memory.
 */
package com.vivo.gametrain.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.lang.ref.WeakReference;

class OpenSettingsListener implements DialogInterface.OnClickListener {
	private final WeakReference<Activity> activityRef;

	OpenSettingsListener(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
		Activity activity = this.activityRef.get();
		// If the activity has been collected, only the dismissal happens.
		if (activity == null) {
			return;
		}
		activity.startActivity(new Intent("android.settings.SETTINGS"));
	}
}
