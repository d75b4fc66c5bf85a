/*
 * Shows the network-permission dialog only while the stored allow flag is false. It reuses any
 * dialog fragment already registered under the same tag. When the user allows access, the fragment
 * saves true under the same preference key read here, so later calls return false without showing
 * anything.
 */
package com.vivo.gametrain.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;

import com.vivo.gametrain.environment.PrefsUtils;
import com.vivo.gametrain.environment.VoiceLog;

public class DialogFactory {
    /**
     * 显示网络提示弹窗
     *
     * @param callback 网络提示弹窗通知接口，如果不需要处理可以为空
     * @return false : manager 为空或已允许网络权限，未显示弹窗
     * true : 弹窗已显示
     */
    public static boolean showNetworkPermissionDialog(Context context, FragmentManager manager, NetAccessCallback callback) {
        if (manager == null) {
            return false;
        }
        // The flag defaults to false, so the dialog keeps appearing until true is saved under this
        // key.
        boolean allowNet = (Boolean) PrefsUtils.get(context, "key_access_net_allow", false);
        if (allowNet) {
            //如果已经允许，则直接返回
            return false;
        }

        VoiceLog.debug("DialogFactory", "showNetworkPermissionDialogFragment");

        NetworkAlertDialogFragment dialogFragment = (NetworkAlertDialogFragment) manager.findFragmentByTag("NetworkAlertDialogFragment");
        if (dialogFragment != null) {
            // An added fragment is already showing, so no second copy is added and the call still
            // reports true.
            if (dialogFragment.isAdded()) {
                return true;
            } else {
                // A fragment that is found but not added is dismissed and then added again below;
                // it keeps its earlier callback, and the callback argument is not applied to it.
                dialogFragment.dismissAllowingStateLoss();
            }
        } else {
            dialogFragment = NetworkAlertDialogFragment.newInstance();
            dialogFragment.setCallback(callback);
        }

        showFragment(manager, dialogFragment, "NetworkAlertDialogFragment");
        return true;
    }

    public static void showFragment(FragmentManager manager, DialogFragment dialogFragment, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialogFragment, tag);
        // Committing while allowing state loss lets the dialog be added even after the activity
        // has saved its state.
        transaction.commitAllowingStateLoss();
    }
}
