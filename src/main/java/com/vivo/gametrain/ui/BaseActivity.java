/*
 * Activity base that asks the system only for the permissions not yet granted and reports the
 * outcome to one stored callback. requestPermissions filters the list, then either calls onProceed
 * at once or starts a system request with code 1. onRequestPermissionsResult matches that code,
 * collects the denied names and calls onProceed or onPermissionsRefused. Each request replaces the
 * stored callback, so a second request made before the first answer arrives also receives the
 * first result.
 */
package com.vivo.gametrain.ui;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private PermissionCallback permissionCallback;

    // 申请权限
    public void requestPermissions(String[] permissions, PermissionCallback callback) {

        permissionCallback = callback;

        List<String> requirePermiss = new ArrayList<String>();
        for (String permiss : permissions) {
            int result = ActivityCompat.checkSelfPermission(this, permiss);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requirePermiss.add(permiss);
            }
        }
        if (!requirePermiss.isEmpty()) {
            ActivityCompat.requestPermissions(this, requirePermiss.toArray(new String[requirePermiss.size()]), 1);
        } else {
            // If every permission is already granted, or the array is empty, onProceed runs
            // synchronously, before this method returns.
            permissionCallback.onProceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            try {
                // An empty result array, which the system sends when the request is interrupted,
                // calls neither method.
                if (grantResults.length > 0) {
                    List<String> deniedPermiss = new ArrayList<String>();
                    for (int i = 0;i < grantResults.length;i++) {
                        int result = grantResults[i];
                        String permiss = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            deniedPermiss.add(permiss);
                        }
                    }
                    if (deniedPermiss.isEmpty()) {
                        permissionCallback.onProceed();
                    } else {
                        permissionCallback.onPermissionsRefused(deniedPermiss);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
