// Stand-in for XXPermissions (com.hjq.permissions, JitPack only), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

/**
 * The answer to XXPermissions.request: the granted permissions (all: every asked one), and the
 * denied ones (never: at least one is denied for good, so only the settings page can grant it).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
