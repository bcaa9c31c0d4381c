/*
 * Reports whether every listed permission is currently granted, stopping at the first one that is
 * not; with no permissions passed it returns true.
 */
package library;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public final class PermissionsHelper {

    private PermissionsHelper() {
    }

    /**
     * 所有权限均已授予时为true
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
