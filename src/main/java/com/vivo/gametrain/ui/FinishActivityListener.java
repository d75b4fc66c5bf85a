/*
 * Dismisses the dialog and then finishes the activity it was built with. It holds that activity
 * weakly, so the listener does not keep it alive.
 */
package com.vivo.gametrain.ui;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

class FinishActivityListener implements DialogInterface.OnClickListener {
	private final WeakReference<Activity> activityRef;

	FinishActivityListener(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
		Activity activity = this.activityRef.get();
		// If the activity has already been collected, there is nothing left to finish and only the
		// dismissal takes effect.
		if (activity == null) {
			return;
		}
		activity.finish();
	}
}
