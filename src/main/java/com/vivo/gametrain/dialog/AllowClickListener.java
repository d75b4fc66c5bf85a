/*
 * Handles a press of the dialog's allow button by saving network access as allowed. It then calls
 * the fragment's callback when one is set and the fragment still has an activity.
 */
package com.vivo.gametrain.dialog;

import android.content.Context;
import android.content.DialogInterface;

class AllowClickListener implements DialogInterface.OnClickListener {

    final NetworkAlertDialogFragment fragment;

    AllowClickListener(NetworkAlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        // Without a context the choice cannot be saved, so nothing is stored and no callback runs.
        if (context == null) {
            return;
        }
        fragment.saveNetAllow(context, true);
        if (fragment.callback != null && fragment.getActivity() != null) {
            fragment.callback.OnNetAccessAllow();
        }
    }
}
