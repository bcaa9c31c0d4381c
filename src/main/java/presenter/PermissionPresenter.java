/*
 * Turns integer permission codes into Android runtime-permission string arrays from
 * Constant.Permission and asks the host activity to grant them: at onCreate, at each onStart
 * unless manual, or on demand for one code or the whole set. After the system answers, the
 * activity calls fireOnRequestPermissions, which re-checks each code and reports 0 for granted or
 * -1 for refused through the activity's OnRequestPermissions, with a fixed request code per type.
 * When code 1 (location) is granted, the presenter registers itself as a network-provider
 * LocationListener, saves the first fix and its locality on BaseUser, and posts them to
 * /user/update_geo for a logged-in user. onDestroy unregisters the listener.
 */
package presenter;

import activity.BaseActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import api.BaseResponseCallback;
import api.HttpHelper;

import constant.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import models.BaseResponse;
import models.BaseUser;

public class PermissionPresenter implements IPresenter, LocationListener {
    private BaseActivity baseActivity;// 目标Activity

    /**
     * The integer codes as passed in. contains checks them, and fireOnRequestPermissions walks
     * them in this order, so a repeated code is reported once per repeat.
     */
    private int[] requiredPermissions;

    /**
     * Manifest permission strings built from the codes in a fixed order (location, storage,
     * camera, vibrate, audio, contacts, SMS), whatever the input order. fireOnRequestPermissions
     * removes the location strings once they are granted, so later batch requests stop asking for
     * them.
     */
    private List<String> requiredManifestPermissions = new ArrayList<>();

    /**
     * Set only by onCreate and only when code 1 was requested; otherwise it stays null.
     */
    private LocationManager locationManager;

    /**
     * When true, onStart asks for nothing, and the caller must use requestPermissions or
     * requestPermission(int).
     */
    private boolean manual;//手动启动权限申请
    /**
     * When true, onCreate asks for permissions right away instead of waiting for onStart.
     */
    private boolean isOnCreateShow=false;//onCreate()中绑定请求

