/*
 * Closes the dialog whose button was pressed, whichever button it was, and does nothing else.
 */
package com.vivo.gametrain.ui;

import android.content.DialogInterface;

/**
 * onClick cancel
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int button) {
    	dialog.dismiss();
    }
}
