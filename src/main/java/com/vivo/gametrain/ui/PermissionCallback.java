/*
 * Receives the outcome of a permission request: either a go-ahead, or the names of the permissions
 * that were refused.
 */
package com.vivo.gametrain.ui;

import java.util.List;

public interface PermissionCallback {
    void onProceed();
    void onPermissionsRefused(List<String> permissions);
}
