package constant;

import android.Manifest;

/**
 * 基础库常量: 请求令牌类型, 权限组, 图片缩略图参数
 */
public class Constant {

    /**
     * 请求使用的令牌: Anonymous = 匿名令牌, Login = 登录用户令牌
     */
    public enum Token {
        Anonymous, Login
    }

    /**
     * 权限组 (PermissionPresenter 代码: 1 位置, 3 存储, 4 相机, 5 振动, 6 录音, 7 通讯录, 8 短信)
     */
    public static class Permission {
        public static final String[] LocationPERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] StoragePERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] CameraPERMISSIONS = {Manifest.permission.CAMERA};
        public static final String[] VibratePERMISSIONS = {Manifest.permission.VIBRATE};
        public static final String[] AudioPERMISSIONS = {Manifest.permission.RECORD_AUDIO};
        public static final String[] ContactsPERMISSIONS = {Manifest.permission.READ_CONTACTS};
        public static final String[] SMSPERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    }

    /**
     * 图片缩略图参数, 接在 CDN 图片地址之后
     */
    public static class Picthumb {
        //小图 (头像, 列表)
        public static final String smallPic = "?x-oss-process=image/resize,w_200";
        //大图 (全屏查看)
        public static final String bigPic = "?x-oss-process=image/resize,w_800";
    }
}