    /**
     * 构造方法
     *
     * @param baseActivity       目标Activity
     * @param requiredPermissions 需要申请的权限
     */
    public PermissionPresenter(BaseActivity baseActivity, int[] requiredPermissions) {
        // Each branch tests its code once, so {1, 1, 4} adds the location strings once, then the
        // camera strings. A code with no branch, such as 2, adds nothing.
        if (contains(requiredPermissions, 1)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.LocationPERMISSIONS);
        }
        if (contains(requiredPermissions, 3)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.StoragePERMISSIONS);
        }
        if (contains(requiredPermissions, 4)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.CameraPERMISSIONS);
        }
        if (contains(requiredPermissions, 5)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.VibratePERMISSIONS);
        }
        if (contains(requiredPermissions, 6)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.AudioPERMISSIONS);
        }
        if (contains(requiredPermissions, 7)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.ContactsPERMISSIONS);
        }
        if (contains(requiredPermissions, 8)) {
            Collections.addAll(requiredManifestPermissions, Constant.Permission.SMSPERMISSIONS);
        }
        // requiredPermissions must be non-null, since contains iterates it here and in later
        // calls.
        this.baseActivity = baseActivity;
        this.requiredPermissions = requiredPermissions;
    }

    /**
     * 构造方法
     *
     * @param baseActivity       目标Activity
     * @param requiredPermissions 需要申请的权限
     */
    public PermissionPresenter(BaseActivity baseActivity, int[] requiredPermissions, boolean manual) {
        // This form runs onCreate itself, so the location manager exists before onStart.
        // isOnCreateShow stays false, so nothing is requested yet.
        this(baseActivity, requiredPermissions);
        this.manual = manual;
        onCreate();
    }
    /**
     * 构造方法
     *
     * @param baseActivity       目标Activity
     * @param requiredPermissions 需要申请的权限
     */
    public PermissionPresenter(BaseActivity baseActivity, int[] requiredPermissions, boolean manual, boolean isOnCreateShow) {
        this(baseActivity, requiredPermissions);
        this.manual = manual;
        // The flag is set before onCreate runs because onCreate reads it to decide whether to
        // request at once.
        this.isOnCreateShow=isOnCreateShow;
        onCreate();
    }

    /**
     * 指定单个权限申请
     *
     * @param permission 权限
     */
    public boolean requestPermission(int permission) {
        //请求定位服务权限
        if (permission == 1 && lackPermissions(Constant.Permission.LocationPERMISSIONS)) {
            // Request codes 272 to 278 are one per type and match those that
            // fireOnRequestPermissions reports. Batch requests use 256.
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.LocationPERMISSIONS, 272);
            return true;
        }
        //请求存储权限
        if (permission == 3 && lackPermissions(Constant.Permission.StoragePERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.StoragePERMISSIONS, 273);
            return true;
        }
        //请求照相机权限
        if (permission == 4 && lackPermissions(Constant.Permission.CameraPERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.CameraPERMISSIONS, 274);
            return true;
        }
        //请求震动权限
        if (permission == 5 && lackPermissions(Constant.Permission.VibratePERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.VibratePERMISSIONS, 275);
            return true;
        }
        //请求麦克风权限
        if (permission == 6 && lackPermissions(Constant.Permission.AudioPERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.AudioPERMISSIONS, 276);
            return true;
        }
        //通讯录
        if (permission == 7 && lackPermissions(Constant.Permission.ContactsPERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.ContactsPERMISSIONS, 277);
            return true;
        }
        //短信
        if (permission == 8 && lackPermissions(Constant.Permission.SMSPERMISSIONS)) {
            ActivityCompat.requestPermissions(baseActivity, Constant.Permission.SMSPERMISSIONS, 278);
            return true;
        }
        // Reached when the code's permissions are all granted already or the code has no branch
        // (for example 2). False means no dialog was requested.
        return false;
    }

    /**
     * 全部请求权限
     */
    public boolean requestPermissions() {
        if (requiredManifestPermissions != null) {
            String[] permissions = new String[requiredManifestPermissions.size()];
            permissions = requiredManifestPermissions.toArray(permissions);
            // The whole set is sent when any one entry is missing, so a granted camera plus a
            // missing storage permission still sends both. An empty list gives no request and
            // returns false.
            if (lackPermissions(permissions)) {
                ActivityCompat.requestPermissions(baseActivity, permissions, 256);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onCreate() {
        // Only code 1 needs the location service, and updateLocation is reached only on code-1
        // paths that rely on this field.
        if (contains(requiredPermissions, 1)) {
            locationManager = (LocationManager) baseActivity.getSystemService(Context.LOCATION_SERVICE);
        }
        if(isOnCreateShow){
            requestPermission();
        }
    }

    @Override
    public void onStart() {
        // Because this runs on every onStart, returning to the activity asks again while anything
        // is still missing.
        if (!manual) {
            requestPermission();
        }
    }

    /**
     * Unlike the public methods, this one returns nothing. It also starts a location fetch
     * whenever location is already granted, even if a dialog for other permissions was just
     * requested.
     */
    private void requestPermission() {
        if (requiredManifestPermissions != null) {
            String[] permissions = new String[requiredManifestPermissions.size()];
            permissions = requiredManifestPermissions.toArray(permissions);
            if (lackPermissions(permissions))
                ActivityCompat.requestPermissions(baseActivity, permissions, 256);
            if (contains(requiredPermissions, 1) && hasPermissions(Constant.Permission.LocationPERMISSIONS)) {
                updateLocation();
            }
        }
    }

    /**
     * 是否缺失权限
     */
    private boolean lackPermissions(String... permissions) {
        // Returns true at the first permission not granted. An empty argument list returns false.
        for (String permission : permissions) {
            if (lackPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The inverse of lackPermissions: true only if every entry is granted, and also true for an
     * empty list.
     */
    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lackPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean lackPermission(String permission) {
        return ContextCompat.checkSelfPermission(baseActivity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the listener that updateLocation may have added. The field is null when code
        // 1 was never requested.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Linear scan of the array. A null array throws.
     */
    private boolean contains(int[] array, int value) {
        for (int v : array) {
            if (v == value)
                return true;
        }
        return false;
    }

    // 权限申请结果回调：权限类型、结果（0 已授权，-1 被拒绝）、请求码
    public interface OnRequestPermissionsListener {
        void OnRequestPermissions(int permission, int result, int requestCode);
    }

    /**
     * Meant to run after the activity gets the system's permission result. Each requested code is
     * re-checked live and reported as (code, 0 or -1, 272 to 278).
     */
    public void fireOnRequestPermissions() {
        for (int item : requiredPermissions) {
            if (item == 1) {
                // On a location grant, the location strings are dropped from the batch list and a
                // location fetch starts before the activity is told.
                if (hasPermissions(Constant.Permission.LocationPERMISSIONS)) {
                    for (int index = Constant.Permission.LocationPERMISSIONS.length - 1; index >= 0; --index) {
                        String permission = Constant.Permission.LocationPERMISSIONS[index];
                        this.requiredManifestPermissions.remove(permission);
                    }
                    updateLocation();
                    //返回类型,返回结果,请求码
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(1, 0, 272);
                    }
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(1, -1, 272);
                    }
                }
            } else if (item == 3) {
                if (hasPermissions(Constant.Permission.StoragePERMISSIONS)) {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(3, 0, 273);
                    }
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(3, -1, 273);
                    }
                }
            } else if (item == 4) {
                if (hasPermissions(Constant.Permission.CameraPERMISSIONS)) {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(4, 0, 274);
                    }
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(4, -1, 274);
                    }
                }
            } else if (item == 5) {
                if (hasPermissions(Constant.Permission.VibratePERMISSIONS)) {
                    baseActivity.OnRequestPermissions(5, 0, 275);

                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(5, -1, 275);
                    }
                }
            } else if (item == 6) {
                if (hasPermissions(Constant.Permission.AudioPERMISSIONS)) {
                    baseActivity.OnRequestPermissions(6, 0, 276);
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(6, -1, 276);
                    }
                }
            } else if (item == 7) {
                if (hasPermissions(Constant.Permission.ContactsPERMISSIONS)) {
                    baseActivity.OnRequestPermissions(7, 0, 277);
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(7, -1, 277);
                    }
                }
            } else if (item == 8) {
                if (hasPermissions(Constant.Permission.SMSPERMISSIONS)) {
                    baseActivity.OnRequestPermissions(8, 0, 278);
                } else {
                    if (OnRequestPermissionsListener.class.isAssignableFrom(this.baseActivity.getClass())) {
                        baseActivity.OnRequestPermissions(8, -1, 278);
                    }
                }
            }
        }
    }


    @SuppressLint("MissingPermission")
    private void updateLocation() {
        try {
            // Either fine or coarse location is enough to proceed. Without both, it returns
            // quietly.
            if (ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The cached network fix, if any, decides whether a fresh request is needed.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // 没有最近一分钟内的位置时才重新请求定位
            if (location == null || location.getTime() <= Calendar.getInstance().getTimeInMillis() - 1000 * 60) {
                // Registers only if the network provider exists and is enabled. minTime and
                // minDistance are 0, and onLocationChanged unregisters after the first fix.
                if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the location calls is printed and swallowed, so no fix is
            // requested that time.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Geocoder gc = new Geocoder(baseActivity, Locale.getDefault());
        if (location != null) {
            // Fetching is one-shot: the listener is removed as soon as a non-null fix arrives.
            locationManager.removeUpdates(this);
            // Coordinates are stored as text by string concatenation, so 31.23 becomes "31.23".
            BaseUser.getInstance().setLatitude(location.getLatitude() + "", baseActivity);
            BaseUser.getInstance().setLongitude(location.getLongitude() + "", baseActivity);
            List<Address> locationList = null;
            try {
                // Asks the Geocoder for at most one address. On an IOException the list stays null
                // and the region is skipped below.
                locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The server is told only when an access token exists. The coordinates above are saved
            // locally either way.
            if (!TextUtils.isEmpty(BaseUser.getInstance().getAccess_token(baseActivity))) {
                Map<String, Object> params = new HashMap<>();
                params.put("latitude", location.getLatitude());
                params.put("longitude", location.getLongitude());
                // The locality is saved and sent only when the geocoder returned an address.
                if (locationList != null && locationList.size() > 0) {
                    BaseUser.getInstance().setLocation(locationList.get(0).getLocality(), baseActivity);
                    params.put("region_name", locationList.get(0).getLocality());
                }
                // The server's reply is ignored on both success and failure.
                HttpHelper.post(baseActivity, Constant.Token.Login, "/user/update_geo", params, new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {

                    }
                });
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
