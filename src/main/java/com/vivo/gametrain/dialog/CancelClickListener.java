/*
 * Handles the dialog's cancel button by finishing the hosting activity, so declining network
 * access closes the page; a detached fragment leads to no action.
 */
package com.vivo.gametrain.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final NetworkAlertDialogFragment fragment;

    CancelClickListener(NetworkAlertDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
