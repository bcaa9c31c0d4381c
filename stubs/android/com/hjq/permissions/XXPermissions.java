// Stand-in for XXPermissions (com.hjq.permissions, JitPack only), which no registry here serves.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * XXPermissions.with(activity).permission(...).request(callback): the runtime permissions not yet
 * granted are asked for through the system dialog (from a headless fragment that receives the
 * answer). "android.permission.NOTIFICATION_SERVICE" is no runtime permission: it counts as granted
 * when the app's notifications are enabled, and otherwise as denied for good (only the settings page
 * can turn it on).
 */
public final class XXPermissions {
    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> toAsk = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!NOTIFICATION_SERVICE.equals(permission) && !isGranted(mActivity, permission)) {
                toAsk.add(permission);
            }
        }
        if (toAsk.isEmpty()) {
            report(mActivity, mPermissions, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(PermissionFragment.KEY_ASK, toAsk.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.mAll = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        mActivity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    /** Opens the settings page where the permissions can be turned on: notifications, or the app's details. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent;
        if (permissions.contains(NOTIFICATION_SERVICE) && Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    private static boolean isGranted(Activity activity, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Splits the permissions by their state now and tells the callback. */
    static void report(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // denied and no longer explained by the system: the dialog won't show again
                if (NOTIFICATION_SERVICE.equals(permission) || Build.VERSION.SDK_INT < 23
                        || !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /** Asks for the permissions once attached, reports the answer, and removes itself. */
    public static final class PermissionFragment extends Fragment {
        static final String KEY_ASK = "ask";
        private static final int REQUEST_CODE = 1024;
        List<String> mAll;
        OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // recreated by the system: nobody waits for the answer any more
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(getArguments().getStringArray(KEY_ASK), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(activity, mAll, mCallback);
            mCallback = null;
        }
    }
}
