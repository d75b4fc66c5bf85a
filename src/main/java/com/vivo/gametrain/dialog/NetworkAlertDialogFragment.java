/*
 * Builds a network-permission alert that the back key cannot dismiss. The positive button goes to
 * AllowClickListener, which saves the allow flag and then calls the callback. The negative button
 * goes to CancelClickListener, which finishes the host activity. The callback sits in a
 * package-private field so the listeners can reach it. saveNetAllow writes the same preference key
 * that DialogFactory checks before showing the dialog.
 */
package com.vivo.gametrain.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.PrefsUtils;

public class NetworkAlertDialogFragment extends DialogFragment {

    /**
     * Null until setCallback is called; the allow listener skips the call when it is null.
     */
    NetAccessCallback callback = null;

    public static NetworkAlertDialogFragment newInstance() {
        return new NetworkAlertDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the fragment to be attached, because the inflater comes from its activity; the
        // layout is inflated without a parent since the alert dialog hosts it.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_net_dialog, null);
        return createAlertDialog(dialogView, new AllowClickListener(this));
    }

    /**
     * The positive-button listener comes in as a parameter, while the negative button is always
     * wired to CancelClickListener.
     */
    public AlertDialog createAlertDialog(View customView, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 51314692);

        builder.setPositiveButton(getString(R.string.gt_string_allow), listener);
        builder.setNegativeButton(getString(R.string.gt_string_cancel), new CancelClickListener(this));

        builder.setTitle(getString(R.string.gt_string_title));
        builder.setView(customView);

        //设置屏蔽返回
        builder.setCancelable(false);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        //弹框被取消时关闭所在页面
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void setCallback(NetAccessCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes through the application context under the key DialogFactory reads; saving true stops
     * later calls from showing the dialog.
     */
    void saveNetAllow(Context context, boolean allow) {
        PrefsUtils.save(context.getApplicationContext(), "key_access_net_allow", allow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
